package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class AdicionarItemManejoAbaResumoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AdicionarItemManejoAbaResumoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        ParametroProdutivoDao parametroProdutivoDao = SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);

        Map<String, Object> mapParametros = (Map<String, Object>) params[0];

        Map<String, Object> map = new HashMap<>();

        ParametroProdutivo parametroProdutivo = parametroProdutivoDao.obterParametroProdutivoCorrente();

        boolean contem = (boolean) mapParametros.get("contem");
        Animal animal = (Animal) mapParametros.get("animal");
        ManejoCurral manejoCurral = (ManejoCurral) mapParametros.get("manejo");
        Localidade localidade = (Localidade) mapParametros.get("localidade");

        List<Animal> animais = new ArrayList<>();

        Peso peso = Peso.ZERO;

        Peso totalPeso = Peso.ZERO;

        if (!contem) {
            map.put("criado", true);
            map.put("localidade", localidade);

            List<Long> listaIds = new ArrayList<>();

            for (ItemManejoCurral itemManejoCurral : manejoCurral.getItens()) {
                listaIds.add(itemManejoCurral.getAnimal().getId());
            }

            List<Animal> animaisEstoque = estoqueDao.listarAnimaisPorLocalidade(localidade, listaIds);

            if (animaisEstoque == null) {
                animaisEstoque = new ArrayList<>();
            }

            if (!animaisEstoque.isEmpty() && !localidade.getSetorFazenda().getTipo().equals(TipoSetor.SEM_SETOR)) {
                totalPeso = animalDao.evoluirPeso(parametroProdutivo, animaisEstoque, LocalDate.now().toDate(), true);
            }

            for (ItemManejoCurral itemManejoCurral : manejoCurral.getItens()) {
                if (itemManejoCurral.getLocalidade() != null) {
                    if (itemManejoCurral.getLocalidade().equals(localidade)) {
                        animais.add(itemManejoCurral.getAnimal());

                        if (itemManejoCurral.getPeso() != null && itemManejoCurral.getPeso() > 0) {
                            totalPeso = totalPeso.add(new Peso(itemManejoCurral.getPeso()));
                        }
                    }
                }
            }

            if (!animais.isEmpty()) {
                map.put("peso-evoluido", totalPeso);
            } else {
                map.put("peso-evoluido", Peso.ZERO);
            }

            map.put("quantidade-estoque", animaisEstoque.size());
            map.put("quantidade-apartados", animais.size());
            map.put("lotacao-ua", Util.calcularLotacaoUa(parametroProdutivo, localidade, LocalDate.now().getMonthOfYear()));
        } else {
            map.put("criado", false);
            map.put("localidade", localidade);

            peso = animalDao.evoluirPeso(parametroProdutivo, animal, LocalDate.now().toDate(), true, null, null);

            map.put("peso-evoluido", peso);
        }

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("adicionar-item-aba-resumo",
                "mapa",
                map);
    }
}
