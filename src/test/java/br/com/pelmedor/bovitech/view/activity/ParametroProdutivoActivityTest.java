/*
 * Tests the production parameter screen, which saves a farm's daily gains for each category.
 * salvar seeds the farm, opens the screen, types "0,500" into all 16 gain fields except one and
 * calls the save menu handler directly. The tests check the saved record, the age chain after a
 * spinner change, and the required-field error.
 */
package br.com.pelmedor.bovitech.view.activity;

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

import java.math.BigDecimal;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;

/** The farm's daily gains per category, typed and saved; every gain field is required. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParametroProdutivoActivityTest {

    /**
     * Sixteen fields, a gmda and a gmds field for each of eight categories.
     */
    private static final int[] GMD = {R.id.edt_gmda_bezerro, R.id.edt_gmds_bezerro, R.id.edt_gmda_bezerro_sobreano, R.id.edt_gmds_bezerro_sobreano,
            R.id.edt_gmda_garrote, R.id.edt_gmds_garrote, R.id.edt_gmda_boi, R.id.edt_gmds_boi, R.id.edt_gmda_bezerra, R.id.edt_gmds_bezerra,
            R.id.edt_gmda_bezerra_sobreano, R.id.edt_gmds_bezerra_sobreano, R.id.edt_gmda_novilha, R.id.edt_gmds_novilha, R.id.edt_gmda_vaca, R.id.edt_gmds_vaca};

    @Rule
    public final Banco banco = new Banco();

    /** Types 0,500 in every gain field but {@code vazio}, then taps save. */
    private ParametroProdutivoActivity salvar(int vazio) {
        banco.fazenda();
        ParametroProdutivoActivity activity = banco.abrir(ParametroProdutivoActivity.class);
        // The comma is the decimal mark the screen parses; the value is saved as 0.5.
        for (int id : GMD) ((EditText) activity.findViewById(id)).setText(id == vazio ? "" : "0,500");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
        return activity;
    }

    @Test
    public void salvaOParametroDaFazenda() {
        // 0 is never a generated resource id, so no field is left empty.
        salvar(0);
        assertEquals("Parâmetro Produtivo salvo com sucesso!", ShadowToast.getTextOfLatestToast());
        ParametroProdutivo salvo = SugarRecord.listAll(ParametroProdutivo.class).get(0);
        // compareTo ignores scale, so 0.500 and 0.5 count as equal here, which equals would not.
        assertEquals(0, new BigDecimal("0.5").compareTo(salvo.getGmdaBoi()));
        assertEquals(Fazenda.fazendaCorrente.getId(), salvo.getFazenda().getId());
    }

    /** A later final calf age moves the yearling's ages up with it, so the saved chain stays in order. */
    @Test
    public void idadeFinalDoBezerroSobeADoSobreano() {
        banco.fazenda();
        ParametroProdutivoActivity activity = banco.abrir(ParametroProdutivoActivity.class);
        ((Spinner) activity.findViewById(R.id.spinner_idade_final_bezerro)).setSelection(19);
        Banco.idle();
        for (int id : GMD) ((EditText) activity.findViewById(id)).setText("0,500");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_salvar));
        Banco.idle();
        ParametroProdutivo salvo = SugarRecord.listAll(ParametroProdutivo.class).get(0);
        assertEquals(Integer.valueOf(21), salvo.getIdadeInicialBezerroSobreano());
        assertEquals(Integer.valueOf(22), salvo.getIdadeFinalBezerroSobreano());
    }

    @Test
    public void ganhoVazioEObrigatorio() {
        // Only the cow's gmds field is left empty; it gets the error and no record is stored.
        ParametroProdutivoActivity activity = salvar(R.id.edt_gmds_vaca);
        assertEquals("Campo obrigatório", ((EditText) activity.findViewById(R.id.edt_gmds_vaca)).getError().toString());
        assertEquals(0, SugarRecord.count(ParametroProdutivo.class));
    }
}
