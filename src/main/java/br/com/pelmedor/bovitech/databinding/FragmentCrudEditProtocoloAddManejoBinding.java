/*
 * Gives typed access to the views of R.layout.fragment_crud_edit_protocolo_add_manejo, whose root
 * is a CardView. inflate builds that tree and passes its root to bind, which finds each required
 * child by id in a fixed order and throws at the first one that is absent. One field,
 * crudProtocoloAddManejoContainer, is the root itself and is taken by a cast rather than looked
 * up, so it and rootView refer to the same CardView. Every field is final and is set once by the
 * private constructor.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

/**
 * Instances exist only through bind, so none of the fields is null. The six CheckBiox fields are
 * located like any other view, by id among the root's descendants.
 */
public final class FragmentCrudEditProtocoloAddManejoBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the view it is given to CardView, so the layout's top
   * element must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAddManejo;

  @NonNull
  public final Button btnAdicionarZoosanitario;

  @NonNull
  public final Button btnVisualizarZoosanitario;

  @NonNull
  public final CheckBiox checkImplante;

  @NonNull
  public final CheckBiox checkImplanteAplicar;

  @NonNull
  public final CheckBiox checkImplanteRetirar;

  @NonNull
  public final CheckBiox checkRealizarInseminacao;

  @NonNull
  public final CheckBiox checkRealizarTransferenciaEmbriao;

  @NonNull
  public final CheckBiox checkRealizarZoosanitario;

  /**
   * The same object as rootView: bind assigns it by casting the root, so it is the CardView that
   * getRoot also returns.
   */
  @NonNull
  public final CardView crudProtocoloAddManejoContainer;

  @NonNull
  public final Spinner crudProtocoloDiaManejoSpinner;

  @NonNull
  public final TextView crudProtocoloEventosLabel;

  @NonNull
  public final TextView crudProtocoloManejoLabel;

  @NonNull
  public final AppCompatImageView iconProtocoloAddManejo;

  @NonNull
  public final LinearLayoutCompat protocoloAddManejoExpansionHeader;

  @NonNull
  public final LinearLayoutCompat protocoloAddManejoLayout;

  /**
   * Only stores references. Parameter order must match the argument list in bind, because adjacent
   * parameters share types (the six CheckBiox ones, the three Buttons); a swap would compile but
   * bind views to the wrong fields.
   */
  private FragmentCrudEditProtocoloAddManejoBinding(@NonNull CardView rootView,
      @NonNull Button btnAddManejo, @NonNull Button btnAdicionarZoosanitario,
      @NonNull Button btnVisualizarZoosanitario, @NonNull CheckBiox checkImplante,
      @NonNull CheckBiox checkImplanteAplicar, @NonNull CheckBiox checkImplanteRetirar,
      @NonNull CheckBiox checkRealizarInseminacao,
      @NonNull CheckBiox checkRealizarTransferenciaEmbriao,
      @NonNull CheckBiox checkRealizarZoosanitario,
      @NonNull CardView crudProtocoloAddManejoContainer,
      @NonNull Spinner crudProtocoloDiaManejoSpinner, @NonNull TextView crudProtocoloEventosLabel,
      @NonNull TextView crudProtocoloManejoLabel, @NonNull AppCompatImageView iconProtocoloAddManejo,
      @NonNull LinearLayoutCompat protocoloAddManejoExpansionHeader,
      @NonNull LinearLayoutCompat protocoloAddManejoLayout) {
    this.rootView = rootView;
    this.btnAddManejo = btnAddManejo;
    this.btnAdicionarZoosanitario = btnAdicionarZoosanitario;
    this.btnVisualizarZoosanitario = btnVisualizarZoosanitario;
    this.checkImplante = checkImplante;
    this.checkImplanteAplicar = checkImplanteAplicar;
    this.checkImplanteRetirar = checkImplanteRetirar;
    this.checkRealizarInseminacao = checkRealizarInseminacao;
    this.checkRealizarTransferenciaEmbriao = checkRealizarTransferenciaEmbriao;
    this.checkRealizarZoosanitario = checkRealizarZoosanitario;
    this.crudProtocoloAddManejoContainer = crudProtocoloAddManejoContainer;
    this.crudProtocoloDiaManejoSpinner = crudProtocoloDiaManejoSpinner;
    this.crudProtocoloEventosLabel = crudProtocoloEventosLabel;
    this.crudProtocoloManejoLabel = crudProtocoloManejoLabel;
    this.iconProtocoloAddManejo = iconProtocoloAddManejo;
    this.protocoloAddManejoExpansionHeader = protocoloAddManejoExpansionHeader;
    this.protocoloAddManejoLayout = protocoloAddManejoLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView given to bind, which is the ancestor of every other view held here.
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditProtocoloAddManejoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root gets no layout params from a container and is attached nowhere, so the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditProtocoloAddManejoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's CardView root instead of the
    // parent; the parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_crud_edit_protocolo_add_manejo, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a CardView holding every id below. A root of another type fails at the
   * container cast partway through, after the first nine lookups have already run.
   */
  @NonNull
  public static FragmentCrudEditProtocoloAddManejoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    // id is updated before each lookup, so after a break it holds the id that came back null.
    missingId: {
      id = R.id.btn_add_manejo;
      Button btnAddManejo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddManejo == null) {
        break missingId;
      }

      id = R.id.btn_adicionar_zoosanitario;
      Button btnAdicionarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarZoosanitario == null) {
        break missingId;
      }

      id = R.id.btn_visualizar_zoosanitario;
      Button btnVisualizarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (btnVisualizarZoosanitario == null) {
        break missingId;
      }

      id = R.id.check_implante;
      // CheckBiox is looked up like a platform widget; a view with this id but of another class
      // fails with ClassCastException, not with the missing-view exception.
      CheckBiox checkImplante = ViewBindings.findChildViewById(rootView, id);
      if (checkImplante == null) {
        break missingId;
      }

      id = R.id.check_implante_aplicar;
      CheckBiox checkImplanteAplicar = ViewBindings.findChildViewById(rootView, id);
      if (checkImplanteAplicar == null) {
        break missingId;
      }

      id = R.id.check_implante_retirar;
      CheckBiox checkImplanteRetirar = ViewBindings.findChildViewById(rootView, id);
      if (checkImplanteRetirar == null) {
        break missingId;
      }

      id = R.id.check_realizar_inseminacao;
      CheckBiox checkRealizarInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarInseminacao == null) {
        break missingId;
      }

      id = R.id.check_realizar_transferencia_embriao;
      CheckBiox checkRealizarTransferenciaEmbriao = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarTransferenciaEmbriao == null) {
        break missingId;
      }

      id = R.id.check_realizar_zoosanitario;
      CheckBiox checkRealizarZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (checkRealizarZoosanitario == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root could never be found by
      // its own id. It is taken by cast instead, which also means it is never reported missing.
      CardView crudProtocoloAddManejoContainer = (CardView) rootView;

      id = R.id.crud_protocolo_dia_manejo_spinner;
      Spinner crudProtocoloDiaManejoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (crudProtocoloDiaManejoSpinner == null) {
        break missingId;
      }

      id = R.id.crud_protocolo_eventos_label;
      TextView crudProtocoloEventosLabel = ViewBindings.findChildViewById(rootView, id);
      if (crudProtocoloEventosLabel == null) {
        break missingId;
      }

      id = R.id.crud_protocolo_manejo_label;
      TextView crudProtocoloManejoLabel = ViewBindings.findChildViewById(rootView, id);
      if (crudProtocoloManejoLabel == null) {
        break missingId;
      }

      id = R.id.icon_protocolo_add_manejo;
      AppCompatImageView iconProtocoloAddManejo = ViewBindings.findChildViewById(rootView, id);
      if (iconProtocoloAddManejo == null) {
        break missingId;
      }

      id = R.id.protocolo_add_manejo_expansion_header;
      LinearLayoutCompat protocoloAddManejoExpansionHeader = ViewBindings.findChildViewById(rootView, id);
      if (protocoloAddManejoExpansionHeader == null) {
        break missingId;
      }

      id = R.id.protocolo_add_manejo_layout;
      LinearLayoutCompat protocoloAddManejoLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocoloAddManejoLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root is passed both as rootView and,
      // through the container field, a second time.
      return new FragmentCrudEditProtocoloAddManejoBinding((CardView) rootView, btnAddManejo,
          btnAdicionarZoosanitario, btnVisualizarZoosanitario, checkImplante, checkImplanteAplicar,
          checkImplanteRetirar, checkRealizarInseminacao, checkRealizarTransferenciaEmbriao,
          checkRealizarZoosanitario, crudProtocoloAddManejoContainer, crudProtocoloDiaManejoSpinner,
          crudProtocoloEventosLabel, crudProtocoloManejoLabel, iconProtocoloAddManejo,
          protocoloAddManejoExpansionHeader, protocoloAddManejoLayout);
    }
    // Converts the failing id to its package:id/entry name; a missing day spinner, for example,
    // yields a message ending in id/crud_protocolo_dia_manejo_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
