/*
 * Gives typed access to the two buttons, btn_embarcar and btn_refugar, of
 * dialog_confirmacao_embarque, whose root is a LinearLayout. inflate builds the view tree, and
 * bind looks up both buttons, throwing with the resource name of the first one not found.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogConfirmacaoEmbarqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmbarcar;

  @NonNull
  public final Button btnRefugar;

  /**
   * Called only by bind, after both buttons were found.
   */
  private DialogConfirmacaoEmbarqueBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEmbarcar, @NonNull Button btnRefugar) {
    this.rootView = rootView;
    this.btnEmbarcar = btnEmbarcar;
    this.btnRefugar = btnRefugar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoEmbarqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoEmbarqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself for bind; parent then only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_confirmacao_embarque, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoEmbarqueBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_embarcar;
      Button btnEmbarcar = ViewBindings.findChildViewById(rootView, id);
      if (btnEmbarcar == null) {
        break missingId;
      }

      id = R.id.btn_refugar;
      Button btnRefugar = ViewBindings.findChildViewById(rootView, id);
      if (btnRefugar == null) {
        break missingId;
      }

      return new DialogConfirmacaoEmbarqueBinding((LinearLayout) rootView, btnEmbarcar, btnRefugar);
    }
    // If btn_embarcar is present but btn_refugar is not, id is R.id.btn_refugar and the message
    // names ":id/btn_refugar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
