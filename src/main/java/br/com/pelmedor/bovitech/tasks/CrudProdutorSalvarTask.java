/*
 * Saves a Produtor together with any Fazenda and Cidade it references that are not yet persistent.
 * It works bottom-up so each object is stored before the one that refers to it: city first, then
 * farm, then producer. Everything runs in doInBackground, and the outcome map goes to the weakly
 * held Dispatcher on the UI thread as "action_salvar" under "extra_mapa". Unlike the Medicamento
 * save, a failure here puts only "extra_sucesso" and "extra_mensagem" in the map, with no entity
 * and no persistent flag.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>TÍTULO:</b> Task para salvar Produtor.</p>
 *
 */
public class CrudProdutorSalvarTask extends AsyncTask<Produtor, Void, Map<String, Object>> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudProdutorSalvarTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Map<String, Object> doInBackground(Produtor... params) {
        //Declara os atributos.
        Map<String, Object> mapa = new HashMap<>();
        // Must be non-null. It is dereferenced outside the try, so a null would throw before any
        // map entry is written.
        Produtor entidade = params[0];
        // Captured before any save, so the map reports whether the producer was persistent when
        // the task began.
        boolean persistencia = entidade.getPersistente();
        try {
            //Realiza a persistência de todas as Fazendas do Produtor.
            for (ProdutorFazenda pr : entidade.getFazendas()) {
                // Each ProdutorFazenda link is visited. The farm's address city is checked before
                // the farm, and that check does not depend on whether the farm itself is
                // persistent.
                Fazenda fazenda = pr.getFazenda();
                //Salva a cidade primeiro.
                Cidade cidade = fazenda.getEndereco().getCidade();
                // Example: for a persistent farm whose city is new, the city is saved and set on
                // the address, but the farm is not saved again here, because the farm check below
                // is false.
                if (!cidade.getPersistente()) {
                    Cidade salva = getCidadeDao().salvar(cidade);
                    // Swapping in the returned city means a farm saved next refers to the stored
                    // Cidade rather than the unsaved object.
                    fazenda.getEndereco().setCidade(salva);
                }
                if (!fazenda.getPersistente()) {
                    //Salva a fazenda primeiro.
                    Fazenda salva = getFazendaDao().salvar(fazenda);
                    // The link now points to the saved farm, so the producer save below sees
                    // stored farms.
                    pr.setFazenda(salva);
                }
            }
            //Realiza a persistência.
            Produtor salvo = getProdutorDao().salvar(entidade);
            mapa.put("extra_sucesso", true);
            mapa.put("extra_entidade", salvo);
            mapa.put("extra_persistente", persistencia);
            // Returning here on success means the final return is reached only after an exception.
            return mapa;
        } catch (Exception e) {
            //Guarda o erro e reporta.
            BioxCrashUtils.logException("salvar produtor", e);
            // Any exception from the loop or from the producer save lands here. This method does
            // nothing to undo city or farm saves already made earlier in the call.
            mapa.put("extra_sucesso", false);
            mapa.put("extra_mensagem", e.getMessage());
        }
        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> aMapa) {
        super.onPostExecute(aMapa);
        //Obtém a referência para o despachante.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        //Realiza o despache.
        dispatcher.dispatch("action_salvar", "extra_mapa", aMapa);
    }

    /**
     * Each accessor fetches its DAO from SingletonCache on every call, including once per loop
     * pass for cities and farms.
     */
    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private CidadeDao getCidadeDao() {
        return SingletonCache.getInstance(CidadeDaoSugar.class);
    }

}
