/*
 * Debounced autocomplete that reports its filter outcome to three action creators: the general
 * one, the morte one and the nascimento one. Filter requests wait on a Handler for the delay. One
 * match rewrites the text to its manejo and sends the full number with the confirm flag; zero
 * matches send not-found actions. It can also set text without starting a filter.
 */
package br.com.pelmedor.bovitech.view.complete;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.pelmedor.bovitech.action.ActionsCreator;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.action.MorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.NumeracaoSisbovSaidaAdapter;

import com.squareup.otto.Bus;

@SuppressWarnings("deprecation")
public class NumeracaoSisbovSaidaAutoCompleteView extends AppCompatAutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    private Handler mHandler;
    private int mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    private boolean unicoBrinco;
    private boolean replaceText;
    private boolean confirmar;

    private ActionsCreator actionsCreator;
    private MorteActionsCreator morteActionsCreator;
    private ControleReprodutivoNascimentoActionsCreator controleReprodutivoNascimentoActionsCreator;

    public NumeracaoSisbovSaidaAutoCompleteView(final Context context) {
        super(context);
        initDependencies();
    }

    public NumeracaoSisbovSaidaAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDependencies();
    }

    public NumeracaoSisbovSaidaAutoCompleteView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDependencies();
    }

    /**
     * Resets both flags and builds the Handler here, so every constructor starts in the same state
     * with a Handler ready for performFiltering.
     */
    private void initDependencies() {
        final Bus bus = new Bus();
        final Dispatcher dispatcher = Dispatcher.get(bus);
        unicoBrinco = false;
        replaceText = false;
        mHandler = novaInstancia();
        actionsCreator = ActionsCreator.get(dispatcher);
        morteActionsCreator = MorteActionsCreator.get(dispatcher);
        controleReprodutivoNascimentoActionsCreator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
    }

    @Override
    protected void replaceText(final CharSequence text) {
        replaceText = true;
        super.replaceText(text);
        replaceText = false;
    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        if (!replaceText) {
            // Replacing the pending message keeps only the latest text; typing "1", "12" and "123"
            // within 750 ms filters only "123".
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text), mAutoCompleteDelay);
        }
    }

    @Override
    public void onFilterComplete(final int count) {
        super.onFilterComplete(count);

        if (count == 0) {
            actionsCreator.emitirNumeroSisbovNaoEncontradoChange();
            morteActionsCreator.emitirNumeroSisbovNaoEncontrado();
            controleReprodutivoNascimentoActionsCreator.numeroSisbovNaoEncontradoA();
        } else if (count == 1) {
            // From here on, the handler skips queued filters until setUnicoBrinco(false) resets
            // this flag.
            unicoBrinco = true;
            // Expects a NumeracaoSisbovSaidaAdapter, whose filtered list holds the full number;
            // the events carry that number while the field shows only the manejo.
            final String item = ((NumeracaoSisbovSaidaAdapter) getAdapter()).getListaFilter().get(0);
            //Retorna para o texto digitado o manejo do brinco
            replaceText(Util.obterManejo(item));
            //Emitir Evento
            actionsCreator.emitirConfirmacaoNumeroSisbov(item, confirmar);
            morteActionsCreator.emitirConfirmacaoNumeroSisbov(item, confirmar);
            controleReprodutivoNascimentoActionsCreator.confirmarNumeroSisbovA(item, confirmar);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the Handler removed on detach.
        if (mHandler == null) {
            mHandler = novaInstancia();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        }
        mHandler = null;
        super.onDetachedFromWindow();
    }

    private Handler novaInstancia() {
        return new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                if (!unicoBrinco) {
                    // False only for text of exactly 16 characters starting with "0"; 15
                    // characters starting with "0" gives true.
                    confirmar = !msg.obj.toString().startsWith("0") || msg.obj.toString().length() != 16;
                    // Calls the superclass filter, skipping the debounce override so the message
                    // is not queued again.
                    NumeracaoSisbovSaidaAutoCompleteView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
                }
            }
        };
    }

    @Override
    public void setText(final CharSequence text, final boolean filter) {
        // With filter true this just calls setText(CharSequence), which can start filtering
        // through the normal text-change path.
        if (filter) {
            setText(text);
        } else {
            // Removing the adapter while the text is set keeps AutoCompleteTextView from filtering
            // or showing the dropdown; the same adapter is then put back.
            final NumeracaoSisbovSaidaAdapter adapter = (NumeracaoSisbovSaidaAdapter) getAdapter();
            setAdapter(null);
            setText(text);
            setAdapter(adapter);
        }
    }

    public void setAutoCompleteDelay(final int autoCompleteDelay) {
        mAutoCompleteDelay = autoCompleteDelay;
    }

    public void setUnicoBrinco(final boolean unicoBrinco) {
        this.unicoBrinco = unicoBrinco;
    }
}
