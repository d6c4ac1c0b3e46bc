/*
 * Binds the fragment_consulta_animal_box_coleta_numero_sisbov layout: a FrameLayout root
 * containing two ImageViews for bluetooth connected and disconnected, the btn_filtrar and
 * btn_limpar_search buttons, and an IdentificacaoAutoCompleteViewKotlin search field. inflate
 * builds the view tree and passes it to bind. bind finds the five children in declaration order
 * and either returns the binding or throws, naming the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

/**
 * A view binding class for the layout fragment_consulta_animal_box_coleta_numero_sisbov.xml.
 */
public final class FragmentConsultaAnimalBoxColetaNumeroSisbovBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both bluetooth image views are required by bind, so each field is non-null whenever a binding
   * exists.
   */
  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  private FragmentConsultaAnimalBoxColetaNumeroSisbovBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnFiltrar,
      @NonNull Button btnLimparSearch,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaAnimalBoxColetaNumeroSisbovBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxColetaNumeroSisbovBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added to parent right
    // after, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_coleta_numero_sisbov, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxColetaNumeroSisbovBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // not found.
    int id;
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

      id = R.id.search_numeracao_sisbov;
      // The lookup's type comes from the assignment, so search_numeracao_sisbov must resolve to an
      // IdentificacaoAutoCompleteViewKotlin or a ClassCastException is thrown here.
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws even though all five children
      // were found.
      return new FragmentConsultaAnimalBoxColetaNumeroSisbovBinding((FrameLayout) rootView,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnFiltrar, btnLimparSearch,
          searchNumeracaoSisbov);
    }
    // For example, if btn_filtrar is absent, the message ends in id/btn_filtrar and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
