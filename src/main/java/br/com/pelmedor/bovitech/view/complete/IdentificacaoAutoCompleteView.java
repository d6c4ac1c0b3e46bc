/*
 * Autocomplete field that, when filtering leaves exactly one WrapperIdentificacao, rewrites the
 * text to that item's manejo and hands the item to the registered listener. A guard flag stops the
 * rewrite from starting a new filter.
 */
package br.com.pelmedor.bovitech.view.complete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.Util;

public class IdentificacaoAutoCompleteView extends AppCompatAutoCompleteTextView {

    private boolean replaceText = false;

    private FilterCompleteListener listener;

    /**
     * Callback for the single-match case; register it with setListener before a filter can finish
     * with one result.
     */
    public interface FilterCompleteListener {

        void onFilterCompleteUniqueItem(WrapperIdentificacao uniqueItem);
    }

    public IdentificacaoAutoCompleteView(final Context context) {
        super(context);
        // Only this constructor turns on all caps; the other two do not.
        setAllCaps(true);
    }

    public IdentificacaoAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public IdentificacaoAutoCompleteView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(final FilterCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void replaceText(final CharSequence text) {
        // Text is replaced only when it has 6 to 15 characters and obterManejo returns non-null.
        // Otherwise the method returns without changing the field, including when a dropdown entry
        // is picked.
        if (text.length() > 5 && text.length() < 16) {
            final String enumIdentificacao = Util.obterManejo(text.toString());
            if (enumIdentificacao != null) {
                replaceText = true;
                super.replaceText(enumIdentificacao);
                replaceText = false;
            }
        }
    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        if (!replaceText) {
            super.performFiltering(text, keyCode);
        }
    }

    @Override
    public void onFilterComplete(final int count) {
        super.onFilterComplete(count);

        if (count == 1) {
            final WrapperIdentificacao item = (WrapperIdentificacao) getAdapter().getItem(0);
            //Retorna para o texto digitado o manejo do brinco
            replaceText(item.getNumero());
            //Emitir Evento
            listener.onFilterCompleteUniqueItem(item);
        }
    }
}
