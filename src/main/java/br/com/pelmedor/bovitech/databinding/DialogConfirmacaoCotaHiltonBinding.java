/*
 * Gives typed, non-null access to the thirteen views of dialog_confirmacao_cota_hilton: two
 * buttons, five text views, two images, a Group, a spinner, a CheckBiox and a nested
 * ConstraintLayout. Callers either inflate the layout through inflate, which forwards the new root
 * to bind, or call bind directly on a tree they already hold. bind checks each id in turn and
 * stops at the first one it cannot find, throwing with that id's resource name; otherwise it
 * passes all thirteen views to the private constructor. The root is cast to ConstraintLayout, so
 * the layout's top element must have that type.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

public final class DialogConfirmacaoCotaHiltonBinding implements ViewBinding {
  /**
   * Root view, private so callers reach it only through getRoot; refugoContainer is a second
   * ConstraintLayout found among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEmbarcar;

  @NonNull
  public final Button btnRefugar;

  @NonNull
  public final TextView dialogMessageDentes1;

  @NonNull
  public final TextView dialogMessageDentes2;

  @NonNull
  public final TextView dialogMessageDentes3;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageDentes1;

  @NonNull
  public final ImageView imageDentes2;

  /**
   * ConstraintLayout Group: setting its visibility applies to the views it references, so one call
   * shows or hides them together.
   */
  @NonNull
  public final Group localidadeGroup;

  @NonNull
  public final TextView localidadeLabel;

  @NonNull
  public final Spinner localidadeSpinner;

  /**
   * CheckBiox comes from the app's view.custom package; the view with id refugar_check must be of
   * that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBiox refugarCheck;

  @NonNull
  public final ConstraintLayout refugoContainer;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private DialogConfirmacaoCotaHiltonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEmbarcar, @NonNull Button btnRefugar,
      @NonNull TextView dialogMessageDentes1, @NonNull TextView dialogMessageDentes2,
      @NonNull TextView dialogMessageDentes3, @NonNull TextView dialogTitle,
      @NonNull ImageView imageDentes1, @NonNull ImageView imageDentes2,
      @NonNull Group localidadeGroup, @NonNull TextView localidadeLabel,
      @NonNull Spinner localidadeSpinner, @NonNull CheckBiox refugarCheck,
      @NonNull ConstraintLayout refugoContainer) {
    this.rootView = rootView;
    this.btnEmbarcar = btnEmbarcar;
    this.btnRefugar = btnRefugar;
    this.dialogMessageDentes1 = dialogMessageDentes1;
    this.dialogMessageDentes2 = dialogMessageDentes2;
    this.dialogMessageDentes3 = dialogMessageDentes3;
    this.dialogTitle = dialogTitle;
    this.imageDentes1 = imageDentes1;
    this.imageDentes2 = imageDentes2;
    this.localidadeGroup = localidadeGroup;
    this.localidadeLabel = localidadeLabel;
    this.localidadeSpinner = localidadeSpinner;
    this.refugarCheck = refugarCheck;
    this.refugoContainer = refugoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoCotaHiltonBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root's layout_ attributes from the XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoCotaHiltonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind expects; with a
    // non-null parent the root still gets layout params suited to it.
    View root = inflater.inflate(R.layout.dialog_confirmacao_cota_hilton, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoCotaHiltonBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Order matters for the message: with both image_dentes2 and localidade_spinner absent, the
    // break happens at image_dentes2 and only that id is reported.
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

      id = R.id.dialog_message_dentes1;
      TextView dialogMessageDentes1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageDentes1 == null) {
        break missingId;
      }

      id = R.id.dialog_message_dentes2;
      TextView dialogMessageDentes2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageDentes2 == null) {
        break missingId;
      }

      id = R.id.dialog_message_dentes3;
      TextView dialogMessageDentes3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageDentes3 == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.image_dentes1;
      ImageView imageDentes1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDentes1 == null) {
        break missingId;
      }

      id = R.id.image_dentes2;
      ImageView imageDentes2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDentes2 == null) {
        break missingId;
      }

      id = R.id.localidade_group;
      Group localidadeGroup = ViewBindings.findChildViewById(rootView, id);
      if (localidadeGroup == null) {
        break missingId;
      }

      id = R.id.localidade_label;
      TextView localidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (localidadeLabel == null) {
        break missingId;
      }

      id = R.id.localidade_spinner;
      Spinner localidadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localidadeSpinner == null) {
        break missingId;
      }

      id = R.id.refugar_check;
      CheckBiox refugarCheck = ViewBindings.findChildViewById(rootView, id);
      if (refugarCheck == null) {
        break missingId;
      }

      id = R.id.refugo_container;
      ConstraintLayout refugoContainer = ViewBindings.findChildViewById(rootView, id);
      if (refugoContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new DialogConfirmacaoCotaHiltonBinding((ConstraintLayout) rootView, btnEmbarcar,
          btnRefugar, dialogMessageDentes1, dialogMessageDentes2, dialogMessageDentes3, dialogTitle,
          imageDentes1, imageDentes2, localidadeGroup, localidadeLabel, localidadeSpinner,
          refugarCheck, refugoContainer);
    }
    // getResourceName gives the "package:type/entry" form, so the message reads like "Missing
    // required view with ID: …:id/image_dentes2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
