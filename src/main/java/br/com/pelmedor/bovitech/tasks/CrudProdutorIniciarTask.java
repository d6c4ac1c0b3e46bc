/*
 * Gathers what the Produtor screen needs on a background thread: every Produtor, every Fazenda,
 * and the Cidade rows not flagged as excluded. It then dispatches the result on the UI thread as
 * "action_iniciar" under "extra_mapa". On success the map holds the three lists and
 * "extra_sucesso" true. On failure it holds only the flag and a fixed message. The Dispatcher is
 * held weakly, so a collected dispatcher means the result is silently dropped.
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
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p><b>TÍTULO:</b> Task para iniciar a tela de Produtor.</p>
 *
 */
public class CrudProdutorIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudProdutorIniciarTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        //Declara os atributos.
        Map<String, Object> mapa = new HashMap<>();
        try {
            //Realiza a consulta dos dados.
            List<Produtor> entidades = getProdutorDao().listar(null, null);
            List<Fazenda> fazendas = getFazendaDao().listar(null, null);
            // Cities are filtered with "excluido = ?" bound to BioxUtils.BOOLEAN_EXCLUIDO_FALSE,
            // with "nome" passed alongside.
            List<Cidade> cidades = getCidadeDao().listar("nome", "excluido = ?", BioxUtils.BOOLEAN_EXCLUIDO_FALSE);
            // The puts happen only after all three queries return, so if any one throws, the map
            // contains none of the lists.
            mapa.put("extra_sucesso", true);
            mapa.put("extra_entidades", entidades);
            mapa.put("extra_fazendas", fazendas);
            mapa.put("extra_cidades", cidades);
        } catch (Exception e) {
            //Guarda o erro e reporta.
            mapa.put("extra_sucesso", false);
            // The receiver sees only this fixed text. The exception itself goes only to the crash
            // log.
            mapa.put("extra_mensagem", "falha ao iniciar cadastro produtor");
            BioxCrashUtils.logException("falha ao iniciar cadastro produtor", e);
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
        dispatcher.dispatch("action_iniciar", "extra_mapa", aMapa);
    }

    /**
     * Each DAO is fetched from SingletonCache at the point of use rather than kept in a field.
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
