/*
 * Gives typed access to the activity_login_restauracao layout: a ConstraintLayout root holding
 * three TextInputEditTexts, three TextInputLayouts, two buttons, a TextView, a ScrollView and an
 * image. The inflate overloads produce the view tree and pass its root to bind. bind resolves
 * eleven children by id and returns a holder only when none is missing; otherwise it throws a
 * NullPointerException naming the first absent id. The root is exposed both by getRoot() and as
 * rootContainer, which refer to one object.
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

public final class ActivityLoginRestauracaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appInfoViewContent;

  @NonNull
  public final Button btnLogar;

  @NonNull
  public final Button btnRestaurarBackup;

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
   * Private, so a holder can only be built by bind once all eleven lookups have succeeded.
   */
  private ActivityLoginRestauracaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appInfoViewContent, @NonNull Button btnLogar,
      @NonNull Button btnRestaurarBackup, @NonNull TextInputEditText email,
      @NonNull ScrollView form, @NonNull TextInputEditText login,
      @NonNull AppCompatImageView logoBerrante, @NonNull TextInputEditText password,
      @NonNull ConstraintLayout rootContainer, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilLogin, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.appInfoViewContent = appInfoViewContent;
    this.btnLogar = btnLogar;
    this.btnRestaurarBackup = btnRestaurarBackup;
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
  public static ActivityLoginRestauracaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so the root stays detached and gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRestauracaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root, which bind needs. Any
    // parent still sets the root's layout parameters. attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_login_restauracao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRestauracaoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one exit to the error path. id is set before each
    // lookup, so it names the failing view after a break.
    missingId: {
      id = R.id.app_info_view_content;
      TextView appInfoViewContent = ViewBindings.findChildViewById(rootView, id);
      if (appInfoViewContent == null) {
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

      // This step does no lookup and changes no id. rootContainer is the root itself, cast here,
      // so the cast at construction cannot fail once this line passes.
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

      // Argument order must match the constructor. Fields of the same type, such as the three
      // TextInputEditTexts, would swap silently if reordered.
      return new ActivityLoginRestauracaoBinding((ConstraintLayout) rootView, appInfoViewContent,
          btnLogar, btnRestaurarBackup, email, form, login, logoBerrante, password, rootContainer,
          tilEmail, tilLogin, tilPassword);
    }
    // For example, a layout lacking only til_password reaches here after ten successful lookups
    // and reports package:id/til_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
