/*
 * Robolectric tests of the city edit fragment, driven through a shared salvar helper. The helper
 * registers the store, starts a new record, hosts the fragment, fills the name and UF, and taps
 * save. The tests check the success toast and the stored UF, the field error for a blank name, and
 * the toast for a city that already exists.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudCidadeActionsCreator;
import br.com.pelmedor.bovitech.store.CrudCidadeStore;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;
import br.com.valriza.domain.type.UF;

/** Register a city from its edit screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudCidadeEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * The order matters: the store is registered and the novo action is dispatched and handled
     * before the fragment is hosted. The fragment then opens on a new city.
     */
    private CrudCidadeEditFragment salvar(String nome, UF uf) {
        banco.registrar(CrudCidadeStore.get(banco.dispatcher));
        CrudCidadeActionsCreator.get(banco.dispatcher).novo();
        Banco.idle();
        CrudCidadeEditFragment fragment = banco.hospedar(CrudCidadeEditFragment.newInstance());
        ((EditText) fragment.requireView().findViewById(R.id.edt_nome)).setText(nome);
        ((Spinner) fragment.requireView().findViewById(R.id.uf_spinner)).setSelection(uf.ordinal());
        // Saving goes through the menu handler, as a tap on the toolbar's save item would.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
        return fragment;
    }

    @Test
    public void salvaACidade() {
        salvar("UBERABA", UF.MG);
        assertEquals("Registro salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals(UF.MG, SugarRecord.find(Cidade.class, "NOME = ?", "UBERABA").get(0).getUf());
    }

    @Test
    public void nomeVazioNaoSalva() {
        // A name of only a space counts as empty.
        CrudCidadeEditFragment fragment = salvar(" ", UF.MG);
        assertEquals("Obrigatorio nome da cidade", ((EditText) fragment.requireView().findViewById(R.id.edt_nome)).getError().toString());
        assertEquals(0, SugarRecord.count(Cidade.class));
    }

    @Test
    public void cidadeRepetidaMostraErro() {
        Cidade existente = new Cidade();
        existente.setNome("UBERABA");
        existente.setUf(UF.MG);
        // An UBERABA/MG city is stored before the form is saved with the same name and UF.
        SingletonCache.getInstance(CidadeDaoSugar.class).salvar(existente);
        salvar("UBERABA", UF.MG);
        assertEquals("Cidade já existente!", ShadowToast.getTextOfLatestToast());
        // The duplicate is refused, so only the city saved directly remains.
        assertEquals(1, SugarRecord.count(Cidade.class));
    }
}
