/*
 * Registers a list of identification wrappers as Brinco records for the current Produtor and
 * Fazenda on a background thread, then reports the outcome to a Dispatcher on the UI thread.
 * doInBackground looks up each wrapper by produtor, fazenda, numero and tipo. When no match
 * exists, it creates a RESERVADO Brinco in the next lote and writes its id into the wrapper;
 * otherwise it clears the id and marks the wrapper inconsistent. Every wrapper is returned under
 * "extra_identificacoes", and onPostExecute dispatches the map as
 * "action_criar_nova_identificacao".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriarOutrasIdentificacoesTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task does not keep the dispatcher reachable; if it has been collected by
     * the time the task finishes, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CriarOutrasIdentificacoesTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        Map<String, Object> retorno = new HashMap<>();
        // params[0] must be a list of WrapperIdentificacao; only the List part of this cast is
        // checked at runtime, so a wrong element type fails later, inside the loop.
        List<WrapperIdentificacao> wrappers = (List<WrapperIdentificacao>) params[0];
        List<WrapperIdentificacao> identificacoesExistentes = new ArrayList<>();

        // Produtor e fazenda correntes
        Produtor produtorCorrente = Produtor.produtorCorrente;
        // Both static values are read once, so every wrapper in this run uses the same produtor
        // and fazenda even if the statics change while the task runs.
        Fazenda fazendaCorrente = Fazenda.fazendaCorrente;
        Object[] criteria;

        // Para cada identificacao ainda nao cadastrada, cria o brinco e atribui o id
        for(WrapperIdentificacao wrapperIdentificacao : wrappers) {
            criteria = new Object[]{produtorCorrente, fazendaCorrente,
                    wrapperIdentificacao.getNumero(), wrapperIdentificacao.getTipo()};
            // The four criteria values fill the four placeholders in this order.
            Brinco brincoExistente = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", criteria);
            if(brincoExistente == null) {
                // Verifica maior lote
                Long maiorLote = (Long) brincoDao.obterRetorno("max(lote)",
                        "produtor = ? and fazenda = ?", produtorCorrente, fazendaCorrente);
                // max(lote) is null when this produtor and fazenda have no Brinco yet, so the
                // first lote becomes 1. Each created Brinco is saved before the next wrapper's
                // query, so with a max of 4, three new wrappers get lotes 5, 6 and 7.
                if(maiorLote == null) {
                    maiorLote = 0L;
                }
                maiorLote++;
                // Brinco persistido
                Brinco brinco = brincoDao.criar();
                brinco.setProdutor(produtorCorrente);
                brinco.setFazenda(fazendaCorrente);
                brinco.setFabricante(null);
                brinco.setNumero(wrapperIdentificacao.getNumero());
                brinco.setStatus(StatusBrinco.RESERVADO);
                brinco.setTipo(wrapperIdentificacao.getTipo());
                brinco.setLote(maiorLote);
                // The instance returned by salvar is kept, so the id copied into the wrapper comes
                // from the saved record.
                brinco = brincoDao.salvar(brinco);
                wrapperIdentificacao.setId(brinco.getId());
                wrapperIdentificacao.setConsistente(Boolean.TRUE);
                identificacoesExistentes.add(wrapperIdentificacao);
            }
            else {
                // A number and tipo already registered gets a null id and consistente FALSE, which
                // lets the receiver tell these wrappers apart from the newly created ones.
                wrapperIdentificacao.setId(null);
                wrapperIdentificacao.setConsistente(Boolean.FALSE);
                identificacoesExistentes.add(wrapperIdentificacao);
            }
        }

        // Todas as identificacoes processadas, consistentes ou nao
        retorno.put("extra_identificacoes", identificacoesExistentes);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null) {
            return;
        }
        // The whole map goes under the "mapa" key.
        dispatcher.dispatch("action_criar_nova_identificacao",
                "mapa", stringObjectMap);
    }
}
