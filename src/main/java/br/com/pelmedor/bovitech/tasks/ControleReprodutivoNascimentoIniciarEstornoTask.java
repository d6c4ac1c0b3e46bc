/*
 * Lists, in the background, the completed birth-control records of the current producer and farm
 * that can still be reversed, and hands them back through a dispatcher. doInBackground queries
 * every record in state CONCLUIDA for Produtor.produtorCorrente and Fazenda.fazendaCorrente. It
 * keeps only those whose calves are all still found as active animals, and pairs each kept record
 * with its male and female calf counts and with the number and user of its related Entrada.
 * onPostExecute then delivers the result map to the dispatcher, if it is still reachable.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.EntradaControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.model.WrapperControleReprodutivoNascimento;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoNascimentoIniciarEstornoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so a pending task does not keep the dispatcher reachable; it may be cleared
     * before onPostExecute runs.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ControleReprodutivoNascimentoIniciarEstornoTask(Dispatcher dispatcher) {
        // Referencia ao dispatcher para dar o Callback ao final da task
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {
        // The animal DAO is fetched once, before the loop, and reused for every calf check.
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        Map<String, Object> mapaResultado = new HashMap<>();
        List<WrapperControleReprodutivoNascimento> wrapperList = new ArrayList<>();
        // Listar todos os vinculos
        List<ControleReprodutivoNascimento> crnLista = getControleReprodutivoNascimentoDao().listar(null, "produtor = ? and fazenda = ? and estado_coleta = ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente, EstadoControleReprodutivoNascimento.CONCLUIDA);

        for (ControleReprodutivoNascimento controleReprodutivoNascimento : crnLista) {
            // Starts true and turns false at the first calf not found, which also ends the item
            // loop; a record with no items stays true and is kept.
            boolean adicionar = true;
            // Verificar se as crias ainda existem:
            for (ItemControleReprodutivoNascimento item : controleReprodutivoNascimento.getItens()) {
                // The lookup uses the record's own producer and farm, not the current ones, with
                // the item's standard identification type and number and only ATIVO status; null
                // means no active animal carries that identification.
                if (animalDao.obterAnimalPorIdentificacao(controleReprodutivoNascimento.getProdutor(), controleReprodutivoNascimento.getFazenda(), item.getTipoIdentificacaoPadrao(), StatusIdentificacaoAnimal.ATIVO, item.getIdentificacaoPadrao()) == null) {
                    adicionar = false;
                    break;
                }
            }

            if (!adicionar) {
                continue;
            }

            EntradaControleReprodutivoNascimentoDao ecrnDao = getEntradaControleReprodutivoNascimentoDao();
            // Obter entrada relacionada
            Entrada ecrn = ecrnDao.getEntradaRelatedToCRNascimento(controleReprodutivoNascimento);
            Entrada entrada = null;
            // The related Entrada is reloaded by id through the entry DAO; when none is related or
            // it has no id, the wrapper gets null for both number and user.
            if (ecrn != null && ecrn.getId() != null) {
                entrada = getEntradaDao().obterPorId(ecrn.getId());
            }
            // montar wrapper
            wrapperList.add(new WrapperControleReprodutivoNascimento(
                    controleReprodutivoNascimento,
                    getControleReprodutivoNascimentoDao().obterSomaQuantidadeCriasMachos(controleReprodutivoNascimento),
                    getControleReprodutivoNascimentoDao().obterSomaQuantidadeCriasFemeas(controleReprodutivoNascimento),
                    (entrada != null ? entrada.getNumero() : null),
                    (entrada != null ? entrada.getUsuarioInclusao() : null)
            ));
        }

        // This key holds the full query result, including records skipped above, while the wrapper
        // list holds only kept ones; for example, 5 concluded records of which 2 have a missing
        // calf give 5 and 3 entries.
        mapaResultado.put("extra_controle_reprodutivo_nascimento_lista", crnLista);
        mapaResultado.put("extra_controle_reprodutivo_nascimento_wrapper_lista", wrapperList);

        return mapaResultado;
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
        dispatcher.dispatch("action_iniciar_estorno_controle_reprodutivo_nascimento", "extra_mapa", objectObjectMap);
    }

    /**
     * Each getter returns the singleton held by SingletonCache for that DAO class, so repeated
     * calls share one instance.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }

    private EntradaControleReprodutivoNascimentoDao getEntradaControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(EntradaControleReprodutivoNascimentoDaoSugar.class);
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
}
