/*
 * Binds the dialog_manejo_reprodutivo_apartacao_automatica_multiplos_touros layout to typed
 * fields: the root ConstraintLayout and four children, namely an AppCompatButton, a TextView, a
 * divider View and a RecyclerView. Inflate turns the layout into views and hands the root to bind.
 * Bind resolves the four ids one after another and builds the binding only when all are present.
 * Otherwise it throws an exception carrying the resource name of the first missing id. Nothing is
 * configured here beyond storing references.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * ViewBinding para o diálogo de manejo reprodutivo apartação automática multiplos touros
 * 
 * Esta classe foi gerada a partir do layout dialog_manejo_reprodutivo_apartacao_automatica_multiplos_touros.xml
 * e fornece acesso tipo-seguro às views do layout.
 */
public final class DialogManejoReprodutivoApartacaoAutomaticaMultiplosTourosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton buttonCancelar;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so only bind creates instances, after confirming none of the four views is null.
     */
    private DialogManejoReprodutivoApartacaoAutomaticaMultiplosTourosBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton buttonCancelar,
            @NonNull TextView dialogTitle,
            @NonNull View dividerTop,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttonCancelar = buttonCancelar;
        this.dialogTitle = dialogTitle;
        this.dividerTop = dividerTop;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the ConstraintLayout root itself, narrowed from View so callers avoid a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogManejoReprodutivoApartacaoAutomaticaMultiplosTourosBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root is returned detached, without parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogManejoReprodutivoApartacaoAutomaticaMultiplosTourosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The ids checked in bind are the same R.id constants as in the multiplas_localidades
        // binding, since R.id values are shared app-wide; the layout resource inflated here is
        // what tells the two bindings apart.
        View root = inflater.inflate(R.layout.dialog_manejo_reprodutivo_apartacao_automatica_multiplos_touros, parent, false);
        // When this flag is true, parent must be non-null, and the view is added before bind can
        // throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogManejoReprodutivoApartacaoAutomaticaMultiplosTourosBinding bind(@NonNull View rootView) {
        // Kept outside the block so that after a break it still names the view that was not found.
        int id;
        missingId: {
            id = R.id.button_cancelar;
            AppCompatButton buttonCancelar = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancelar == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Like the other lookups, a view of another class under this id throws
            // ClassCastException at the assignment rather than being caught by the null check.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new DialogManejoReprodutivoApartacaoAutomaticaMultiplosTourosBinding(
                    (ConstraintLayout) rootView,
                    buttonCancelar,
                    dialogTitle,
                    dividerTop,
                    recyclerView);
        }
        // Turns the failed numeric id into its resource name so the exception text identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
