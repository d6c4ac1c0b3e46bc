/*
 * Robolectric test of EstoquePorLocalidadeActivity, run with a plain Application and data written
 * through the Banco rule. It saves a farm with one LOCALIDADE sector holding one 10 ha pasture
 * whose wet and dry support are both 1.0. It also saves a 450 kg animal weighed today, with a
 * stock entry that places it on that pasture. The screen computes each pasture's stocking in the
 * background and rebinds its rows, so the test polls until the pasture's bar has a non-zero
 * maximum. It then checks the bar values and the percentage text.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.valriza.domain.util.SingletonCache;

/** Estoque por localidade lists each sector's pastures, each with its stocking bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstoquePorLocalidadeActivityTest {

    /**
     * Rule that supplies the farm, the production parameters and abrir, and gives the test its
     * database.
     */
    @Rule
    public final Banco banco = new Banco();

    /** The row that shows the pasture {@code nome}, the user scrolling down the list to it; null while there is none. */
    private static View linha(RecyclerView lista, String nome) {
        // Scrolls to each adapter position in turn and lets the looper run for 50 ms so the holder
        // is bound; a position whose holder is still missing, or whose itens view is absent or not
        // visible, is skipped.
        for (int posicao = 0; posicao < lista.getAdapter().getItemCount(); posicao++) {
            lista.scrollToPosition(posicao);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder linha = lista.findViewHolderForAdapterPosition(posicao);
            View itens = linha == null ? null : linha.itemView.findViewById(R.id.itens);
            if (itens != null && itens.getVisibility() == View.VISIBLE
                    && nome.equals(((TextView) itens.findViewById(R.id.tv_descricao)).getText().toString())) {
                return itens;
            }
        }
        return null;
    }

    @Test
    public void listaOsPastosComSuasBarrasDeLotacao() throws Exception {
        Fazenda fazenda = banco.fazenda();
        banco.parametroProdutivo();
        // Each record is made by its DAO's criar and saved by salvar; the instance that salvar
        // returns is kept and used for later links.
        SetorFazenda retiro = SingletonCache.getInstance(SetorFazendaDaoSugar.class).criar();
        retiro.setNome("RETIRO");
        retiro.setTipo(TipoSetor.LOCALIDADE);
        retiro.setFazenda(fazenda);
        retiro = SingletonCache.getInstance(SetorFazendaDaoSugar.class).salvar(retiro);
        // 10 ha holding 1 UA per ha.
        Localidade pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).criar();
        pasto.setNome("PASTO DA SEDE");
        pasto.setFazenda(fazenda);
        pasto.setSetorFazenda(retiro);
        ItemLocalidade item = new ItemLocalidade();
        // Area and support values are strings: 10 ha, with support 1.0 in both the wet and the dry
        // season.
        item.setArea("10");
        item.setSuporteAgua("1.0");
        item.setSuporteSeca("1.0");
        pasto.addItens(item);
        pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(pasto);
        // One animal of 450 kg (1 UA), weighed today.
        Animal animal = new Animal();
        animal.setProdutor(Produtor.produtorCorrente);
        animal.setFazenda(fazenda);
        animal.setLocalidade(pasto);
        animal.setSexo(Sexo.MACHO);
        animal.setRaca(Raca.ABERDEEN_ANGUS);
        // Born 20 months before today, with its only weighing dated today.
        animal.setDataNascimento(LocalDate.now().minusMonths(20).toDate());
        AnimalPesagem pesagem = new AnimalPesagem();
        pesagem.setData(LocalDate.now().toDate());
        pesagem.setPeso(450d);
        animal.addPesagens(pesagem);
        animal = SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
        Estoque estoque = new Estoque();
        estoque.setAnimal(animal);
        estoque.setFazenda(fazenda);
        estoque.setLocalidade(pasto);
        estoque.setProdutor(Produtor.produtorCorrente);
        // The stock entry ties the animal to the pasture, and this link is what the screen counts.
        SugarRecord.save(estoque);

        EstoquePorLocalidadeActivity tela = banco.abrir(EstoquePorLocalidadeActivity.class);
        RecyclerView lista = tela.findViewById(R.id.recycler_view);
        // The sector's pastures are weighed up in the background and their rows replaced.
        View pastoDaSede = null;
        // Continues until the row exists and its bar has a non-zero maximum, which is not yet the
        // case before the background calculation lands; at most 300 rounds of 100 ms of looper
        // time plus 10 ms of sleep.
        for (int i = 0; i < 300 && (pastoDaSede == null || ((ProgressBar) pastoDaSede.findViewById(R.id.progress_bar)).getMax() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // The list is scanned again on every round, because rows are replaced once the
            // calculation finishes.
            pastoDaSede = linha(lista, "PASTO DA SEDE");
        }

        assertNotNull(pastoDaSede);
        ProgressBar lotacao = pastoDaSede.findViewById(R.id.progress_bar);
        assertFalse(lotacao.isIndeterminate());
        // 1 UA on a pasture that holds 10: the bar stands at a tenth.
        assertEquals(45000, lotacao.getMax());
        assertEquals(4500, lotacao.getProgress());
        // The same ratio appears as text with a comma as the decimal separator: 0.10 becomes
        // 10,00%.
        assertEquals("10,00%", ((TextView) pastoDaSede.findViewById(R.id.tv_percentual)).getText().toString());
    }
}
