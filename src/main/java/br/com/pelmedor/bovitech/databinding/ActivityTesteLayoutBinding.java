/*
 * Binds the activity_teste_layout layout, whose root is a LinearLayout, to four text views and a
 * constraint Group. inflate creates the tree and hands the root to bind. bind looks up the five
 * children in a fixed order and constructs the object only after all of them are found. The first
 * absent child ends the search and is reported by resource name in a NullPointerException.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ActivityTesteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diagnosticoGestacaoCausaDescarteContent;

  @NonNull
  public final TextView diagnosticoGestacaoCausaDescarteLabel;

  @NonNull
  public final TextView diagnosticoGestacaoContent;

  @NonNull
  public final TextView diagnosticoGestacaoLabel;

  /**
   * Typed as a ConstraintLayout Group helper rather than a TextView; bind finds it by ID the same
   * way as the other views.
   */
  @NonNull
  public final Group groupDiagnosticoGestacao;

  private ActivityTesteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diagnosticoGestacaoCausaDescarteContent,
      @NonNull TextView diagnosticoGestacaoCausaDescarteLabel,
      @NonNull TextView diagnosticoGestacaoContent, @NonNull TextView diagnosticoGestacaoLabel,
      @NonNull Group groupDiagnosticoGestacao) {
    this.rootView = rootView;
    this.diagnosticoGestacaoCausaDescarteContent = diagnosticoGestacaoCausaDescarteContent;
    this.diagnosticoGestacaoCausaDescarteLabel = diagnosticoGestacaoCausaDescarteLabel;
    this.diagnosticoGestacaoContent = diagnosticoGestacaoContent;
    this.diagnosticoGestacaoLabel = diagnosticoGestacaoLabel;
    this.groupDiagnosticoGestacao = groupDiagnosticoGestacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTesteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTesteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it;
    // addView does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_teste_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTesteLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run content, label, content, label, group. If the first three are found and
    // diagnostico_gestacao_label is not, the break leaves id on that label and the group is never
    // searched.
    missingId: {
      id = R.id.diagnostico_gestacao_causa_descarte_content;
      TextView diagnosticoGestacaoCausaDescarteContent = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoCausaDescarteContent == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_causa_descarte_label;
      TextView diagnosticoGestacaoCausaDescarteLabel = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoCausaDescarteLabel == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_content;
      TextView diagnosticoGestacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoContent == null) {
        break missingId;
      }

      id = R.id.diagnostico_gestacao_label;
      TextView diagnosticoGestacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticoGestacaoLabel == null) {
        break missingId;
      }

      id = R.id.group_diagnostico_gestacao;
      Group groupDiagnosticoGestacao = ViewBindings.findChildViewById(rootView, id);
      if (groupDiagnosticoGestacao == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new ActivityTesteLayoutBinding((LinearLayout) rootView,
          diagnosticoGestacaoCausaDescarteContent, diagnosticoGestacaoCausaDescarteLabel,
          diagnosticoGestacaoContent, diagnosticoGestacaoLabel, groupDiagnosticoGestacao);
    }
    // getResourceName gives the full name of the ID that was not found, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
