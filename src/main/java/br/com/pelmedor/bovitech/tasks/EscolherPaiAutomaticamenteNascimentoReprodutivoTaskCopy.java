/*
 * Suggests likely sires for a calf on a background thread. It reads producer, farm and dam ids,
 * the calf's birth date and two caller-supplied WrapperTouro lists from the map in params[0], then
 * appends to those same lists. The bull of the dam's last insemination goes first when its timing
 * fits. After it, each bull of the farm that shared a locality with the dam in the conception
 * window is added to the recommended list, and every other bull to the second list. The filled
 * lists are returned under the keys they came in with and dispatched to the weakly held dispatcher
 * as "action_listar_touros_por_matriz".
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
import br.com.pelmedor.bovitech.domain.MovimentoEstoque;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueDao;
import br.com.pelmedor.bovitech.domain.MovimentoEstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.TouroDao;
import br.com.pelmedor.bovitech.domain.TouroDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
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

public class EscolherPaiAutomaticamenteNascimentoReprodutivoTaskCopy extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public EscolherPaiAutomaticamenteNascimentoReprodutivoTaskCopy(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> retorno = new HashMap<>();

        // The casts are unchecked, and the two lists are the caller's own objects, appended to in
        // place rather than copied.
        Map<String, Object> args = (Map<String, Object>) params[0];

        Long produtorId = (Long) args.get("extra_produtor_id");
        Long fazendaId = (Long) args.get("extra_fazenda_id");
        Long matrizId = (Long) args.get("extra_matriz_id");

        LocalDate dataNascimentoCria = (LocalDate) args.get("extra_data_nascimento_cria");

        ArrayList<WrapperTouro> touros = (ArrayList<WrapperTouro>) args.get("extra_touros_indicados");
        ArrayList<WrapperTouro> demaisTouros = (ArrayList<WrapperTouro>) args.get("extra_demais_touros");

        try {

            Produtor produtor = getProdutorDao().obterPorId(produtorId);
            Fazenda fazenda = getFazendaDao().obterPorId(fazendaId);

            Animal matriz = getAnimalDao().obterPorId(matrizId);

            AplicacaoInseminacao ultimaInseminacao = getAplicacaoInseminacaoDao().obterUltimaAplicacaoInseminacaoParaMatriz(produtor, fazenda, matriz);

            Touro touroSelecionado = null;

            if (ultimaInseminacao != null) {
                // Whole days from the insemination date to the birth date; negative when the
                // insemination is dated after the birth.
                long qtdDiasInseminacaoNascimento = Days.daysBetween(new LocalDate(ultimaInseminacao.getDataInseminacao()), dataNascimentoCria).getDays();

                // Accepted from 210 to 305 days before the birth, the window of
                // obterAplicacaoInseminacaoQueGerouCria. Example: 280 days is accepted, while 306 or
                // more days, fewer than 210 or an insemination after the birth is not.
                if (qtdDiasInseminacaoNascimento >= 210 && qtdDiasInseminacaoNascimento < 306) {
                    touroSelecionado = ultimaInseminacao.getTouro();
                }
            }

            // The insemination bull is recorded only if the recommended list was supplied.
            if (touroSelecionado != null && touros != null) {
                touros.add(new WrapperTouro(touroSelecionado));
            }

            if (touroSelecionado == null && touros != null && !touros.isEmpty()) {

                for (WrapperTouro touro : touros) {

                    if (touro.getTipoTouro().equals(TipoTouro.ANIMAL) && 1 == 2) {
                    }
                }
            }

            // Stock movements of the dam included from 335 days before the birth up to, but not
            // including, 304 days before, each bound taken at the start of its day; for a birth on
            // day D that covers days D-335 to D-305, 31 days.
            List<MovimentoEstoque> movimentosEStoque = getMovimentoEstoqueDao().listar(null,
                    "animal = ? and dataInclusao >= ? and dataInclusao < ?",
                    matriz,
                    dataNascimentoCria.minusDays(335).toDateTimeAtStartOfDay().toDate().getTime(),
                    Objects.requireNonNull(dataNascimentoCria).minusDays(304).toDateTimeAtStartOfDay().toDate().getTime());

            // Collects each distinct locality once, compared with equals, in first-seen order;
            // with no movements the list stays empty.
            List<Object> localidades = new ArrayList<>();
            for (MovimentoEstoque movimentoEstoque : movimentosEStoque) {
                if (!localidades.contains(movimentoEstoque.getLocalidade())) {
                    localidades.add(movimentoEstoque.getLocalidade());

                }
            }

            // Each bull registered for this producer and farm is checked and lands in exactly one
            // of the two lists.
            List<Touro> tourosCadastrados = getTouroDao().listar(null, "produtor = ? and fazenda = ?", produtor, fazenda);
            List<Touro> tourosPossiveis = new ArrayList<>();

            for (Touro touro : tourosCadastrados) {

                // A fresh filter per bull: the same producer, farm and date window as the dam's
                // query, the bull's animal, and the dam's localities passed as one list value.
                Map<String, Object> keys = new HashMap<>();
                keys.put("produtor", produtor);
                keys.put("fazenda", fazenda);
                keys.put("animal", touro.getAnimal());
                keys.put("localidade", localidades);
                keys.put("dataInclusao >=", dataNascimentoCria.minusDays(335).toDateTimeAtStartOfDay().toDate().getTime());
                keys.put("dataInclusao <", Objects.requireNonNull(dataNascimentoCria).minusDays(304).toDateTimeAtStartOfDay().toDate().getTime());

                List<MovimentoEstoque> movimentosEstoqueTouro = getMovimentoEstoqueDao().listarPorFiltro(null, keys);

                // With no matching movement the bull is listed among the others; a null result is
                // treated the same as an empty one.
                if (movimentosEstoqueTouro == null || movimentosEstoqueTouro.isEmpty()) {
                    demaisTouros.add(new WrapperTouro(touro));

                } else {
                    tourosPossiveis.add(touro);
                }
            }

            // Matched bulls are appended only after the loop, so they follow the insemination bull
            // and keep the order of tourosCadastrados; nothing here removes repeats, so the
            // insemination bull can appear a second time.
            for (Touro touroPossivel : tourosPossiveis) {
                touros.add(new WrapperTouro(touroPossivel));
            }

        } catch (Exception e) {
            // Any failure is logged under this tag, and the lists are still returned holding
            // whatever was appended before it.
            BioxCrashUtils.logException("LISTAR_TOUROS_POR_MATRIZ", e);
        }

        // These are the same list objects read from the arguments, so a null list in is a null
        // list out.
        retorno.put("extra_touros_indicados", touros);
        retorno.put("extra_demais_touros", demaisTouros);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_listar_touros_por_matriz", "extra_mapa", retorno);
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
