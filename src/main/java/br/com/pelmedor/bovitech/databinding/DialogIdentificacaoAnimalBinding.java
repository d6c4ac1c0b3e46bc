/*
 * Holds typed references to the views of the dialog_identificacao_animal layout: two image views,
 * seven buttons, three IdentificacaoAutoCompleteViewKotlin fields and four text views. inflate
 * builds the view tree, and bind resolves all sixteen children by id in a fixed order. It stops
 * with a NullPointerException at the first child that is absent, and builds an instance only when
 * all are present. The instance keeps these references plus the root, so every view it exposes
 * belongs to the tree given to bind.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

/**
 * ViewBinding para o layout dialog_identificacao_animal.
 */
public final class DialogIdentificacaoAnimalBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it receives to ConstraintLayout, and getRoot returns
     * that same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both image views are bound unconditionally; this class never changes their visibility or any
     * other property.
     */
    @NonNull
    public final ImageView bluetoothConnectedImgView;
    @NonNull
    public final ImageView bluetoothDisconnectedImgView;
    @NonNull
    public final Button btnFiltrarSearchFazenda;
    @NonNull
    public final Button btnFiltrarSearchPadrao;
    @NonNull
    public final Button btnLimparNumeroEletronico;
    @NonNull
    public final Button btnLimparNumeroFazenda;
    @NonNull
    public final Button btnLimparNumeroPadrao;
    @NonNull
    public final Button buttonCancelar;
    @NonNull
    public final Button buttonColetar;
    /**
     * The three search fields share one custom view type and go through the same null check as the
     * plain widgets.
     */
    @NonNull
    public final IdentificacaoAutoCompleteViewKotlin searchNumeroEletronico;
    @NonNull
    public final IdentificacaoAutoCompleteViewKotlin searchNumeroFazenda;
    @NonNull
    public final IdentificacaoAutoCompleteViewKotlin searchNumeroPadrao;
    @NonNull
    public final TextView txtEletronicoLabel;
    @NonNull
    public final TextView txtFazendaLabel;
    @NonNull
    public final TextView txtSearchLabel;
    @NonNull
    public final TextView txtTitle;

    /**
     * Private; its only caller is bind, after every lookup succeeded, so none of the seventeen
     * arguments is null.
     */
    private DialogIdentificacaoAnimalBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView bluetoothConnectedImgView,
            @NonNull ImageView bluetoothDisconnectedImgView,
            @NonNull Button btnFiltrarSearchFazenda,
            @NonNull Button btnFiltrarSearchPadrao,
            @NonNull Button btnLimparNumeroEletronico,
            @NonNull Button btnLimparNumeroFazenda,
            @NonNull Button btnLimparNumeroPadrao,
            @NonNull Button buttonCancelar,
            @NonNull Button buttonColetar,
            @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeroEletronico,
            @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeroFazenda,
            @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeroPadrao,
            @NonNull TextView txtEletronicoLabel,
            @NonNull TextView txtFazendaLabel,
            @NonNull TextView txtSearchLabel,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.bluetoothConnectedImgView = bluetoothConnectedImgView;
        this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
        this.btnFiltrarSearchFazenda = btnFiltrarSearchFazenda;
        this.btnFiltrarSearchPadrao = btnFiltrarSearchPadrao;
        this.btnLimparNumeroEletronico = btnLimparNumeroEletronico;
        this.btnLimparNumeroFazenda = btnLimparNumeroFazenda;
        this.btnLimparNumeroPadrao = btnLimparNumeroPadrao;
        this.buttonCancelar = buttonCancelar;
        this.buttonColetar = buttonColetar;
        this.searchNumeroEletronico = searchNumeroEletronico;
        this.searchNumeroFazenda = searchNumeroFazenda;
        this.searchNumeroPadrao = searchNumeroPadrao;
        this.txtEletronicoLabel = txtEletronicoLabel;
        this.txtFazendaLabel = txtFazendaLabel;
        this.txtSearchLabel = txtSearchLabel;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIdentificacaoAnimalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIdentificacaoAnimalBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attach false lets the inflater build layout params for parent;
        // attaching, when requested, happens in the next step.
        View root = inflater.inflate(R.layout.dialog_identificacao_animal, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIdentificacaoAnimalBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still identifies the lookup that
        // failed.
        int id;
        // Each step sets id before the lookup and breaks on null, which skips the return and
        // reaches the throw. For example, with all buttons present but the three search fields
        // missing, the error names search_numero_eletronico, the first missing id in this order.
        missingId: {
        id = R.id.bluetooth_connected_img_view;
        ImageView bluetoothConnectedImgView = ViewBindings.findChildViewById(rootView, id);
        if (bluetoothConnectedImgView == null) break missingId;
        id = R.id.bluetooth_disconnected_img_view;
        ImageView bluetoothDisconnectedImgView = ViewBindings.findChildViewById(rootView, id);
        if (bluetoothDisconnectedImgView == null) break missingId;
        id = R.id.btn_filtrar_search_fazenda;
        Button btnFiltrarSearchFazenda = ViewBindings.findChildViewById(rootView, id);
        if (btnFiltrarSearchFazenda == null) break missingId;
        id = R.id.btn_filtrar_search_padrao;
        Button btnFiltrarSearchPadrao = ViewBindings.findChildViewById(rootView, id);
        if (btnFiltrarSearchPadrao == null) break missingId;
        id = R.id.btn_limpar_numero_eletronico;
        Button btnLimparNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
        if (btnLimparNumeroEletronico == null) break missingId;
        id = R.id.btn_limpar_numero_fazenda;
        Button btnLimparNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
        if (btnLimparNumeroFazenda == null) break missingId;
        id = R.id.btn_limpar_numero_padrao;
        Button btnLimparNumeroPadrao = ViewBindings.findChildViewById(rootView, id);
        if (btnLimparNumeroPadrao == null) break missingId;
        id = R.id.button_cancelar;
        Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
        if (buttonCancelar == null) break missingId;
        id = R.id.button_coletar;
        Button buttonColetar = ViewBindings.findChildViewById(rootView, id);
        if (buttonColetar == null) break missingId;
        id = R.id.search_numero_eletronico;
        // findChildViewById is generic, so its result is cast to
        // IdentificacaoAutoCompleteViewKotlin at this assignment. A view of another class under
        // this id throws ClassCastException here instead of taking the missingId path.
        IdentificacaoAutoCompleteViewKotlin searchNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
        if (searchNumeroEletronico == null) break missingId;
        id = R.id.search_numero_fazenda;
        IdentificacaoAutoCompleteViewKotlin searchNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
        if (searchNumeroFazenda == null) break missingId;
        id = R.id.search_numero_padrao;
        IdentificacaoAutoCompleteViewKotlin searchNumeroPadrao = ViewBindings.findChildViewById(rootView, id);
        if (searchNumeroPadrao == null) break missingId;
        id = R.id.txt_eletronico_label;
        TextView txtEletronicoLabel = ViewBindings.findChildViewById(rootView, id);
        if (txtEletronicoLabel == null) break missingId;
        id = R.id.txt_fazenda_label;
        TextView txtFazendaLabel = ViewBindings.findChildViewById(rootView, id);
        if (txtFazendaLabel == null) break missingId;
        id = R.id.txt_search_label;
        TextView txtSearchLabel = ViewBindings.findChildViewById(rootView, id);
        if (txtSearchLabel == null) break missingId;
        id = R.id.txt_title;
        TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
        if (txtTitle == null) break missingId;
        // Reached only when all sixteen lookups returned views; the cast to ConstraintLayout
        // throws ClassCastException if the root has another type.
        return new DialogIdentificacaoAnimalBinding((ConstraintLayout) rootView, bluetoothConnectedImgView,
                bluetoothDisconnectedImgView, btnFiltrarSearchFazenda, btnFiltrarSearchPadrao,
                btnLimparNumeroEletronico, btnLimparNumeroFazenda, btnLimparNumeroPadrao, buttonCancelar,
                buttonColetar, searchNumeroEletronico, searchNumeroFazenda, searchNumeroPadrao,
                txtEletronicoLabel, txtFazendaLabel, txtSearchLabel, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the qualified name from getResourceName, such as
        // br.com.pelmedor.bovitech:id/txt_title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
