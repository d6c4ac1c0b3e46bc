/*
 * Fills the supplement registration form, saves it, and checks either the success outcome or the
 * error on the field that failed. Every test goes through salvar, which sets up a new activity and
 * waits with Banco.idle. It then types the three fields, selects the save menu item, waits again
 * and pauses the screen. The Banco rule provides the dispatcher whose CadastroProdutoStore holds
 * the saved product.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.store.CadastroProdutoStore;

/** Register a manufactured supplement (name, package volume, minimum stock). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CadastroProdutoFabricadoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    private CadastroProdutoFabricadoActivity activity;

    /**
     * Each call builds a new activity, so the fields always start empty; the activity is kept in
     * the field so that campo and erro read from it afterwards.
     */
    private void salvar(String nome, String volume, String estoqueMinimo) {
        ActivityController<CadastroProdutoFabricadoActivity> tela = Robolectric.buildActivity(CadastroProdutoFabricadoActivity.class).setup();
        activity = tela.get();
        // Lets work queued during setup finish before the fields are typed into.
        Banco.idle();
        campo(R.id.cadastro_produtofabricado_nome_produto_content).setText(nome);
        campo(R.id.cadastro_produtofabricado_volume_embalagem_content).setText(volume);
        campo(R.id.cadastro_produtofabricado_estoque_minimo_content).setText(estoqueMinimo);
        // Save goes through the options-menu handler with a fake item carrying the save id, the
        // same path as tapping the toolbar action.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        // Waits for the dispatched save and its toast or field errors before the screen is paused.
        Banco.idle();
        // The screen is paused but not destroyed, so its views and their errors can still be read
        // by the assertions.
        tela.pause();
    }

    private EditText campo(int id) {
        return activity.findViewById(id);
    }

    /**
     * getError returns null when the field has no error, so this throws instead of returning a
     * message when that field passed validation.
     */
    private String erro(int id) {
        return campo(id).getError().toString();
    }

    @Test
    public void criaOProdutoEFecha() {
        salvar("sal mineral 80", "30", "5");
        assertEquals("Produto criado!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The name typed in lower case comes back upper-cased from the store, as SAL MINERAL 80.
        assertEquals("SAL MINERAL 80", CadastroProdutoStore.get(banco.dispatcher).getProdutoFabricado().getProduto().getNome());
    }

    @Test
    public void nomeVazio() {
        // A name of only spaces counts as empty, not as too short.
        salvar("  ", "30", "5");
        assertEquals("Nome do produto vazio.", erro(R.id.cadastro_produtofabricado_nome_produto_content));
    }

    @Test
    public void nomeCurto() {
        salvar("SAL", "30", "5");
        // SAL has three characters, one fewer than the four-character minimum.
        assertEquals("Nome do produto muito curto. É necessario pelo menos 4 caracteres.", erro(R.id.cadastro_produtofabricado_nome_produto_content));
    }

    @Test
    public void volumeVazio() {
        salvar("SAL MINERAL", "", "5");
        assertEquals("Volume embalagem vazio.", erro(R.id.cadastro_produtofabricado_volume_embalagem_content));
    }

    @Test
    public void volumeMenorQueUmKg() {
        salvar("SAL MINERAL", "0.5", "5");
        // Here 0.5 is written with a dot and falls below the 1 kg minimum.
        assertEquals("Volume embalagem deve ser maior que 1 kg", erro(R.id.cadastro_produtofabricado_volume_embalagem_content));
    }

    /** The decimal keyboard of a Brazilian phone types a comma: 2,5 kg is read as 2.5. */
    @Test
    public void volumeComVirgula() {
        salvar("SAL MINERAL 80", "2,5", "5");
        // A delta of 0 requires the stored volume to be exactly 2.5.
        assertEquals(2.5, CadastroProdutoStore.get(banco.dispatcher).getProdutoFabricado().getProduto().getVolumeEmbalagem(), 0);
    }

    @Test
    public void estoqueMinimoVazio() {
        salvar("SAL MINERAL", "30", "");
        assertEquals("Estoque minimo vazio.", erro(R.id.cadastro_produtofabricado_estoque_minimo_content));
    }

    @Test
    public void estoqueMinimoMenorQueUm() {
        salvar("SAL MINERAL", "30", "0");
        // Zero is refused; the expected message is matched word for word as the screen shows it.
        assertEquals("Estoque minimo deve ser maior que 1 unidades", erro(R.id.cadastro_produtofabricado_estoque_minimo_content));
    }
}
