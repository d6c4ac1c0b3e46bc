/*
 * Autocomplete field that carries a Tabela of any element type beside its text. Callers set and
 * read it, and nothing in the view ties it to the typed text or the adapter.
 */
package br.com.pelmedor.bovitech.view.complete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.valriza.domain.Tabela;

public class TabelaAutoCompleteView extends AppCompatAutoCompleteTextView {

    /**
     * Null until setTabela is called.
     */
    private Tabela<?> tabela;

    public TabelaAutoCompleteView(final Context context) {
        super(context);
    }

    public TabelaAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TabelaAutoCompleteView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Tabela<?> getTabela() {
        return tabela;
    }

    public void setTabela(final Tabela<?> tabela) {
        this.tabela = tabela;
    }
}
