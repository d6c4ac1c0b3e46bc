/*
 * Covers the death reversal three ways, each built on the death saved by morteConcluida. The first
 * test goes through the store and creator directly, runs EstornoMorteService, and checks the reply
 * and the ESTORNO state. The second drives the real screen: it taps the row's reversal button,
 * confirms the dialog, stops the activity, and only then runs the pending service. The third adds
 * a tagged-animal item, reverses, then dispatches the start action for the death-editing store and
 * expects RemoveMorteService to report removal.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.service.EstornoMorteService;
import br.com.pelmedor.bovitech.service.RemoveMorteService;
import br.com.pelmedor.bovitech.store.EstornoMorteStore;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.view.activity.EstornoMorteActivity;
import br.com.pelmedor.bovitech.view.activity.NewMorteActivity;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished death from the list and reverse it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstornoMorteActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Creates the farm, then saves a CONCLUIDA death from the current producer and farm and
     * returns its id.
     */
    private Long morteConcluida() {
        banco.fazenda();
        MorteDaoSugar dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.criar();
        morte.setOrigem(Produtor.produtorCorrente);
        morte.setFazendaOrigem(Fazenda.fazendaCorrente);
        morte.setEstado(EstadoMorte.CONCLUIDA);
        return dao.salvar(morte).getId();
    }

    @Test
    public void estornaAMorteEscolhida() {
        Long id = morteConcluida();

        EstornoMorteStore store = banco.registrar(EstornoMorteStore.get(banco.dispatcher));
        EstornoMorteActionsCreator creator = EstornoMorteActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        // The store's rows are maps, and the death sits under the "morte" key.
        creator.estornar((Morte) store.getMortes().get(0).get("morte"));
        Bundle resposta = Banco.servico(EstornoMorteService.class);

        assertEquals("Estorno realizado com sucesso!", resposta.getString("result"));
        assertEquals(EstadoMorte.ESTORNO, SugarRecord.findById(Morte.class, id).getEstado());
    }

    /** The user leaves the reversal list while the death is reopened: the outcome is still reported and NewMorteActivity opens. */
    @Test
    public void estornoForaDaTelaAindaEAvisado() {
        morteConcluida();
        ActivityController<EstornoMorteActivity> controle = Robolectric.buildActivity(EstornoMorteActivity.class).setup();
        EstornoMorteActivity tela = controle.get();
        // Lets the screen load its list before the first row is touched, since getChildAt(0)
        // returns null on an empty list.
        Banco.idle();
        ((RecyclerView) tela.findViewById(R.id.itens_recycler_view)).getChildAt(0).findViewById(R.id.btn_estornar).performClick();
        Banco.idle();
        ((BioxDialog) tela.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        // The service has only been asked to start by now, because Robolectric records started
        // services without running them.
        Banco.idle();

        // Pausing and stopping before the service runs is the point here, so the result arrives
        // while the screen is not in front.
        controle.pause().stop();
        // Builds the service from the intent the screen started and handles it synchronously.
        Robolectric.buildIntentService(EstornoMorteService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();

        assertEquals("Estorno realizado com sucesso!", ShadowToast.getTextOfLatestToast());
        // Even though it is stopped, the screen is still the one that starts NewMorteActivity.
        assertEquals(NewMorteActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        // Destroys the activity so it does not outlive the test.
        controle.destroy();
    }

    /** A concluded death (as the server sends it, its animal still tagged) is reversed and then deleted. */
    @Test
    public void morteEstornadaComAnimalIdentificadoEExcluida() {
        Long id = morteConcluida();
        MorteDaoSugar dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.obterPorId(id);
        // The item ties the animal to the death with the death's date, and it is saved on its own
        // after being added.
        ItemMorte item = new ItemMorte();
        item.setAnimal(banco.animal("10535000000047"));
        item.setData(morte.getData());
        morte.addItens(item);
        dao.salvarItemMorte(item);

        EstornoMorteStore store = banco.registrar(EstornoMorteStore.get(banco.dispatcher));
        EstornoMorteActionsCreator.get(banco.dispatcher).iniciar();
        Banco.idle();
        EstornoMorteActionsCreator.get(banco.dispatcher).estornar((Morte) store.getMortes().get(0).get("morte"));
        Banco.servico(EstornoMorteService.class);
        // The store registered here handles the start action dispatched below, which carries the
        // reversed death reloaded from the database and an empty identification list.
        banco.registrar(NewMorteStore.get(banco.dispatcher));
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("extra_MORTE", dao.obterPorId(id));
        inicio.put("extra_identificacoes", new ArrayList<>());
        banco.dispatcher.dispatch("action_iniciar", "extra_mapa", inicio);

        // The removal is checked through RemoveMorteService's reply, not through the database.
        assertEquals("Morte removida com sucesso!", Banco.servico(RemoveMorteService.class).getString("result"));
    }
}
