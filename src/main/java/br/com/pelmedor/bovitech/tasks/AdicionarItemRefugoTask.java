package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoRefugoSaida;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class AdicionarItemRefugoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private Dispatcher dispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        SaidaDao saidaDao = new SaidaDaoSugar();
        AnimalDao animalDao = new AnimalDaoSugar();
        new EstoqueDaoSugar();

        dispatcher = (Dispatcher) params[0];

        Map<String, Object> map = new HashMap<>();

        ParametroProdutivo parametroProdutivo = ParametroProdutivo.parametroProdutivoCorrente;

        ItemRefugo itemRefugo = (ItemRefugo) params[1];

        Saida saida = itemRefugo.getSaida();

        boolean itemAdicionado = saida.addItensRefugo(itemRefugo);

        if (itemAdicionado) {
                if (itemRefugo.getTipo().equals(TipoRefugoSaida.CARENCIA)) {
                    saida.setQtdeCarencias(saida.getQtdeCarencias() + 1);
                } else if (itemRefugo.getTipo().equals(TipoRefugoSaida.NOVENTENA_QUARENTENA)) {
                    saida.setQtdeNoventenaQuarentena(saida.getQtdeNoventenaQuarentena() + 1);
                } else if (itemRefugo.getTipo().equals(TipoRefugoSaida.SEXO_TROCADO)) {
                    saida.setQtdeSexoTrocado(saida.getQtdeSexoTrocado() + 1);
                } else if (itemRefugo.getTipo().equals(TipoRefugoSaida.COTA_HILTON)) {
                    saida.setQtdeCotaHiltonRefugados(saida.getQtdeCotaHiltonRefugados() + 1);
                }

                saida.setEstado(EstadoSaida.COLETA);

                saidaDao.salvarItemRefugo(itemRefugo);

                if (saida.getRealizaApartacao() != null && saida.getRealizaApartacao()) {
                        Peso peso = Peso.ZERO;

                        if (itemRefugo.getPeso() == null) {
                            Peso pesoEvoluido = animalDao.evoluirPeso(parametroProdutivo, itemRefugo.getAnimal(), LocalDate.now().toDate(), true, null, null);

                            peso = peso.add(pesoEvoluido);
                        } else {
                            peso = new Peso(itemRefugo.getPeso());
                        }

                        map.put("extra_peso_evoluido", peso);

                        if (itemRefugo.getRefugo().equals(saida.getRefugo())) {
                            map.put("extra_sem_acabamento", false);
                        } else {
                            map.put("extra_sem_acabamento", true);
                        }
                }
        }
        map.put("extra_boolean", itemAdicionado);
        map.put("extra_SAIDA", saida);
        map.put("extra_item_saida", itemRefugo);
        map.put("extra_identificacao", itemRefugo.getAnimal().getNumeracaoPadrao());

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        dispatcher.dispatch("request_adicionar_item_refugo",
                "extra_mapa",
                map);
    }
}
