/*
 * Binds the fragment_consulta_animal_box_contagens layout: a FrameLayout root holding a
 * ConstraintLayout, two divider views, nine numbered count TextViews and a title TextView. Both
 * inflate overloads end in bind. bind resolves those thirteen descendants by id, from
 * constraintConsultaAnimalContagem through txtConsultaAnimalContagem, and stops at the first one
 * that is absent. A returned binding therefore has every field set to a live view, and getRoot
 * gives back the FrameLayout the lookups were made in.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * A view binding class for the layout fragment_consulta_animal_box_contagens.xml.
 */
public final class FragmentConsultaAnimalBoxContagensBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalContagem;

  /**
   * Both dividers are typed as plain View, so bind accepts any view class under these ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * tvContagem1 to tvContagem9 map one-to-one to ids tv_contagem1 to tv_contagem9; the number in
   * each field name matches the number in its id.
   */
  @NonNull
  public final TextView tvContagem1;

  @NonNull
  public final TextView tvContagem2;

  @NonNull
  public final TextView tvContagem3;

  @NonNull
  public final TextView tvContagem4;

  @NonNull
  public final TextView tvContagem5;

  @NonNull
  public final TextView tvContagem6;

  @NonNull
  public final TextView tvContagem7;

  @NonNull
  public final TextView tvContagem8;

  @NonNull
  public final TextView tvContagem9;

  @NonNull
  public final TextView txtConsultaAnimalContagem;

  /**
   * Only bind reaches this private constructor, and only after all thirteen lookups returned
   * non-null views.
   */
  private FragmentConsultaAnimalBoxContagensBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintConsultaAnimalContagem, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView tvContagem1, @NonNull TextView tvContagem2,
      @NonNull TextView tvContagem3, @NonNull TextView tvContagem4, @NonNull TextView tvContagem5,
      @NonNull TextView tvContagem6, @NonNull TextView tvContagem7, @NonNull TextView tvContagem8,
      @NonNull TextView tvContagem9, @NonNull TextView txtConsultaAnimalContagem) {
    this.rootView = rootView;
    this.constraintConsultaAnimalContagem = constraintConsultaAnimalContagem;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.tvContagem1 = tvContagem1;
    this.tvContagem2 = tvContagem2;
    this.tvContagem3 = tvContagem3;
    this.tvContagem4 = tvContagem4;
    this.tvContagem5 = tvContagem5;
    this.tvContagem6 = tvContagem6;
    this.tvContagem7 = tvContagem7;
    this.tvContagem8 = tvContagem8;
    this.tvContagem9 = tvContagem9;
    this.txtConsultaAnimalContagem = txtConsultaAnimalContagem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaAnimalBoxContagensBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxContagensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The addView below does it instead, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_contagens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxContagensBinding bind(@NonNull View rootView) {
    // id is the lookup in progress; it is read only after a break, to name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.constraintConsultaAnimalContagem;
      ConstraintLayout constraintConsultaAnimalContagem = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalContagem == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Each lookup searches below rootView, not rootView itself, and returns null when the id is
      // absent, which the check below turns into a break.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tv_contagem1;
      // The TextView type comes from the assignment, so an id bound to a view that is not a
      // TextView throws ClassCastException here instead of reaching the null check.
      TextView tvContagem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem1 == null) {
        break missingId;
      }

      id = R.id.tv_contagem2;
      TextView tvContagem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem2 == null) {
        break missingId;
      }

      id = R.id.tv_contagem3;
      TextView tvContagem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem3 == null) {
        break missingId;
      }

      id = R.id.tv_contagem4;
      TextView tvContagem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem4 == null) {
        break missingId;
      }

      id = R.id.tv_contagem5;
      TextView tvContagem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem5 == null) {
        break missingId;
      }

      id = R.id.tv_contagem6;
      TextView tvContagem6 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem6 == null) {
        break missingId;
      }

      id = R.id.tv_contagem7;
      TextView tvContagem7 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem7 == null) {
        break missingId;
      }

      id = R.id.tv_contagem8;
      TextView tvContagem8 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem8 == null) {
        break missingId;
      }

      id = R.id.tv_contagem9;
      TextView tvContagem9 = ViewBindings.findChildViewById(rootView, id);
      if (tvContagem9 == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalContagem;
      TextView txtConsultaAnimalContagem = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalContagem == null) {
        break missingId;
      }

      // Children are passed in the constructor's parameter order, and the root cast to FrameLayout
      // throws if the layout's root is of another type.
      return new FragmentConsultaAnimalBoxContagensBinding((FrameLayout) rootView,
          constraintConsultaAnimalContagem, divider1, divider2, tvContagem1, tvContagem2,
          tvContagem3, tvContagem4, tvContagem5, tvContagem6, tvContagem7, tvContagem8,
          tvContagem9, txtConsultaAnimalContagem);
    }
    // For example, if every view up to tv_contagem4 was found but tv_contagem5 was not, the later
    // lookups are skipped and the message ends in id/tv_contagem5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
