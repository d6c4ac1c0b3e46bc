/*
 * Gives typed access to the activity_login layout: three TextInputEditTexts, three
 * TextInputLayouts, three buttons, two TextViews, a ScrollView, an image and the ConstraintLayout
 * root. Both inflate overloads create the tree and hand its root to bind. bind looks up thirteen
 * children by id and builds the holder only when all are present. A missing child ends bind with a
 * NullPointerException naming that id. The root appears twice, as getRoot() and as rootContainer,
 * and both are the same object.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Fields are final and filled once by the constructor, so the references stay fixed for the
 * holder's whole life.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appInfoViewContent;

  @NonNull
  public final TextView appInfoWhatsapp;

  @NonNull
  public final Button btnLogar;

  @NonNull
  public final Button btnRestaurarBackup;

  @NonNull
  public final Button btnWhatsapp;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final ScrollView form;

  @NonNull
  public final TextInputEditText login;

  @NonNull
  public final AppCompatImageView logoBerrante;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Private; instances come only from bind, which passes the root for both rootView and
   * rootContainer.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appInfoViewContent, @NonNull TextView appInfoWhatsapp,
      @NonNull Button btnLogar, @NonNull Button btnRestaurarBackup, @NonNull Button btnWhatsapp,
      @NonNull TextInputEditText email, @NonNull ScrollView form, @NonNull TextInputEditText login,
      @NonNull AppCompatImageView logoBerrante, @NonNull TextInputEditText password,
      @NonNull ConstraintLayout rootContainer, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilLogin, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.appInfoViewContent = appInfoViewContent;
    this.appInfoWhatsapp = appInfoWhatsapp;
    this.btnLogar = btnLogar;
    this.btnRestaurarBackup = btnRestaurarBackup;
    this.btnWhatsapp = btnWhatsapp;
    this.email = email;
    this.form = form;
    this.login = login;
    this.logoBerrante = logoBerrante;
    this.password = password;
    this.rootContainer = rootContainer;
    this.tilEmail = tilEmail;
    this.tilLogin = tilLogin;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the new root. A given parent only
    // shapes the layout parameters, and attachToParent true then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a null result breaks out, id names the view that
    // was absent.
    missingId: {
      id = R.id.app_info_view_content;
      TextView appInfoViewContent = ViewBindings.findChildViewById(rootView, id);
      if (appInfoViewContent == null) {
        break missingId;
      }

      id = R.id.app_info_whatsapp;
      TextView appInfoWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWhatsapp == null) {
        break missingId;
      }

      id = R.id.btn_logar;
      Button btnLogar = ViewBindings.findChildViewById(rootView, id);
      if (btnLogar == null) {
        break missingId;
      }

      id = R.id.btn_restaurar_backup;
      Button btnRestaurarBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnRestaurarBackup == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      Button btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.form;
      ScrollView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.login;
      TextInputEditText login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo_berrante;
      AppCompatImageView logoBerrante = ViewBindings.findChildViewById(rootView, id);
      if (logoBerrante == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so rootContainer and getRoot() return the
      // same object. This step sets no id, so it can never be the one reported.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_login;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // The cast above has already proven the root is a ConstraintLayout, so this cast cannot
      // fail.
      return new ActivityLoginBinding((ConstraintLayout) rootView, appInfoViewContent,
          appInfoWhatsapp, btnLogar, btnRestaurarBackup, btnWhatsapp, email, form, login,
          logoBerrante, password, rootContainer, tilEmail, tilLogin, tilPassword);
    }
    // Lookups run in field-name order, so with both btn_logar and password absent the message
    // names btn_logar, as package:id/btn_logar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
