/*
 * Holds typed references to the views of the dialog_gta_detalhe layout, so callers can fill them
 * without repeated id lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up the button and the twelve text views by id and stops with a NullPointerException
 * naming the first id it cannot find. Once built, an instance keeps only these final references
 * and the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * ViewBinding para o layout dialog_gta_detalhe.
 */
public final class DialogGtaDetalheBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the view it receives to that type; getRoot hands back
     * that same object.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public view field is set once in the constructor from a lookup that bind has already
     * checked, so none is null on a constructed instance.
     */
    @NonNull
    public final Button buttonOk;
    @NonNull
    public final TextView emissao;
    @NonNull
    public final TextView femea1324;
    @NonNull
    public final TextView femea2536;
    @NonNull
    public final TextView femeaAcima36;
    @NonNull
    public final TextView femeaAte12;
    @NonNull
    public final TextView macho1324;
    @NonNull
    public final TextView macho2536;
    @NonNull
    public final TextView machoAcima36;
    @NonNull
    public final TextView machoAte12;
    @NonNull
    public final TextView numero;
    @NonNull
    public final TextView serie;
    @NonNull
    public final TextView validade;

    private DialogGtaDetalheBinding(
            @NonNull ScrollView rootView,
            @NonNull Button buttonOk,
            @NonNull TextView emissao,
            @NonNull TextView femea1324,
            @NonNull TextView femea2536,
            @NonNull TextView femeaAcima36,
            @NonNull TextView femeaAte12,
            @NonNull TextView macho1324,
            @NonNull TextView macho2536,
            @NonNull TextView machoAcima36,
            @NonNull TextView machoAte12,
            @NonNull TextView numero,
            @NonNull TextView serie,
            @NonNull TextView validade) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.emissao = emissao;
        this.femea1324 = femea1324;
        this.femea2536 = femea2536;
        this.femeaAcima36 = femeaAcima36;
        this.femeaAte12 = femeaAte12;
        this.macho1324 = macho1324;
        this.macho2536 = macho2536;
        this.machoAcima36 = machoAcima36;
        this.machoAte12 = machoAte12;
        this.numero = numero;
        this.serie = serie;
        this.validade = validade;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGtaDetalheBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGtaDetalheBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for that parent,
        // while attaching, when requested, is done by addView below.
        View root = inflater.inflate(R.layout.dialog_gta_detalhe, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGtaDetalheBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // failed lookup, which the message then names.
        int id;
        // Each step sets id, looks it up and breaks on null, skipping the return. Because lookups
        // run in this order, only the first missing view is reported: with serie and validade both
        // absent, the message names serie.
        missingId: {
        id = R.id.button_ok;
        Button buttonOk = ViewBindings.findChildViewById(rootView, id);
        if (buttonOk == null) break missingId;
        id = R.id.emissao;
        TextView emissao = ViewBindings.findChildViewById(rootView, id);
        if (emissao == null) break missingId;
        // The id keeps the layout's underscore, femea13_24, while the field drops it as femea1324;
        // the other age fields follow the same pattern.
        id = R.id.femea13_24;
        TextView femea1324 = ViewBindings.findChildViewById(rootView, id);
        if (femea1324 == null) break missingId;
        id = R.id.femea25_36;
        TextView femea2536 = ViewBindings.findChildViewById(rootView, id);
        if (femea2536 == null) break missingId;
        id = R.id.femeaAcima36;
        TextView femeaAcima36 = ViewBindings.findChildViewById(rootView, id);
        if (femeaAcima36 == null) break missingId;
        id = R.id.femeaAte12;
        TextView femeaAte12 = ViewBindings.findChildViewById(rootView, id);
        if (femeaAte12 == null) break missingId;
        id = R.id.macho13_24;
        TextView macho1324 = ViewBindings.findChildViewById(rootView, id);
        if (macho1324 == null) break missingId;
        id = R.id.macho25_36;
        TextView macho2536 = ViewBindings.findChildViewById(rootView, id);
        if (macho2536 == null) break missingId;
        id = R.id.machoAcima36;
        TextView machoAcima36 = ViewBindings.findChildViewById(rootView, id);
        if (machoAcima36 == null) break missingId;
        id = R.id.machoAte12;
        TextView machoAte12 = ViewBindings.findChildViewById(rootView, id);
        if (machoAte12 == null) break missingId;
        id = R.id.numero;
        TextView numero = ViewBindings.findChildViewById(rootView, id);
        if (numero == null) break missingId;
        id = R.id.serie;
        TextView serie = ViewBindings.findChildViewById(rootView, id);
        if (serie == null) break missingId;
        id = R.id.validade;
        TextView validade = ViewBindings.findChildViewById(rootView, id);
        if (validade == null) break missingId;
        // Reached only when all thirteen views were found; the cast throws ClassCastException if
        // the root is not a ScrollView.
        return new DialogGtaDetalheBinding((ScrollView) rootView, buttonOk, emissao, femea1324, femea2536,
                femeaAcima36, femeaAte12, macho1324, macho2536, machoAcima36, machoAte12, numero, serie,
                validade);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Uses the qualified resource name, such as br.com.pelmedor.bovitech:id/serie, rather than the
        // bare int.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
