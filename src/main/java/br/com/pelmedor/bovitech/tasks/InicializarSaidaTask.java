/*
 * Loads, on a background thread, everything needed to start an exit (saida) for the current
 * producer and farm, and hands it to a dispatcher on the UI thread. doInBackground resumes an exit
 * from this producer and farm that is not yet concluded, or creates a new one. It then gathers
 * non-deleted producers, slaughterhouses, the farm's locations, the eartag wrappers available for
 * collection and non-deleted equipment into one map under fixed keys. onPostExecute sends that map
 * as the action_iniciar event. Produtor.produtorCorrente and Fazenda.fazendaCorrente are read as
 * static globals, so they must be set before the task runs.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.EquipamentoDao;
import br.com.pelmedor.bovitech.domain.EquipamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.FrigorificoDao;
import br.com.pelmedor.bovitech.domain.FrigorificoDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.model.WrapperSaidaItemColeta;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarSaidaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Assigned from params[0] in doInBackground and read in onPostExecute, so the caller must pass
     * the Dispatcher as the first execute argument.
     */
    private Dispatcher dispatcher;
    /**
     * Kept in a field rather than a local because listarEquipamentos reads it after doInBackground
     * assigns it.
     */
    private EquipamentoDao equipamentoDao;

    public InicializarSaidaTask() {
        super();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        FrigorificoDao frigorificoDao = SingletonCache.getInstance(FrigorificoDaoSugar.class);
        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        equipamentoDao = SingletonCache.getInstance(EquipamentoDaoSugar.class);

        dispatcher = (Dispatcher) params[0];
        Map<String,Object> mapa = new HashMap<>();
        // Passed as the value for the excluido column, so only rows whose excluido value is 0 are
        // listed.
        Integer excluidoFalso = 0;

        // Matches an exit in any state other than CONCLUIDA with the current producer and farm as
        // origin, so an interrupted exit is resumed instead of started again.
        Saida saida = saidaDao.obter("estado != ? and origem = ? and fazendaOrigem = ?",
                EstadoSaida.CONCLUIDA,
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente
        );

        // No open exit exists: a new one is built in CADASTRO state for the current producer and
        // farm, typed as a slaughterhouse exit.
        if (saida == null) {
            saida = saidaDao.criar();
            saida.setOrigem(Produtor.produtorCorrente);
            saida.setFazendaOrigem(Fazenda.fazendaCorrente);
            saida.setTipoSaida(TipoSaida.FRIGORIFICO);
            saida.setEstado(EstadoSaida.CADASTRO);
        } else {
            // Reload the open exit with a deeper object graph, restoring the global depth afterwards
            int deep = SugarRecord.objGraphDepth;
            SugarRecord.objGraphDepth = 2;
            try {
                saida = saidaDao.obterPorId(saida.getId());
            } finally {
                SugarRecord.objGraphDepth = deep;
            }
        }

        mapa.put("extra_SAIDA", saida);

        // listar may yield null or an empty list; both end as an empty ArrayList, so
        // extra_produtores never holds null.
        List<Produtor> produtores = produtorDao.listar(null, "excluido", excluidoFalso);
        if (produtores == null || produtores.isEmpty()) {
            produtores = new ArrayList<>();
        }

        // These DAO results must be non-null, because the ArrayList copy constructor throws
        // NullPointerException on a null collection.
        ArrayList<Frigorifico> frigorificos = new ArrayList<>(
                frigorificoDao.listar(null, "excluido", excluidoFalso));
        ArrayList<Localidade> localidades = new ArrayList<>(
                localidadeDao.listarLocalidadesFazenda(Fazenda.fazendaCorrente));

        // Eartags the current producer and farm can collect for this exit, already wrapped for the
        // collection list.
        List<WrapperSaidaItemColeta> wrappers = estoqueDao.listarBrincosParaColetaSaida(Produtor.produtorCorrente,
                Fazenda.fazendaCorrente);
        mapa.put("extra_frigorificos", frigorificos);
        mapa.put("extra_produtores", produtores);
        mapa.put("extra_localidades", localidades);
        mapa.put("extra_wrapper_saida_item_coleta", wrappers);
        // Loaded last through its own helper, which applies a deeper object graph than the exit
        // reload.
        mapa.put("equipamentos", listarEquipamentos());

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        // Runs on the UI thread after doInBackground and delivers the whole map under the
        // extra_mapa key.
        dispatcher.dispatch("action_iniciar", "extra_mapa", stringObjectMap);
    }

    /**
     * Lists non-deleted equipment ordered by nome with graph depth 3, so nested relations come
     * loaded; the previous depth is restored even if the query throws.
     */
    private List<Equipamento> listarEquipamentos() {
        int deep = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 3;
        try {
            return this.equipamentoDao.listar("nome", "excluido = ?", 0);
        } finally {
            SugarRecord.objGraphDepth = deep;
        }
    }
}
