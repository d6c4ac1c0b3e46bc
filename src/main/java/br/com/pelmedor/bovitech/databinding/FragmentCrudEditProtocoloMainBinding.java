/*
 * Binds the fragment_crud_edit_protocolo_main layout, a CardView, to the protocoloNomeContent
 * EditText and the protocoloNomeLabel TextView. inflate creates the tree and delegates to bind.
 * bind looks up both children by id and throws if either is absent, so neither field is null once
 * construction succeeds.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCrudEditProtocoloMainBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText protocoloNomeContent;

  @NonNull
  public final TextView protocoloNomeLabel;

  private FragmentCrudEditProtocoloMainBinding(@NonNull CardView rootView,
      @NonNull EditText protocoloNomeContent, @NonNull TextView protocoloNomeLabel) {
    this.rootView = rootView;
    this.protocoloNomeContent = protocoloNomeContent;
    this.protocoloNomeLabel = protocoloNomeLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditProtocoloMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditProtocoloMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crud_edit_protocolo_main, parent, false);
    // The parent given to the inflater only supplies the root's layout params. The root is added
    // here only on request, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudEditProtocoloMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, content before label. The first absent id ends the block with
    // id still holding that value.
    missingId: {
      id = R.id.protocolo_nome_content;
      EditText protocoloNomeContent = ViewBindings.findChildViewById(rootView, id);
      if (protocoloNomeContent == null) {
        break missingId;
      }

      id = R.id.protocolo_nome_label;
      TextView protocoloNomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (protocoloNomeLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new FragmentCrudEditProtocoloMainBinding((CardView) rootView, protocoloNomeContent,
          protocoloNomeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
