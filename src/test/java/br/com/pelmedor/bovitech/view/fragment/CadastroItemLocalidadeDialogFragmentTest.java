/*
 * Robolectric tests that start a new pasture through the localidade store and its actions, host
 * the Itens tab, and add forage items through the item dialog. They check the toast, the item
 * count and the field errors. The saved BRAQUIARIA forage is chosen through the actions creator,
 * not through the search field.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.ForrageiraDaoSugar;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.valriza.domain.util.SingletonCache;

/** A pasture's forage items, added through the item dialog to the Itens tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CadastroItemLocalidadeDialogFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private CrudLocalidadeActionsCreator creator;
    private CrudLocalidadeEditAbaItensFragment itens;
    private CadastroItemLocalidadeDialogFragment dialog;
    private Forrageira braquiaria;

    @Before
    public void novaLocalidade() {
        banco.fazenda();
        braquiaria = SingletonCache.getInstance(ForrageiraDaoSugar.class).criar();
        braquiaria.setNome("BRAQUIARIA");
        SingletonCache.getInstance(ForrageiraDaoSugar.class).salvar(braquiaria);
        // The store is registered with banco's dispatcher before any action is sent, so it
        // receives iniciar and novo and holds the new entity that the tab and the dialog read.
        banco.registrar(CrudLocalidadeStore.get(banco.dispatcher));
        creator = CrudLocalidadeActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        creator.novo();
        Banco.idle();
        // The tab is hosted only after novo has been processed, when the store has an entity to
        // show.
        itens = banco.hospedar(CrudLocalidadeEditAbaItensFragment.newInstance());
    }

    /** Opens the item dialog, picks the forage (if any), types the values and taps Adicionar. */
    private void adicionar(Forrageira forrageira, String area, String agua, String seca) {
        dialog = CadastroItemLocalidadeDialogFragment.novaInstancia();
        dialog.abrir(itens.getParentFragmentManager());
        Banco.idle();
        // With null no forage action is sent, so the dialog sees whatever selection the store
        // already holds.
        if (forrageira != null) creator.updateSelectedForrageira(forrageira);
        Banco.idle();
        campo(R.id.area).setText(area);
        campo(R.id.suporte_agua).setText(agua);
        campo(R.id.suporte_seca).setText(seca);
        dialog.requireView().findViewById(R.id.btn_adicionar).performClick();
        Banco.idle();
    }

    private EditText campo(int id) {
        return dialog.requireView().findViewById(id);
    }

    private String erro(int id) {
        return campo(id).getError().toString();
    }

    @Test
    public void adicionaForrageiraNaAbaItens() {
        // The comma decimal 12,5 is stored as the string 12.5.
        adicionar(braquiaria, "12,5", "150", "80");
        assertEquals("Item adicionado.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) itens.requireView().findViewById(R.id.txt_total_itens)).getText().toString());
        assertEquals("12.5", CrudLocalidadeStore.get(banco.dispatcher).getEntidade().getItens().get(0).getArea());
    }

    @Test
    public void forrageiraRepetida() {
        adicionar(braquiaria, "10", "150", "80");
        // The second add of the same forage is refused, so the count stays at 1.
        adicionar(braquiaria, "5", "150", "80");
        assertEquals("Forrageira já adicionada!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) itens.requireView().findViewById(R.id.txt_total_itens)).getText().toString());
    }

    @Test
    public void semForrageira() {
        adicionar(braquiaria, "10", "150", "80");
        // After a successful add, this dialog gets no forage selection, and the test expects the
        // error on the search field.
        adicionar(null, "5", "150", "80");
        assertEquals("Obrigatório Forrageira", ((TextView) dialog.requireView().findViewById(R.id.forrageira_search)).getError().toString());
    }

    @Test
    public void areaVazia() {
        adicionar(braquiaria, "", "150", "80");
        assertEquals("Obrigatório Área", erro(R.id.area));
    }

    @Test
    public void areaMenorQueUmCentesimo() {
        // 0,005 ha falls below the 0.01 ha minimum.
        adicionar(braquiaria, "0,005", "150", "80");
        assertEquals("Valor não pode ser menor que 0.01 ha", erro(R.id.area));
    }

    @Test
    public void suporteAguasVazio() {
        adicionar(braquiaria, "10", "", "80");
        assertEquals("Obrigatório suporte águas", erro(R.id.suporte_agua));
    }

    @Test
    public void suporteSecaVazio() {
        adicionar(braquiaria, "10", "150", "");
        assertEquals("Obrigatório suporte seca", erro(R.id.suporte_seca));
    }
}
