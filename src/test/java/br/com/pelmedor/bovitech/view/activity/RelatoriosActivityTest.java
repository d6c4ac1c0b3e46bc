/*
 * Opens the reports screen for a farm set up by the Banco rule, with a fresh Usuario as the
 * current user, and reads every text its menu shows. The test passes when the death notice is
 * listed and the re-identification notice is not.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.valriza.domain.Usuario;

/** The reports menu; the re-identification notice is listed only for a farm in SISBOV. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RelatoriosActivityTest {

    @Rule
    public final Banco banco = new Banco();

    @After
    public void sair() {
        // The current user is a static field, so it is cleared after each test; otherwise it would
        // carry over into the next test run in the same JVM.
        Usuario.usuarioCorrente = null;
    }

    @Test
    public void reidentificacaoSoParaFazendaNoSisbov() {
        banco.fazenda(); // not in SISBOV
        Usuario.usuarioCorrente = new Usuario();
        RelatoriosActivity tela = banco.abrir(RelatoriosActivity.class);
        RecyclerView menu = tela.findViewById(R.id.recycler_view);
        // A RecyclerView binds rows only once it is measured and laid out. The tall, exact
        // 4000-pixel height lets rows lower in the menu be bound too.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        List<String> itens = new ArrayList<>();
        textos(menu, itens);

        // The collected list is the failure message, so a failing run shows which titles the menu
        // actually held.
        assertTrue(itens.toString(), itens.contains(tela.getString(R.string.title_activity_comunicado_morte)));
        assertFalse(itens.toString(), itens.contains(tela.getString(R.string.title_activity_comunicado_reidentificacao)));
    }

    /**
     * Walks the view tree depth-first and appends, in that order, the text of every TextView,
     * including subclasses such as buttons. A leaf view that is not a TextView adds nothing.
     */
    private static void textos(View view, List<String> textos) {
        if (view instanceof TextView) textos.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textos((((ViewGroup) view).getChildAt(i)), textos);
        }
    }
}
