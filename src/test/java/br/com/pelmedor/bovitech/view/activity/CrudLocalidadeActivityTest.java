/*
 * Checks how CrudLocalidadeActivity handles the forrageira screen's result: a saved forrageira's
 * id sent back with RESULT_OK is loaded into CrudLocalidadeStore and the wait dialog closes.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.ForrageiraDaoSugar;
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore;
import br.com.valriza.domain.util.SingletonCache;

/** The pasture register (Cadastros → Localidade). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudLocalidadeActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /** The forrageira screen comes back with a new forrageira: it is fetched and the wait dialog goes away. */
    @Test
    public void forrageiraCriadaFechaODialogoDeEspera() {
        banco.fazenda();
        // The forrageira is saved first so that it has an id, and the returned instance replaces
        // the local one.
        Forrageira braquiaria = SingletonCache.getInstance(ForrageiraDaoSugar.class).criar();
        braquiaria.setNome("BRAQUIARIA");
        braquiaria = SingletonCache.getInstance(ForrageiraDaoSugar.class).salvar(braquiaria);
        CrudLocalidadeActivity activity = banco.abrir(CrudLocalidadeActivity.class);

        // onActivityResult is called directly, standing in for the forrageira screen returning
        // with the new id.
        activity.onActivityResult(CrudLocalidadeActivity.REQUEST_FORRAGEIRA, Activity.RESULT_OK,
                new Intent().putExtra(CrudLocalidadeActivity.EXTRA_FORRAGEIRA_ID, braquiaria.getId()));
        // Idling lets the fetch triggered by the result reach the store.
        Banco.idle();

        assertEquals("BRAQUIARIA", CrudLocalidadeStore.get(banco.dispatcher).getForrageira().getNome());
        // The most recent dialog is the wait dialog, which must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
