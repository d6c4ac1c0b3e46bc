/*
 * Binds the activity_definicao_contexto layout, whose ConstraintLayout root holds a button, two
 * spinners, two Group helpers, an image, a progress bar and four text views. inflate creates the
 * tree and passes its root to bind. bind resolves all eleven ids in a fixed order before calling
 * the private constructor. Each public field is therefore non-null once an instance exists. Code
 * holding the binding can toggle a whole set of views through the Group fields rather than
 * changing each view's visibility.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ActivityDefinicaoContextoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAcessar;

  /**
   * A ConstraintLayout Group: setting its visibility applies the same visibility to every view it
   * references.
   */
  @NonNull
  public final Group definicaoContextoLoadingGroup;

  /**
   * Also a Group, so it has no drawing of its own. Its lookup still has to succeed, or bind throws
   * like it does for any visible view.
   */
  @NonNull
  public final Group definicaoContextoProdutorFazendaGroup;

  /**
   * A Spinner found under fazenda_spinner. The other Spinner field is bound separately from
   * produtor_spinner, and each lookup must succeed.
   */
  @NonNull
  public final Spinner fazendaSpinner;

  @NonNull
  public final AppCompatImageView logoBerrante;

  @NonNull
  public final Spinner produtorSpinner;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtInformacao;

  @NonNull
  public final TextView txtLabelFazendaSpinner;

  @NonNull
  public final TextView txtLabelProdutorSpinner;

  @NonNull
  public final TextView txtUsuario;

  /**
   * Called only by bind with eleven resolved views. The parameter order must match the argument
   * order in bind's return statement, because several parameters share a type and a swap would
   * still compile.
   */
  private ActivityDefinicaoContextoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAcessar, @NonNull Group definicaoContextoLoadingGroup,
      @NonNull Group definicaoContextoProdutorFazendaGroup, @NonNull Spinner fazendaSpinner,
      @NonNull AppCompatImageView logoBerrante, @NonNull Spinner produtorSpinner,
      @NonNull ProgressBar progress, @NonNull TextView txtInformacao,
      @NonNull TextView txtLabelFazendaSpinner, @NonNull TextView txtLabelProdutorSpinner,
      @NonNull TextView txtUsuario) {
    this.rootView = rootView;
    this.btnAcessar = btnAcessar;
    this.definicaoContextoLoadingGroup = definicaoContextoLoadingGroup;
    this.definicaoContextoProdutorFazendaGroup = definicaoContextoProdutorFazendaGroup;
    this.fazendaSpinner = fazendaSpinner;
    this.logoBerrante = logoBerrante;
    this.produtorSpinner = produtorSpinner;
    this.progress = progress;
    this.txtInformacao = txtInformacao;
    this.txtLabelFazendaSpinner = txtLabelFazendaSpinner;
    this.txtLabelProdutorSpinner = txtLabelProdutorSpinner;
    this.txtUsuario = txtUsuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefinicaoContextoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller is expected
    // to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefinicaoContextoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is this layout's root, which bind
    // requires, not the parent.
    View root = inflater.inflate(R.layout.activity_definicao_contexto, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefinicaoContextoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Eleven checks share one exit. For example, if txt_informacao and txt_usuario are both
    // absent, id holds txt_informacao when the break fires, because it is checked earlier, so only
    // that id is reported.
    missingId: {
      id = R.id.btn_acessar;
      Button btnAcessar = ViewBindings.findChildViewById(rootView, id);
      if (btnAcessar == null) {
        break missingId;
      }

      id = R.id.definicao_contexto_loading_group;
      Group definicaoContextoLoadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (definicaoContextoLoadingGroup == null) {
        break missingId;
      }

      id = R.id.definicao_contexto_produtor_fazenda_group;
      Group definicaoContextoProdutorFazendaGroup = ViewBindings.findChildViewById(rootView, id);
      if (definicaoContextoProdutorFazendaGroup == null) {
        break missingId;
      }

      id = R.id.fazenda_spinner;
      Spinner fazendaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fazendaSpinner == null) {
        break missingId;
      }

      id = R.id.logo_berrante;
      AppCompatImageView logoBerrante = ViewBindings.findChildViewById(rootView, id);
      if (logoBerrante == null) {
        break missingId;
      }

      id = R.id.produtor_spinner;
      Spinner produtorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (produtorSpinner == null) {
        break missingId;
      }

      // The progress id is checked on its own as well. Hiding this bar through a Group does not
      // exempt it from the lookup.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_informacao;
      TextView txtInformacao = ViewBindings.findChildViewById(rootView, id);
      if (txtInformacao == null) {
        break missingId;
      }

      id = R.id.txt_label_fazenda_spinner;
      TextView txtLabelFazendaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelFazendaSpinner == null) {
        break missingId;
      }

      id = R.id.txt_label_produtor_spinner;
      TextView txtLabelProdutorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelProdutorSpinner == null) {
        break missingId;
      }

      id = R.id.txt_usuario;
      TextView txtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuario == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. The Group
      // fields also depend on that root type to take effect.
      return new ActivityDefinicaoContextoBinding((ConstraintLayout) rootView, btnAcessar,
          definicaoContextoLoadingGroup, definicaoContextoProdutorFazendaGroup, fazendaSpinner,
          logoBerrante, produtorSpinner, progress, txtInformacao, txtLabelFazendaSpinner,
          txtLabelProdutorSpinner, txtUsuario);
    }
    // Builds the message from the package:type/entry name of the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
