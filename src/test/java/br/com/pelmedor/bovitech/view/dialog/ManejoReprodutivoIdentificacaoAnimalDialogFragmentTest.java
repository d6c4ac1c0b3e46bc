/*
 * Robolectric test that saves a reproductive handling for the current farm with one item whose new
 * electronic identification is already set. It then opens the identification dialog for that
 * handling and types the same number. A refusal toast and a cleared field are expected.
 */
package br.com.pelmedor.bovitech.view.dialog;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.valriza.domain.util.SingletonCache;

/** Identification in the reproductive handling: an electronic number given to another animal of the same manejo is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoReprodutivoIdentificacaoAnimalDialogFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void numeroEletronicoJaDadoNoManejoEhRecusado() {
        banco.fazenda();
        ManejoControleReprodutivoDaoSugar manejos = SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
        ManejoControleReprodutivo manejo = manejos.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(Fazenda.fazendaCorrente);
        // The handling returned by salvar is kept and given to both the item and the dialog, so
        // both refer to the saved record.
        manejo = manejos.salvar(manejo);
        ItemManejoControleReprodutivo item = new ItemManejoControleReprodutivo();
        item.setManejoControleReprodutivo(manejo);
        item.setAnimal(banco.animal("123"));
        // This is the number typed below; the dialog has to find it among the handling's items in
        // order to refuse it.
        item.setNovaIdentificacaoEletronica("982000000000001");
        manejos.salvarItemManejoControleReprodutivo(item);

        Fragment coleta = banco.hospedar(new Fragment());
        ManejoReprodutivoIdentificacaoAnimalDialogFragment dialog = ManejoReprodutivoIdentificacaoAnimalDialogFragment.novaInstancia(
                manejo, false, true, false, new WrapperIdentificacoes(new ArrayList<>()), new ArrayList<>());
        dialog.abrir(coleta.getParentFragmentManager());
        Banco.idle();

        EditText numero = dialog.requireView().findViewById(R.id.search_numero_eletronico);
        numero.setText("982000000000001");
        numero.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long limite = System.currentTimeMillis() + 10_000;
        // The check finishes in the background, so the loop idles until a toast appears or 10
        // seconds pass. It does not fail on timeout.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < limite) {
            Banco.idle();
            Thread.yield();
        }

        assertEquals("Numeração indisponível.", ShadowToast.getTextOfLatestToast());
        // The refused number is also wiped from the field.
        assertEquals("", numero.getText().toString());
    }
}
