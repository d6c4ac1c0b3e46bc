/*
 * Gathers the data for a ManejoControleReprodutivo session of the current producer and farm on a
 * background thread and hands it to the dispatcher as one map. doInBackground first reuses an open
 * record for that producer and farm, or creates and saves a new one. It then reloads the record's
 * equipment and collects the stock and ear-tag SISBOV numbers, the current productive parameter,
 * the farm's locations, the non-deleted protocols, the semen bulls, one semen balance per product
 * and the non-deleted equipment. onPostExecute sends the map under a single action, and only if
 * the dispatcher is still alive.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.EquipamentoDao;
import br.com.pelmedor.bovitech.domain.EquipamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Protocolo;
import br.com.pelmedor.bovitech.domain.ProtocoloDao;
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDao;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.TouroDao;
import br.com.pelmedor.bovitech.domain.TouroDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoInicializarTask extends AsyncTask<Void, Void, Map<String, Object>> {
    /**
     * Held weakly so a pending task does not keep the dispatcher reachable; if it has been
     * collected by the time the work ends, the result is simply dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;
    /**
     * Assigned at the start of doInBackground and read by obterDadosEquipamentos and
     * listarEquipamentos, so those two must only run after that assignment.
     */
    private EquipamentoDao equipamentoDao;

    public ManejoControleReprodutivoInicializarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> resultadoTransacao = new HashMap<>();

        equipamentoDao = SingletonCache.getInstance(EquipamentoDaoSugar.class);
        List<String> listaSisbov = new ArrayList<>();
        List<String> listaSisbovdisponivel = new ArrayList<>();

        Produtor produtorCorrente = Produtor.produtorCorrente;
        Fazenda fazendaCorrente = Fazenda.fazendaCorrente;

        ManejoControleReprodutivo manejoControleReprodutivo;
        // Looks for records of the current producer and farm whose ESTADO_COLETA is not CONCLUIDA;
        // when several match, the first one returned is the one reused.
        List<ManejoControleReprodutivo> listaParametros = getManejoControleReprodutivoDao().listar(null, "PRODUTOR_ID = ? and FAZENDA_ID = ? and ESTADO_COLETA != ?", produtorCorrente, fazendaCorrente, EstadoManejoControleReprodutivo.CONCLUIDA);
        if (listaParametros != null && !listaParametros.isEmpty()) {
            manejoControleReprodutivo = listaParametros.get(0);
        } else {
            // No open record exists, so a new one starts in CADASTRO with the current date as its
            // start, and the instance returned by salvar, not the unsaved one, is used from here
            // on.
            manejoControleReprodutivo = getManejoControleReprodutivoDao().criar();
            manejoControleReprodutivo.setProdutor(produtorCorrente);
            manejoControleReprodutivo.setFazenda(fazendaCorrente);
            manejoControleReprodutivo.setDataInicioColeta(new Date());
            manejoControleReprodutivo.setEstadoColeta(EstadoManejoControleReprodutivo.CADASTRO);
            manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);
        }

        obterDadosEquipamentos(manejoControleReprodutivo);

        // Each row is a map whose "numero" entry is cast to String; stock numbers go to
        // extra_lista_sisbov, while the ear-tag numbers below go to extra_lista_sisbov_disponivel.
        for (Map<String, Object> value : getEstoqueDao().listarNumeracaoSisbov()) {
            listaSisbov.add((String) value.get("numero"));
        }

        for (Map<String, Object> value : getBrincoDao().listarNumeracaoSisbov()) {
            listaSisbovdisponivel.add((String) value.get("numero"));
        }

        ParametroProdutivo parametroReprodutivo = getParametroProdutivoDao().obterParametroProdutivoCorrente();

        ArrayList localidades = new ArrayList<>(getLocalidadeDao().listarLocalidadesFazenda(Fazenda.fazendaCorrente));

        List<Protocolo> listaProtocolos = new ArrayList<>(getProtocoloDao().listar(null, "produtor = ? and fazenda = ? and excluido = ?", produtorCorrente, fazendaCorrente, BioxUtils.BOOLEAN_EXCLUIDO_FALSE));

        ArrayList listaTourosTipoSemen = new ArrayList<>(getTouroDao().listarTourosTipoSemen(produtorCorrente, fazendaCorrente));

        List<SaldoEstoqueProduto> saldoSemens = getSaldoEstoqueProdutoDao().listarSaldoSemens(produtorCorrente, fazendaCorrente);
        // Groups balances by product id, and a later balance overwrites an earlier one for the
        // same product: balances for products 5, 8 and 5 leave two entries, one for 8 and the last
        // one seen for 5.
        LongSparseArray<SaldoEstoqueProduto> saldoSemensGroup = new LongSparseArray<>();
        for (SaldoEstoqueProduto saldoSemen : saldoSemens) {
            saldoSemensGroup.put(saldoSemen.getProduto().getId(), saldoSemen);
        }
        // The list returned by the DAO is emptied and refilled in place with the grouped values,
        // so that list must be mutable.
        saldoSemens.clear();
        saldoSemens.addAll(BioxUtils.asList(saldoSemensGroup));

        // The returned collections are discarded; the getters are called only for their side
        // effects, which then take place on the background thread before the objects are handed
        // on.
        manejoControleReprodutivo.getItens();
        manejoControleReprodutivo.getAlteracoes();
        for (Protocolo protocolo : listaProtocolos) {
            protocolo.getItens();
        }

        resultadoTransacao.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        resultadoTransacao.put("extra_parametro_reprodutivo", parametroReprodutivo);
        resultadoTransacao.put("extra_lista_sisbov_disponivel", listaSisbovdisponivel);
        resultadoTransacao.put("extra_lista_sisbov", listaSisbov);
        resultadoTransacao.put("extra_protocolos", listaProtocolos);
        resultadoTransacao.put("extra_touros", listaTourosTipoSemen);
        resultadoTransacao.put("extra_saldo_semens", saldoSemens);
        resultadoTransacao.put("extra_localidades", localidades);
        resultadoTransacao.put("equipamentos", listarEquipamentos());


        return resultadoTransacao;
    }

    /**
     * Replaces each non-null equipment reference on the record with the object loaded by its id,
     * so the record carries the stored equipment; a null reference stays null.
     */
    private void obterDadosEquipamentos(ManejoControleReprodutivo manejoControleReprodutivo) {
        if (manejoControleReprodutivo.getEquipamentoBalanca() != null) {
            manejoControleReprodutivo.setEquipamentoBalanca(equipamentoDao.obterPorId(manejoControleReprodutivo.getEquipamentoBalanca().getId()));
        }
        if (manejoControleReprodutivo.getEquipamentoBastao() != null) {
            manejoControleReprodutivo.setEquipamentoBastao(equipamentoDao.obterPorId(manejoControleReprodutivo.getEquipamentoBastao().getId()));
        }
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultadoTransacao) {
        super.onPostExecute(resultadoTransacao);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // Every value reaches the receiver only inside the "extra_mapa" entry of this one action.
        dispatcher.dispatch("action_inicializar_manejo_controle_reprodutivo", "extra_mapa", resultadoTransacao);
    }


    private List<Equipamento> listarEquipamentos() {
        // objGraphDepth is a static SugarRecord setting shared by every query; it is raised to 3
        // only for this listing, ordered by "nome" and limited to rows with excluido = 0, and
        // restored in finally so later queries see the previous depth even if listar throws.
        int depth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 3;
        try {
            return equipamentoDao.listar("nome", "excluido = ?", 0);
        } finally {
            SugarRecord.objGraphDepth = depth;
        }
    }

    /**
     * Each DAO getter fetches its instance from SingletonCache on every call instead of keeping it
     * in a field.
     */
    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private BrincoDao getBrincoDao() {
        return SingletonCache.getInstance(BrincoDaoSugar.class);
    }

    private ProtocoloDao getProtocoloDao() {
        return SingletonCache.getInstance(ProtocoloDaoSugar.class);
    }

    private TouroDao getTouroDao() {
        return SingletonCache.getInstance(TouroDaoSugar.class);
    }

    private SaldoEstoqueProdutoDao getSaldoEstoqueProdutoDao() {
        return SingletonCache.getInstance(SaldoEstoqueProdutoDaoSugar.class);
    }

}
