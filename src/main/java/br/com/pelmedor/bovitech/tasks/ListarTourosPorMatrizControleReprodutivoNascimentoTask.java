/*
 * Ranks the farm's bulls as likely sires of a calf born to a given cow on a given date. The bull
 * from the cow's last insemination comes first when that insemination falls 210 to 315 days before
 * the birth. Bulls whose animals moved through the same locations as the cow, from 335 to 210 days
 * before the birth, follow it. All other bulls go to a second list. Inputs arrive as a filter map
 * in objects[0], and both lists are dispatched in a map as action_listar_touros_por_matriz. Any
 * exception is logged and the lists are returned as filled so far.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.MovimentoEstoque;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueDao;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.TouroDao;
import br.com.pelmedor.bovitech.domain.TouroDaoSugar;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class ListarTourosPorMatrizControleReprodutivoNascimentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ListarTourosPorMatrizControleReprodutivoNascimentoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();

        // The four keys must hold a Long, a Long, a Long and a Joda LocalDate; these casts sit
        // outside the try, so a value of the wrong type is not caught by the handler below.
        Map<String, Object> filtros = (Map<String, Object>) objects[0];

        Long produtorId = (Long) filtros.get("extra_produtor_id");
        Long fazendaId = (Long) filtros.get("extra_fazenda_id");
        Long matrizId = (Long) filtros.get("extra_matriz_id");
        LocalDate dataNascimentoCria = (LocalDate) filtros.get("extra_data_nascimento_cria");

        ArrayList<WrapperTouro> touroIndicados = new ArrayList<>();
        ArrayList<WrapperTouro> demaisTouros = new ArrayList<>();

        try {
            Produtor produtor = getProdutorDao().obterPorId(produtorId);

            Fazenda fazenda = getFazendaDao().obterPorId(fazendaId);
            Animal matriz = getAnimalDao().obterPorId(matrizId);

            AplicacaoInseminacao aplicacaoInseminacao = getAplicacaoInseminacaoDao()
                    .obterUltimaAplicacaoInseminacaoParaMatriz(produtor, fazenda, matriz);

            // When the cow has no insemination on record, this step indicates no bull.
            if (aplicacaoInseminacao != null) {
                LocalDate dataInseminacao = new LocalDate(aplicacaoInseminacao.getDataInseminacao());
                // Counts whole days from insemination to birth: an insemination 280 days before
                // the birth gives 280, inside 210..315, so its bull is indicated; 200 or 320 days
                // is not.
                int dias = Days.daysBetween(dataInseminacao, dataNascimentoCria).getDays();
                if (dias >= 210 && dias <= 315)
                    touroIndicados.add(new WrapperTouro(aplicacaoInseminacao.getTouro()));
            }

            // The window runs from 335 days before the birth, inclusive, to 210 days before it,
            // exclusive, both at start of day in epoch milliseconds. A null birth date makes the
            // code throw by this point at the latest, and the catch then returns the lists as they
            // stand.
            long dataMaxima = Objects.requireNonNull(dataNascimentoCria).minusDays(210).toDateTimeAtStartOfDay().toDate().getTime();
            long dataMinima = dataNascimentoCria.minusDays(335).toDateTimeAtStartOfDay().toDate().getTime();
            List<MovimentoEstoque> movimentoEstoqueList = getMovimentoEstoqueDao().listar(null,
                    "animal = ? and dataInclusao >= ? and dataInclusao < ?",
                    new Object[]{matriz, dataMinima, dataMaxima});

            // Collects the distinct locations, in first-seen order, where the cow had movements in
            // the window; if there are none, no bull can be promoted below.
            List<Localidade> localidades = new ArrayList<>();

            for (MovimentoEstoque movimentoEstoque : movimentoEstoqueList) {
                if (!localidades.contains(movimentoEstoque.getLocalidade())) {
                    localidades.add(movimentoEstoque.getLocalidade());
                }
            }

            List<Long> longsEstoque = null;

            // The ids of bulls already indicated are gathered so the bull query can exclude them,
            // which keeps the insemination bull from appearing twice.
            if (!touroIndicados.isEmpty()) {
                longsEstoque = new ArrayList<>();
                for (WrapperTouro wrapperTouro : touroIndicados) {
                    longsEstoque.add(wrapperTouro.getId());
                }
            }

            Map<String, Object> filtroTouro = new HashMap<>();
            filtroTouro.put("produtor", produtor);
            filtroTouro.put("fazenda", fazenda);
            if (longsEstoque != null && !longsEstoque.isEmpty()) {
                filtroTouro.put("id !=", longsEstoque);
            }

            // Lists the bulls of this producer and farm, minus any id in the exclusion list when
            // one was built.
            List<Touro> touroList = getTouroDao().listarPorFiltro(null, filtroTouro);

            List<Touro> touroListColocarNoTopo = new ArrayList<>();

            for (Touro touro : touroList) {
                // With no cow locations in the window, every remaining bull goes to demaisTouros
                // without a per-bull query.
                if (localidades.isEmpty()) {
                    demaisTouros.add(new WrapperTouro(touro));
                    continue;
                }

                // Runs one query per bull: any movement of the bull's animal in the same window
                // and in one of the cow's locations marks it as co-located.
                Map<String, Object> filtro = new HashMap<>();
                filtro.put("produtor", produtor);
                filtro.put("fazenda", fazenda);
                filtro.put("animal", touro.getAnimal());
                filtro.put("dataInclusao >=", dataMinima);
                filtro.put("dataInclusao <", dataMaxima);
                filtro.put("localidade", localidades);

                List<MovimentoEstoque> movimentoEstoques = getMovimentoEstoqueDao().listarPorFiltro(null, filtro);
                if (movimentoEstoques != null && !movimentoEstoques.isEmpty()) {
                    touroListColocarNoTopo.add(touro);
                } else {
                    demaisTouros.add(new WrapperTouro(touro));
                }
            }

            // Co-located bulls are appended after the insemination bull, so that bull, when found,
            // stays first.
            for (Touro touro : touroListColocarNoTopo) {
                touroIndicados.add(new WrapperTouro(touro));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("LISTAR_TOUROS_POR_MATRIZ", e);
        }

        // Both keys are always present; their lists are empty when nothing matched or an exception
        // came before any bull was added.
        map.put("extra_touros_indicados", touroIndicados);
        map.put("extra_demais_touros", demaisTouros);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_listar_touros_por_matriz", "extra_mapa", map);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private AplicacaoInseminacaoDao getAplicacaoInseminacaoDao() {
        return SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar.class);
    }

    private MovimentoEstoqueDao getMovimentoEstoqueDao() {
        return SingletonCache.getInstance(MovimentoEstoqueDaoSugar.class);
    }

    private TouroDao getTouroDao() {
        return SingletonCache.getInstance(TouroDaoSugar.class);
    }
}
