/*
 * Holds typed references to the root ConstraintLayout of dialog_lancamento_chuva and its six
 * children: two buttons, an EditText and three TextViews. Inflate builds the view tree and passes
 * it to bind, which finds every child by id. Bind calls the constructor only when none of the
 * children is missing; otherwise it throws an exception naming the first absent id. No values,
 * listeners or text are set here.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * ViewBinding para o diálogo de lançamento de chuva
 * 
 * Esta classe foi gerada a partir do layout dialog_lancamento_chuva.xml
 * e fornece acesso tipo-seguro às views do layout.
 */
public final class DialogLancamentoChuvaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonCancelar;

    @NonNull
    public final Button buttonConfirmar;

    @NonNull
    public final TextView dataInfo;

    /**
     * The only editable view in this binding; this class never reads, writes or checks its text.
     */
    @NonNull
    public final EditText quantidadeContent;

    @NonNull
    public final TextView quantidadeLabel;

    @NonNull
    public final TextView quantidadeMedidaLabel;

    /**
     * Private, so instances come only from bind, after each of the six lookups returned non-null.
     */
    private DialogLancamentoChuvaBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonCancelar,
            @NonNull Button buttonConfirmar,
            @NonNull TextView dataInfo,
            @NonNull EditText quantidadeContent,
            @NonNull TextView quantidadeLabel,
            @NonNull TextView quantidadeMedidaLabel) {
        this.rootView = rootView;
        this.buttonCancelar = buttonCancelar;
        this.buttonConfirmar = buttonConfirmar;
        this.dataInfo = dataInfo;
        this.quantidadeContent = quantidadeContent;
        this.quantidadeLabel = quantidadeLabel;
        this.quantidadeMedidaLabel = quantidadeMedidaLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLancamentoChuvaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLancamentoChuvaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so root is the layout's own ConstraintLayout and not the
        // parent; a non-null parent only supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.dialog_lancamento_chuva, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLancamentoChuvaBinding bind(@NonNull View rootView) {
        // Holds the last id tried, so after a break it names the missing view. For example, if
        // data_info is absent, both button lookups pass, id is left at R.id.data_info, and the
        // message reports that view.
        int id;
        missingId: {
            id = R.id.button_cancelar;
            Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancelar == null) {
                break missingId;
            }

            id = R.id.button_confirmar;
            Button buttonConfirmar = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirmar == null) {
                break missingId;
            }

            id = R.id.data_info;
            TextView dataInfo = ViewBindings.findChildViewById(rootView, id);
            if (dataInfo == null) {
                break missingId;
            }

            id = R.id.quantidade_content;
            // If a view with this id is not an EditText, the assignment throws ClassCastException
            // instead of reaching the null check.
            EditText quantidadeContent = ViewBindings.findChildViewById(rootView, id);
            if (quantidadeContent == null) {
                break missingId;
            }

            id = R.id.quantidade_label;
            TextView quantidadeLabel = ViewBindings.findChildViewById(rootView, id);
            if (quantidadeLabel == null) {
                break missingId;
            }

            id = R.id.quantidade_medida_label;
            TextView quantidadeMedidaLabel = ViewBindings.findChildViewById(rootView, id);
            if (quantidadeMedidaLabel == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root class
            // throws here after all lookups passed.
            return new DialogLancamentoChuvaBinding((ConstraintLayout) rootView, buttonCancelar,
                    buttonConfirmar, dataInfo, quantidadeContent, quantidadeLabel,
                    quantidadeMedidaLabel);
        }
        // Converts the failed id into its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
