/*
 * Holds the two input views of the fragment_cidade layout, a text field and a spinner, inside a
 * CardView root. inflate creates the tree, and bind resolves edt_nome and then uf_spinner. bind
 * returns the binding only when both exist, and otherwise throws with the missing id's resource
 * name.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCidadeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText edtNome;

  @NonNull
  public final Spinner ufSpinner;

  /**
   * Only bind calls this, after both lookups have succeeded, so neither field is ever null.
   */
  private FragmentCidadeBinding(@NonNull CardView rootView, @NonNull EditText edtNome,
      @NonNull Spinner ufSpinner) {
    this.rootView = rootView;
    this.edtNome = edtNome;
    this.ufSpinner = ufSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCidadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cidade, parent, false);
    // A true attachToParent with a null parent throws here, since addView is called directly on
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCidadeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.edt_nome;
      EditText edtNome = ViewBindings.findChildViewById(rootView, id);
      if (edtNome == null) {
        break missingId;
      }

      id = R.id.uf_spinner;
      Spinner ufSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ufSpinner == null) {
        break missingId;
      }

      // The root must itself be the CardView, and the two fields are its descendants.
      return new FragmentCidadeBinding((CardView) rootView, edtNome, ufSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
