/*
 * Removes the Entrada held by EntradaStore on an IntentService worker thread, but only after
 * checking that none of its animals is still referenced elsewhere. onHandleIntent reads the entry
 * from the store, runs verificarControleReprodutivo, then asks the Entrada DAO to cancel it. The
 * check must come first so that a refused removal never reaches cancelar. Any exception, including
 * the check's own RuntimeException, is logged and reported as code 4 with a generic "error"
 * message, so the specific reason appears only in the crash log. Success sends code 3 with the
 * Entrada under "entrada", and DAOs are looked up from SingletonCache on each use instead of being
 * held in fields.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

import java.util.List;

public class RemoveEntradaService extends IntentService {

    public static final int EVENT_RESULT = 3;
    public static final int EVENT_ERROR = 4;

    private EntradaStore store;
    private ResultReceiver receiver;

    public RemoveEntradaService() {
        super(RemoveEntradaService.class.getName());
        initDependencies();
    }

    private void initDependencies() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        store = EntradaStore.get(dispatcher);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read per intent; onResult and onError send through this field.
        receiver = intent.getParcelableExtra("receiver");

        Entrada entrada = store.getEntrada();
        try {
            // Example: for an entry with two items whose second animal has one Gestacao, the first
            // item passes, the second throws, cancelar is skipped, and the receiver gets code 4.
            verificarControleReprodutivo(entrada);
            getEntradaDao().cancelar(entrada);
            onResult(entrada);
        } catch (Exception e) {
            BioxCrashUtils.logException("RemoveEntradaService", e);
            onError();
        }
    }

    /**
     * Checks each item's animal as a "matriz" in ControleReprodutivo and then in Gestacao,
     * throwing at the first match; returning normally means no item's animal is referenced by
     * either. A null or empty result list counts as no reference.
     */
    private void verificarControleReprodutivo(Entrada entrada) {
        for(ItemEntrada itemEntrada : entrada.getItens()) {
            // Items without an animal have nothing to check.
            if(itemEntrada.getAnimal() == null) continue;

            Animal animal = itemEntrada.getAnimal();
            if (animal != null) {
                List<ControleReprodutivo> controleReprodutivoList = getControleReprodutivoDao()
                        .listar(null, "matriz = ?", animal);
                if (controleReprodutivoList != null && !controleReprodutivoList.isEmpty()) {
                    throw new RuntimeException("A entrada não pode ser removida." +
                            " Os animais estão sendo referenciados por um controle reprodutivo.");
                }

                // Gestacao is queried only after ControleReprodutivo found nothing for the same
                // animal, so an animal referenced by both reports the reproductive-control
                // message.
                List<Gestacao> gestacaoArrayList = getGestacaoDao()
                    .listar(null, "matriz = ?", animal);
                if (gestacaoArrayList != null && !gestacaoArrayList.isEmpty()) {
                    throw new RuntimeException("A entrada não pode ser removida." +
                            " Os animais estão sendo referenciados por uma gestação.");
                }
            }
        }
    }

    public void onResult(Entrada entrada) {
        Bundle resultData = new Bundle();
        resultData.putSerializable("entrada", entrada);
        resultData.putString("result", "Entrada removida com sucesso!");
        receiver.send(EVENT_RESULT, resultData);
    }

    public void onError() {
        Bundle resultData = new Bundle();
        resultData.putString("error", "Falha ao remover a entrada!");
        receiver.send(EVENT_ERROR, resultData);
    }

    /**
     * Each getter returns the instance cached by SingletonCache for the given Sugar DAO class.
     */
    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }

    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }

}
