package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.RelatorioConsultaPesagemStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelatorioConsultaPesagemFragmentTest {

    /** Job 33: pressing Consultar on the weighings report without a period tells the user to give one. */
    @Test
    public void consultarSemPeriodoPedeAsDatas() {
        Produtor produtor = new Produtor();
        produtor.setId(1L);
        produtor.getUnidadeEmpresarial().setNome("FAZENDA BOA VISTA");
        Produtor.produtorCorrente = produtor;
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        // RelatorioConsultaPesagemActivity's task loads these lists; here the test hands them over.
        dispatcher.register(RelatorioConsultaPesagemStore.get(dispatcher));
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("produtores", new ArrayList<>());
        inicio.put("setores", new ArrayList<>());
        inicio.put("localidades", new ArrayList<>());
        dispatcher.dispatch("action_iniciar_consulta_pesagem_animal", "mapa", inicio);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelatorioConsultaPesagemFragment fragment = RelatorioConsultaPesagemFragment.novaInstancia();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.button_consultar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Por favor, insira a data inicial e final para o período da pesagem!", ShadowToast.getTextOfLatestToast());
    }
}
