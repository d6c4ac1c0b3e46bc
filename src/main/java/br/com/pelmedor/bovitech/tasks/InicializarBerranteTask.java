/*
 * Lists the producers belonging to the current user's business units in the background and
 * dispatches them. The dispatcher must be the first execution param. It is stored in
 * doInBackground and used in onPostExecute, which dispatches a map holding the list under
 * "produtores" as the "inicializar" action.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.util.SingletonCache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarBerranteTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;
    private ProdutorDao produtorDao;
    private EntradaDao entradaDao;
    private SaidaDao saidaDao;
    private MorteDao morteDao;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        // The DAOs are looked up through SingletonCache on every run.
        produtorDao = SingletonCache.getInstance(ProdutorDaoSugar.class);
        entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        morteDao = SingletonCache.getInstance(MorteDaoSugar.class);
        dispatcher = (Dispatcher) params[0];


        Map<String, Object> mapEntrada = new HashMap<>();

        Map<String, Object> filtros = new HashMap<>();
        // The user's business units are copied into a list that serves as the "unidadeEmpresarial"
        // filter value; Usuario.usuarioCorrente must be set before the task runs.
        filtros.put("unidadeEmpresarial", Arrays.asList(Usuario.usuarioCorrente.getUnidadesEmpresariais().toArray()));
        List<Produtor> list = produtorDao.listarPorFiltro(null, filtros);

        mapEntrada.put("produtores", list);

        return mapEntrada;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objectMap) {
        super.onPostExecute(objectMap);
        dispatcher.dispatch("inicializar", "mapa", objectMap);
    }
}
