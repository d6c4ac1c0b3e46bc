/*
 * Autocomplete field that also holds a Produtor reference. The view only stores what callers set
 * and never fills or clears it from typed text.
 */
package br.com.pelmedor.bovitech.view.complete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.pelmedor.bovitech.domain.Produtor;

public class ProdutorAutoCompleteView extends AppCompatAutoCompleteTextView {

    /**
     * Null until setProdutor is called; typing does not reset it.
     */
    private Produtor produtor;

    public ProdutorAutoCompleteView(final Context context) {
        super(context);
    }

    public ProdutorAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ProdutorAutoCompleteView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Produtor getProdutor() {
        return this.produtor;
    }

    public void setProdutor(final Produtor produtor) {
        this.produtor = produtor;
    }
}
