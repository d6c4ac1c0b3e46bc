/*
 * Loads or starts the open tracked purchase Entrada for the current producer and farm, together
 * with the equipment and locality lists the purchase screen needs. It resumes an entrada that is
 * not concluded and is of type RASTREADO or TRANSFERENCIA; otherwise it builds a new one in
 * CADASTRO, and an existing one is reloaded with a raised SugarRecord.objGraphDepth. Each change
 * to that static depth is undone in a finally block. Failures are caught and reported through
 * extra_sucesso, and the map is dispatched under "action_inicializar_compra_rastreado".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.EquipamentoDao;
import br.com.pelmedor.bovitech.domain.EquipamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarCompraRastreadoTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;
    /**
     * Set at the start of doInBackground and read by listarEquipamentos, so that method may only
     * run after the assignment.
     */
    private EquipamentoDao equipamentoDao;

    public InicializarCompraRastreadoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        final EntradaDao entradaDao = getEntradaDao();
        equipamentoDao = SingletonCache.getInstance(EquipamentoDaoSugar.class);

        final Map<String, Object> mapa = new HashMap<>();

        // Either type is resumed when open, but a newly created entrada is always RASTREADO.
        final List<TipoEntrada> tiposEntradas = new ArrayList<>();
        tiposEntradas.add(TipoEntrada.RASTREADO);
        tiposEntradas.add(TipoEntrada.TRANSFERENCIA);

        Map<String, Object> mapaFiltros = new HashMap<>();
        // The "estado !=" key excludes concluded entradas, and the tipoEntrada list matches either
        // type.
        mapaFiltros.put("estado !=", Estado.CONCLUIDA);
        mapaFiltros.put("destino", Produtor.produtorCorrente);
        mapaFiltros.put("fazendaDestino", Fazenda.fazendaCorrente);
        mapaFiltros.put("tipoEntrada", tiposEntradas);

        try {
            Entrada entrada = entradaDao.obterPorFiltro(mapaFiltros);
            // No open entrada was found, so a new one starts in CADASTRO with every confirmation
            // and step flag set to FALSE.
            if (entrada == null) {
                entrada = entradaDao.criar();
                entrada.setDestino(Produtor.produtorCorrente);
                entrada.setFazendaDestino(Fazenda.fazendaCorrente);
                entrada.setTipoEntrada(TipoEntrada.RASTREADO);
                entrada.setEstado(Estado.CADASTRO);
                entrada.setConfirmaRaca(Boolean.FALSE);
                entrada.setConfirmaSexo(Boolean.FALSE);
                entrada.setConfirmaIdade(Boolean.FALSE);
                entrada.setRealizaApartacao(Boolean.FALSE);
                entrada.setRealizaPesagem(Boolean.FALSE);
                entrada.setRealizaZoosanitario(Boolean.FALSE);
            } else {
                // objGraphDepth is static and shared by all queries; it is raised to 2 only around
                // the reload, and the finally block restores it even if obterPorId throws.
                int originalObjGraphDepth = SugarRecord.objGraphDepth;
                SugarRecord.objGraphDepth = 2;

                try {
                    entrada = entradaDao.obterPorId(entrada.getId());
                } finally {
                    SugarRecord.objGraphDepth = originalObjGraphDepth;
                }
            }

            // Only localities of the current farm with excluido = 0, ordered by setor_fazenda_id
            // and then nome; a null result becomes an empty list.
            List<Localidade> itens = getLocalidadeDao().listar("setor_fazenda_id, nome", "fazenda = ? and excluido = ?", Fazenda.fazendaCorrente, 0);
            List<Localidade> localidades = itens == null ? new ArrayList<Localidade>() : itens;

            List<ItemEntrada> itensEntrada = entrada.getItens();

            mapa.put("equipamentos", listarEquipamentos());
            mapa.put("localidades", localidades);
            mapa.put("extra_sucesso", Boolean.TRUE);
            mapa.put("entrada", entrada);
            mapa.put("extra_itens_entrada", itensEntrada);
        } catch (Exception e) {
            BioxCrashUtils.logException("InicializarCompraRastreadoTask", e);
            mapa.put("extra_sucesso", Boolean.FALSE);
            mapa.put("extra_error_message", "falha ao iniciar compra rastreado");
        }

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // A dispatcher that has been collected means the result is simply dropped.
        Dispatcher originalDispatcher = dispatcherWeakReference.get();
        if (originalDispatcher == null) {
            return;
        }

        originalDispatcher.dispatch("action_inicializar_compra_rastreado", "extra_mapa", mapa);
    }

    /**
     * Lists equipment with excluido = 0, ordered by nome, at depth 3, then restores the previous
     * depth even if the query throws.
     */
    private List<Equipamento> listarEquipamentos() {
        int originalObjGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 3;

        try {
            return equipamentoDao.listar("nome", "excluido = ?", 0);
        } finally {
            SugarRecord.objGraphDepth = originalObjGraphDepth;
        }
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }

}
