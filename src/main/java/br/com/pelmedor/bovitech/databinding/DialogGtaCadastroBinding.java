/*
 * Binds a form-style layout: its root LinearLayout, one Button, two TextViews and ten EditTexts,
 * all found by id under the root. inflate builds the tree and hands it to bind, which checks each
 * id in order. bind reports the first absent id by resource name; otherwise it passes all thirteen
 * views to the private constructor. Callers then read and write the fields directly, and the
 * binding adds no behavior to the widgets.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogGtaCadastroBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  /**
   * Declared as TextView, so callers get only the TextView API, even if the layout puts a subclass
   * at this id; the same holds for entradaGtaValidade.
   */
  @NonNull
  public final TextView entradaGtaEmissao;

  @NonNull
  public final EditText entradaGtaFemea1324;

  @NonNull
  public final EditText entradaGtaFemea2536;

  @NonNull
  public final EditText entradaGtaFemeaAcima36;

  @NonNull
  public final EditText entradaGtaFemeaAte12;

  @NonNull
  public final EditText entradaGtaMacho1324;

  @NonNull
  public final EditText entradaGtaMacho2536;

  @NonNull
  public final EditText entradaGtaMachoAcima36;

  @NonNull
  public final EditText entradaGtaMachoAte12;

  @NonNull
  public final EditText entradaGtaNumero;

  @NonNull
  public final EditText entradaGtaSerie;

  @NonNull
  public final TextView entradaGtaValidade;

  /**
   * Only bind calls this, and only after every argument has been found non-null.
   */
  private DialogGtaCadastroBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOk,
      @NonNull TextView entradaGtaEmissao, @NonNull EditText entradaGtaFemea1324,
      @NonNull EditText entradaGtaFemea2536, @NonNull EditText entradaGtaFemeaAcima36,
      @NonNull EditText entradaGtaFemeaAte12, @NonNull EditText entradaGtaMacho1324,
      @NonNull EditText entradaGtaMacho2536, @NonNull EditText entradaGtaMachoAcima36,
      @NonNull EditText entradaGtaMachoAte12, @NonNull EditText entradaGtaNumero,
      @NonNull EditText entradaGtaSerie, @NonNull TextView entradaGtaValidade) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.entradaGtaEmissao = entradaGtaEmissao;
    this.entradaGtaFemea1324 = entradaGtaFemea1324;
    this.entradaGtaFemea2536 = entradaGtaFemea2536;
    this.entradaGtaFemeaAcima36 = entradaGtaFemeaAcima36;
    this.entradaGtaFemeaAte12 = entradaGtaFemeaAte12;
    this.entradaGtaMacho1324 = entradaGtaMacho1324;
    this.entradaGtaMacho2536 = entradaGtaMacho2536;
    this.entradaGtaMachoAcima36 = entradaGtaMachoAcima36;
    this.entradaGtaMachoAte12 = entradaGtaMachoAte12;
    this.entradaGtaNumero = entradaGtaNumero;
    this.entradaGtaSerie = entradaGtaSerie;
    this.entradaGtaValidade = entradaGtaValidade;
  }

  /**
   * Returns the LinearLayout given at construction, unchanged.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment.
   */
  @NonNull
  public static DialogGtaCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static DialogGtaCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the result the layout's own root, which bind needs to cast
    // to LinearLayout; a given parent still sets layout parameters.
    View root = inflater.inflate(R.layout.dialog_gta_cadastro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all thirteen ids are found under rootView and rootView is a LinearLayout;
   * otherwise it throws.
   */
  @NonNull
  public static DialogGtaCadastroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks to the code after this block; a successful pass exits through the
    // return and never reaches it.
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // The lookup result is cast to the declared local type, so a view with this id that is not a
      // TextView throws ClassCastException rather than yielding null.
      id = R.id.entrada_gta_emissao;
      TextView entradaGtaEmissao = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaEmissao == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if entrada_gta_femea_13_24 and entrada_gta_macho_ate_12
      // are both absent, only entrada_gta_femea_13_24 is named in the exception.
      id = R.id.entrada_gta_femea_13_24;
      EditText entradaGtaFemea1324 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaFemea1324 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_femea_25_36;
      EditText entradaGtaFemea2536 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaFemea2536 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_femea_acima_36;
      EditText entradaGtaFemeaAcima36 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaFemeaAcima36 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_femea_ate_12;
      EditText entradaGtaFemeaAte12 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaFemeaAte12 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_macho_13_24;
      EditText entradaGtaMacho1324 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaMacho1324 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_macho_25_36;
      EditText entradaGtaMacho2536 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaMacho2536 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_macho_acima_36;
      EditText entradaGtaMachoAcima36 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaMachoAcima36 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_macho_ate_12;
      EditText entradaGtaMachoAte12 = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaMachoAte12 == null) {
        break missingId;
      }

      id = R.id.entrada_gta_numero;
      EditText entradaGtaNumero = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaNumero == null) {
        break missingId;
      }

      id = R.id.entrada_gta_serie;
      EditText entradaGtaSerie = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaSerie == null) {
        break missingId;
      }

      id = R.id.entrada_gta_validade;
      TextView entradaGtaValidade = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaValidade == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so each argument is non-null; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new DialogGtaCadastroBinding((LinearLayout) rootView, buttonOk, entradaGtaEmissao,
          entradaGtaFemea1324, entradaGtaFemea2536, entradaGtaFemeaAcima36, entradaGtaFemeaAte12,
          entradaGtaMacho1324, entradaGtaMacho2536, entradaGtaMachoAcima36, entradaGtaMachoAte12,
          entradaGtaNumero, entradaGtaSerie, entradaGtaValidade);
    }
    // Resolves the int id held at the moment of the break into its resource name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets this NullPointerException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
