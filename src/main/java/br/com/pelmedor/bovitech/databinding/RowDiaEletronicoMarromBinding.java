/*
 * Gives typed access to the views of a day row with a CardView root: one Button, two CheckBoxes
 * and three TextViews. Views come either from inflating row_dia_eletronico_marrom or from an
 * existing view passed to bind, which checks each child id in a fixed order and builds the binding
 * only when all six are found. The fields are final and set once by the private constructor, so a
 * binding always refers to the single row it was built from.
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

public final class RowDiaEletronicoMarromBinding implements ViewBinding {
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

  private RowDiaEletronicoMarromBinding(@NonNull CardView rootView, @NonNull Button btnAbrir,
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
  public static RowDiaEletronicoMarromBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned row is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiaEletronicoMarromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the row itself rather than the parent;
    // the optional addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_dia_eletronico_marrom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiaEletronicoMarromBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set;
    // if check_nao_liberados is absent, btn_abrir and check_cota_hilton have already been found,
    // the search stops, and the message names check_nao_liberados.
    missingId: {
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

      return new RowDiaEletronicoMarromBinding((CardView) rootView, btnAbrir, checkCotaHilton,
          checkNaoLiberados, txtData, txtNumeroDia, txtTotalItens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
