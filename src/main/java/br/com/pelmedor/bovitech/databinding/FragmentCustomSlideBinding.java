/*
 * Wraps the slide layout in an object that holds typed references to its image, title and
 * description views and to its root layout. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each child by id and returns a filled holder, or throws naming
 * the first id it could not find.
 */
package br.com.pelmedor.bovitech.databinding;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCustomSlideBinding implements ViewBinding {
  @NonNull
  private final ParallaxLinearLayout rootView;

  @NonNull
  public final ImageView imageSlide;

  @NonNull
  public final ParallaxLinearLayout slideBackground;

  @NonNull
  public final TextView txtDescriptionSlide;

  @NonNull
  public final TextView txtTitleSlide;

  private FragmentCustomSlideBinding(@NonNull ParallaxLinearLayout rootView,
      @NonNull ImageView imageSlide, @NonNull ParallaxLinearLayout slideBackground,
      @NonNull TextView txtDescriptionSlide, @NonNull TextView txtTitleSlide) {
    this.rootView = rootView;
    this.imageSlide = imageSlide;
    this.slideBackground = slideBackground;
    this.txtDescriptionSlide = txtDescriptionSlide;
    this.txtTitleSlide = txtTitleSlide;
  }

  @Override
  @NonNull
  public ParallaxLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the parent only supplies layout parameters; the root is added
   * below when attachToParent is true, and then parent must be non-null or addView throws.
   */
  @NonNull
  public static FragmentCustomSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomSlideBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the id of the first view
    // not found, in lookup order.
    missingId: {
      id = R.id.image_slide;
      ImageView imageSlide = ViewBindings.findChildViewById(rootView, id);
      if (imageSlide == null) {
        break missingId;
      }

      // The background is the root itself rather than a child, so it is cast instead of searched;
      // a root of another type throws ClassCastException here.
      ParallaxLinearLayout slideBackground = (ParallaxLinearLayout) rootView;

      id = R.id.txt_description_slide;
      TextView txtDescriptionSlide = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionSlide == null) {
        break missingId;
      }

      id = R.id.txt_title_slide;
      TextView txtTitleSlide = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSlide == null) {
        break missingId;
      }

      return new FragmentCustomSlideBinding((ParallaxLinearLayout) rootView, imageSlide,
          slideBackground, txtDescriptionSlide, txtTitleSlide);
    }
    // The full name, for example "br.com.pelmedor.bovitech:id/txt_title_slide", is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
