/*
 * Turns reproductive-control requests from the screens into either background tasks or direct
 * dispatcher messages. Callers get the one shared instance through get(dispatcher), and every task
 * and message goes to the dispatcher given on the first call. Each task-backed method keeps its
 * most recent task in a field and drops a new request while that task is RUNNING; otherwise it
 * builds a fresh task and passes the dispatcher to it. The other methods build a String-keyed
 * HashMap or a single value and call dispatcher.dispatch at once, with no task and no guard.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoIniciarEstornoTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoRemoverTipoBTask;
import br.com.pelmedor.bovitech.tasks.InicializarControleReprodutivoGenericTask;
import br.com.pelmedor.bovitech.tasks.ObterControleReprodutivoByAnimalIDTask;
import br.com.pelmedor.bovitech.tasks.ObterControleReprodutivoNascimentoNaoConcluido;

import java.util.HashMap;
import java.util.Map;

public class ControleReprodutivoGenericActionsCreator extends BaseCreator {

    /**
     * Each task field holds only the most recent task of its kind, so a later call can check
     * whether it is still running. The guards are independent, so tasks of different kinds can run
     * at the same time.
     */
    private InicializarControleReprodutivoGenericTask inicializarTask;
    private ObterControleReprodutivoByAnimalIDTask obterControleReprodutivoTask;
    private ObterControleReprodutivoNascimentoNaoConcluido obterCRNascimentoNaoConcluido;
    private ControleReprodutivoNascimentoIniciarEstornoTask inicializarEstornoCRNascimentoTask;
    private ControleReprodutivoNascimentoRemoverTipoBTask removerCRNascimentoTask;

    /**
     * Static and never reset, so the dispatcher chosen on the first get call stays for the life of
     * the process.
     */
    private static ControleReprodutivoGenericActionsCreator instance;

    private ControleReprodutivoGenericActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Later calls ignore their dispatcher argument and return the instance built on the first
     * call.
     */
    public static ControleReprodutivoGenericActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ControleReprodutivoGenericActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializar() {
        // Only RUNNING blocks a new start. A PENDING or FINISHED task is replaced by a new
        // instance, because an AsyncTask instance can execute only once.
        if (inicializarTask != null && inicializarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        inicializarTask = new InicializarControleReprodutivoGenericTask(dispatcher);
        inicializarTask.execute();
    }

    /**
     * The map is built before the running check, so a call dropped by the guard loses its ids and
     * caller tag. Null ids are stored as null values, which HashMap allows.
     */
    public void retrieveControleReprodutivo(Long idProdutor, Long idFazenda, Long idAnimal, String caller) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_caller", caller);
        mapa.put("extra_produtor_id", idProdutor);
        mapa.put("extra_fazenda_id", idFazenda);
        mapa.put("extra_matriz_id", idAnimal);
        // While an earlier lookup runs, this request is dropped rather than queued. The result
        // that follows belongs to the earlier call's animal and caller.
        if (obterControleReprodutivoTask != null && obterControleReprodutivoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        obterControleReprodutivoTask = new ObterControleReprodutivoByAnimalIDTask(dispatcher);
        obterControleReprodutivoTask.execute(mapa);
    }

    public void obterControleReprodutivoNascimentoNaoConcluido() {
        if (obterCRNascimentoNaoConcluido != null && obterCRNascimentoNaoConcluido.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        obterCRNascimentoNaoConcluido = new ObterControleReprodutivoNascimentoNaoConcluido(dispatcher);
        obterCRNascimentoNaoConcluido.execute();
    }

    public void iniciarEstornoControleReprodutivoNascimento() {
        if (inicializarEstornoCRNascimentoTask != null && inicializarEstornoCRNascimentoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        inicializarEstornoCRNascimentoTask = new ControleReprodutivoNascimentoIniciarEstornoTask(dispatcher);
        inicializarEstornoCRNascimentoTask.execute();
    }

    public void removerControleReprodutivoNascimento(ControleReprodutivoNascimento nascimento) {
        Map<String, Object> mapa = new HashMap<>();
        // The birth record is keyed by the shared constant rather than a literal, so the task must
        // read the same key.
        mapa.put(ControleReprodutivoNascimentoActions.EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO, nascimento);

        if (removerCRNascimentoTask != null && removerCRNascimentoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        removerCRNascimentoTask = new ControleReprodutivoNascimentoRemoverTipoBTask(dispatcher);
        removerCRNascimentoTask.execute(mapa);
    }

    /**
     * Runs on the calling thread with no task, and sends the id as the direct payload instead of
     * wrapping it in a map.
     */
    public void estornarControleReprodutivoNascimento(Long idNascimento) {
        dispatcher.dispatch(
                "action_controle_reprodutivo_nascimento_estornar",
                "extra_controle_reprodutivo_nascimento_id",
                idNascimento
        );
    }

    public void diagnosticoGestacaoDescartado() {
        // A discarded diagnosis sends only the collected flag, false, with no state, months or
        // cause keys.
        diagnosticarGestacao(Boolean.FALSE, null, null, null);
    }

    public void diagnosticoGestacaoColetado(EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo, Integer mesesGestacao, CausaDescarte causaDescarte) {
        diagnosticarGestacao(Boolean.TRUE, estadoDiagnosticoReprodutivo, mesesGestacao, causaDescarte);
    }

    /**
     * Optional values go into the map only when non-null, so receivers must test for a missing
     * key. For example, a collected diagnosis with 3 months and no cause gives a map of flag true,
     * the state, months 3, and no cause key.
     */
    private void diagnosticarGestacao(boolean diagnosticoColetado, EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo, Integer mesesGestacao, CausaDescarte causaDescarte) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_diagnostico_coletado", diagnosticoColetado);

        if (estadoDiagnosticoReprodutivo != null) {
            mapa.put("extra_diagnostico_estado", estadoDiagnosticoReprodutivo);
        }
        if (mesesGestacao != null) {
            mapa.put("extra_diagnostico_meses_gestacao", mesesGestacao);
        }
        if (causaDescarte != null) {
            mapa.put("extra_diagnostico_causa_descarte", causaDescarte);
        }

        dispatcher.dispatch("action_diagnosticar_matriz",
                ControleReprodutivoNascimentoActions.EXTRA_MAPA,
                mapa
        );
    }

    public void coletarEscoreCorporal(EscoreCorporal escoreCorporal) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_escore_corporal", escoreCorporal);
        // The action name is matched by its exact spelling, so any listener must use this same
        // literal.
        dispatcher.dispatch(
                "action_coletar_avaliacao_escore_corporalllll",
                ControleReprodutivoNascimentoActions.EXTRA_MAPA,
                mapa
        );
    }

    public void cancelarColetaEscoreCorporal() {
        dispatcher.dispatch(
                "action_coletar_avaliacao_escore_corporal_canceledddddd",
                ControleReprodutivoNascimentoActions.EXTRA_MAPA,
                new HashMap<String, Object>()
        );
    }
}
