package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.ZoosanitarioManejoCurral;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.WrapperAdicionarItemManejoCurral;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdicionarItemManejoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AdicionarItemManejoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> resultado = new HashMap<>();

        WrapperAdicionarItemManejoCurral wrapper = (WrapperAdicionarItemManejoCurral) params[0];
        ItemManejoCurral itemManejoCurral = wrapper.getItemManejoCurral();

        if (isItemManejoInvalido(itemManejoCurral)) {
            resultado.put("erro", true);
        } else if (!verificarErroDeSexo(itemManejoCurral, resultado)) {
            ManejoCurral manejoCurral = itemManejoCurral.getManejoCurral();
            if (manejoCurral.addItens(itemManejoCurral)) {
                manejoCurral.setEstado(EstadoManejoCurral.COLETA_DADOS);
                resultado.put("item", itemManejoCurral);
                salvarZoosanitariosSeNecessario(manejoCurral, wrapper, getManejoCurralDao());
                getManejoCurralDao().salvarItemManejo(itemManejoCurral);
            }
        }
        return resultado;
    }

    private boolean verificarErroDeSexo(ItemManejoCurral itemManejoCurral, Map<String, Object> result) {
        if (Boolean.TRUE.equals(itemManejoCurral.getAlterouSexo())) {
            Sexo sexoAlterado = itemManejoCurral.getSexo();
            Animal animal = itemManejoCurral.getAnimal();
            if (sexoAlterado.equals(Sexo.MACHO) && animal.getSexo().equals(Sexo.FEMEA)) {
                ControleReprodutivo controleMatriz = getControleReprodutivoDao().obterControleReprodutivoPorMatriz(animal);
                if (controleMatriz != null && !controleMatriz.getCrias().isEmpty()) {
                    result.put("erro-sexo", Boolean.TRUE);
                    return true;
                }
            }
            result.put("erro-sexo", Boolean.FALSE);
        }
        return false;
    }

    private void salvarZoosanitariosSeNecessario(ManejoCurral manejoCurral, WrapperAdicionarItemManejoCurral wrapper, ManejoCurralDao manejoCurralDao) {
        if (wrapper.getZoosanitarios() != null && !wrapper.getZoosanitarios().isEmpty()) {
            for (ZoosanitarioManejoCurral zoosanitarioManejoCurral : wrapper.getZoosanitarios()) {
                manejoCurral.addZoosanitarios(zoosanitarioManejoCurral);
            }
            manejoCurralDao.salvarZoosanitariosManejoCurral(manejoCurral);
        }
    }

    private boolean isItemManejoInvalido(ItemManejoCurral itemManejoCurral) {
        if (itemManejoCurral == null) {
            return true;
        }
        if (itemManejoCurral.getAnimal() == null) {
            return true;
        }
        if (itemManejoCurral.getManejoCurral().getApartacao() && itemManejoCurral.getLocalidade() == null) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("adicionar-item", "mapa", stringObjectMap);
    }

    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
    }

    private ManejoCurralDao getManejoCurralDao() {
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }
}
