/*
 * Binds the fragment_crud_edit_touro layout, a CardView form, to seventeen typed public fields:
 * two bluetooth ImageViews, the btnFiltrar and btnLimparSearch buttons, groupAnimal and
 * groupSemen, the nome and raca views, the searchIdentificacao view, the tipoTouro radio controls
 * and txtSemen. inflate builds the view tree and hands it to bind. bind fetches every child by id
 * in alphabetical id order and passes them all to the private constructor. One missing child
 * aborts bind with a NullPointerException naming that id, so any binding that exists has no null
 * field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.custom.BioxRadioButton;
import br.com.pelmedor.bovitech.view.custom.BioxRadioGroup;
import br.com.pelmedor.bovitech.view.custom.MarqueeForeverTextView;

public final class FragmentCrudEditTouroBinding implements ViewBinding {
  /**
   * Root of the layout and the value returned by getRoot. bind fills it by casting the view it is
   * given to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  /**
   * A ConstraintLayout Group: setting its visibility applies the same visibility to every view it
   * references, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group groupAnimal;

  /**
   * Another Group, independent of groupAnimal; each one controls only the views in its own
   * references.
   */
  @NonNull
  public final Group groupSemen;

  @NonNull
  public final EditText nomeContent;

  @NonNull
  public final TextView nomeLabel;

  @NonNull
  public final TextView racaLabel;

  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchIdentificacao;

  @NonNull
  public final AppCompatSpinner spinnerRaca;

  @NonNull
  public final TextView spinnerSemenLabel;

  @NonNull
  public final BioxRadioButton tipoTouroAnimal;

  @NonNull
  public final TextView tipoTouroLabel;

  @NonNull
  public final BioxRadioGroup tipoTouroRadioGroup;

  @NonNull
  public final BioxRadioButton tipoTouroSemen;

  @NonNull
  public final MarqueeForeverTextView txtSemen;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private FragmentCrudEditTouroBinding(@NonNull CardView rootView,
      @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnFiltrar,
      @NonNull Button btnLimparSearch, @NonNull Group groupAnimal, @NonNull Group groupSemen,
      @NonNull EditText nomeContent, @NonNull TextView nomeLabel, @NonNull TextView racaLabel,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchIdentificacao,
      @NonNull AppCompatSpinner spinnerRaca, @NonNull TextView spinnerSemenLabel,
      @NonNull BioxRadioButton tipoTouroAnimal, @NonNull TextView tipoTouroLabel,
      @NonNull BioxRadioGroup tipoTouroRadioGroup, @NonNull BioxRadioButton tipoTouroSemen,
      @NonNull MarqueeForeverTextView txtSemen) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.groupAnimal = groupAnimal;
    this.groupSemen = groupSemen;
    this.nomeContent = nomeContent;
    this.nomeLabel = nomeLabel;
    this.racaLabel = racaLabel;
    this.searchIdentificacao = searchIdentificacao;
    this.spinnerRaca = spinnerRaca;
    this.spinnerSemenLabel = spinnerSemenLabel;
    this.tipoTouroAnimal = tipoTouroAnimal;
    this.tipoTouroLabel = tipoTouroLabel;
    this.tipoTouroRadioGroup = tipoTouroRadioGroup;
    this.tipoTouroSemen = tipoTouroSemen;
    this.txtSemen = txtSemen;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditTouroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditTouroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from that parent. Attaching is left to the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_crud_edit_touro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudEditTouroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block, past the return and into the error
    // path. id is set before each search, so at that point it names the view that was not found.
    missingId: {
      id = R.id.bluetooth_connected_img_view;
      ImageView bluetoothConnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectedImgView == null) {
        break missingId;
      }

      id = R.id.bluetooth_disconnected_img_view;
      ImageView bluetoothDisconnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDisconnectedImgView == null) {
        break missingId;
      }

      id = R.id.btn_filtrar;
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      Button btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.group_animal;
      Group groupAnimal = ViewBindings.findChildViewById(rootView, id);
      if (groupAnimal == null) {
        break missingId;
      }

      id = R.id.group_semen;
      Group groupSemen = ViewBindings.findChildViewById(rootView, id);
      if (groupSemen == null) {
        break missingId;
      }

      id = R.id.nome_content;
      EditText nomeContent = ViewBindings.findChildViewById(rootView, id);
      if (nomeContent == null) {
        break missingId;
      }

      id = R.id.nome_label;
      TextView nomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (nomeLabel == null) {
        break missingId;
      }

      id = R.id.raca_label;
      TextView racaLabel = ViewBindings.findChildViewById(rootView, id);
      if (racaLabel == null) {
        break missingId;
      }

      id = R.id.search_identificacao;
      // findChildViewById is generic and its result is cast to the declared local type. A view of
      // another class under this id therefore raises ClassCastException, not the missing-id error.
      IdentificacaoAutoCompleteViewKotlin searchIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (searchIdentificacao == null) {
        break missingId;
      }

      id = R.id.spinner_raca;
      AppCompatSpinner spinnerRaca = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRaca == null) {
        break missingId;
      }

      id = R.id.spinner_semen_label;
      TextView spinnerSemenLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSemenLabel == null) {
        break missingId;
      }

      id = R.id.tipo_touro_animal;
      BioxRadioButton tipoTouroAnimal = ViewBindings.findChildViewById(rootView, id);
      if (tipoTouroAnimal == null) {
        break missingId;
      }

      id = R.id.tipo_touro_label;
      TextView tipoTouroLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipoTouroLabel == null) {
        break missingId;
      }

      id = R.id.tipo_touro_radio_group;
      BioxRadioGroup tipoTouroRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipoTouroRadioGroup == null) {
        break missingId;
      }

      id = R.id.tipo_touro_semen;
      BioxRadioButton tipoTouroSemen = ViewBindings.findChildViewById(rootView, id);
      if (tipoTouroSemen == null) {
        break missingId;
      }

      id = R.id.txt_semen;
      MarqueeForeverTextView txtSemen = ViewBindings.findChildViewById(rootView, id);
      if (txtSemen == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast of rootView throws
      // ClassCastException for a root that is not a CardView.
      return new FragmentCrudEditTouroBinding((CardView) rootView, bluetoothConnectedImgView,
          bluetoothDisconnectedImgView, btnFiltrar, btnLimparSearch, groupAnimal, groupSemen,
          nomeContent, nomeLabel, racaLabel, searchIdentificacao, spinnerRaca, spinnerSemenLabel,
          tipoTouroAnimal, tipoTouroLabel, tipoTouroRadioGroup, tipoTouroSemen, txtSemen);
    }
    // Example: if every view is present except tipo_touro_label, the block breaks at that step
    // with id equal to R.id.tipo_touro_label. The message ends with that id's full resource name,
    // and tipo_touro_radio_group, tipo_touro_semen and txt_semen are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
