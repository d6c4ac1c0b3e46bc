/*
 * Gathers, in the background, the lookup data for an animal count on the current fazenda: its
 * setores, its non-excluded localidades and a list of produtores. The produtores are the suppliers
 * known from entries plus the current produtor, sorted by business unit name. onPostExecute sends
 * the three lists in one map to the dispatcher as "inicializar_contagem_animal" under
 * "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDao;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarContagemAnimalTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarContagemAnimalTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {

        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        SetorFazendaDao setorFazendaDao = SingletonCache.getInstance(SetorFazendaDaoSugar.class);

        Map<String, Object> data = new HashMap<>();

        // A null order argument is passed, so no ordering is requested for setores or, below,
        // localidades.
        List<SetorFazenda> setores = setorFazendaDao.listar(null, "fazenda", Fazenda.fazendaCorrente);

        List<Localidade> localidades = localidadeDao.listar(
                null,
                "fazenda = ? and excluido = ?", Fazenda.fazendaCorrente, 0);

        List<Produtor> produtores = entradaDao.listarFornecedores();
        // The list returned by listarFornecedores is changed in place and must accept additions.
        // The current produtor is appended without a duplicate check, so it appears twice if it is
        // also a supplier.
        produtores.add(Produtor.produtorCorrente);
        // Case is ignored when comparing names, so "abc" sorts before "Abd".
        produtores.sort(Comparator.comparing(o -> o.getUnidadeEmpresarial().getNome(), String.CASE_INSENSITIVE_ORDER));

        data.put("extra_setores", setores);
        data.put("extra_localidades", localidades);
        data.put("extra_produtores", produtores);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null)
            return;

        dispatcher.dispatch("inicializar_contagem_animal", "extra_mapa", data);
    }
}
