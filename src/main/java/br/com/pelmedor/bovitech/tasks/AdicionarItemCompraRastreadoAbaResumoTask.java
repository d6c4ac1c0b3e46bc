/*
 * Computes summary figures for a localidade on a purchase entry's summary tab and dispatches them
 * as "adicionar-item-aba-resumo". When "contem" is true, it only evolves the weight of the single
 * animal passed in. Otherwise it collects the entry items placed in that localidade, finds the
 * matching stock animals, evolves their weight to today, and adds counts and UA stocking. Weight
 * evolution and stocking read the static ParametroProdutivo.parametroProdutivoCorrente, which must
 * be set before execute. The dispatcher is held weakly, and the result is dropped if it is gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class AdicionarItemCompraRastreadoAbaResumoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AdicionarItemCompraRastreadoAbaResumoTask(
            Dispatcher dispatcher) {
        super();
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        Map<String, Object> result = new HashMap<>();

        Map<String, Object> dados = (Map<String, Object>) params[0];
        // criar is true when the map reports the localidade as not yet present. A missing "contem"
        // value throws when unboxed.
        boolean criar = !(boolean) dados.get("contem");
        Animal animalEntrada = (Animal) dados.get("extra_animal");
        Entrada entrada = (Entrada) dados.get("entrada");
        Localidade localidade = (Localidade) dados.get("localidade");
        Peso total = Peso.ZERO;
        Peso pesoEvoluido = Peso.ZERO;

        if (!criar) {


            if(animalEntrada != null){
                // The animal is reloaded by id through obterAnimal so its related objects are
                // loaded before weight evolution. With no animal, the reported weight stays ZERO.
                animalEntrada = obterAnimal(animalEntrada.getId());

                pesoEvoluido = getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente,
                        animalEntrada, LocalDate.now().toDate(), true, null, null);
            }

            result.put("criado", false);
            result.put("localidade", localidade);
            result.put("peso-evoluido", pesoEvoluido);

        } else {
            //pega a quantidade de animais existentes nessa localidade
            result.put("criado", true);
            result.put("localidade", localidade);
            List<String> numerosSisbov = new ArrayList<>();

            //soma a quantidade de animais nessa localidade na entrada
            for (ItemEntrada itemEntrada : entrada.getItens()) {
                // Items with no localidade, or with a different one, are skipped. For example,
                // three items here weighing 300, null and 250 give a total of 550 and three
                // collected ids.
                if (itemEntrada.getLocalidade() == null || !itemEntrada.getLocalidade().equals(localidade))
                    continue;

                String idAnimal = itemEntrada.getIdentificacaoPadrao();
                numerosSisbov.add(idAnimal);
                Peso pesoAtual = Peso.ZERO;
                if (itemEntrada.getPeso() != null)
                    pesoAtual = new Peso(itemEntrada.getPeso());

                if (pesoAtual.compareTo(Peso.ZERO) > 0) {

                    total = total.add(pesoAtual);
                }
            }

            List<Animal> animaisSisbov = getEstoqueDao().listarAnimaisPorLocalidadeESisbov(localidade, numerosSisbov);
            if (animaisSisbov == null){
                animaisSisbov = new ArrayList<>();
                // A null list from the DAO also resets total, so the reported weight is ZERO and
                // the stock count is 0.
                total = Peso.ZERO;
            }

            // Evolved stock weight is preferred. The raw sum of item weights is used only when no
            // stock animal matches the collected ids.
            if(!animaisSisbov.isEmpty())
                pesoEvoluido = getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animaisSisbov, LocalDate.now().toDate(), true);
            else
                pesoEvoluido = total;

            // Stocking is computed for the current month of the year.
            Peso lotacao = Util.calcularLotacaoUa(ParametroProdutivo.parametroProdutivoCorrente, localidade, LocalDate.now().getMonthOfYear());

            result.put("peso-evoluido", pesoEvoluido);
            // quantidade_estoque counts matched stock animals and quantidade_apartados counts
            // entry items in this localidade, so the two can differ.
            result.put("quantidade_estoque", animaisSisbov.size());
            result.put("quantidade_apartados", numerosSisbov.size());
            result.put("lotacao-ua", lotacao);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null){
            return;
        }
        dispatcher.dispatch("adicionar-item-aba-resumo", "extra_mapa", result);
    }

    private Animal obterAnimal(Long id) {
        // Raises SugarRecord's static objGraphDepth to 2 so related objects load with the animal.
        // The finally block restores the previous depth even when the lookup throws.
        int nivel = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;

        try {
            return getAnimalDao().obterPorId(id);
        }
        finally {
            SugarRecord.objGraphDepth = nivel;
        }
    }

    private AnimalDao getAnimalDao(){
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao(){
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }
}
