package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudPluviometroActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Pluviometro;
import br.com.pelmedor.bovitech.store.CrudPluviometroStore;
import br.com.valriza.domain.DomainContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrudPluviometroEditFragmentTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    /** The creators post their results to the main looper from a background coroutine. */
    static void aguardar(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Job 58: a new rain gauge typed in and saved lands in the DB for the current farm. */
    @Test
    public void salvaNovoPluviometro() throws InterruptedException {
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        Fazenda.fazendaCorrente = fazenda;
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        // CrudPluviometroActivity registers the store and asks for a new entity; here the test does.
        CrudPluviometroStore store = CrudPluviometroStore.Companion.getInstance(dispatcher);
        dispatcher.register(store);
        CrudPluviometroActionsCreator.Companion.getInstance(dispatcher).onNovo();
        aguardar(() -> store.getEntidade() != null);

        ActivityController<FragmentActivity> tela = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = tela.get();
        CrudPluviometroEditFragment fragment = CrudPluviometroEditFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((EditText) fragment.requireView().findViewById(R.id.pluviometro_nome_content)).setText("sede");
        ((EditText) fragment.requireView().findViewById(R.id.pluviometro_localizacao_content)).setText("curral");
        shadowOf(activity).clickMenuItem(R.id.action_salvar);
        aguardar(() -> "Pluviômetro salvo!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Pluviômetro salvo!", ShadowToast.getTextOfLatestToast());
        List<Pluviometro> salvos = SugarRecord.listAll(Pluviometro.class);
        assertEquals(1, salvos.size());
        assertEquals("SEDE", salvos.get(0).getNome());
        assertEquals("CURRAL", salvos.get(0).getLocalizacao());
        assertEquals(Long.valueOf(200001L), salvos.get(0).getFazenda().getId());
        tela.pause();
        dispatcher.unregister(store);
    }
}
