/*
 * Covers the weighings report. Two tests seed RelatorioConsultaPesagemStore with empty producer,
 * sector and locality lists and host RelatorioConsultaPesagemFragment. They then press Consultar
 * and read either the toast or the filter in the started service's Intent. The third test skips
 * the screen and runs RelatorioConsultaPesagemService directly on one animal, to check which
 * weighing the exit report takes as the last weight.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.ProvenienciaAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoRelatorioGMD;
import br.com.pelmedor.bovitech.model.ConsultaPesagemFilter;
import br.com.pelmedor.bovitech.model.ConsultaPesagemResult;
import br.com.pelmedor.bovitech.service.RelatorioConsultaPesagemService;
import br.com.pelmedor.bovitech.store.RelatorioConsultaPesagemStore;
import br.com.valriza.domain.util.SingletonCache;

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
        // The init action carries the map under "mapa" with empty lists, so the screen is built
        // with no producers, sectors or localities.
        banco.dispatcher.dispatch("action_iniciar_consulta_pesagem_animal", "mapa", inicio);

        // The store is registered and seeded before hosting, so the fragment is created over the
        // loaded state.
        RelatorioConsultaPesagemFragment fragment = banco.hospedar(RelatorioConsultaPesagemFragment.novaInstancia());
        fragment.requireView().findViewById(R.id.button_consultar).performClick();
        // With both dates unset, Consultar shows this toast.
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
        // Each date field opens the shared picker tagged "genericDatePickerDialog". Its positive
        // button accepts the date the picker opens on, which fills both ends of the period.
        for (int id : new int[]{R.id.txt_periodo_contagem_inicio, R.id.txt_periodo_contagem_fim}) {
            tela.findViewById(id).performClick();
            banco.idle();
            DialogFragment data = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("genericDatePickerDialog");
            ((DatePickerDialog) data.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            banco.idle();
        }
        for (int id : new int[]{R.id.machos_check, R.id.femeas_check}) {
            // isShown is checked first, so a hidden checkbox fails here instead of being clicked
            // unseen.
            assertTrue(tela.findViewById(id).isShown());
            tela.findViewById(id).performClick();
        }

        tela.findViewById(R.id.button_consultar).performClick();
        banco.idle();

        // Consultar starts the report service; Robolectric keeps the Intent, and the filter is
        // read from its "filtro" extra.
        Intent consulta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // With both sexes checked, sexo stays null, meaning no sex restriction.
        assertNull(((ConsultaPesagemFilter) consulta.getSerializableExtra("filtro")).getSexo());
    }

    /** The report of animals that left, for 1-10 March, takes the last weighing of that period, not one of the days after. */
    @Test
    public void saidaUsaUltimaPesagemDoPeriodo() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Animal animal = banco.animal("777");
        // The animal is born a year before the period and leaves on its last day, 10 March 2025.
        animal.setDataNascimento(new LocalDate(2024, 3, 1).toDate());
        animal.setDataSaida(new LocalDate(2025, 3, 10).toDate());
        double[] pesos = {300, 330, 340};
        // Weighings are 300 on 1 January, 330 on 5 March and 340 on 11 March, each at 10:00. Only
        // 5 March falls inside 1 to 10 March, and 11 March comes after the exit.
        LocalDate[] datas = {new LocalDate(2025, 1, 1), new LocalDate(2025, 3, 5), new LocalDate(2025, 3, 11)};
        for (int i = 0; i < pesos.length; i++) {
            AnimalPesagem pesagem = new AnimalPesagem();
            pesagem.setData(datas[i].toDateTimeAtStartOfDay().plusHours(10).toDate());
            pesagem.setPeso(pesos[i]);
            animal.addPesagens(pesagem);
        }
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        ConsultaPesagemFilter filtro = new ConsultaPesagemFilter();
        filtro.setProdutor(Produtor.produtorCorrente);
        filtro.setFazenda(Fazenda.fazendaCorrente);
        filtro.setTipo(TipoRelatorioGMD.GMD);
        filtro.setDataInicial(new LocalDate(2025, 3, 1));
        filtro.setDataFinal(new LocalDate(2025, 3, 10));

        // The service runs synchronously with a result receiver under "result_receiver"; the
        // proveniencia extra holds the enum name that selects the exit report.
        Bundle resposta = Banco.servico(RelatorioConsultaPesagemService.class, "result_receiver",
                new Intent().putExtra("filtro", filtro).putExtra("proveniencia", ProvenienciaAnimal.SAIDA.name()));

        List<ConsultaPesagemResult> linhas = resposta.getParcelableArrayList("result");
        assertEquals(1, linhas.size());
        // compareTo ignores BigDecimal scale, so 330 and 330.00 both pass; 340 would mean the 11
        // March weighing had been picked.
        assertEquals(0, new BigDecimal("330").compareTo(linhas.get(0).getUltimoPeso()));
    }
}
