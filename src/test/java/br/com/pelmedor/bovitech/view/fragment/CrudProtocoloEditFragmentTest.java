/*
 * Robolectric tests of the protocol edit fragment inside CrudProtocoloActivity. Before each test,
 * a farm and a saved medicine, BENZOATO, exist, the activity is opened, and its "new" menu item
 * puts the edit fragment in the container. Tests tick the screen's checkboxes, add handlings with
 * btn_add_manejo, and read toasts, the store's item list or the saved Protocolo. The static block
 * sets a system property that applies to the whole class.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudProtocoloActionsCreator;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Protocolo;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.store.CrudProtocoloStore;
import br.com.pelmedor.bovitech.view.activity.CrudProtocoloActivity;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.util.SingletonCache;

/** A reproductive protocol built item by item on the edit screen of CrudProtocoloActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudProtocoloEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    static {
        // As on a device, a spinner calls its listener only when the user picks, not on every setSelection
        // (Robolectric's default calls it each time, and the screen's refresh would call itself forever).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private CrudProtocoloActivity activity;
    private CrudProtocoloEditFragment edicao;
    /**
     * Saved in setup, so tests can hand it to the creator and compare its id.
     */
    private Medicamento benzoato;

    @Before
    public void novoProtocolo() {
        banco.fazenda();
        benzoato = medicamento();
        // After the "new" item is clicked and the queue drained, the edit fragment sits in
        // activity_fragment_container, where the cast expects it.
        activity = banco.abrir(CrudProtocoloActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_novo);
        Banco.idle();
        edicao = (CrudProtocoloEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    private void clicar(int id) {
        edicao.requireView().findViewById(id).performClick();
        Banco.idle();
    }

    /**
     * Saves an OUROFINO medicine manufacturer and a BENZOATO medicine with one day of withdrawal.
     * It returns the saved medicine, so the medicine carries an id.
     */
    private Medicamento medicamento() {
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("OUROFINO");
        fabricante.setTipoFabricante(TipoFabricante.MEDICAMENTO);
        Medicamento medicamento = SingletonCache.getInstance(MedicamentoDaoSugar.class).criar();
        medicamento.setNome("BENZOATO");
        medicamento.setFabricante(SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante));
        medicamento.setCarencia(1);
        return SingletonCache.getInstance(MedicamentoDaoSugar.class).salvar(medicamento);
    }

    @Test
    public void salvaOProtocoloComOItemDoD0() {
        CrudProtocoloActionsCreator creator = CrudProtocoloActionsCreator.Companion.getInstance(banco.dispatcher);
        ((EditText) edicao.requireView().findViewById(R.id.protocolo_nome_content)).setText("iatf");
        // The zoosanitary box is ticked before the medicine is added, and the implant box after.
        clicar(R.id.check_realizar_zoosanitario);
        creator.adicionarMedicamentoItemProtocolo(benzoato); // what the medicine dialog hands back
        Banco.idle();
        clicar(R.id.check_implante);
        // The day spinner is left alone, so the item lands on D0, as checked below.
        clicar(R.id.btn_add_manejo);
        assertEquals("item adicionado", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_salvar);
        Banco.idle();
        // fewer than three handlings: the screen asks, and "Não" saves anyway
        BioxDialog pergunta = (BioxDialog) activity.getSupportFragmentManager().findFragmentByTag(BioxDialog.DIALOG_TAG);
        // Clicks the dialog's negative button, "Não", which still saves.
        pergunta.requireView().findViewById(R.id.dialog_btn_negative).performClick();
        Banco.idle();

        // The name typed as iatf is stored upper-cased, so it is found as IATF.
        Protocolo salvo = SugarRecord.find(Protocolo.class, "NOME = ?", "IATF").get(0);
        ItemProtocolo item = salvo.getItens().get(0);
        assertEquals(DiaManejoProtocolo.D_00, item.getDiaManejo());
        assertEquals(TipoAcaoImplante.APLICAR, item.getAcaoImplante());
        // Stripping every non-digit from the id string leaves only digits. These must equal the
        // one medicine's id.
        assertEquals(String.valueOf(benzoato.getId()), item.getIdMedicamentosAsString().replaceAll("\\D", ""));
    }

    @Test
    public void removeOUltimoManejo() throws InterruptedException {
        // With nothing ticked, the first add takes D0.
        clicar(R.id.btn_add_manejo);
        clicar(R.id.btn_add_manejo); // D1, the next free day
        RecyclerView manejos = edicao.requireView().findViewById(R.id.recycler_view);
        // Waits up to 100 rounds of 10 ms for both items to reach the adapter, then lays the list
        // out.
        for (int i = 0; i < 100 && manejos.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10); // the list sorts its items off the main thread
            Banco.idle();
        }
        manejos.measure(0, 0);
        manejos.layout(0, 0, 1000, 2000);
        // Deletes the row at position 1, the D1 item, so D0 stays as the store's only item.
        manejos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).performClick();
        Banco.idle();

        assertEquals("item removido", ShadowToast.getTextOfLatestToast());
        assertEquals(DiaManejoProtocolo.D_00, CrudProtocoloStore.Companion.getInstance(banco.dispatcher).getItensProtocolo().get(0).getDiaManejo());
        assertEquals(1, CrudProtocoloStore.Companion.getInstance(banco.dispatcher).getItensProtocolo().size());
    }

    @Test
    public void zoosanitarioSemMedicamentos() {
        clicar(R.id.check_realizar_zoosanitario);
        clicar(R.id.btn_add_manejo);
        // The zoosanitary box is ticked but no medicine was chosen, so the add is refused.
        assertEquals("Adicione medicamentos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void implanteSemTipo() {
        clicar(R.id.check_implante);
        // Applying an implant without choosing its type refuses the add.
        clicar(R.id.check_implante_aplicar);
        clicar(R.id.btn_add_manejo);
        assertEquals("Selecione tipo implante", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void semDiaDeManejoLivre() {
        // D0 is taken first. The spinner listener is then called directly with the last position,
        // as a user pick would, because setSelection no longer triggers it.
        clicar(R.id.btn_add_manejo);
        Spinner dias = edicao.requireView().findViewById(R.id.crud_protocolo_dia_manejo_spinner);
        int ultimo = dias.getCount() - 1; // D20, the last day
        dias.getOnItemSelectedListener().onItemSelected(dias, null, ultimo, ultimo);
        Banco.idle();
        // Two more adds follow the pick of the last day; the last of them is refused with the
        // select-day toast.
        clicar(R.id.btn_add_manejo);
        clicar(R.id.btn_add_manejo);
        assertEquals("Selecione dia de manejo", ShadowToast.getTextOfLatestToast());
    }
}
