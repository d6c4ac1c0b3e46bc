/*
 * Computes summary figures for a localidade on an entry's summary tab and dispatches them as
 * "adicionar-item-aba-resumo" with key "mapa". When "contem" is true, the reported weight is only
 * the given item's weight, or ZERO. Otherwise it evolves the weight of stock animals matching
 * every entry item's identification, then adds the raw weights of items placed in the localidade,
 * and reports counts and UA stocking. The dispatcher arrives as params[0] and the data map as
 * params[1]; the DAO fields are created fresh at the start of doInBackground.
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
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class AdicionarItemEntradaAbaResumoTask extends AsyncTask<Object, Void, Map<String, Object>> {
    private Dispatcher dispatcher;
    private ParametroProdutivoDao parametroProdutivoDao;
    private EstoqueDao estoqueDao;
    private AnimalDao animalDao;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        parametroProdutivoDao = new ParametroProdutivoDaoSugar();
        animalDao = new AnimalDaoSugar();
        estoqueDao = new EstoqueDaoSugar();

        dispatcher = (Dispatcher) params[0];
        Map<String, Object> dados = (Map<String, Object>) params[1];

        Map<String, Object> result = new HashMap<>();
        // The production parameters are read from the DAO here and used for both weight evolution
        // and stocking.
        ParametroProdutivo parametroProdutivo = parametroProdutivoDao.obterParametroProdutivoCorrente();

        boolean criar = !(boolean) dados.get("contem");
        ItemEntrada itemEntrada = (ItemEntrada) dados.get("item");
        Entrada entrada = (Entrada) dados.get("entrada");
        Localidade localidade = (Localidade) dados.get("localidade");
        Peso total = Peso.ZERO;
        Peso pesoEvoluido = Peso.ZERO;

        if(!criar) {

            result.put("criado", false);
            result.put("localidade", localidade);
            Peso pesoAtualItem = Peso.ZERO;
            if(itemEntrada.getPeso() != null)
                pesoAtualItem = new Peso(itemEntrada.getPeso());

            // Weights of zero or less are ignored. For example, an item of 320 reports 320, and a
            // null weight reports ZERO.
            if(pesoAtualItem.compareTo(Peso.ZERO) > 0)
                total = total.add(pesoAtualItem);

            result.put("peso-evoluido", total);

        } else {
            //pega a quantidade de animais existentes nessa localidade
            result.put("criado", true);
            result.put("localidade", localidade);
            List<String> numerosSisbov = new ArrayList<>();

            // Every entry item contributes its identification here, whatever its localidade. The
            // stock query narrows the matches to this localidade.
            for (ItemEntrada item : entrada.getItens())
                numerosSisbov.add(item.getIdentificacaoPadrao());

            List<Animal> animaisSisbov = estoqueDao.listarAnimaisPorLocalidadeESisbov(localidade, numerosSisbov);
            if (animaisSisbov == null){
                animaisSisbov = new ArrayList<>();
            }

            Peso pesoEvoluidoEstoque = Peso.ZERO;
            // Stock weight is evolved only when matches exist and the localidade's sector type is
            // not SEM_SETOR; otherwise total starts from ZERO. localidade must have a setorFazenda
            // with a tipo, or this line throws.
            if(!animaisSisbov.isEmpty() && !localidade.getSetorFazenda().getTipo().equals(TipoSetor.SEM_SETOR)) {
                pesoEvoluidoEstoque = animalDao.evoluirPeso(parametroProdutivo, animaisSisbov, LocalDate.now().toDate(), true);
                total = pesoEvoluidoEstoque;
            }

            //soma a quantidade de animais nessa localidade na entrada
            int qtdeApartados = 0;
            // Raw weights of items in this localidade are added on top of the evolved stock
            // weight. For example, stock evolved to 1000 plus items of 300 and 250 gives 1550,
            // with qtdeApartados equal to 2.
            for (ItemEntrada item : entrada.getItens()) {
                if (item.getLocalidade() == null || !item.getLocalidade().equals(localidade))
                    continue;

                Peso pesoAtualItem = Peso.ZERO;
                if (item.getPeso() != null)
                    pesoAtualItem = new Peso(item.getPeso());

                if (pesoAtualItem.compareTo(Peso.ZERO) > 0) {
                    total = total.add(new Peso(item.getPeso()));
                }
                qtdeApartados = qtdeApartados + 1;
            }

            // With no items in this localidade, the weight is reported as ZERO even if stock
            // weight was evolved.
            if(qtdeApartados > 0){
                result.put("peso-evoluido", total);
            } else {
                result.put("peso-evoluido", Peso.ZERO);
            }

            Peso lotacao = Util.calcularLotacaoUa(parametroProdutivo, localidade, LocalDate.now().getMonthOfYear());

            result.put("quantidade-estoque", animaisSisbov.size());
            result.put("quantidade-apartados", qtdeApartados);
            result.put("lotacao-ua", lotacao);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        dispatcher.dispatch("adicionar-item-aba-resumo", "mapa", result);
    }
}
