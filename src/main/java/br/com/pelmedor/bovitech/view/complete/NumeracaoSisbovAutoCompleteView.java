/*
 * Debounced autocomplete that reports its result to four action creators. Typed text is queued on
 * a Handler and filtered after a delay. A single match rewrites the text to its manejo and sends
 * the full number with the confirm flag to all four creators; zero matches send each one a
 * not-found action. The Handler is dropped on detach and rebuilt on attach.
 */
package br.com.pelmedor.bovitech.view.complete;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.pelmedor.bovitech.action.CancelamentoBrincoActionsCreator;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.action.ManejoControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.NumeracaoSisbovAdapter;

import com.squareup.otto.Bus;

@SuppressWarnings("deprecation")
public class NumeracaoSisbovAutoCompleteView extends AppCompatAutoCompleteTextView {

    /**
     * Identifies the pending filter message so removeMessages can cancel it.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    private Handler mHandler;
    private int mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    private boolean unicoBrinco = false;
    private boolean replaceText = false;
    /**
     * Computed from the text of the last filter that ran, and passed with every confirmation.
     */
    private boolean confirmar;

    private CancelamentoBrincoActionsCreator cancelamentoBrincoActionsCreator;
    private CompraRastreadoActionsCreator compraRastreadoActionsCreator;
    private ControleReprodutivoNascimentoActionsCreator controleReprodutivoNascimentoActionsCreator;
    private ManejoControleReprodutivoActionsCreator manejoControleReprodutivoActionsCreator;

    public NumeracaoSisbovAutoCompleteView(final Context context) {
        super(context);
        initDependencies();
        mHandler = novaInstancia();
    }

    public NumeracaoSisbovAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDependencies();
        mHandler = novaInstancia();
    }

    public NumeracaoSisbovAutoCompleteView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDependencies();
        mHandler = novaInstancia();
    }

    @Override
    protected void replaceText(final CharSequence text) {
        replaceText = true;
        super.replaceText(text);
        replaceText = false;
    }

    private Handler novaInstancia() {
        return new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                if (!unicoBrinco) {
                    // False only for text that starts with "0" and has exactly 16 characters; e.g.
                    // 15 characters, or a leading "1", gives true.
                    confirmar = !msg.obj.toString().startsWith("0") || msg.obj.toString().length() != 16;
                    NumeracaoSisbovAutoCompleteView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
                }
            }
        };
    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        if (!replaceText) {
            // Needs mHandler to be non-null, which holds from the constructor, or from
            // onAttachedToWindow, until the next detach.
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text), mAutoCompleteDelay);
        }
    }

    @Override
    public void onFilterComplete(final int count) {
        super.onFilterComplete(count);

        // Each of the four creators emits its own not-found action in turn.
        if (count == 0) {
            cancelamentoBrincoActionsCreator.emitirNumeroSisbovNaoEncontrado();
            compraRastreadoActionsCreator.informarSisbovNaoEncontrado();
            controleReprodutivoNascimentoActionsCreator.numeroSisbovNaoEncontradoB();
            manejoControleReprodutivoActionsCreator.numeroSisbovNaoEncontrado();
        } else if (count == 1) {
            // Set before the text is replaced, so later delayed filters are ignored; call
            // setUnicoBrinco(false) to search again.
            unicoBrinco = true;
            // Takes the full number from the adapter's filtered list, not the visible text, so
            // events carry the whole number while the field shows only the manejo.
            final String item = ((NumeracaoSisbovAdapter) getAdapter()).getListaFilter().get(0);
            //Retorna para o texto digitado o manejo do brinco
            replaceText(Util.obterManejo(item));
            //Emitir Evento
            cancelamentoBrincoActionsCreator.emitirConfirmacaoNumeroSisbov(item, confirmar);
            compraRastreadoActionsCreator.confirmarSisbov(item, confirmar);
            controleReprodutivoNascimentoActionsCreator.confirmarNumeroSisbovB(item, confirmar);
            manejoControleReprodutivoActionsCreator.confirmarNumeroSisbov(item, confirmar);
        }
    }

    private void initDependencies() {
        // All four creators are obtained from the single dispatcher built here.
        final Bus bus = new Bus();
        final Dispatcher dispatcher = Dispatcher.get(bus);
        cancelamentoBrincoActionsCreator = CancelamentoBrincoActionsCreator.get(dispatcher);
        compraRastreadoActionsCreator = CompraRastreadoActionsCreator.get(dispatcher);
        controleReprodutivoNascimentoActionsCreator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
        manejoControleReprodutivoActionsCreator = ManejoControleReprodutivoActionsCreator.get(dispatcher);
    }

    public void setAutoCompleteDelay(final int autoCompleteDelay) {
        mAutoCompleteDelay = autoCompleteDelay;
    }

    public void setUnicoBrinco(final boolean unicoBrinco) {
        this.unicoBrinco = unicoBrinco;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the Handler after a detach, so performFiltering has one again when the view
        // returns to a window.
        if (mHandler == null) {
            mHandler = novaInstancia();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Clears pending filters so no delayed message runs for a detached view.
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
            mHandler = null;
        }
        super.onDetachedFromWindow();
    }
}
