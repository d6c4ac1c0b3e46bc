/*
 * Robolectric tests of the producer edit fragment. Before each test, novoProdutor creates the
 * current farm, registers the store, starts the creator on a new producer and hosts the fragment.
 * The helpers campo, clicar, adicionarFazenda and salvar all act on that hosted fragment. Tests
 * check toasts, field errors and the saved UnidadeEmpresarial rows. The edit and delete tests
 * instead open Produtor.produtorCorrente and host a fresh fragment on it.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudProdutorActionsCreator;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.CrudProdutorStore;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.UnidadeEmpresarial;
import br.com.valriza.domain.util.SingletonCache;
import br.com.valriza.domain.type.UF;

/** A producer with name, CPF and a new farm in a new city, saved; each required field is checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudProdutorEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Kept so tests can send actions themselves, such as the city's UF or an edit.
     */
    private CrudProdutorActionsCreator creator;
    private CrudProdutorEditFragment fragment;

    @Before
    public void novoProdutor() {
        // Sets up the current farm and producer that the edit, delete and search tests rely on.
        banco.fazenda();
        banco.registrar(CrudProdutorStore.get(banco.dispatcher));
        creator = CrudProdutorActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        creator.novo();
        // Drains iniciar and novo before hosting, so the fragment binds to the new producer.
        Banco.idle();
        fragment = banco.hospedar(CrudProdutorEditFragment.newInstance());
    }

    private EditText campo(int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Idles after the click because its action reaches the store and the screen through queued
     * work.
     */
    private void clicar(int id) {
        fragment.requireView().findViewById(id).performClick();
        Banco.idle();
    }

    /** Farm panel: "new farm", its name, "new city", the city name and the UF, then "adicionar". */
    private void adicionarFazenda(String fazenda, String cidade) {
        // The farm name is typed only after the new-farm button is clicked, and the city name
        // after the new-city button.
        clicar(R.id.btn_add_fazenda);
        campo(R.id.edt_nome_fazenda).setText(fazenda);
        clicar(R.id.btn_add_cidade);
        campo(R.id.edt_nome_cidade).setText(cidade);
        // The UF goes through the creator rather than a widget. The idle makes sure the store
        // holds it before "adicionar" is clicked.
        creator.atualizarCidadeUF(UF.MG);
        Banco.idle();
        clicar(R.id.btn_adicionar_fazenda);
    }

    /**
     * Types name and CPF, then calls the menu handler with a save item. The farm list is whatever
     * was added before the call.
     */
    private void salvar(String nome, String cpf) {
        campo(R.id.edt_nome).setText(nome);
        campo(R.id.edt_cpf).setText(cpf);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
    }

    @Test
    public void salvaOProdutorComAFazenda() {
        adicionarFazenda("SAO JOSE", "UBERABA");
        assertEquals("fazenda adicionada", ShadowToast.getTextOfLatestToast());
        salvar("JOSE DA SILVA", "52998224725");
        assertEquals("Registro salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        // The CPF is typed as 11 bare digits and stored masked as 529.982.247-25. The producer is
        // read back as a UnidadeEmpresarial row found by name.
        assertEquals("529.982.247-25", SugarRecord.find(UnidadeEmpresarial.class, "NOME = ?", "JOSE DA SILVA").get(0).getCnpjCpf());
    }

    @Test
    public void semNome() {
        salvar("", "52998224725");
        assertEquals("Obrigatório Nome Produtor.", campo(R.id.edt_nome).getError().toString());
    }

    @Test
    public void cpfInvalido() {
        // Differs from the valid CPF only in its last check digit, 6 instead of 5, so it is
        // refused.
        salvar("JOSE DA SILVA", "52998224726");
        assertEquals("Obrigatório CPF válido.", campo(R.id.edt_cpf).getError().toString());
    }

    @Test
    public void semFazenda() {
        // Valid name and CPF but no farm added: the save is refused by a toast, not by a field
        // error.
        salvar("JOSE DA SILVA", "52998224725");
        assertEquals("É obrigatório um fazenda para o produtor!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fazendaSemNome() {
        adicionarFazenda("", "UBERABA");
        assertEquals("Obrigatório nome da fazenda", campo(R.id.edt_nome_fazenda).getError().toString());
    }

    @Test
    public void fazendaSemCidade() {
        adicionarFazenda("SAO JOSE", "");
        assertEquals("Obrigatório Cidade.", campo(R.id.edt_nome_cidade).getError().toString());
    }

    /** A saved producer renamed, then given another farm: the new name is what is saved. */
    @Test
    public void mantemONomeDigitadoAoAdicionarFazenda() {
        // Gives the current farm a saved city, ARAXA in MG, and saves the farm before the producer
        // is opened for editing.
        Cidade cidade = SingletonCache.getInstance(CidadeDaoSugar.class).criar();
        cidade.setNome("ARAXA");
        cidade.setUf(UF.MG);
        Fazenda.fazendaCorrente.getEndereco().setCidade(SingletonCache.getInstance(CidadeDaoSugar.class).salvar(cidade));
        SingletonCache.getInstance(FazendaDaoSugar.class).salvar(Fazenda.fazendaCorrente);
        creator.editar(Produtor.produtorCorrente.getId());
        Banco.idle();
        fragment = banco.hospedar(CrudProdutorEditFragment.newInstance());
        // The new name is typed before adicionarFazenda's clicks and idles. The assertion below
        // shows that the save still uses it.
        campo(R.id.edt_nome).setText("CRIADOR RENOMEADO");
        adicionarFazenda("SAO JOSE", "UBERABA");
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();

        assertEquals("Registro salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        // Exactly one saved row carries the new name.
        assertEquals(1, SugarRecord.find(UnidadeEmpresarial.class, "NOME = ?", "CRIADOR RENOMEADO").size());
    }

    /** A saved producer's farm, registered without a city, removed from the producer with the item's delete button. */
    @Test
    public void removeAFazendaSemCidade() {
        creator.editar(Produtor.produtorCorrente.getId());
        Banco.idle();
        fragment = banco.hospedar(CrudProdutorEditFragment.newInstance());
        // Measures the list and lays it out at 1000 by 1000 by hand, so a view holder exists for
        // position 0.
        RecyclerView lista = fragment.requireView().findViewById(R.id.itens_recyclerview);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        View excluir = lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_excluir);
        assertTrue(excluir.isShown());
        excluir.performClick();
        Banco.idle();
        // The delete button opens a confirmation dialog, tagged with its class's simple name; its
        // yes button removes the farm.
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(ConfirmacaoExcluirItemDialog.class.getSimpleName());
        dialog.requireView().findViewById(R.id.btn_sim).performClick();
        Banco.idle();

        assertEquals("Fazenda removida!", ShadowToast.getTextOfLatestToast());
        // The adapter ends empty, so the farm removed was the producer's only one.
        assertEquals(0, lista.getAdapter().getItemCount());
    }

    /** A registered farm without a city, picked from the farm search. */
    @Test
    public void escolheUmaFazendaSemCidade() {
        // Types RANCHO into the farm search. The expected match, RANCHO MODELO, must come from the
        // data set up in novoProdutor.
        AutoCompleteTextView busca = fragment.requireView().findViewById(R.id.fazenda_search);
        assertTrue(busca.isShown());
        busca.requestFocus();
        busca.setText("RANCHO");
        Banco.idle();
        busca.showDropDown(); // what the filter does once its window has focus
        assertTrue(busca.isPopupShowing());
        // The dropdown's ListPopupWindow is read from the private mPopup field by reflection. Its
        // ListView is then laid out so child 0 exists to be clicked.
        ListView itens = ((ListPopupWindow) ReflectionHelpers.getField(busca, "mPopup")).getListView();
        itens.measure(0, 0);
        itens.layout(0, 0, 1000, 1000);
        // Picking the first row fills the search box with the farm's full name.
        itens.performItemClick(itens.getChildAt(0), 0, 0);
        Banco.idle();

        assertEquals("RANCHO MODELO", busca.getText().toString());
    }
}
