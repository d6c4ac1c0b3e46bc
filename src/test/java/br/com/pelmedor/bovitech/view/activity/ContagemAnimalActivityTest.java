/*
 * Checks the animal count screen in Robolectric. The tests seed a farm and animals through the
 * Banco rule, open the activity, and act on the views of the fragment in its container. One test
 * records a pen count for one of two animals, picks the counted option and today's period, and
 * runs the query service by hand. The other builds the activity through a controller so that it
 * can recreate it after opening the locations list.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.service.ConsultaContagemAnimaisService;
import br.com.pelmedor.bovitech.view.fragment.ContagemAnimalFragmentFilter;
import br.com.valriza.domain.util.SingletonCache;

/** The count lists, of the males in stock, only those counted in the chosen period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContagemAnimalActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * The activity under test, which each test sets before conteudo or hoje read it. The rotation
     * test sets it again after recreation, since the controller then holds a new instance.
     */
    private ContagemAnimalActivity tela;

    /**
     * Looks the fragment up on each call, so after recreation it reads the new activity's
     * fragment. requireView throws if that fragment has no view yet.
     */
    private View conteudo() {
        return tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container).requireView();
    }

    private Animal macho(String numero) {
        Animal animal = banco.animal(numero);
        // The birth date counts back from today's date, so the animal is 20 months old on every
        // run. The method returns the record that salvar gives back, and the count item below
        // refers to that record.
        animal.setDataNascimento(LocalDate.now().minusMonths(20).toDate());
        return SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
    }

    /** Opens the period field's date picker and takes the day it offers, today. */
    private void hoje(int campo) {
        conteudo().findViewById(campo).performClick();
        Banco.idle();
        // The picker is a DialogFragment found by its tag. Pressing its positive button without
        // changing anything keeps the date the picker opened with.
        DialogFragment data = (DialogFragment) tela.getSupportFragmentManager().findFragmentByTag("genericDatePickerDialog");
        ((DatePickerDialog) data.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Banco.idle();
    }

    @Test
    public void filtraOsContadosNoPeriodo() {
        banco.fazenda();
        Animal contado = macho("000301");
        macho("000302");
        // A count made in the pen today takes in the first animal only.
        ManejoCurralDaoSugar manejos = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        ManejoCurral contagem = manejos.criar();
        contagem.setProdutor(Produtor.produtorCorrente);
        contagem.setFazenda(Fazenda.fazendaCorrente);
        // The count flag marks this pen handling as a count, and its one item ties it to 000301,
        // leaving 000302 uncounted.
        contagem.setContagem(true);
        ItemManejoCurral item = new ItemManejoCurral();
        item.setAnimal(contado);
        contagem.addItens(item);
        manejos.salvar(contagem);

        tela = banco.abrir(ContagemAnimalActivity.class);
        // Choosing the counted option shows the period fields, and the assertion checks this
        // before hoje clicks the start field.
        conteudo().findViewById(R.id.radio_contados).performClick();
        Banco.idle();
        assertEquals(View.VISIBLE, conteudo().findViewById(R.id.txt_periodo_contagem_inicio).getVisibility());
        hoje(R.id.txt_periodo_contagem_inicio);
        hoje(R.id.txt_periodo_contagem_fim);
        conteudo().findViewById(R.id.machos_check).performClick();
        conteudo().findViewById(R.id.button_consultar).performClick();
        Banco.idle();
        // The query button only starts ConsultaContagemAnimaisService, which Robolectric records
        // but does not run. The test builds the service from that recorded intent and calls
        // handleIntent on this thread, then idles so the screen shows the result.
        Robolectric.buildIntentService(ConsultaContagemAnimaisService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        Banco.idle();

        // Both totals read 1, padded to four characters, because only 000301 is in the count and
        // it is counted as a male.
        assertEquals("   1", ((TextView) conteudo().findViewById(R.id.tv_total_animais_content)).getText().toString());
        assertEquals("   1", ((TextView) conteudo().findViewById(R.id.tv_machos_content)).getText().toString());
    }

    @Test
    public void listaDeLocalidadesAbertaSobreviveAoGiroDaTela() {
        banco.fazenda();
        macho("000301");
        // Built with a controller instead of banco.abrir so that recreate can be called; setup
        // takes the activity through create, start and resume.
        ActivityController<ContagemAnimalActivity> giro = Robolectric.buildActivity(ContagemAnimalActivity.class).setup();
        tela = giro.get();
        Banco.idle();
        View localidades = conteudo().findViewById(R.id.btn_localidades);
        assertTrue(localidades.isShown());
        localidades.performClick();
        Banco.idle();

        try {
            // recreate destroys the activity and builds a new one, as a screen rotation would,
            // while the locations list is open. The check is that the container still holds the
            // filter fragment.
            giro.recreate();
            Banco.idle();
            tela = giro.get();
            assertTrue(tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container) instanceof ContagemAnimalFragmentFilter);
        } finally {
            // Shuts the recreated activity down in order so it does not outlive the test, even
            // when the assertion fails.
            giro.pause().stop().destroy();
        }
    }
}
