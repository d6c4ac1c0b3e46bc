/*
 * Fetches, off the UI thread, the concluded corral handlings of the current producer and farm that
 * are flagged as animal changes, and delivers them to a dispatcher under the alteracoes key. The
 * dispatcher is held only weakly, so if it has been collected when the task finishes, the result
 * is dropped silently.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarSolicitacaoAlteracaoAnimalTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarSolicitacaoAlteracaoAnimalTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        ManejoCurralDao manejoCurralDao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        Map<String, Object> mapa = new HashMap<>();

        // The previous depth is captured before raising it to 2, and the finally block puts the
        // shared static back even when listar throws.
        int deep = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        List<ManejoCurral> manejos = null;
        try {
            // alteracaoAnimal = 1 selects rows whose flag is stored as the integer 1; the highest
            // NUMERO comes first.
            manejos = manejoCurralDao.listar("NUMERO desc", "estado = ? and produtor = ? and fazenda = ? and alteracaoAnimal = ?",
                    EstadoManejoCurral.CONCLUIDA, Produtor.produtorCorrente, Fazenda.fazendaCorrente, 1);
        } finally {
            SugarRecord.objGraphDepth = deep;
        }

        // Whatever listar returned, including null, is stored as is.
        mapa.put("alteracoes", manejos);

        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("inicializar-solicitacao_alteracao_animal", "mapa", stringObjectMap);
    }
}
