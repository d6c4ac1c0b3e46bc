/*
 * Robolectric tests of the manufacturer edit fragment. The salvar helper picks a type by clicking
 * its view id, fills the name and line-frequency fields, and taps save. The tests check one good
 * ear-tag save and a missing type and name. They also check four invalid line values that
 * erroDeLinhas feeds in with the ear-tag type, each leaving no Fabricante stored.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
import br.com.pelmedor.bovitech.action.CrudFabricanteActionsCreator;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.store.CrudFabricanteStore;

/** Register a manufacturer; the ear-tag type asks for the line frequency. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudFabricanteEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * This is kept after salvar so that campo can read the fields of the hosted fragment.
     */
    private CrudFabricanteEditFragment fragment;

    /** Fills the form (tipo null leaves no type checked) and taps save. */
    private void salvar(Integer tipo, String nome, String linhas) {
        banco.registrar(CrudFabricanteStore.get(banco.dispatcher));
        CrudFabricanteActionsCreator.get(banco.dispatcher).novo();
        Banco.idle();
        fragment = banco.hospedar(new CrudFabricanteEditFragment());
        // Tipo is the view id of the type option. The idle after the click lets the form react
        // before the fields are filled.
        if (tipo != null) fragment.requireView().findViewById(tipo).performClick();
        Banco.idle();
        campo(R.id.crud_fabricante_nome_content).setText(nome);
        campo(R.id.crud_fabricante_quantidade_linhas_content).setText(linhas);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
    }

    private EditText campo(int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Always uses the ear-tag type with a valid name, so only the lines field can fail. It checks
     * that nothing was stored and returns that field's error text.
     */
    private String erroDeLinhas(String linhas) {
        salvar(R.id.crud_fabricante_tipo_fabricante_brinco, "ALLFLEX", linhas);
        assertEquals(0, SugarRecord.count(Fabricante.class));
        return campo(R.id.crud_fabricante_quantidade_linhas_content).getError().toString();
    }

    @Test
    public void salvaFabricanteDeBrinco() {
        salvar(R.id.crud_fabricante_tipo_fabricante_brinco, "ALLFLEX", "12");
        assertEquals("Registro salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        // The text "12" is stored as the Integer 12.
        assertEquals(Integer.valueOf(12), SugarRecord.find(Fabricante.class, "NOME = ?", "ALLFLEX").get(0).getLinhas());
    }

    @Test
    public void semTipoNaoSalva() {
        // With no type picked, the error comes as a toast, not as a field error.
        salvar(null, "ALLFLEX", "");
        assertEquals("Obrigatório tipo fabricante", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void semNomeNaoSalva() {
        // The "outro" type is used here, so only the missing name is in play.
        salvar(R.id.crud_fabricante_tipo_fabricante_outro, "", "");
        assertEquals("Obrigatório nome do Fabricante.", campo(R.id.crud_fabricante_nome_content).getError().toString());
    }

    @Test
    public void linhasVazias() {
        assertEquals("Obrigatório frequencia de linhas.", erroDeLinhas(""));
    }

    @Test
    public void linhasNaoNumericas() {
        assertEquals("Ops, parece que isso não é um numero", erroDeLinhas("12a"));
    }

    @Test
    public void linhasZero() {
        // Zero is numeric but still refused, with its own message.
        assertEquals("Ops, frequencia de linhas não pode ser zero(0).", erroDeLinhas("0"));
    }

    @Test
    public void linhasNegativas() {
        assertEquals("Ops, frequencia de linhas não pode ser negativo", erroDeLinhas("-3"));
    }
}
