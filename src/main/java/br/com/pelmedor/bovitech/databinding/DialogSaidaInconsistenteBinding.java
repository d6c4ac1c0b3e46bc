/*
 * Binds the dialog_saida_inconsistente layout, a LinearLayout root with three buttons and two text
 * views, to typed final fields. inflate produces the tree and hands it to bind, which checks every
 * id in order and builds the instance only when all five views are found. A missing view raises an
 * exception that names its id, so the layout and this class must stay in step.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("unused")
public final class DialogSaidaInconsistenteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAceitarDivergencia;

  @NonNull
  public final Button btnContinuarEmbarcando;

  @NonNull
  public final Button btnInserirGta;

  @NonNull
  public final TextView txtQuantidadeMaior;

  @NonNull
  public final TextView txtQuantidadeMenor;

  /**
   * Private: only bind calls it, and only with views it has already found.
   */
  private DialogSaidaInconsistenteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAceitarDivergencia, @NonNull Button btnContinuarEmbarcando,
      @NonNull Button btnInserirGta, @NonNull TextView txtQuantidadeMaior,
      @NonNull TextView txtQuantidadeMenor) {
    this.rootView = rootView;
    this.btnAceitarDivergencia = btnAceitarDivergencia;
    this.btnContinuarEmbarcando = btnContinuarEmbarcando;
    this.btnInserirGta = btnInserirGta;
    this.txtQuantidadeMaior = txtQuantidadeMaior;
    this.txtQuantidadeMenor = txtQuantidadeMenor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast the root to; add this view to a dialog rather than
    // any single child.
    return rootView;
  }

  @NonNull
  public static DialogSaidaInconsistenteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaidaInconsistenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, so root is always its own top view and bind
    // sees the expected LinearLayout.
    View root = inflater.inflate(R.layout.dialog_saida_inconsistente, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaidaInconsistenteBinding bind(@NonNull View rootView) {
    int id;
    // For example, if btn_inserir_gta is absent, the two earlier button lookups succeed, id is
    // left at R.id.btn_inserir_gta, and neither quantity text view is searched for.
    missingId: {
      id = R.id.btn_aceitar_divergencia;
      Button btnAceitarDivergencia = ViewBindings.findChildViewById(rootView, id);
      if (btnAceitarDivergencia == null) {
        break missingId;
      }

      id = R.id.btn_continuar_embarcando;
      Button btnContinuarEmbarcando = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuarEmbarcando == null) {
        break missingId;
      }

      id = R.id.btn_inserir_gta;
      Button btnInserirGta = ViewBindings.findChildViewById(rootView, id);
      if (btnInserirGta == null) {
        break missingId;
      }

      id = R.id.txt_quantidade_maior;
      TextView txtQuantidadeMaior = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeMaior == null) {
        break missingId;
      }

      id = R.id.txt_quantidade_menor;
      TextView txtQuantidadeMenor = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidadeMenor == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DialogSaidaInconsistenteBinding((LinearLayout) rootView, btnAceitarDivergencia,
          btnContinuarEmbarcando, btnInserirGta, txtQuantidadeMaior, txtQuantidadeMenor);
    }
    // Reached only through a break, when id holds the view that was not found; getResourceName
    // renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks one of the five views, not that an
    // argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
