/*
 * Checks that saving a second rain gauge with the same name and location is refused. salvar runs
 * the creator's new-then-save sequence against the store's working entity and waits on each
 * returned task. Meanwhile this test's subscriber keeps the message of any save-error event. After
 * two identical saves the test expects the duplicate message and a single row in the table.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Pluviometro;
import br.com.pelmedor.bovitech.store.CrudPluviometroStore;
import br.com.pelmedor.bovitech.store.CrudStore;

/** A rain gauge whose name and place are already registered is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudPluviometroActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Holds the last save-error message, and stays null if no save failed.
     */
    private String erro;

    @Subscribe
    public void onFalhaAoSalvar(CrudStore<Pluviometro>.SalvarErrorChangeEvent event) {
        erro = event.getMensagem();
    }

    private void salvar(String nome, String localizacao) {
        CrudPluviometroStore store = banco.registrar(CrudPluviometroStore.Companion.getInstance(banco.dispatcher));
        banco.registrar(this);
        CrudPluviometroActionsCreator creator = CrudPluviometroActionsCreator.Companion.getInstance(banco.dispatcher);
        // onNovo must finish first so that the store holds the entity the next lines read and
        // fill.
        Banco.esperar(creator.onNovo());
        Pluviometro pluviometro = store.getEntidade();
        pluviometro.setNome(nome);
        pluviometro.setLocalizacao(localizacao);
        Banco.esperar(creator.onSalvar(pluviometro));
    }

    @Test
    public void nomeELocalizacaoRepetidos() {
        // banco.fazenda() runs before any save so the farm it sets up is in place.
        banco.fazenda();
        salvar("SEDE", "CURRAL");
        salvar("SEDE", "CURRAL");
        assertEquals("Nome e localização já utilizados em outro registro!", erro);
        // The refused second save left the table with only the first row.
        assertEquals(1, SugarRecord.count(Pluviometro.class));
    }
}
