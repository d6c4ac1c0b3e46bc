/*
 * A Robolectric test of the delete button on the producer list. It creates the current farm and
 * producer, registers the store, drains iniciar and hosts the list fragment. It then lays the list
 * out and taps delete on the first row. The toast must name the current producer as not deletable.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudProdutorActionsCreator;
import br.com.pelmedor.bovitech.store.CrudProdutorStore;

/** The producer list refuses to delete the producer the user is working for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudProdutorListFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void naoExcluiOProdutorCorrente() {
        banco.fazenda();
        banco.registrar(CrudProdutorStore.get(banco.dispatcher));
        CrudProdutorActionsCreator.get(banco.dispatcher).iniciar();
        Banco.idle();
        CrudProdutorListFragment lista = banco.hospedar(CrudProdutorListFragment.newInstance());
        RecyclerView recycler = lista.requireView().findViewById(R.id.recycler_view);
        // Measured and laid out by hand so the first row's view holder exists; that row is
        // expected to be the current producer.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_excluir).performClick();
        Banco.idle();

        assertEquals("Você não pode excluir o produtor corrente!", ShadowToast.getTextOfLatestToast());
    }
}
