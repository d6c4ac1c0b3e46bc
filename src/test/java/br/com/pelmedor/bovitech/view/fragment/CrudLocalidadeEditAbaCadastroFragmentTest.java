/*
 * Robolectric tests of the pasture register tab. Before each test, a new pasture is opened in the
 * store and the tab is hosted. The nome helper types the name and picks the first stored sector
 * through the actions creator. The tests save a pasture with one forage item added through the
 * item dialog, check the field error for a blank name, and check the toast when no forage was
 * added.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.ForrageiraDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.valriza.domain.util.SingletonCache;

/** A pasture with its name, sector and a forage item, saved from the Cadastro tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudLocalidadeEditAbaCadastroFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private CrudLocalidadeActionsCreator creator;
    private CrudLocalidadeEditAbaCadastroFragment cadastro;

    /**
     * The sequence is farm setup, store registration, iniciar, then novo. Only after those are
     * handled is the tab hosted, so it opens on an empty pasture.
     */
    @Before
    public void novaLocalidade() {
        banco.fazenda();
        banco.registrar(CrudLocalidadeStore.get(banco.dispatcher));
        creator = CrudLocalidadeActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        creator.novo();
        Banco.idle();
        cadastro = banco.hospedar(CrudLocalidadeEditAbaCadastroFragment.newInstance());
    }

    private EditText nome(String nome) {
        EditText edtNome = cadastro.requireView().findViewById(R.id.edt_nome);
        edtNome.setText(nome);
        // This takes the first SetorFazenda stored. It relies on the farm setup having saved at
        // least one, because get(0) throws on an empty list.
        creator.updateSelectedSetor(SugarRecord.listAll(SetorFazenda.class).get(0));
        Banco.idle();
        return edtNome;
    }

    private void salvar() {
        cadastro.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
    }

    @Test
    public void salvaOPastoComAForrageira() {
        // The forage is stored first so that it can be picked in the item dialog.
        Forrageira braquiaria = SingletonCache.getInstance(ForrageiraDaoSugar.class).criar();
        braquiaria.setNome("BRAQUIARIA");
        SingletonCache.getInstance(ForrageiraDaoSugar.class).salvar(braquiaria);
        nome("PASTO DA SEDE");
        // The tab's add button opens the item dialog, which the idle lets the fragment manager
        // show.
        cadastro.requireView().findViewById(R.id.btn_adicionar).performClick();
        Banco.idle();
        // The dialog is found by its tag in the tab's parent fragment manager.
        CadastroItemLocalidadeDialogFragment dialog = (CadastroItemLocalidadeDialogFragment)
                cadastro.getParentFragmentManager().findFragmentByTag("CadastroItemLocalidadeDialogFragment");
        // The forage is chosen through the actions creator and not by tapping a list in the
        // dialog.
        creator.updateSelectedForrageira(braquiaria);
        Banco.idle();
        ((EditText) dialog.requireView().findViewById(R.id.area)).setText("10");
        ((EditText) dialog.requireView().findViewById(R.id.suporte_agua)).setText("150");
        ((EditText) dialog.requireView().findViewById(R.id.suporte_seca)).setText("80");
        // Adds the item with area 10, wet-season support 150 and dry-season support 80.
        dialog.requireView().findViewById(R.id.btn_adicionar).performClick();
        Banco.idle();
        // a further item can be added without typing the name again
        assertTrue(cadastro.requireView().findViewById(R.id.btn_adicionar).isEnabled());
        salvar();

        Localidade salva = SugarRecord.find(Localidade.class, "NOME = ?", "PASTO DA SEDE").get(0);
        // The pasture is stored with its item, and the item keeps its forage.
        assertEquals("BRAQUIARIA", salva.getItens().get(0).getForrageira().getNome());
    }

    @Test
    public void semNome() {
        // A blank name still gets the sector, so only the name can fail.
        EditText edtNome = nome(" ");
        salvar();
        assertEquals("Obrigatório nome", edtNome.getError().toString());
    }

    @Test
    public void semForrageira() {
        nome("PASTO DA SEDE");
        salvar();
        // A named pasture with no forage item is refused with a toast and is not stored.
        assertEquals("Obrigatório pelo menos uma forrageira.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(Localidade.class, "NOME = ?", "PASTO DA SEDE"));
    }
}
