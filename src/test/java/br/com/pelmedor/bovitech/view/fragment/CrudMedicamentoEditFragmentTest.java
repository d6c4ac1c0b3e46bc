/*
 * Robolectric tests that drive the medicine edit fragment through its action creator and store.
 * Banco is the JUnit rule that supplies the dispatcher, hosts fragments and drains queued work.
 * Each test goes through salvar, which saves a manufacturer, starts a new record, fills the screen
 * and taps save. The assertions then read the toast, a field error or the Sugar tables. The
 * withdrawal-day checks share erroDeCarencia, which also proves that a refused save writes no
 * medicine.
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
import br.com.pelmedor.bovitech.action.CrudMedicamentoActionsCreator;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.store.CrudMedicamentoStore;
import br.com.valriza.domain.util.SingletonCache;

/** Register a medicine with its manufacturer and withdrawal days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudMedicamentoEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Set by salvar, so semNome can read the name field's error after the save.
     */
    private CrudMedicamentoEditFragment fragment;

    /**
     * Fills and saves the edit screen, then returns the withdrawal-days field so callers can read
     * its error. The store is registered and iniciar and novo run before the fragment is hosted,
     * so the fragment opens on a fresh record. Every call saves a new OUROFINO manufacturer first.
     */
    private EditText salvar(String nome, String carencia) {
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("OUROFINO");
        fabricante.setTipoFabricante(TipoFabricante.MEDICAMENTO);
        fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante);
        banco.registrar(CrudMedicamentoStore.get(banco.dispatcher));
        CrudMedicamentoActionsCreator creator = CrudMedicamentoActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        creator.novo();
        // Drains the actions from iniciar and novo, so the store holds the new record before the
        // fragment reads it.
        Banco.idle();
        fragment = banco.hospedar(CrudMedicamentoEditFragment.newInstance());
        ((EditText) fragment.requireView().findViewById(R.id.edt_nome)).setText(nome);
        // The manufacturer is chosen through the creator rather than a picker on the screen.
        // Idling lets the store's change reach the fragment before save.
        creator.updateSelectedFabricante(fabricante);
        Banco.idle();
        EditText edtCarencia = fragment.requireView().findViewById(R.id.edt_carencia);
        edtCarencia.setText(carencia);
        // Calls the fragment's menu handler directly with a Robolectric menu item rather than
        // clicking a real menu.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
        return edtCarencia;
    }

    /**
     * Saves IVERMECTINA with the given days and returns the error text on the days field. The call
     * expects the save to be refused, since getError is read without a check.
     */
    private String erroDeCarencia(String carencia) {
        String erro = salvar("IVERMECTINA", carencia).getError().toString();
        // A refused save must leave the Medicamento table empty.
        assertEquals(0, SugarRecord.count(Medicamento.class));
        return erro;
    }

    @Test
    public void salvaOMedicamento() {
        salvar("IVERMECTINA", "35");
        assertEquals("Medicamento salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        // "NOME = ?" is a Sugar where-clause with the name bound as its argument; get(0) takes the
        // first match.
        Medicamento salvo = SugarRecord.find(Medicamento.class, "NOME = ?", "IVERMECTINA").get(0);
        assertEquals(Integer.valueOf(35), salvo.getCarencia());
        assertEquals("OUROFINO", salvo.getFabricante().getNome());
    }

    /** A second medicine edited after the first keeps its own manufacturer. */
    @Test
    public void editaOutroMedicamentoSemTrocarOFabricante() {
        // The first save stores IVERMECTINA with OUROFINO. Renaming that manufacturer to ZOETIS
        // lets the last check tell it apart from the OUROFINO saved by the second call.
        salvar("IVERMECTINA", "35");
        Medicamento ivermectina = SugarRecord.find(Medicamento.class, "NOME = ?", "IVERMECTINA").get(0);
        Fabricante zoetis = ivermectina.getFabricante();
        zoetis.setNome("ZOETIS");
        SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(zoetis);
        // The second save leaves DORAMECTINA and its own manufacturer selected in the store. The
        // edit of IVERMECTINA below must not pick them up.
        salvar("DORAMECTINA", "20");
        // Opens the first medicine for editing and hosts a new fragment on it; only the days field
        // changes, to 40.
        CrudMedicamentoActionsCreator.get(banco.dispatcher).editar(ivermectina);
        Banco.idle();
        fragment = banco.hospedar(CrudMedicamentoEditFragment.newInstance());
        ((EditText) fragment.requireView().findViewById(R.id.edt_carencia)).setText("40");
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
        Medicamento salvo = SugarRecord.find(Medicamento.class, "NOME = ?", "IVERMECTINA").get(0);
        assertEquals(Integer.valueOf(40), salvo.getCarencia());
        assertEquals("ZOETIS", salvo.getFabricante().getNome());
    }

    @Test
    public void semNome() {
        // A single space is refused as a name.
        salvar(" ", "35");
        assertEquals("Obrigatório nome do medicamento", ((EditText) fragment.requireView().findViewById(R.id.edt_nome)).getError().toString());
    }

    @Test
    public void carenciaVazia() {
        assertEquals("Obrigatório dias de carência", erroDeCarencia(""));
    }

    @Test
    public void carenciaNaoNumerica() {
        // "3O" ends in the letter O, not zero, so it does not parse as a number.
        assertEquals("Ops, tente usando um número.", erroDeCarencia("3O"));
    }

    @Test
    public void carenciaZero() {
        assertEquals("Ops, carência não pode ser zero(0).", erroDeCarencia("0"));
    }

    @Test
    public void carenciaNegativa() {
        assertEquals("Ops, carência não pode ser negativo.", erroDeCarencia("-2"));
    }
}
