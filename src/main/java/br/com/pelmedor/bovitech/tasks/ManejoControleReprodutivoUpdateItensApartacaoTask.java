/*
 * Rebuilds the separation items of a manejo from a list of wrapper objects and saves them in the
 * background. Localities not marked as deleted are loaded first and indexed by ID, so each
 * wrapper's locality ID can be resolved. Each resolved wrapper becomes an item that is attached to
 * the manejo and saved through the DAO, and the manejo itself is saved after that. The result map
 * always carries extra_sucesso and the manejo, and onPostExecute forwards it to the dispatcher on
 * the main thread.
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
import br.com.pelmedor.bovitech.model.WrapperApartacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoUpdateItensApartacaoTask extends AsyncTask<Object, Void, Map<String, Object>>{

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoUpdateItensApartacaoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        Map<String, Object> map = new HashMap<>();
        boolean sucesso = false;
        Map parametros = (Map) objects[0];
        // ID-to-locality index, filled before the try block and used to resolve each wrapper's
        // getLocalidadeID.
        Map<Long, Localidade> mapaLocalidades = new HashMap<>();

        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) parametros.get("extra_manejo_controle_reprodutivo");
        List<WrapperApartacao> wrapperApartacoes = (List<WrapperApartacao>)parametros.get("extra_apartacao_wrapper_list");
        // Lists localities ordered by nome and filtered to excluido = 0, so a wrapper pointing at
        // a deleted locality does not resolve. The call sits outside the try, so its exceptions
        // are not caught by this method.
        List<Localidade> localidades = new ArrayList<>(getLocalidadeDao().listar("nome", "excluido = ?", Integer.valueOf(0)));

        for (Localidade localidade : localidades) {
            mapaLocalidades.put(localidade.getId(), localidade);
        }

        try {
            // Clears the existing items so the saved list matches the wrappers; e.g. three
            // wrappers replace whatever was there with at most three items.
            manejoControleReprodutivo.removeAllApartacoes();

            // o sucesso só é informado depois que o manejo é salvo
            boolean adicionados = true;
            for (WrapperApartacao wrapperApartacao : wrapperApartacoes) {
                Localidade localidade = mapaLocalidades.get(wrapperApartacao.getLocalidadeID());
                // An unknown locality ID stops the loop. Items built before it stay attached and
                // saved, and the manejo is still saved below, but extra_sucesso comes out false.
                // For wrappers A, B and C with B's locality missing, only A's item is kept.
                if(localidade == null) {
                    adicionados = false;
                    break;
                }

                ItemApartacaoManejoControleReprodutivo apartacao = new ItemApartacaoManejoControleReprodutivo();
                apartacao.setManejoControleReprodutivo(manejoControleReprodutivo);
                apartacao.setLocalidade(localidade);
                apartacao.setEstadoDiagnostico(wrapperApartacao.getEstadoDiagnostico());
                apartacao.setMatrizDescartada(wrapperApartacao.getMatrizDescartada());
                apartacao.setCategoriaMatriz(wrapperApartacao.getCategoriaMatriz());
                apartacao.setPesoInicialMatriz(wrapperApartacao.getPesoInicialMatriz());
                apartacao.setPesoFinalMatriz(wrapperApartacao.getPesoFinalMatriz());
                apartacao.setRacaCria(wrapperApartacao.getRacaCria());
                apartacao.setSexoCria(wrapperApartacao.getSexoCria());
                apartacao.setIdadeInicialCria(wrapperApartacao.getIdadeInicialCria());
                apartacao.setIdadeFinalCria(wrapperApartacao.getIdadeFinalCria());
                apartacao.setTipoProtocoloReprodutivo(wrapperApartacao.getTipoProtocoloReprodutivo());
                // addApartacao is called for every item; one false result keeps adicionados false
                // for the rest of the list.
                adicionados = manejoControleReprodutivo.addApartacao(apartacao) && adicionados;

                // Each item is handed to the DAO right after it is attached, ahead of the manejo's
                // own salvar.
                getManejoControleReprodutivoDao().salvarItemApartacaoManejoControleReprodutivo(apartacao);
            }

            manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);
            // Reached only when both the item saves and the manejo save finish; any exception
            // leaves sucesso false.
            sucesso = adicionados;

        } catch (Exception ex) {
            map.put("extra_error_message", "erro ao alterar apartações");
            BioxCrashUtils.logException("manejo controle reprodutivo update itens apartacao", ex);
        }

        map.put("extra_sucesso", sucesso);
        // On failure this is the manejo as it was passed in, with its items already cleared and
        // possibly partly rebuilt, not a saved copy.
        map.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_manejo_controle_reprodutivo_update_apartacao", "extra_mapa", result);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }
}
