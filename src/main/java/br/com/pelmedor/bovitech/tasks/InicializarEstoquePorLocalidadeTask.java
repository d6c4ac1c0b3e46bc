/*
 * Builds a stock view for each non-deleted sector of the current farm. Each sector entry holds the
 * sector itself, each locality with the animals still in it, the sector's area and animal count, a
 * support total, and a lotação stored as 0. Sectors with no localities are left out. Values live
 * in SparseArray maps keyed by int constants from EstoquePorLocalidadeActions. The outer array
 * holds the list of sector arrays under EXTRA_LOCALIDADES_POR_SETOR and is dispatched as "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActions;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDao;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InicializarEstoquePorLocalidadeTask extends AsyncTask<Object, Void, SparseArray<Object>> {

    /**
     * Held weakly. If the dispatcher has been collected, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarEstoquePorLocalidadeTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected SparseArray<Object> doInBackground(Object... voids) {
        SetorFazendaDao setorFazendaDao = SingletonCache.getInstance(SetorFazendaDaoSugar.class);

        SparseArray<Object> mapResultado = new SparseArray<>();

        List<SparseArray> listaSetoresLocalidades = new ArrayList<>();

        List<SetorFazenda> listaSetoresFazenda = setorFazendaDao.listar(null, "excluido = ? and fazenda = ?", 0, Fazenda.fazendaCorrente);
        for (SetorFazenda setorFazenda : listaSetoresFazenda) {
            SparseArray sparseArraySetoresLocalidades = new SparseArray();
            // Localities are read with one query per sector, filtered by farm, sector and excluido
            // = 0.
            List<Localidade> listaLocalidades = getLocalidadeDao().listar(null, "excluido = ? and fazenda = ? and setorFazenda = ?", 0, Fazenda.fazendaCorrente, setorFazenda);

            // A sector with no localities is skipped before anything is stored for it, so it is
            // absent from the result.
            if (listaLocalidades == null || listaLocalidades.isEmpty()) {
                continue;
            }

            List<SparseArray> listaLocalidadePeso = new ArrayList<>();
            sparseArraySetoresLocalidades.put(EstoquePorLocalidadeActions.EXTRA_SETOR, setorFazenda);
            // Accumulates over all localities of this sector and starts again from zero for the
            // next sector.
            Double suporteTotalSetor = 0D;

            for (Localidade localidade : listaLocalidades) {
                SparseArray sparseArrayLocalidadesAnimais = new SparseArray();
                List<Animal> listaAnimaisPorLocalidade = getAnimalDao().listarAnimaisPorLocalidade(localidade);

                // Animals with an exit date are removed. A null list is stored as null under
                // EXTRA_ANIMAIS_POR_LOCALIDADE.
                if (listaAnimaisPorLocalidade != null && listaAnimaisPorLocalidade.size() > 0) {
                    listaAnimaisPorLocalidade.removeAll(animaisVendidosOuMortos(listaAnimaisPorLocalidade));
                }

                sparseArrayLocalidadesAnimais.put(EstoquePorLocalidadeActions.EXTRA_LOCALIDADE, localidade);
                sparseArrayLocalidadesAnimais.put(EstoquePorLocalidadeActions.EXTRA_ANIMAIS_POR_LOCALIDADE, listaAnimaisPorLocalidade);
                listaLocalidadePeso.add(sparseArrayLocalidadesAnimais);

                Peso areaTotal = Peso.ZERO;
                Peso suporteVerao = Peso.ZERO;
                Peso suporteInverno = Peso.ZERO;

                // Area, wet support and dry support are summed over all of the locality's items
                // before the ratio below is taken.
                for (ItemLocalidade itemLocalidade : localidade.getItens()) {
                    areaTotal = areaTotal.add(new Peso(itemLocalidade.getArea()));
                    suporteVerao = suporteVerao.add(new Peso(itemLocalidade.getSuporteAgua()));
                    suporteInverno = suporteInverno.add(new Peso(itemLocalidade.getSuporteSeca()));
                }

                // Each locality with non-zero wet support adds (dry support / wet support) × area. For example, dry 2, wet 4
                // and area 10 add 5.0 to the sector total.
                if (suporteVerao.doubleValue() != 0D) {
                    suporteTotalSetor += ((suporteInverno.doubleValue() / suporteVerao.doubleValue()) * areaTotal.doubleValue());
                }
            }

            // The sector's area and animal count come from their own DAO queries, not from the
            // locality sums above. The count is limited to the current producer, which must be
            // set.
            double areaTotalPorSetor = getLocalidadeDao().obterAreaTotalPorSetor(setorFazenda.getId());
            double quantidadeAnimaisSetor = getAnimalDao().obterQuantidadeAnimaisPorSetor(setorFazenda.getId(), Produtor.produtorCorrente.getId());

            sparseArraySetoresLocalidades.put(EstoquePorLocalidadeActions.EXTRA_AREA_TOTAL_SETOR, areaTotalPorSetor);
            sparseArraySetoresLocalidades.put(EstoquePorLocalidadeActions.EXTRA_QUANTIDADE_ANIMAIS_SETOR, quantidadeAnimaisSetor);
            sparseArraySetoresLocalidades.put(EstoquePorLocalidadeActions.EXTRA_SUPORTE_TOTAL_SETOR, suporteTotalSetor);
            // Lotação is always stored as 0.0 here.
            sparseArraySetoresLocalidades.put(EstoquePorLocalidadeActions.EXTRA_LOTACAO_TOTAL_SETOR, 0D);
            sparseArraySetoresLocalidades.put(EstoquePorLocalidadeActions.EXTRA_MAPA_LOCALIDADE, listaLocalidadePeso);
            listaSetoresLocalidades.add(sparseArraySetoresLocalidades);
        }

        mapResultado.put(EstoquePorLocalidadeActions.EXTRA_LOCALIDADES_POR_SETOR, listaSetoresLocalidades);
        return mapResultado;
    }

    /**
     * Returns the animals whose dataSaida is set, in list order; removeAll then drops each element
     * equal to one of them. For animals A (no exit date) and B (exit date set), only A is kept.
     */
    private List<Animal> animaisVendidosOuMortos(List<Animal> animaisPorLocalidade) {
        List<Animal> listaAnimaisVendidosOuMortos = new ArrayList<>();
        for (Animal animal : animaisPorLocalidade) {
            if (animal.getDataSaida() != null) {
                listaAnimaisVendidosOuMortos.add(animal);
            }
        }
        return listaAnimaisVendidosOuMortos;
    }

    @Override
    protected void onPostExecute(SparseArray<Object> mapResultado) {
        super.onPostExecute(mapResultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        // Same action string as InicializarEntradaTask, but this payload is a SparseArray rather
        // than a Map.
        dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", mapResultado);
    }

    /**
     * Both DAOs are fetched from SingletonCache on every call rather than held in fields.
     */
    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
