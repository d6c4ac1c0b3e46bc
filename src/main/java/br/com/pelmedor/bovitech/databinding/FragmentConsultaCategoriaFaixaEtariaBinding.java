/*
 * Binds fragment_consulta_categoria_faixa_etaria, whose RelativeLayout root holds two buttons, a
 * floating action button, a scrolling filter container, a SlidingTabLayout from the app's util
 * package and a ViewPager. inflate creates the root and hands it to bind, which resolves those six
 * children by id and fails fast on the first one absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentConsultaCategoriaFaixaEtariaBinding implements ViewBinding {
  /**
   * Root container returned by getRoot; bind casts the passed view to RelativeLayout, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLocalidades;

  @NonNull
  public final Button btnSetores;

  /**
   * Typed as the Material FloatingActionButton, so the view with id button_consultar must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final FloatingActionButton buttonConsultar;

  @NonNull
  public final ScrollView filtroContainer;

  @NonNull
  public final SlidingTabLayout fragmentSlidingTabLayout;

  @NonNull
  public final ViewPager fragmentViewPager;

  private FragmentConsultaCategoriaFaixaEtariaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLocalidades, @NonNull Button btnSetores,
      @NonNull FloatingActionButton buttonConsultar, @NonNull ScrollView filtroContainer,
      @NonNull SlidingTabLayout fragmentSlidingTabLayout,
      @NonNull ViewPager fragmentViewPager) {
    this.rootView = rootView;
    this.btnLocalidades = btnLocalidades;
    this.btnSetores = btnSetores;
    this.buttonConsultar = buttonConsultar;
    this.filtroContainer = filtroContainer;
    this.fragmentSlidingTabLayout = fragmentSlidingTabLayout;
    this.fragmentViewPager = fragmentViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the result's root can be added to a container later.
   */
  @NonNull
  public static FragmentConsultaCategoriaFaixaEtariaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaCategoriaFaixaEtariaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment is decided by attachToParent and done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consulta_categoria_faixa_etaria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its id so the error path can name whichever view was missing; the
   * resulting binding holds all six children non-null.
   */
  @NonNull
  public static FragmentConsultaCategoriaFaixaEtariaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_localidades;
      Button btnLocalidades = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalidades == null) {
        break missingId;
      }

      id = R.id.btn_setores;
      Button btnSetores = ViewBindings.findChildViewById(rootView, id);
      if (btnSetores == null) {
        break missingId;
      }

      id = R.id.button_consultar;
      FloatingActionButton buttonConsultar = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsultar == null) {
        break missingId;
      }

      id = R.id.filtro_container;
      ScrollView filtroContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtroContainer == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so the tab layout and pager may sit at any
      // depth beneath the root, not only as direct children.
      id = R.id.fragment_sliding_tab_layout;
      SlidingTabLayout fragmentSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_view_pager;
      ViewPager fragmentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentViewPager == null) {
        break missingId;
      }

      return new FragmentConsultaCategoriaFaixaEtariaBinding((RelativeLayout) rootView,
          btnLocalidades, btnSetores, buttonConsultar, filtroContainer, fragmentSlidingTabLayout,
          fragmentViewPager);
    }
    // Converts the numeric id to its resource name; for example, an absent ViewPager yields a
    // message ending in id/fragment_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
