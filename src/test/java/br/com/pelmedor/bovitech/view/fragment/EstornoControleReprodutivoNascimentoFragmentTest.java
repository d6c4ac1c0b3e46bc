/*
 * Drives the birth-record reversal screen through the dispatcher and then checks the database. The
 * test registers itself next to ControleReprodutivoGenericStore, so its subscriber captures the
 * record id the store publishes when the reversal service should start. The test then starts
 * EstornarControleReprodutivoNascimentoService itself with that id. A second test runs the
 * reversal and finishing services back to back on one record. A third checks the empty-list notice
 * when the farm has no finished births.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoGenericActionsCreator;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.EstornarControleReprodutivoNascimentoService;
import br.com.pelmedor.bovitech.service.FinalizarControleReprodutivoNascimentoService;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Reverse a finished birth record from the list of the reversal screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstornoControleReprodutivoNascimentoFragmentTest {

    /**
     * JUnit rule that gives each test its dispatcher, farm records, fragment hosting and
     * synchronous service runs, as used below.
     */
    @Rule
    public final Banco banco = new Banco();

    /**
     * Null until the store posts its start-reversal event; after that it holds the id of the
     * record the user confirmed.
     */
    private Long estornar;

    /**
     * Receives the event only because abrir registers this test object with banco; without that
     * registration estornar stays null and the first assertion fails.
     */
    @Subscribe
    public void onIniciarServico(ControleReprodutivoGenericStore.IniciarServicoEstornarControleReprodutivoNascimentoChangeEvent event) {
        estornar = event.getIdControleReprodutivoNascimento();
    }

    private EstornoControleReprodutivoNascimentoFragment abrir() {
        // The store and this subscriber are both registered before the start action is dispatched,
        // so the store handles the action and the test hears what the store posts. Idling lets the
        // dispatch settle before the fragment is hosted.
        banco.registrar(ControleReprodutivoGenericStore.get(banco.dispatcher));
        banco.registrar(this);
        ControleReprodutivoGenericActionsCreator.get(banco.dispatcher).iniciarEstornoControleReprodutivoNascimento();
        Banco.idle();
        return banco.hospedar(EstornoControleReprodutivoNascimentoFragment.newInstance());
    }

    @Test
    public void estornaONascimentoEscolhido() {
        // The record is saved as CONCLUIDA on the current farm and producer, and it is the only
        // row the test expects at adapter position 0.
        ControleReprodutivoNascimentoDaoSugar dao = SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
        ControleReprodutivoNascimento nascimento = dao.criar();
        nascimento.setFazenda(banco.fazenda());
        nascimento.setProdutor(Produtor.produtorCorrente);
        nascimento.setEstado(EstadoControleReprodutivoNascimento.CONCLUIDA);
        Long id = dao.salvar(nascimento).getId();

        EstornoControleReprodutivoNascimentoFragment fragment = abrir();
        RecyclerView lista = fragment.requireView().findViewById(R.id.recycler_view);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.estornar).performClick();
        Banco.idle();
        // Tapping estornar only opens a confirmation dialog, which is looked up by its tag; the
        // reversal event follows its positive button.
        BioxDialog dialog = (BioxDialog) fragment.getParentFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        dialog.requireView().findViewById(R.id.dialog_btn_positive).performClick();
        Banco.idle();
        // The store must hand over the same id that was saved, which is the id the activity would
        // pass to the service.
        assertEquals(id, estornar);

        // The activity starts the service with the id the store handed it.
        Intent intent = new Intent().putExtra(EstornarControleReprodutivoNascimentoService.EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID, estornar);
        // Banco.servico runs the service with a result receiver under the given extra key and
        // returns the reply bundle; the message is read from its "result" key.
        assertEquals("Controle reprodutivo nascimento estornado com sucesso!", Banco.servico(EstornarControleReprodutivoNascimentoService.class,
                EstornarControleReprodutivoNascimentoService.EXTRA_RESULT_RECEIVER, intent).getString("result"));
        // Reading the row back proves the service persisted the new state, not only that it
        // replied.
        assertEquals(EstadoControleReprodutivoNascimento.ESTORNADO, SugarRecord.findById(ControleReprodutivoNascimento.class, id).getEstado());
    }

    /** A record reversed with no calf entry (calves not identified) is finished again. */
    @Test
    public void finalizaDeNovoONascimentoEstornadoSemEntrada() {
        // Same CONCLUIDA record as in the first test, but this one is reversed straight through
        // the service without opening the screen.
        ControleReprodutivoNascimentoDaoSugar dao = SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
        ControleReprodutivoNascimento nascimento = dao.criar();
        nascimento.setFazenda(banco.fazenda());
        nascimento.setProdutor(Produtor.produtorCorrente);
        nascimento.setEstado(EstadoControleReprodutivoNascimento.CONCLUIDA);
        Long id = dao.salvar(nascimento).getId();
        Banco.servico(EstornarControleReprodutivoNascimentoService.class, EstornarControleReprodutivoNascimentoService.EXTRA_RESULT_RECEIVER,
                new Intent().putExtra(EstornarControleReprodutivoNascimentoService.EXTRA_LONG_CONTROLE_REPRODUTIVO_NASCIMENTO_ID, id));

        // The receiver gets a callback that does nothing; only the stored state is checked.
        BioxResultReceiver receiver = new BioxResultReceiver(null);
        receiver.setReceiver((codigo, dados) -> { });
        new FinalizarControleReprodutivoNascimentoService.Builder(RuntimeEnvironment.getApplication(), id).startService(receiver);
        // Under Robolectric, startService only records the intent. getNextStartedService takes
        // that intent and handleIntent runs the service on this thread, so the state is final by
        // the next line.
        Robolectric.buildIntentService(FinalizarControleReprodutivoNascimentoService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();

        // The record goes from CONCLUIDA to ESTORNADO and back to CONCLUIDA.
        assertEquals(EstadoControleReprodutivoNascimento.CONCLUIDA, SugarRecord.findById(ControleReprodutivoNascimento.class, id).getEstado());
    }

    @Test
    public void semNascimentosConcluidosMostraAviso() {
        // Creates the farm but no birth record, so the list comes up empty.
        banco.fazenda();
        EstornoControleReprodutivoNascimentoFragment fragment = abrir();
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.empty_card_view_container).getVisibility());
        assertEquals("Não existem itens de Controle Reprodutivo de Nascimento para serem exibidos.",
                ((TextView) fragment.requireView().findViewById(R.id.empty_card_view_content)).getText().toString());
    }
}
