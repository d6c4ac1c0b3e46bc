/*
 * Removes one calf item from a birth-control record in the background, gathers the tags and
 * identifications the screen needs afterwards, and returns them to a dispatcher. The caller passes
 * a map with the record and the item. removeItens changes the record in memory first, and only
 * when it reports a removal are the tags looked up, the item deleted through the DAO and, with
 * zoosanitary on, its applied medications removed. The calf's standard tag, its electronic and
 * farm tags, and the mother's identifications go into three separate lists. Any exception adds an
 * error message, but the lists gathered so far and the record are still returned.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoNascimentoRemoverItemDadosTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task does not keep the dispatcher reachable after its owner is gone.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoRemoverItemDadosTask(Dispatcher dispatcher) {
        // Referencia ao dispatcher para dar o Callback ao final da task
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        // Starts false so the catch path reports failure without assigning it.
        boolean sucesso = false;
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        Map<String, Object> resultado = new HashMap<>();
        // objects[0] must be a Map holding the record and the item under these extra_ keys.
        Map<String, Object> dados = (Map<String, Object>) objects[0];
        ControleReprodutivoNascimento controleReprodutivo = (ControleReprodutivoNascimento) dados.get("extra_controle_reprodutivo_nascimento");
        ItemControleReprodutivoNascimento itemControleReprodutivoNascimento = (ItemControleReprodutivoNascimento) dados.get("extra_item_controle_reprodutivo_nascimento");

        // Kept apart for the receiver: the calf's standard tag, then the mother's current
        // identifications, then the calf's electronic and farm tags.
        List<WrapperIdentificacao> wrapperIdentificacaoList = new ArrayList<>();
        List<WrapperIdentificacao> wrapperIdentificacaoAtivaList = new ArrayList<>();
        List<WrapperIdentificacao> wrapperOutrasIdentificacoes = new ArrayList<>();

        try {
            // Remover o item vinculado e medicamento desta matriz
            boolean removido = controleReprodutivo.removeItens(itemControleReprodutivoNascimento);
            // When removeItens returns false nothing else is touched, and sucesso ends false with
            // no error message.
            if (removido) {
                if (itemControleReprodutivoNascimento != null && itemControleReprodutivoNascimento.getIdentificacaoEletronica() != null) {
                    // Each tag is searched by the record's producer and farm and the number stored
                    // on the item; electronic and farm tags use fixed types, while the standard
                    // tag uses the type stored on the item.
                    Brinco brincoEletronico = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", controleReprodutivo.getProdutor(), controleReprodutivo.getFazenda(), itemControleReprodutivoNascimento.getIdentificacaoEletronica(), TipoIdentificacao.ELETRONICO);
                    if (brincoEletronico != null) {
                        // Every wrapper in this method is built with its last flag set to true; a
                        // tag that is not found adds nothing to its list.
                        wrapperOutrasIdentificacoes.add(new WrapperIdentificacao(
                                brincoEletronico.getId(),
                                brincoEletronico.getNumero(),
                                brincoEletronico.getTipo(),
                                Boolean.TRUE.booleanValue()
                        ));
                    }
                }
                if (itemControleReprodutivoNascimento != null && itemControleReprodutivoNascimento.getIdentificacaoFazenda() != null) {
                    Brinco brincoFazenda = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", controleReprodutivo.getProdutor(), controleReprodutivo.getFazenda(), itemControleReprodutivoNascimento.getIdentificacaoFazenda(), TipoIdentificacao.FAZENDA);
                    if (brincoFazenda != null) {
                        wrapperOutrasIdentificacoes.add(new WrapperIdentificacao(
                                brincoFazenda.getId(),
                                brincoFazenda.getNumero(),
                                brincoFazenda.getTipo(),
                                Boolean.TRUE.booleanValue()
                        ));
                    }
                }
                if (itemControleReprodutivoNascimento != null && itemControleReprodutivoNascimento.getIdentificacaoPadrao() != null) {
                    Brinco brincoPadrao = brincoDao.obter("produtor = ? and fazenda = ? and numero = ? and tipo = ?", controleReprodutivo.getProdutor(), controleReprodutivo.getFazenda(), itemControleReprodutivoNascimento.getIdentificacaoPadrao(), itemControleReprodutivoNascimento.getTipoIdentificacaoPadrao());
                    if (brincoPadrao != null) {
                        // Only the standard tag goes into wrapperIdentificacaoList.
                        wrapperIdentificacaoList.add(new WrapperIdentificacao(
                                brincoPadrao.getId(),
                                brincoPadrao.getNumero(),
                                brincoPadrao.getTipo(),
                                Boolean.TRUE.booleanValue()
                        ));
                    }
                }

                // The mother is reloaded by id through the animal DAO, and each of her
                // identifications becomes one wrapper in the active list.
                Animal matriz = getAnimalDao().obterPorId(itemControleReprodutivoNascimento.getMatriz().getId());
                for (IdentificacaoAnimal animalIdentificacao : matriz.getIdentificacoes()) {
                    wrapperIdentificacaoAtivaList.add(new WrapperIdentificacao(
                            animalIdentificacao.getIdentificacao().getId(),
                            animalIdentificacao.getIdentificacao().getNumero(),
                            animalIdentificacao.getIdentificacao().getTipo(),
                            Boolean.TRUE.booleanValue()
                    ));
                }
                // This runs after the in-memory removal, so if it throws, the returned record
                // object already lacks the item while sucesso stays false.
                getControleReprodutivoNascimentoDao().removerItemControleReprodutivoNascimento(itemControleReprodutivoNascimento);

                // With zoosanitary on, the applied medications of this item are removed: those whose
                // sisbov is the calf's standard identification. The loop runs over a copy because
                // each pass removes from the record's own list.
                if (controleReprodutivo.getRealizarZoosanitario()) {
                    List<MedicamentoAplicadoControleReprodutivoNascimento> medicamentoAplicadoList = new ArrayList<>(controleReprodutivo.getMedicamentosAplicados());
                    for (MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicado : medicamentoAplicadoList) {
                        if (medicamentoAplicado.getSisbov().equals(itemControleReprodutivoNascimento.getIdentificacaoPadrao())) {
                            // Each match is deleted in storage first and then dropped from the
                            // in-memory record, so both stay in step when neither call throws.
                            getControleReprodutivoNascimentoDao().removerAplicacaoMedicamento(medicamentoAplicado);
                            controleReprodutivo.removeMedicamentosAplicados(medicamentoAplicado);
                        }
                    }
                }
            }
            // Reached only when the whole try body completes, so sucesso is true exactly when the
            // item was removed and every later step succeeded.
            sucesso = removido;
        } catch (Exception e) {
            resultado.put("extra_error_message", "erro ao remover item");
            BioxCrashUtils.logException("remover item controle reprodutivo nascimento", e);
        }

        // All five keys are always put, so the receiver gets empty lists rather than missing keys
        // when nothing was removed or an error occurred.
        resultado.put("extra_sucesso", sucesso);
        resultado.put("extra_identificacoes_ativas", wrapperIdentificacaoAtivaList);
        resultado.put("extra_identificacoes", wrapperIdentificacaoList);
        resultado.put("extra_outras_identificacoes", wrapperOutrasIdentificacoes);
        resultado.put("extra_controle_reprodutivo_nascimento", controleReprodutivo);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> objectObjectMap) {
        super.onPostExecute(objectObjectMap);

        // Verificar se a referencia para o dispatcher ainda é válida. Caso tenha sido coletada pelo GC não é mais possível dar o retorno este objeto.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        // The receiver gets the map under extra_mapa and must match this action name.
        dispatcher.dispatch("action_controle_reprodutivo_remover_item", "extra_mapa", objectObjectMap);
    }

    /**
     * Returns the DAO singletons held by SingletonCache, shared by every call.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
