/*
 * Adds one sorting (apartação) rule to a breeding-control handling on a background thread, saves
 * it and reports the updated handling to a dispatcher on the UI thread. doInBackground reads a
 * location ID and the matching criteria from the map given as first argument. Those criteria are
 * diagnosis state, culled flag, female category, protocol type, female weight range, calf breed,
 * sex and age range. It builds the item, attaches it to the handling and saves it through the
 * handling DAO. The result map holds extra_sucesso plus either the handling or an error message,
 * and onPostExecute forwards it under "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemApartacaoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ManejoControleReprodutivoAdicionarItemApartacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Weak so the task does not keep the dispatcher reachable; a collected dispatcher means the
     * result is discarded.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoAdicionarItemApartacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> resultado = new HashMap<>();

        Map<String, Object> extras = (Map<String, Object>) objects[0];
        // Read before the try so it stays in scope after it, where it is returned on success.
        ManejoControleReprodutivo manejoControleReprodutivo =
                (ManejoControleReprodutivo) extras.get(
                        "extra_manejo_controle_reprodutivo");
        try {
            // Each criterion is cast straight from the map; a value of the wrong type throws
            // ClassCastException, which the catch turns into a failure result, and a missing key
            // yields null, which is passed to the setter as is.
            Long localidadeId = (Long) extras.get("extra_apartacao_localidade_id");
            EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo =
                    (EstadoDiagnosticoReprodutivo) extras.get("extra_apartacao_estado_diagnostico");
            Boolean descartada = (Boolean) extras.get("extra_apartacao_matriz_descartada");
            CategoriaMatriz categoriaMatriz = (CategoriaMatriz) extras.get(
                    "extra_apartacao_categoria_matriz");
            TipoProtocoloReprodutivo tipoProtocoloReprodutivo =
                    (TipoProtocoloReprodutivo) extras.get("extra_tipo_protocolo_reprodutivo");
            Double pesoInicialMatriz =
                    (Double) extras.get("extra_apartacao_peso_inicial_matriz");
            Double pesoFinalMatriz =
                    (Double) extras.get("extra_apartacao_peso_final_matriz");
            Raca racaCria = (Raca) extras.get("extra_apartacao_raca_cria");
            Sexo sexoCria = (Sexo) extras.get("extra_apartacao_sexo_cria");
            Integer idadeInicialCria = (Integer) extras.get("extra_apartacao_idade_inicial_cria");
            Integer idadeFinalCria = (Integer) extras.get("extra_apartacao_idade_final_cria");

            // The location is looked up first; a missing location or a null handling aborts with a
            // RuntimeException that the catch converts into extra_sucesso false.
            Localidade localidade = getLocalidadeDao().obterPorId(localidadeId);
            if (localidade == null)
                throw new RuntimeException("Localidade null");
            if (manejoControleReprodutivo == null)
                throw new RuntimeException("manejo reprodutivo null");

            ItemApartacaoManejoControleReprodutivo itemApartacaoManejoControleReprodutivo =
                    new ItemApartacaoManejoControleReprodutivo();
            itemApartacaoManejoControleReprodutivo.setLocalidade(localidade);
            itemApartacaoManejoControleReprodutivo.setEstadoDiagnostico(estadoDiagnosticoReprodutivo);
            itemApartacaoManejoControleReprodutivo.setMatrizDescartada(descartada);
            itemApartacaoManejoControleReprodutivo.setCategoriaMatriz(categoriaMatriz);
            itemApartacaoManejoControleReprodutivo.setTipoProtocoloReprodutivo(tipoProtocoloReprodutivo);
            itemApartacaoManejoControleReprodutivo.setPesoInicialMatriz(pesoInicialMatriz);
            itemApartacaoManejoControleReprodutivo.setPesoFinalMatriz(pesoFinalMatriz);
            itemApartacaoManejoControleReprodutivo.setRacaCria(racaCria);
            itemApartacaoManejoControleReprodutivo.setSexoCria(sexoCria);
            itemApartacaoManejoControleReprodutivo.setIdadeInicialCria(idadeInicialCria);
            itemApartacaoManejoControleReprodutivo.setIdadeFinalCria(idadeFinalCria);

            // The item goes into the handling before the DAO save, and the handling sent back is
            // later read from the saved item, so this order must be kept.
            manejoControleReprodutivo.addApartacao(itemApartacaoManejoControleReprodutivo);

            itemApartacaoManejoControleReprodutivo =
                    getManejoControleReprodutivoDao().salvarItemApartacaoManejoControleReprodutivo(
                            itemApartacaoManejoControleReprodutivo);
            // Replaces the handling read from extras with the one reachable from the item the DAO
            // returned.
            manejoControleReprodutivo = itemApartacaoManejoControleReprodutivo.getManejoControleReprodutivo();

        } catch (Exception e) {
            // Only the flag and a fixed message are returned; the handling is left out, and an
            // item already added by addApartacao is not removed here.
            resultado.put("extra_sucesso", false);
            resultado.put("extra_error_message", "erro ao adicionar item de apartação");
            BioxCrashUtils.logException("erro ao adicionar item de apartação", e);
            return resultado;
        }

        // The flag and the handling are set only after the save finished without an exception.
        resultado.put("extra_sucesso", true);
        resultado.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objects) {
        super.onPostExecute(objects);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        // Nothing is dispatched once the dispatcher has been collected.
        if (dispatcher == null) return;

        dispatcher.dispatch("action_manejo_controle_reprodutivo_adicionar_apartacao", "extra_mapa", objects);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }
}
