/*
 * Binds the views of row_dia_eletronico_palha, a CardView row using the same six child ids and
 * view types as RowDiaEletronicoMarromBinding, although the two classes share no code and each
 * inflates its own layout. Callers get one Button, two CheckBoxes and three TextViews as non-null
 * final fields. Inflation and binding follow one path: inflate produces the view detached,
 * optionally adds it to a parent, and bind resolves each id before the private constructor stores
 * the views.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowDiaEletronicoPalhaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final CheckBox checkCotaHilton;

  @NonNull
  public final CheckBox checkNaoLiberados;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtNumeroDia;

  @NonNull
  public final TextView txtTotalItens;

  private RowDiaEletronicoPalhaBinding(@NonNull CardView rootView, @NonNull Button btnAbrir,
      @NonNull CheckBox checkCotaHilton, @NonNull CheckBox checkNaoLiberados,
      @NonNull TextView txtData, @NonNull TextView txtNumeroDia, @NonNull TextView txtTotalItens) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.checkCotaHilton = checkCotaHilton;
    this.checkNaoLiberados = checkNaoLiberados;
    this.txtData = txtData;
    this.txtNumeroDia = txtNumeroDia;
    this.txtTotalItens = txtTotalItens;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiaEletronicoPalhaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not applied, so the row must be given
    // params when it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiaEletronicoPalhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the row and bind would search the wrong view; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.row_dia_eletronico_palha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiaEletronicoPalhaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported: the first absent one in this sequence
      // ends the search and leaves id pointing at it for the message built after the block.
      id = R.id.btn_abrir;
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.check_cota_hilton;
      CheckBox checkCotaHilton = ViewBindings.findChildViewById(rootView, id);
      if (checkCotaHilton == null) {
        break missingId;
      }

      id = R.id.check_nao_liberados;
      CheckBox checkNaoLiberados = ViewBindings.findChildViewById(rootView, id);
      if (checkNaoLiberados == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_numero_dia;
      TextView txtNumeroDia = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroDia == null) {
        break missingId;
      }

      id = R.id.txt_total_itens;
      TextView txtTotalItens = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItens == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a CardView; any other type throws
      // ClassCastException.
      return new RowDiaEletronicoPalhaBinding((CardView) rootView, btnAbrir, checkCotaHilton,
          checkNaoLiberados, txtData, txtNumeroDia, txtTotalItens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
