/*
 * Binds empty_element_card_view, a card whose root is itself the container, holding one text view.
 * bind reuses the root as the container field and looks up only the text by id. The result exposes
 * both the card and its text.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class EmptyElementCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView emptyCardViewContainer;

  @NonNull
  public final TextView emptyCardViewContent;

  private EmptyElementCardViewBinding(@NonNull CardView rootView,
      @NonNull CardView emptyCardViewContainer, @NonNull TextView emptyCardViewContent) {
    this.rootView = rootView;
    this.emptyCardViewContainer = emptyCardViewContainer;
    this.emptyCardViewContent = emptyCardViewContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyElementCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyElementCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent, which must be non-null when attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.empty_element_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyElementCardViewBinding bind(@NonNull View rootView) {
    // The root view itself is the container card.
    CardView emptyCardViewContainer = (CardView) rootView;

    // The id lookup searches below the root view, so the root card cannot be found that way; that
    // is why the container comes from the cast above and not from an id.
    int id;
    missingId: {
      id = R.id.empty_card_view_content;
      TextView emptyCardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardViewContent == null) {
        break missingId;
      }

      // rootView and emptyCardViewContainer hold the same CardView, so getRoot() and the public
      // field return one object.
      return new EmptyElementCardViewBinding((CardView) rootView, emptyCardViewContainer,
          emptyCardViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
