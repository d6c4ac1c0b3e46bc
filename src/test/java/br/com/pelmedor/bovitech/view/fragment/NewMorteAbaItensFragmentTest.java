/*
 * Builds one death record through NewMorteActionsCreator before each test and hosts the Itens tab
 * over it. Setup dispatches start, animal lookup, date, cause and add-item in that order. It idles
 * after the steps whose results later steps read, so the store's new item exists when it is added.
 * The tests check the counter and the stored cause, then delete the row through the list's
 * confirmation dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.NewMorteActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

/** A death collected for an animal of the stock shows on the Itens tab and is removed there (FinalizaMorteServiceTest finishes one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewMorteAbaItensFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private NewMorteAbaItensFragment itens;

    @Before
    public void coletarMorte() {
        Fazenda fazenda = banco.fazenda();
        // The farm identification "000123" is the one looked up below.
        banco.animal("000123");

        NewMorteStore store = banco.registrar(NewMorteStore.get(banco.dispatcher));
        NewMorteActionsCreator creator = NewMorteActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        // Looks the animal up by its farm identification; idling lets the store settle before
        // getNewItemMorte is read at adicionarItem.
        creator.obterAnimal(Produtor.produtorCorrente, fazenda, new WrapperIdentificacao(null, "000123", TipoIdentificacao.FAZENDA, false));
        Banco.idle();
        creator.setDataMorte(new Date());
        creator.setCausaMorte(CausaMorte.ATOLAMENTO);
        creator.adicionarItem(store.getNewItemMorte());
        // The item is added before the tab is hosted, so the fragment shows it from creation.
        Banco.idle();
        itens = banco.hospedar(NewMorteAbaItensFragment.novaInstancia());
    }

    @Test
    public void mostraAMorteColetada() {
        // The counter shows one collected death, and the saved ItemMorte keeps the cause set in
        // setup.
        assertEquals("1", ((TextView) itens.requireView().findViewById(R.id.fragment_morte_itens_content)).getText().toString());
        assertEquals(CausaMorte.ATOLAMENTO, SugarRecord.listAll(ItemMorte.class).get(0).getCausaMorte());

    }

    @Test
    public void removeAMorteDaAbaItens() {
        RecyclerView lista = itens.requireView().findViewById(R.id.recycler_view);
        // Measuring and laying out create the row views; without them the view holder at position
        // 0 is null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.excluir).performClick();
        Banco.idle();
        ((BioxDialog) itens.getParentFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG))
                .requireView().findViewById(R.id.dialog_btn_positive).performClick();
        // Tapping excluir only opens a confirmation; the item is removed after the positive
        // button.
        Banco.idle();

        assertEquals("Item removido!", ShadowToast.getTextOfLatestToast());
        // With its only row gone, the tab shows the empty card and no ItemMorte is left in the
        // table.
        assertEquals(View.VISIBLE, itens.requireView().findViewById(R.id.empty_card_view_container).getVisibility());
        assertEquals(0, SugarRecord.count(ItemMorte.class));
    }
}
