/*
 * Debounces typing: each filter request is posted to a Handler with a delay and replaces any
 * pending one, so the real filter runs only after typing pauses. A single ItemConsultaAnimal
 * result rewrites the text to its manejo, gets the confirm flag and is emitted as a confirmation
 * action. Zero results emit a not-found action. After a single match, later delayed filters are
 * skipped until setUnicoBrinco(false).
 */
package br.com.pelmedor.bovitech.view.complete;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import br.com.pelmedor.bovitech.action.ConsultaAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimal;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.ItemConsultaAnimalAdapter;

import com.squareup.otto.Bus;

public class ConsultaAnimalNumeracaoSisbovAutoCompleteView extends AppCompatAutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    /**
     * Milliseconds a queued filter waits, 750 by default; change it with setAutoCompleteDelay.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    private Handler mHandler;
    private int mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    /**
     * Set after a single match; while it is true, the handler drops queued filter requests.
     */
    private boolean unicoBrinco = false;
    /**
     * True only while replaceText runs, so the text change it causes does not queue another
     * filter.
     */
    private boolean replaceText = false;
    private boolean confirmar;

    private Dispatcher dispatcher;
    private ConsultaAnimalActionsCreator actionsCreator;

    public ConsultaAnimalNumeracaoSisbovAutoCompleteView(final Context context) {
        super(context);
        initDependencies();
        mHandler = novaInstancia();
    }

    public ConsultaAnimalNumeracaoSisbovAutoCompleteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDependencies();
        mHandler = novaInstancia();
    }

    public ConsultaAnimalNumeracaoSisbovAutoCompleteView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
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
                    // False only when the text starts with "0" and is exactly 16 characters long;
                    // a 15-character "0..." text or any text with another first character gives
                    // true.
                    confirmar = !msg.obj.toString().startsWith("0") || msg.obj.toString().length() != 16;
                    // Calls the superclass filter directly, which skips this class's debounce
                    // override so the request is not queued again.
                    ConsultaAnimalNumeracaoSisbovAutoCompleteView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
                }
            }
        };
    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        if (!replaceText) {
            if (mHandler == null) {
                mHandler = novaInstancia();
            }
            // Removing the pending message first means only the latest text is filtered; three
            // keystrokes inside the delay trigger a single filter.
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text), mAutoCompleteDelay);
        }
    }

    @Override
    public void onFilterComplete(final int count) {
        super.onFilterComplete(count);

        if (count == 0) {
            actionsCreator.itemConsultaAnimalNaoEncontrado();
        } else if (count == 1) {
            unicoBrinco = true;
            // Expects an ItemConsultaAnimalAdapter, with the single result at position 0.
            final ItemConsultaAnimal item = ((ItemConsultaAnimalAdapter) getAdapter()).getItem(0);
            item.setConfirma(confirmar);
            //Retorna para o texto digitado o manejo do brinco
            replaceText(Util.obterManejo(item.getNumero()));
            //Emitir Evento
            actionsCreator.confirmarItemConsultaAnimal(item);
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = ConsultaAnimalActionsCreator.get(dispatcher);
    }

    public void setAutoCompleteDelay(final int autoCompleteDelay) {
        mAutoCompleteDelay = autoCompleteDelay;
    }

    public void setUnicoBrinco(final boolean unicoBrinco) {
        this.unicoBrinco = unicoBrinco;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler is only rebuilt when text is filtered, so a second detach can find it null.
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        }
        mHandler = null;
        super.onDetachedFromWindow();
    }
}
