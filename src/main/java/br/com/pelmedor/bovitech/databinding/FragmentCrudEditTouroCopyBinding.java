/*
 * Binds the fragment_crud_edit_touro_copy layout, a CardView form, to seventeen typed public
 * fields: a Barrier, btnLimparSearch as an ImageButton, groupAnimal and groupSemen, the nome,
 * numeroManejoLabel and raca views, the searchNumeracaoSisbov view, the tipoTouro radio controls,
 * txtDigitoVerificador and txtSemen. inflate creates the tree and delegates to bind. bind looks up
 * each child by id in alphabetical id order and calls the private constructor only after all
 * seventeen are found. The first absent id ends bind with a NullPointerException carrying its
 * resource name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovSaidaAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.BioxRadioButton;
import br.com.pelmedor.bovitech.view.custom.BioxRadioGroup;
import br.com.pelmedor.bovitech.view.custom.MarqueeForeverTextView;

public final class FragmentCrudEditTouroCopyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Barrier, a helper that takes its position from the edge of the views it
   * references and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * An ImageButton, unlike the Button field of the same name in FragmentCrudEditTouroBinding.
   * Since ImageButton is not a Button subclass, code shared by both bindings cannot handle this
   * field as a Button.
   */
  @NonNull
  public final ImageButton btnLimparSearch;

  /**
   * A ConstraintLayout Group: its visibility is applied to each view it references, so one call
   * shows or hides the whole set. groupSemen below works the same way for its own set.
   */
  @NonNull
  public final Group groupAnimal;

  @NonNull
  public final Group groupSemen;

  @NonNull
  public final EditText nomeContent;

  @NonNull
  public final TextView nomeLabel;

  @NonNull
  public final TextView numeroManejoLabel;

  @NonNull
  public final TextView racaLabel;

  @NonNull
  public final NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov;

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
  public final TextView txtDigitoVerificador;

  @NonNull
  public final MarqueeForeverTextView txtSemen;

  /**
   * Private; bind is the only caller and passes each view only after its null check.
   */
  private FragmentCrudEditTouroCopyBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull ImageButton btnLimparSearch, @NonNull Group groupAnimal, @NonNull Group groupSemen,
      @NonNull EditText nomeContent, @NonNull TextView nomeLabel,
      @NonNull TextView numeroManejoLabel, @NonNull TextView racaLabel,
      @NonNull NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov,
      @NonNull AppCompatSpinner spinnerRaca, @NonNull TextView spinnerSemenLabel,
      @NonNull BioxRadioButton tipoTouroAnimal, @NonNull TextView tipoTouroLabel,
      @NonNull BioxRadioGroup tipoTouroRadioGroup, @NonNull BioxRadioButton tipoTouroSemen,
      @NonNull TextView txtDigitoVerificador, @NonNull MarqueeForeverTextView txtSemen) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnLimparSearch = btnLimparSearch;
    this.groupAnimal = groupAnimal;
    this.groupSemen = groupSemen;
    this.nomeContent = nomeContent;
    this.nomeLabel = nomeLabel;
    this.numeroManejoLabel = numeroManejoLabel;
    this.racaLabel = racaLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.spinnerRaca = spinnerRaca;
    this.spinnerSemenLabel = spinnerSemenLabel;
    this.tipoTouroAnimal = tipoTouroAnimal;
    this.tipoTouroLabel = tipoTouroLabel;
    this.tipoTouroRadioGroup = tipoTouroRadioGroup;
    this.tipoTouroSemen = tipoTouroSemen;
    this.txtDigitoVerificador = txtDigitoVerificador;
    this.txtSemen = txtSemen;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditTouroCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent there are no parent-derived layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditTouroCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params. Attaching happens in
    // the branch below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_crud_edit_touro_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudEditTouroCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a break from any step leaves it holding exactly the
    // id that failed. The code after the block turns that id into the message.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      ImageButton btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.numero_manejo_label;
      TextView numeroManejoLabel = ViewBindings.findChildViewById(rootView, id);
      if (numeroManejoLabel == null) {
        break missingId;
      }

      id = R.id.raca_label;
      TextView racaLabel = ViewBindings.findChildViewById(rootView, id);
      if (racaLabel == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      // The generic lookup result is cast to NumeracaoSisbovSaidaAutoCompleteView here. A
      // different view class under this id throws ClassCastException instead of the missing-id
      // error.
      NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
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

      id = R.id.txt_digito_verificador;
      TextView txtDigitoVerificador = ViewBindings.findChildViewById(rootView, id);
      if (txtDigitoVerificador == null) {
        break missingId;
      }

      id = R.id.txt_semen;
      MarqueeForeverTextView txtSemen = ViewBindings.findChildViewById(rootView, id);
      if (txtSemen == null) {
        break missingId;
      }

      // All lookups succeeded; rootView must itself be a CardView, or this cast throws
      // ClassCastException.
      return new FragmentCrudEditTouroCopyBinding((CardView) rootView, barrier, btnLimparSearch,
          groupAnimal, groupSemen, nomeContent, nomeLabel, numeroManejoLabel, racaLabel,
          searchNumeracaoSisbov, spinnerRaca, spinnerSemenLabel, tipoTouroAnimal, tipoTouroLabel,
          tipoTouroRadioGroup, tipoTouroSemen, txtDigitoVerificador, txtSemen);
    }
    // getResourceName gives the package:type/name form. For example, if barrier is found but
    // btn_limpar_search is not, id still equals R.id.btn_limpar_search and the message names it,
    // while none of the fifteen later ids are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
