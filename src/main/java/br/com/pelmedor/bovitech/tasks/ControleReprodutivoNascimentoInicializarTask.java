/*
 * Prepares the birth reproductive control screen in the background. It picks the open control for
 * the current producer and farm, or builds a new one, and gathers two lists of SISBOV numbers and
 * the current productive parameter. All four go to a weakly held dispatcher under
 * "action_inicializar_controle_reprodutivo_nascimento". The task takes no arguments and reads the
 * current producer and farm from static fields.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoNascimentoInicializarTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoInicializarTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Void... params) {
        final Map<String, Object> mapa = new HashMap<>();

        // Both lists start empty, so an empty listing below yields an empty list in the result
        // rather than null.
        final List<String> listaSisbov = new ArrayList<>();
        final List<String> listaSisbovDisponivel = new ArrayList<>();
        // Open means any state other than CONCLUIDA. When several controls match, the first row is
        // used; a null or empty result leads to a new control.
        final List<ControleReprodutivoNascimento> controleReprodutivoNascimentoList = getControleReprodutivoNascimentoDao().
                listar(null, "PRODUTOR_ID = ? and FAZENDA_ID = ? and ESTADO_COLETA != ?",
                        Produtor.produtorCorrente, Fazenda.fazendaCorrente, EstadoControleReprodutivoNascimento.CONCLUIDA);

        final ControleReprodutivoNascimento controleReprodutivoNascimento;

        // Sempre trabalha com um controle em aberto
        if (controleReprodutivoNascimentoList != null && !controleReprodutivoNascimentoList.isEmpty()) {
            controleReprodutivoNascimento = controleReprodutivoNascimentoList.get(0);
        } else {
            controleReprodutivoNascimento = this.criar();
        }

        // Numbers from the stock listing go to extra_lista_sisbov, and numbers from the ear tag
        // listing go to extra_lista_sisbov_disponivel. Each row contributes its "numero" entry,
        // cast to String.
        final List<Map<String, Object>> sisbovFinalizadoList = getEstoqueDao().listarNumeracaoSisbov();

        for (final Map<String, Object> map : sisbovFinalizadoList) {
            listaSisbov.add((String) map.get("numero"));
        }

        final List<Map<String, Object>> sisbovDisponivelList = getBrincoDao().listarNumeracaoSisbov();

        for (final Map<String, Object> map : sisbovDisponivelList) {
            listaSisbovDisponivel.add((String) map.get("numero"));
        }

        // Sent as the DAO returns it, with no null check here.
        final ParametroProdutivo parametroProdutivo = getParametroProdutivoDao().obterParametroProdutivoCorrente();

        // The receiver reads the control, the parameter and both lists from these four keys.
        mapa.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
        mapa.put("extra_parametro_produtivo", parametroProdutivo);
        mapa.put("extra_lista_sisbov_disponivel", listaSisbovDisponivel);
        mapa.put("extra_lista_sisbov", listaSisbov);

        return mapa;
    }

    /**
     * Gets a new control from the DAO, fills in the current producer and farm, the current time
     * and the CADASTRO state, and returns it without a salvar call here.
     */
    private ControleReprodutivoNascimento criar() {
        final ControleReprodutivoNascimento controleReprodutivoNascimento = getControleReprodutivoNascimentoDao().criar();
        controleReprodutivoNascimento.setProdutor(Produtor.produtorCorrente);
        controleReprodutivoNascimento.setFazenda(Fazenda.fazendaCorrente);
        controleReprodutivoNascimento.setData(new Date());
        controleReprodutivoNascimento.setEstado(EstadoControleReprodutivoNascimento.CADASTRO);
        return controleReprodutivoNascimento;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // A collected dispatcher means the result is dropped.
        final Dispatcher dispatcher = dispatcherWeakReference.get();

        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_inicializar_controle_reprodutivo_nascimento", "extra_mapa", mapa);
    }

    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private BrincoDao getBrincoDao() {
        return SingletonCache.getInstance(BrincoDaoSugar.class);
    }
}
