/*
 * Gathers, in the background, the producers that match the current user's business units, along
 * with the current employee. It then dispatches them as "mapa" with the definition-context action.
 * The producer filter combines a fixed produtorBiox value of 1 with those units, so
 * Usuario.usuarioCorrente must be set before the task runs; a null user fails on dereference.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Funcionario;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InicializarDefinicaoContextoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarDefinicaoContextoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... voids) {
        ProdutorDao produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);

        Map<String, Object> mapContextoProdutor = new HashMap<>();

        Map<String, Object> mapFiltrarProdutor = new HashMap<>();
        // Filter entries are keyed by field name. The unit entry holds a list, not a single value.
        mapFiltrarProdutor.put("produtorBiox", 1);
        // The units are copied into an ArrayList because removeIf needs a mutable list. Null units
        // are dropped first, so units [A, null, B] go into the filter as [A, B].
        List<Object> unidadesEmpresariais = new ArrayList<>(Arrays.asList(Usuario.usuarioCorrente.getUnidadesEmpresariais().toArray()));
        unidadesEmpresariais.removeIf(unidadeEmpresarial -> Objects.isNull(unidadeEmpresarial));
        mapFiltrarProdutor.put("unidadeEmpresarial", unidadesEmpresariais);

        mapContextoProdutor.put("produtores", produtorDao.listarPorFiltro(null, mapFiltrarProdutor));
        // The employee is passed through as-is, even if it is null.
        mapContextoProdutor.put("extra_funcionario", Funcionario.funcionarioCorrente);

        return mapContextoProdutor;

    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResultado) {
        super.onPostExecute(mapResultado);
        // If the dispatcher has been collected, the result is discarded without notice.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_inicializar_definicao_contexto", "mapa", mapResultado);
    }
}
