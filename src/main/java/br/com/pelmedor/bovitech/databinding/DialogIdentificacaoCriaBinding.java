/*
 * Wraps the root ConstraintLayout of the dialog_identificacao_cria layout together with seventeen
 * of its child views, so callers reach each widget through a typed final field instead of repeated
 * lookups. Control runs one way: either inflate overload turns the layout resource into a view
 * tree and hands its root to bind. Bind looks up every child by id in a fixed order and only then
 * calls the private constructor, so an instance exists only when all seventeen views were found. A
 * missing view makes bind throw an exception naming the first absent id, and a root that is not a
 * ConstraintLayout fails at the cast. No listener, text or visibility is set here; the binding
 * only holds references, all fixed once construction ends.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

/**
 * ViewBinding para o diálogo de identificação de cria
 * 
 * Esta classe foi gerada a partir do layout dialog_identificacao_cria.xml
 * e fornece acesso tipo-seguro às views do layout.
 */
public final class DialogIdentificacaoCriaBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object bind received, only
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both Bluetooth images are required and are bound together; nothing in this class sets the
     * visibility of either one.
     */
    @NonNull
    public final ImageView bluetoothConnectedImgView;

    @NonNull
    public final ImageView bluetoothDisconnectedImgView;

    @NonNull
    public final Button btnCancelar;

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
    public final Button buttonColetar;

    /**
     * The three search fields share one custom view type; bind looks them up in the order
     * eletronico, fazenda, padrao, and that order decides which id is reported when more than one
     * is absent.
     */
    @NonNull
    public final IdentificacaoAutoCompleteViewKotlin searchNumeroEletronico;

    @NonNull
    public final IdentificacaoAutoCompleteViewKotlin searchNumeroFazenda;

    @NonNull
    public final IdentificacaoAutoCompleteViewKotlin searchNumeroPadrao;

    @NonNull
    public final ToggleButton toogleBrincoAutomatico;

    @NonNull
    public final TextView txtEletronicoLabel;

    @NonNull
    public final TextView txtFazendaLabel;

    @NonNull
    public final TextView txtSearchLabel;

    @NonNull
    public final TextView txtTitle;

    private DialogIdentificacaoCriaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bluetoothConnectedImgView,
            @NonNull ImageView bluetoothDisconnectedImgView,
            @NonNull Button btnCancelar,
            @NonNull Button btnFiltrarSearchFazenda,
            @NonNull Button btnFiltrarSearchPadrao,
            @NonNull Button btnLimparNumeroEletronico,
            @NonNull Button btnLimparNumeroFazenda,
            @NonNull Button btnLimparNumeroPadrao,
            @NonNull Button buttonColetar,
            @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeroEletronico,
            @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeroFazenda,
            @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeroPadrao,
            @NonNull ToggleButton toogleBrincoAutomatico,
            @NonNull TextView txtEletronicoLabel,
            @NonNull TextView txtFazendaLabel,
            @NonNull TextView txtSearchLabel,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.bluetoothConnectedImgView = bluetoothConnectedImgView;
        this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
        this.btnCancelar = btnCancelar;
        this.btnFiltrarSearchFazenda = btnFiltrarSearchFazenda;
        this.btnFiltrarSearchPadrao = btnFiltrarSearchPadrao;
        this.btnLimparNumeroEletronico = btnLimparNumeroEletronico;
        this.btnLimparNumeroFazenda = btnLimparNumeroFazenda;
        this.btnLimparNumeroPadrao = btnLimparNumeroPadrao;
        this.buttonColetar = buttonColetar;
        this.searchNumeroEletronico = searchNumeroEletronico;
        this.searchNumeroFazenda = searchNumeroFazenda;
        this.searchNumeroPadrao = searchNumeroPadrao;
        this.toogleBrincoAutomatico = toogleBrincoAutomatico;
        this.txtEletronicoLabel = txtEletronicoLabel;
        this.txtFazendaLabel = txtFazendaLabel;
        this.txtSearchLabel = txtSearchLabel;
        this.txtTitle = txtTitle;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
     * ConstraintLayout methods without a cast; every call returns the same instance.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with a null parent and no attach; with no parent, no LayoutParams are built for the
     * root, so its layout_width and layout_height attributes are not applied at inflation.
     */
    @NonNull
    public static DialogIdentificacaoCriaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIdentificacaoCriaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned root is the layout's own ConstraintLayout
        // rather than the parent, which bind needs; a non-null parent only supplies the
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.dialog_identificacao_cria, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Bind runs after addView, so if an id is missing the exception is thrown while the view
        // is already inside the parent.
        return bind(root);
    }

    /**
     * Also works on a view tree inflated elsewhere, as long as its root is a ConstraintLayout that
     * holds every id checked below.
     */
    @NonNull
    public static DialogIdentificacaoCriaBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block, so after a break it still holds the id of the lookup
        // that failed, which the message below reports.
        int id;
        // Each failed lookup leaves the block with break and skips the constructor call. Because
        // checks stop at the first failure, only one missing view is reported even when several
        // are absent. For example, if only txt_title is absent, sixteen lookups succeed, id ends
        // as R.id.txt_title, and the exception names that view.
        missingId: {
            id = R.id.bluetooth_connected_img_view;
            // findChildViewById returns null when no view under rootView carries the id. Its
            // generic result is cast at this assignment, so a view of another class throws
            // ClassCastException here instead of reaching the null check.
            ImageView bluetoothConnectedImgView = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothConnectedImgView == null) {
                break missingId;
            }

            id = R.id.bluetooth_disconnected_img_view;
            ImageView bluetoothDisconnectedImgView = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothDisconnectedImgView == null) {
                break missingId;
            }

            id = R.id.btn_cancelar;
            Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelar == null) {
                break missingId;
            }

            id = R.id.btn_filtrar_search_fazenda;
            Button btnFiltrarSearchFazenda = ViewBindings.findChildViewById(rootView, id);
            if (btnFiltrarSearchFazenda == null) {
                break missingId;
            }

            id = R.id.btn_filtrar_search_padrao;
            Button btnFiltrarSearchPadrao = ViewBindings.findChildViewById(rootView, id);
            if (btnFiltrarSearchPadrao == null) {
                break missingId;
            }

            id = R.id.btn_limpar_numero_eletronico;
            Button btnLimparNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
            if (btnLimparNumeroEletronico == null) {
                break missingId;
            }

            id = R.id.btn_limpar_numero_fazenda;
            Button btnLimparNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
            if (btnLimparNumeroFazenda == null) {
                break missingId;
            }

            id = R.id.btn_limpar_numero_padrao;
            Button btnLimparNumeroPadrao = ViewBindings.findChildViewById(rootView, id);
            if (btnLimparNumeroPadrao == null) {
                break missingId;
            }

            id = R.id.button_coletar;
            Button buttonColetar = ViewBindings.findChildViewById(rootView, id);
            if (buttonColetar == null) {
                break missingId;
            }

            id = R.id.search_numero_eletronico;
            IdentificacaoAutoCompleteViewKotlin searchNumeroEletronico = ViewBindings.findChildViewById(rootView, id);
            if (searchNumeroEletronico == null) {
                break missingId;
            }

            id = R.id.search_numero_fazenda;
            IdentificacaoAutoCompleteViewKotlin searchNumeroFazenda = ViewBindings.findChildViewById(rootView, id);
            if (searchNumeroFazenda == null) {
                break missingId;
            }

            id = R.id.search_numero_padrao;
            IdentificacaoAutoCompleteViewKotlin searchNumeroPadrao = ViewBindings.findChildViewById(rootView, id);
            if (searchNumeroPadrao == null) {
                break missingId;
            }

            id = R.id.toogle_brinco_automatico;
            ToggleButton toogleBrincoAutomatico = ViewBindings.findChildViewById(rootView, id);
            if (toogleBrincoAutomatico == null) {
                break missingId;
            }

            id = R.id.txt_eletronico_label;
            TextView txtEletronicoLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtEletronicoLabel == null) {
                break missingId;
            }

            id = R.id.txt_fazenda_label;
            TextView txtFazendaLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtFazendaLabel == null) {
                break missingId;
            }

            id = R.id.txt_search_label;
            TextView txtSearchLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtSearchLabel == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the cast throws
            // ClassCastException if the root is some other ViewGroup.
            return new DialogIdentificacaoCriaBinding((ConstraintLayout) rootView,
                    bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnCancelar,
                    btnFiltrarSearchFazenda, btnFiltrarSearchPadrao, btnLimparNumeroEletronico,
                    btnLimparNumeroFazenda, btnLimparNumeroPadrao, buttonColetar,
                    searchNumeroEletronico, searchNumeroFazenda, searchNumeroPadrao,
                    toogleBrincoAutomatico, txtEletronicoLabel, txtFazendaLabel, txtSearchLabel,
                    txtTitle);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/entry, so the message shows a readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
