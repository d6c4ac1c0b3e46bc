/*
 * Gives typed access to the AppCompatSpinner and the AppCompatTextView of the
 * fragment_tab_controle_reprodutivo_escore_corporal layout, whose root must be a LinearLayout. The
 * inflate overloads create the tree and pass it to bind. bind finds the spinner and then the text
 * view by id, and throws naming the first absent one if either is missing.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentTabControleReprodutivoEscoreCorporalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner spinnerEscoreCorporal;

  @NonNull
  public final AppCompatTextView spinnerEscoreCorporalLabel;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentTabControleReprodutivoEscoreCorporalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner spinnerEscoreCorporal,
      @NonNull AppCompatTextView spinnerEscoreCorporalLabel) {
    this.rootView = rootView;
    this.spinnerEscoreCorporal = spinnerEscoreCorporal;
    this.spinnerEscoreCorporalLabel = spinnerEscoreCorporalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabControleReprodutivoEscoreCorporalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabControleReprodutivoEscoreCorporalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root is returned for bind; attaching, if asked,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_controle_reprodutivo_escore_corporal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabControleReprodutivoEscoreCorporalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Breaking out leaves id on the failed lookup; with both views absent the message names
    // spinner_escore_corporal, which is checked first.
    missingId: {
      id = R.id.spinner_escore_corporal;
      AppCompatSpinner spinnerEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.spinner_escore_corporal_label;
      AppCompatTextView spinnerEscoreCorporalLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEscoreCorporalLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentTabControleReprodutivoEscoreCorporalBinding((LinearLayout) rootView,
          spinnerEscoreCorporal, spinnerEscoreCorporalLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the last id tried, so it points at the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
