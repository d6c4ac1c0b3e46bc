/*
 * Loads the data the Medicamento screen needs on a background thread and delivers it to a
 * Dispatcher on the UI thread as "action_iniciar". Two queries run: every Medicamento, and the
 * Fabricante rows whose type is MEDICAMENTO. Both lists go into one map with an "extra_sucesso"
 * flag, and onPostExecute forwards that map under "extra_mapa" unless the weakly held dispatcher
 * has already been collected. Any arguments passed to execute are ignored.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDao;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p><b>TÍTULO:</b> Task para iniciar a tela de Medicamento.</p>
 *
 */
public class CrudMedicamentoIniciarTask extends AsyncTask<Object, Void, Map<String, Object>> {

    //Atributos - Referência.
    private WeakReference<Dispatcher> dispatcherWeakReference;

    //<editor-fold desc="Construtor">

    public CrudMedicamentoIniciarTask(Dispatcher dispatcher) {
        //Atualiza as referências.
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    //</editor-fold>

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        //Declara os atributos.
        Map<String, Object> mapa = new HashMap<>();
        try {
            //Realiza a consulta dos dados.
            List<Medicamento> entidades = getMedicamentoDao().listar(null, null);
            // "nome" is passed with a where clause whose single placeholder is bound to
            // TipoFabricante.MEDICAMENTO, so only manufacturers of that type are loaded.
            List<Fabricante> fabricantes = getFabricanteDao().listar("nome", "tipoFabricante = ?", TipoFabricante.MEDICAMENTO);
            // These puts run only after both queries return, so a failure in either query leaves
            // neither list in the map.
            mapa.put("extra_sucesso", true);
            mapa.put("extra_entidades", entidades);
            mapa.put("extra_fabricantes", fabricantes);
        } catch (Exception e) {
            //Guarda o erro e reporta.
            mapa.put("extra_sucesso", false);
            // On failure the receiver gets a fixed message rather than the exception text, and the
            // two lists are absent, so "extra_sucesso" must be checked before reading them.
            mapa.put("extra_mensagem", "falha ao iniciar cadastro medicamento");
            BioxCrashUtils.logException("falha ao iniciar cadastro medicamento", e);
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

    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }

    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }

}
