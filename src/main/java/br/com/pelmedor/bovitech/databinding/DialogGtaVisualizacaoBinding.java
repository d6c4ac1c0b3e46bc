/*
 * Holds typed references to the views of the dialog_gta_visualizacao layout: a button, a
 * RecyclerView, a subtitle TextView and a nested binding for the separator. inflate creates the
 * tree, and bind resolves each view by id. bind stops at the first missing view with a
 * NullPointerException that names it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * ViewBinding para o layout dialog_gta_visualizacao.
 */
public final class DialogGtaVisualizacaoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnOk;
    @NonNull
    public final RecyclerView itensVisualizacaoGtaRecyclerView;
    @NonNull
    public final TextView txtGtaSubtitulo;
    /**
     * A nested binding rather than a View, built by BioxDividerBinding.bind from the view found
     * under the separator id.
     */
    @NonNull
    public final BioxDividerBinding visualizacaoGtaSeparatorTop;

    private DialogGtaVisualizacaoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnOk,
            @NonNull RecyclerView itensVisualizacaoGtaRecyclerView,
            @NonNull TextView txtGtaSubtitulo,
            @NonNull BioxDividerBinding visualizacaoGtaSeparatorTop) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.itensVisualizacaoGtaRecyclerView = itensVisualizacaoGtaRecyclerView;
        this.txtGtaSubtitulo = txtGtaSubtitulo;
        this.visualizacaoGtaSeparatorTop = visualizacaoGtaSeparatorTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGtaVisualizacaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGtaVisualizacaoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_gta_visualizacao, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGtaVisualizacaoBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block, skipping the return and reaching the throw, with
        // id still holding the failed lookup. The order here decides which id is named when
        // several views are missing.
        missingId: {
        id = R.id.btn_ok;
        Button btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) break missingId;
        id = R.id.itens_visualizacao_gta_recycler_view;
        RecyclerView itensVisualizacaoGtaRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (itensVisualizacaoGtaRecyclerView == null) break missingId;
        id = R.id.txt_gta_subtitulo;
        TextView txtGtaSubtitulo = ViewBindings.findChildViewById(rootView, id);
        if (txtGtaSubtitulo == null) break missingId;
        id = R.id.visualizacao_gta_separator_top;
        // Looked up first as a plain View so that a missing separator takes the same missingId
        // path; only a found view is handed to BioxDividerBinding.bind.
        View visualizacaoGtaSeparatorTopView = ViewBindings.findChildViewById(rootView, id);
        if (visualizacaoGtaSeparatorTopView == null) break missingId;
        BioxDividerBinding visualizacaoGtaSeparatorTop = BioxDividerBinding.bind(visualizacaoGtaSeparatorTopView);
        // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
        // root is not a ConstraintLayout.
        return new DialogGtaVisualizacaoBinding((ConstraintLayout) rootView, btnOk,
                itensVisualizacaoGtaRecyclerView, txtGtaSubtitulo, visualizacaoGtaSeparatorTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
