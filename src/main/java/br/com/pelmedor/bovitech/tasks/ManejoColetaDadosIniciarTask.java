/*
 * Loads, in the background, the identifications needed to start data collection. These are the
 * tags in use on active animals of the current producer and farm, plus identifications of four
 * types that are available for re-identification. Both lists are dispatched in one map as
 * action_iniciar_coleta_dados under the extra key mapa, not the extra_mapa key the other tasks
 * use. The dispatcher is held weakly, and a collected dispatcher drops the result.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoColetaDadosIniciarTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoColetaDadosIniciarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        // The task ignores its arguments and reads the static current producer and farm, so both
        // must be set before execute.
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        Map<String, Object> mapa = new HashMap<>();

        mapa.put("extra_identificacoes",
                brincoDao.listarIdentificacoes(Produtor.produtorCorrente, Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO, StatusBrinco.UTILIZADO));

        // Unlike the electronic collection start, BERRANTE and SISBOV tags are offered too.
        List<TipoIdentificacao> tiposIdentificacao = new ArrayList<>();
        tiposIdentificacao.add(TipoIdentificacao.BERRANTE);
        tiposIdentificacao.add(TipoIdentificacao.SISBOV);
        tiposIdentificacao.add(TipoIdentificacao.FAZENDA);
        tiposIdentificacao.add(TipoIdentificacao.ELETRONICO);

        mapa.put("extra_wrapper_reidentificacoes",
                brincoDao.listarWrapperIdentificacaoDisponiveis(Produtor.produtorCorrente, Fazenda.fazendaCorrente, tiposIdentificacao));

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        // If the screen's dispatcher was already collected, the loaded lists are dropped without
        // error.
        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null)
            return;

        dispatcher.dispatch("action_iniciar_coleta_dados", "mapa", map);
    }
}
