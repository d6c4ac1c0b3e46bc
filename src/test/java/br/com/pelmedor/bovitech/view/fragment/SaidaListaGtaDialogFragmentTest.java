/*
 * Checks removing a GTA from a saída's GTA list dialog. SaidaStore is registered on the rule's
 * dispatcher, and a saída holding one GTA numbered 123456 is dispatched as salvar-cadastro. The
 * dialog is then opened with a single row map that points at that GTA. Clicking the row's remove
 * button must leave the latest dialog not showing and the list adapter empty.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.store.SaidaStore;

/** The GTA list of a saída: removing a GTA. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaidaListaGtaDialogFragmentTest {

    /**
     * The rule provides the dispatcher used to register the store and send actions, and the idle()
     * calls that run posted work.
     */
    @Rule
    public final Banco banco = new Banco();

    /** Removing the only GTA closes the "Excluindo GTA" wait and takes its row off the list. */
    @Test
    public void removerGtaFechaAEsperaETiraALinha() {
        banco.registrar(SaidaStore.get(banco.dispatcher));
        Saida saida = new Saida();
        SaidaGta gta = new SaidaGta();
        gta.setNumero("123456");
        saida.addGtas(gta);
        // Sends the saída with its only GTA under the saida key, so the store holds it before the
        // dialog is opened.
        banco.dispatcher.dispatch("salvar-cadastro", "saida", saida);
        // The row carries the display fields nome and serie, the GTA object itself under item, and
        // entrada set to false.
        Map<String, Object> linha = new HashMap<>();
        linha.put("nome", "123456");
        linha.put("serie", "A");
        linha.put("item", gta);
        linha.put("entrada", false);
        List<Map<String, Object>> linhas = new ArrayList<>();
        linhas.add(linha);

        SaidaListaGtaDialogFragment dialog = SaidaListaGtaDialogFragment.novaInstancia();
        dialog.setItems(linhas);
        dialog.abrir(Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager());
        // Lets the dialog show and lay out its list, so a view holder exists at position 0 for the
        // lookup below.
        Banco.idle();
        RecyclerView lista = dialog.requireView().findViewById(R.id.itens);
        View remover = lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remover);
        // Asserted first because performClick would still fire on a hidden button; the click is
        // only meaningful if the button is visible.
        assertTrue(remover.isShown());
        remover.performClick();
        // Runs the work the click posted, so the dialog's state and the adapter reflect the
        // removal before the asserts.
        Banco.idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, lista.getAdapter().getItemCount());
    }
}
