/*
 * Binds the dialog_manejo_reprodutivo_apartacao_automatica_multiplas_localidades layout, holding
 * its root ConstraintLayout plus four children: an AppCompatButton, a TextView, a plain View and a
 * RecyclerView. Both inflate overloads end in bind, which checks the four ids in order. The
 * private constructor runs only if every check passes; otherwise bind throws an exception with the
 * name of the first missing id. This class sets no adapter on the RecyclerView and no listener on
 * the button; it only keeps the references.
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
 * ViewBinding para o diálogo de manejo reprodutivo apartação automática multiplas localidades
 * 
 * Esta classe foi gerada a partir do layout dialog_manejo_reprodutivo_apartacao_automatica_multiplas_localidades.xml
 * e fornece acesso tipo-seguro às views do layout.
 */
public final class DialogManejoReprodutivoApartacaoAutomaticaMultiplasLocalidadesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatButton, so the view under this id must be that class or a subclass, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton buttonCancelar;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Declared as a plain View, so any view class under this id is accepted.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final RecyclerView recyclerView;

    private DialogManejoReprodutivoApartacaoAutomaticaMultiplasLocalidadesBinding(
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container until it is added
     * to one.
     */
    @NonNull
    public static DialogManejoReprodutivoApartacaoAutomaticaMultiplasLocalidadesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogManejoReprodutivoApartacaoAutomaticaMultiplasLocalidadesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the returned view is the layout root that bind expects,
        // never the parent.
        View root = inflater.inflate(R.layout.dialog_manejo_reprodutivo_apartacao_automatica_multiplas_localidades, parent, false);
        // Calls addView on parent directly, so parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogManejoReprodutivoApartacaoAutomaticaMultiplasLocalidadesBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block, skips the constructor and falls through to the
        // throw with id still set to the failed lookup. For example, if divider_top is absent, id
        // stays R.id.divider_top and recycler_view is never looked up.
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
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only after all four lookups returned views; the root cast fails if the
            // layout root is not a ConstraintLayout.
            return new DialogManejoReprodutivoApartacaoAutomaticaMultiplasLocalidadesBinding(
                    (ConstraintLayout) rootView,
                    buttonCancelar,
                    dialogTitle,
                    dividerTop,
                    recyclerView);
        }
        // Resolves the id to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
