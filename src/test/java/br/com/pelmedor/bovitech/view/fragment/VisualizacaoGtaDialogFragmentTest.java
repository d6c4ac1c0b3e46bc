/*
 * Checks that a purchase's GTA list dialog does not survive a process restart without its data.
 * The dialog is opened with an actions creator, a store and one item, and the activity's state is
 * saved before it is destroyed. The dialog's static fields are then cleared by reflection, and a
 * new activity is set up from the saved bundle. After idling, no fragment may remain under the
 * dialog's simple class name.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.model.ItemVisualizacaoGta;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;

/** The list of a purchase's GTAs, opened from its form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisualizacaoGtaDialogFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /** Brought back after the system ended the app, the list, which it no longer has, closes instead of crashing. */
    @Test
    public void listaRestauradaSemOsItensFecha() {
        ItemVisualizacaoGta gta = new ItemVisualizacaoGta();
        gta.setNumero("123456");
        gta.setSerie("A");
        List<ItemVisualizacaoGta> itens = new ArrayList<>();
        itens.add(gta);
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        ActivityController<AppCompatActivity> tela = Robolectric.buildActivity(AppCompatActivity.class).setup();
        VisualizacaoGtaDialogFragment.novaInstancia(CompraRastreadoActionsCreator.get(banco.dispatcher),
                CompraRastreadoStore.get(banco.dispatcher), itens).abrir(tela.get().getSupportFragmentManager());
        Banco.idle();
        Bundle estado = new Bundle();
        // Saving state before destroying puts the open dialog into the bundle that the next
        // activity restores.
        tela.saveInstanceState(estado).pause().stop().destroy();

        // The new process starts with none of the static fields the dialog was given.
        for (String campo : new String[]{"creator", "store", "itens"}) {
            // The names creator, store and itens must match the dialog's static fields;
            // ReflectionHelpers throws if one is missing.
            ReflectionHelpers.setStaticField(VisualizacaoGtaDialogFragment.class, campo, null);
        }
        // Restoring from the bundle recreates the dialog, which now finds every static field null.
        tela = Robolectric.buildActivity(AppCompatActivity.class).setup(estado);
        Banco.idle();

        // A null lookup means the recreated dialog removed itself instead of staying attached.
        assertNull(tela.get().getSupportFragmentManager().findFragmentByTag(VisualizacaoGtaDialogFragment.class.getSimpleName()));
        tela.pause().stop().destroy();
    }
}
