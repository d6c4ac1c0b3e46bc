/*
 * A Robolectric test that saves a new rain gauge through its edit fragment and finds it in the
 * Sugar tables. The store and creator are reached through their companion getInstance with Banco's
 * dispatcher. The creator finishes off the main thread, so the test polls with aguardar until the
 * success toast shows before it asserts.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudPluviometroActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Pluviometro;
import br.com.pelmedor.bovitech.store.CrudPluviometroStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudPluviometroEditFragmentTest {

    /**
     * Supplies the dispatcher, the current farm, fragment hosting and Banco.esperar.
     */
    @Rule
    public final Banco banco = new Banco();

    /** The creators post their results to the main looper from a background coroutine. */
    static void aguardar(BooleanSupplier condicao) throws InterruptedException {
        // Tries at most 200 times, sleeping 25 ms and then running the main looper's queued tasks
        // each round, so it gives up after about five seconds. On timeout it returns quietly and
        // leaves the failure to the caller's assertions.
        for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A new rain gauge typed into the edit screen and saved lands in the DB for the current farm. */
    @Test
    public void salvaNovoPluviometro() throws InterruptedException {
        Fazenda fazenda = banco.fazenda();
        // CrudPluviometroActivity registers the store and asks for a new entity; here the test does.
        banco.registrar(CrudPluviometroStore.Companion.getInstance(banco.dispatcher));
        // Waits on what onNovo returns, so the store holds a fresh rain gauge before the fragment
        // is hosted.
        Banco.esperar(CrudPluviometroActionsCreator.Companion.getInstance(banco.dispatcher).onNovo());

        CrudPluviometroEditFragment fragment = banco.hospedar(CrudPluviometroEditFragment.Companion.newInstance());
        ((EditText) fragment.requireView().findViewById(R.id.pluviometro_nome_content)).setText("sede");
        ((EditText) fragment.requireView().findViewById(R.id.pluviometro_localizacao_content)).setText("curral");
        // Saves through the host activity's menu rather than by calling the fragment's handler.
        shadowOf(fragment.requireActivity()).clickMenuItem(R.id.action_salvar);
        aguardar(() -> "Pluviômetro salvo!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Pluviômetro salvo!", ShadowToast.getTextOfLatestToast());
        List<Pluviometro> salvos = SugarRecord.listAll(Pluviometro.class);
        assertEquals(1, salvos.size());
        // Name and location typed in lower case are stored in upper case.
        assertEquals("SEDE", salvos.get(0).getNome());
        assertEquals("CURRAL", salvos.get(0).getLocalizacao());
        // The saved gauge belongs to the farm created by banco.fazenda.
        assertEquals(fazenda.getId(), salvos.get(0).getFazenda().getId());
    }
}
