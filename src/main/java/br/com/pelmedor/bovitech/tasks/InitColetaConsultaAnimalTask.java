/*
 * Builds, off the UI thread, the animal identifications for the collection screen of the current
 * producer and farm. Active identifications come first, then inactive BERRANTE ones, then inactive
 * SISBOV ones, all stored under extra_identificacoes. The list is dispatched as
 * action_init_coleta. The dispatcher is held weakly and the result is dropped if it has been
 * collected.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InitColetaConsultaAnimalTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InitColetaConsultaAnimalTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        final BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        final Map<String, Object> mapa = new HashMap<>();

        // The first result is typed as ArrayList and must be mutable, since the next two queries
        // append their results to it.
        final ArrayList<WrapperIdentificacao> identificacaos = brincoDao.listarIdentificacoesConsultaAnimal(Produtor.produtorCorrente,
                Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO, null);
        // Appending in this order fixes the final sequence: active, then inactive BERRANTE, then
        // inactive SISBOV identifications.
        identificacaos.addAll(brincoDao.listarIdentificacoes(Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.INATIVO, null, TipoIdentificacao.BERRANTE));
        identificacaos.addAll(brincoDao.listarIdentificacoes(Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.INATIVO, null, TipoIdentificacao.SISBOV));
        mapa.put("extra_identificacoes", identificacaos);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        // The weak reference returns null once the dispatcher has been garbage-collected; in that
        // case nothing is dispatched.
        if (dispatcher == null) return;
        dispatcher.dispatch("action_init_coleta", "extra_mapa", stringObjectMap);
    }
}
