/*
 * Robolectric tests of the farm edit fragment. Before each test, a farm setup runs and the city
 * UBERABA/MG is saved. The salvar helper registers the store, runs iniciar and then novo, hosts
 * the fragment, types the name and sets the city through the actions creator. The tests check that
 * the saved farm's address points at the city, that a blank name gets a field error, and that a
 * second farm of the same name and city is refused.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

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
import br.com.pelmedor.bovitech.action.CrudFazendaActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.store.CrudFazendaStore;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;

/** Register a farm with its city; a farm of the same name in the same city is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudFazendaEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private Cidade cidade;
    private CrudFazendaEditFragment fragment;

    @Before
    public void cidade() {
        banco.fazenda();
        cidade = new Cidade();
        cidade.setNome("UBERABA");
        cidade.setUf(UF.MG);
        // The saved instance is kept, so the city handed to the form is the stored one.
        cidade = SingletonCache.getInstance(CidadeDaoSugar.class).salvar(cidade);
    }

    private void salvar(String nome) {
        banco.registrar(CrudFazendaStore.get(banco.dispatcher));
        CrudFazendaActionsCreator creator = CrudFazendaActionsCreator.get(banco.dispatcher);
        // The store is started with iniciar before novo opens a new farm.
        creator.iniciar();
        creator.novo();
        Banco.idle();
        fragment = banco.hospedar(CrudFazendaEditFragment.newInstance());
        ((EditText) fragment.requireView().findViewById(R.id.edt_nome)).setText(nome);
        // The city is set through the actions creator, not through the screen's city picker, and
        // the idle below lets the store handle it before saving.
        creator.updateSelectedCity(cidade);
        Banco.idle();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
    }

    @Test
    public void salvaAFazendaNaCidade() {
        salvar("SANTA RITA");
        assertEquals("Registro salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        Fazenda salva = SugarRecord.find(Fazenda.class, "NOME = ?", "SANTA RITA").get(0);
        // The city reaches the farm through its address.
        assertEquals("UBERABA", salva.getEndereco().getCidade().getNome());
    }

    @Test
    public void semNome() {
        salvar("  ");
        assertEquals("Obrigatorio nome da fazenda", ((EditText) fragment.requireView().findViewById(R.id.edt_nome)).getError().toString());
    }

    @Test
    public void fazendaDuplicadaNaMesmaCidade() {
        salvar("SANTA RITA");
        // The second call repeats the whole flow with a new fragment; only the second save is
        // refused.
        salvar("SANTA RITA");
        assertEquals("Erro ao criar nova Fazenda. Fazenda duplicada!", ShadowToast.getTextOfLatestToast());
        // The first farm stays the only one with that name.
        assertEquals(1, SugarRecord.count(Fazenda.class, "NOME = ?", "SANTA RITA"));
    }
}
