/*
 * Robolectric tests of the bull edit fragment opened from CrudTouroActivity's "new" menu item.
 * Setup creates the farm and a three-year-old animal numbered 1001, saved before the activity
 * opens. Tests type the name and may find the animal by its identification. They then save through
 * the activity menu and check the toast and the Touro table.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.orm.SugarRecord;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
import br.com.pelmedor.bovitech.view.activity.CrudTouroActivity;
import br.com.valriza.domain.util.SingletonCache;

/** A bull of the farm's own animals registered on the edit screen opened from the bull list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudTouroEditFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    private Animal boi;
    private CrudTouroActivity activity;
    private CrudTouroEditFragment edicao;

    @Before
    public void novoTouro() {
        banco.fazenda();
        // The animal from banco.animal gets a birth date three years back and is saved again, so
        // the saved copy carries that date.
        boi = banco.animal("1001");
        boi.setDataNascimento(new LocalDate().minusYears(3).toDate()); // only males of two years and more are offered
        boi = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(boi);
        activity = banco.abrir(CrudTouroActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_novo);
        Banco.idle();
        // The "new" item puts the edit fragment into activity_fragment_container, where the cast
        // expects it.
        edicao = (CrudTouroEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /**
     * Types the name and returns the field, so a test can read its error.
     */
    private EditText nome(String nome) {
        EditText campo = edicao.requireView().findViewById(R.id.nome_content);
        campo.setText(nome);
        return campo;
    }

    private void salvar() {
        shadowOf(activity).clickMenuItem(R.id.action_salvar);
        Banco.idle();
    }

    @Test
    public void salvaOTouroDoRebanho() {
        nome("Bravo");
        ((EditText) edicao.requireView().findViewById(R.id.search_identificacao)).setText("1001");
        // Filtering by 1001 selects the herd animal. The save then links the Touro to it with type
        // ANIMAL.
        edicao.requireView().findViewById(R.id.btn_filtrar).performClick();
        Banco.idle();
        salvar();

        assertEquals("Touro salvo!", ShadowToast.getTextOfLatestToast());
        Touro salvo = SugarRecord.listAll(Touro.class).get(0);
        // The name typed as Bravo is stored upper-cased.
        assertEquals("BRAVO", salvo.getNome());
        assertEquals(TipoTouro.ANIMAL, salvo.getTipoTouro());
        assertEquals(boi.getId(), salvo.getAnimal().getId());
    }

    @Test
    public void semNome() {
        // A blank name is refused with a field error, and no bull is saved.
        EditText campo = nome(" ");
        salvar();
        assertEquals("Obrigatório nome do touro", campo.getError().toString());
        assertEquals(0, SugarRecord.count(Touro.class));
    }

    @Test
    public void semAnimal() {
        nome("Bravo");
        // A name is given but no animal was filtered, so the save is refused by a toast.
        salvar();
        assertEquals("Selecione o animal do touro!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(Touro.class));
    }
}
