/*
 * Binds the row_consulta_controle_reprodutivo_details_diagnostico layout, whose FrameLayout root
 * holds a Barrier, a Guideline, txtNumero and three pairs of Label and Content TextViews. bind
 * fetches these by ID in order and aborts with a NullPointerException naming the first one absent.
 * Unlike the other row bindings, frameLayout is not looked up: it is the root itself, so
 * frameLayout and getRoot() return the same object. Both inflate overloads funnel into bind.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowConsultaControleReprodutivoDetailsDiagnosticoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Same object as rootView: bind assigns it from the root cast, so it cannot be missing and needs
   * no null check.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Guideline, like Barrier, is a ConstraintLayout helper view, so it is found and checked like
   * any other child.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Content and Label views come in pairs for each item, and bind requires both halves of every
   * pair.
   */
  @NonNull
  public final TextView txtCausaDescarteContent;

  @NonNull
  public final TextView txtCausaDescarteLabel;

  @NonNull
  public final TextView txtDataDiagnosticoContent;

  @NonNull
  public final TextView txtDataDiagnosticoLabel;

  @NonNull
  public final TextView txtIdadeContent;

  @NonNull
  public final TextView txtIdadeLabel;

  @NonNull
  public final TextView txtNumero;

  private RowConsultaControleReprodutivoDetailsDiagnosticoBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrier, @NonNull FrameLayout frameLayout, @NonNull Guideline guideline,
      @NonNull TextView txtCausaDescarteContent, @NonNull TextView txtCausaDescarteLabel,
      @NonNull TextView txtDataDiagnosticoContent, @NonNull TextView txtDataDiagnosticoLabel,
      @NonNull TextView txtIdadeContent, @NonNull TextView txtIdadeLabel,
      @NonNull TextView txtNumero) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.txtCausaDescarteContent = txtCausaDescarteContent;
    this.txtCausaDescarteLabel = txtCausaDescarteLabel;
    this.txtDataDiagnosticoContent = txtDataDiagnosticoContent;
    this.txtDataDiagnosticoLabel = txtDataDiagnosticoLabel;
    this.txtIdadeContent = txtIdadeContent;
    this.txtIdadeLabel = txtIdadeLabel;
    this.txtNumero = txtNumero;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsDiagnosticoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, leaving it to the caller to decide later where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsDiagnosticoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the returned view on the inflated FrameLayout. If attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.row_consulta_controle_reprodutivo_details_diagnostico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConsultaControleReprodutivoDetailsDiagnosticoBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // There is no lookup or id update here because the root is reused, so a missing-view message
      // can never name frameLayout. The cast also fails early with ClassCastException if the root
      // is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // From here id moves on again. If guideline is absent, the message names R.id.guideline,
      // since barrier has already resolved.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.txt_causa_descarte_content;
      TextView txtCausaDescarteContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCausaDescarteContent == null) {
        break missingId;
      }

      id = R.id.txt_causa_descarte_label;
      TextView txtCausaDescarteLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCausaDescarteLabel == null) {
        break missingId;
      }

      id = R.id.txt_data_diagnostico_content;
      TextView txtDataDiagnosticoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtDataDiagnosticoContent == null) {
        break missingId;
      }

      id = R.id.txt_data_diagnostico_label;
      TextView txtDataDiagnosticoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDataDiagnosticoLabel == null) {
        break missingId;
      }

      id = R.id.txt_idade_content;
      TextView txtIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeContent == null) {
        break missingId;
      }

      id = R.id.txt_idade_label;
      TextView txtIdadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeLabel == null) {
        break missingId;
      }

      id = R.id.txt_numero;
      TextView txtNumero = ViewBindings.findChildViewById(rootView, id);
      if (txtNumero == null) {
        break missingId;
      }

      // The root is cast a second time and passed both as rootView and as frameLayout.
      return new RowConsultaControleReprodutivoDetailsDiagnosticoBinding((FrameLayout) rootView,
          barrier, frameLayout, guideline, txtCausaDescarteContent, txtCausaDescarteLabel,
          txtDataDiagnosticoContent, txtDataDiagnosticoLabel, txtIdadeContent, txtIdadeLabel,
          txtNumero);
    }
    // Reached only through a break. id still holds the failed lookup's ID, which is converted to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
