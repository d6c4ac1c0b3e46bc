package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.ConsultaPesagemFilter;
import br.com.pelmedor.bovitech.store.RelatorioConsultaPesagemStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelatorioConsultaPesagemFragmentTest {

    @Rule
    public Banco banco = new Banco();

    /** Pressing Consultar on the weighings report without a period tells the user to give one. */
    @Test
    public void consultarSemPeriodoPedeAsDatas() {
        banco.fazenda();
        // RelatorioConsultaPesagemActivity's task loads these lists; here the test hands them over.
        banco.registrar(RelatorioConsultaPesagemStore.get(banco.dispatcher));
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("produtores", new ArrayList<>());
        inicio.put("setores", new ArrayList<>());
        inicio.put("localidades", new ArrayList<>());
        banco.dispatcher.dispatch("action_iniciar_consulta_pesagem_animal", "mapa", inicio);

        RelatorioConsultaPesagemFragment fragment = banco.hospedar(RelatorioConsultaPesagemFragment.novaInstancia());
        fragment.requireView().findViewById(R.id.button_consultar).performClick();
        banco.idle();

        assertEquals("Por favor, insira a data inicial e final para o período da pesagem!", ShadowToast.getTextOfLatestToast());
    }

    /** With both the Machos and the Fêmeas boxes checked, the query asks for animals of either sex. */
    @Test
    public void machosEFemeasConsultaOsDoisSexos() {
        banco.fazenda();
        banco.registrar(RelatorioConsultaPesagemStore.get(banco.dispatcher));
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("produtores", new ArrayList<>());
        inicio.put("setores", new ArrayList<>());
        inicio.put("localidades", new ArrayList<>());
        banco.dispatcher.dispatch("action_iniciar_consulta_pesagem_animal", "mapa", inicio);
        RelatorioConsultaPesagemFragment fragment = banco.hospedar(RelatorioConsultaPesagemFragment.novaInstancia());
        View tela = fragment.requireView();
        for (int id : new int[]{R.id.txt_periodo_contagem_inicio, R.id.txt_periodo_contagem_fim}) {
            tela.findViewById(id).performClick();
            banco.idle();
            DialogFragment data = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("genericDatePickerDialog");
            ((DatePickerDialog) data.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            banco.idle();
        }
        for (int id : new int[]{R.id.machos_check, R.id.femeas_check}) {
            assertTrue(tela.findViewById(id).isShown());
            tela.findViewById(id).performClick();
        }

        tela.findViewById(R.id.button_consultar).performClick();
        banco.idle();

        Intent consulta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNull(((ConsultaPesagemFilter) consulta.getSerializableExtra("filtro")).getSexo());
    }
}
