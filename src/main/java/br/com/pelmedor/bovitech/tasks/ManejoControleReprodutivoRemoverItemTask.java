/*
 * Removes a list of items from a ManejoControleReprodutivo record in the background and reports
 * the outcome to the dispatcher. For each item the record agrees to remove, it deletes the DAO row
 * for that item. It also deletes the record's alteracoes whose matriz has the item's animal id,
 * and the medication applications whose sisbov equals the animal's numeracaoPadrao, both from the
 * record and through the DAO. It then collects the animal's ATIVO identifications as
 * WrapperIdentificacao entries flagged TRUE. The record, the identifications and the success flag
 * are returned whether or not the work failed.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemAlteracaoGinecologicaManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManejoControleReprodutivoRemoverItemTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoRemoverItemTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        Map<String, Object> resultadoTransacao = new HashMap<>();
        // Starts false so that an exception anywhere in the loop leaves the result marked as a
        // failure.
        boolean sucesso = false;

        Map<String, Object> mapa = (Map<String, Object>) params[0];
        ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");
        List<ItemManejoControleReprodutivo> listaItensRemover = (List<ItemManejoControleReprodutivo>) mapa.get("extra_list_item_manejo_controle_reprodutivo");

        List<WrapperIdentificacao> identificacoes = new ArrayList<>();
        try {
            boolean todosRemovidos = true;
            for (ItemManejoControleReprodutivo item : listaItensRemover) {
                // Items the record does not remove are skipped: nothing is deleted for them and
                // none of their identifications are collected.
                boolean remover = manejoControleReprodutivo.removeItens(item);
                if (remover) {
                    getManejoControleReprodutivoDao().removerItemManejoControleReprodutivo(item);

                    // The loop walks a copy so that removeAlteracoes inside it does not change the
                    // collection being iterated; the medication list below is copied for the same
                    // reason.
                    List<ItemAlteracaoGinecologicaManejoControleReprodutivo> alteracoes = new ArrayList<>(manejoControleReprodutivo.getAlteracoes());
                    for (ItemAlteracaoGinecologicaManejoControleReprodutivo alteracao : alteracoes) {
                        if (alteracao.getMatriz().getId().equals(item.getAnimal().getId())) {
                            manejoControleReprodutivo.removeAlteracoes(alteracao);
                            getManejoControleReprodutivoDao().removerItemAlteracaoGinecologica(alteracao);
                        }
                    }

                    List<MedicamentoAplicadoManejoControleReprodutivo> aplicacoesMedicamentos = new ArrayList<>(manejoControleReprodutivo.getAplicacoesMedicamento());
                    for (MedicamentoAplicadoManejoControleReprodutivo medicamentoAplicadoManejoControleReprodutivo : aplicacoesMedicamentos) {
                        // Medication applications are matched by numbering, not by animal id; a
                        // null sisbov throws here and ends the whole removal as a failure.
                        if (medicamentoAplicadoManejoControleReprodutivo.getSisbov().equals(item.getAnimal().getNumeracaoPadrao())) {
                            getManejoControleReprodutivoDao().removerAplicacaoMedicamento(medicamentoAplicadoManejoControleReprodutivo);
                            manejoControleReprodutivo.removeAplicacaoMedicamento(medicamentoAplicadoManejoControleReprodutivo);
                        }
                    }

                    // Only identifications whose status is ATIVO are reported back.
                    for (IdentificacaoAnimal identificacaoAnimal : item.getAnimal().getIdentificacoes()) {
                        if (identificacaoAnimal.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                            WrapperIdentificacao wrapperIdentificacao = new WrapperIdentificacao(identificacaoAnimal.getIdentificacao().getId(), identificacaoAnimal.getIdentificacao().getNumero(), identificacaoAnimal.getIdentificacao().getTipo(), Boolean.TRUE);
                            identificacoes.add(wrapperIdentificacao);
                        }
                    }
                }
                // se todos os itens foram removidos
                todosRemovidos = todosRemovidos && remover;
            }
            // For example, three items where the second is not in the record give false, even
            // though the first and third were already deleted.
            sucesso = todosRemovidos;
        } catch (Exception e) {
            resultadoTransacao.put("extra_error_message", "erro ao remover item");
            BioxCrashUtils.logException("manejo controle rep remover item", e);
        }

        resultadoTransacao.put("extra_sucesso", sucesso);
        resultadoTransacao.put("extra_identificacoes", identificacoes);
        resultadoTransacao.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        return resultadoTransacao;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultadoTransacao) {
        super.onPostExecute(resultadoTransacao);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_manejo_controle_reprodutivo_remover_item", "extra_mapa", resultadoTransacao);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }
}
