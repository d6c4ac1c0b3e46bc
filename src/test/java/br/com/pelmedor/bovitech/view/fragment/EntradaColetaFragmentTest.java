/*
 * Robolectric tests of the entrada collection screen inside EntradaActivity. Each test saves an
 * unfinished entrada in cadastro state and opens the activity, which reopens it. It then sends
 * salvarCadastro with the store's own entrada, so the activity shows the collection fragment and
 * its three tabs. Animals are collected either through the creator (selected identification, then
 * an item map) or through the Coleta tab's search and button. Assertions read the Itens tab's
 * totals, the Resumo tab's text, the store's items or the toasts.
 */
package br.com.pelmedor.bovitech.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.databinding.FragmentEntradaColetaBinding;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.activity.EntradaActivity;
import br.com.valriza.domain.util.SingletonCache;

/** The entrada's collection tabs; an animal collected through the store shows on Itens and in the Resumo totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntradaColetaFragmentTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Concatenates the text of every TextView under a view, depth first, one per line, so
     * assertions can find phrases anywhere in the summary. Views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private static String textos(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder textos = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textos.append(textos(((ViewGroup) view).getChildAt(i)));
        }
        return textos.toString();
    }

    /**
     * Collects one female into the pasture and checks the Itens counts and the Resumo lines for
     * that pasture.
     */
    @Test
    public void animalColetadoApareceNosItensENoResumo() {
        banco.fazenda();
        // A pasture in the first farm sector with one area of 10, and water and dry-season support
        // of 2 each.
        Localidade pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).criar();
        pasto.setNome("PASTO DA SEDE");
        pasto.setSetorFazenda(SugarRecord.listAll(SetorFazenda.class).get(0));
        ItemLocalidade area = new ItemLocalidade();
        area.setArea("10");
        area.setSuporteAgua("2");
        area.setSuporteSeca("2");
        pasto.addItens(area);
        SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(pasto);
        // Sets the current farm's dry season from May to October and the rains from November to
        // April.
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setFazenda(Fazenda.fazendaCorrente);
        parametro.setInicioSeca(TipoMeses.MAIO);
        parametro.setFinalSeca(TipoMeses.OUTUBRO);
        parametro.setInicioAguas(TipoMeses.NOVEMBRO);
        parametro.setFinalAguas(TipoMeses.ABRIL);
        SingletonCache.getInstance(ParametroProdutivoDaoSugar.class).salvar(parametro);
        // The unfinished entrada (with apartação) that EntradaActivity reopens at its cadastro.
        EntradaDaoSugar dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setTipoEntrada(TipoEntrada.INCLUSAO);
        entrada.setEstado(Estado.CADASTRO);
        entrada.setData(new Date());
        entrada.setConfirmaRaca(false);
        entrada.setConfirmaSexo(false);
        entrada.setConfirmaIdade(false);
        entrada.setRealizaZoosanitario(false);
        entrada.setSugereSisbov(false);
        entrada.setAdicionarIdentificacao(false);
        entrada.setIdentificacaoFazenda(false);
        entrada.setIdentificacaoEletronica(false);
        entrada.setPesagemAutomatica(false);
        entrada.setRealizaApartacao(true);
        entrada.setRealizaPesagem(true);
        dao.salvar(entrada);

        // Opening the activity loads the saved unfinished entrada into the store, which the lines
        // below read.
        EntradaActivity tela = banco.abrir(EntradaActivity.class);
        EntradaStore store = EntradaStore.get(banco.dispatcher);
        EntradaActionsCreator creator = EntradaActionsCreator.get(banco.dispatcher);
        Map<String, Object> cadastro = new HashMap<>();
        // The cadastro map carries the store's own entrada under "entrada". After idling, the
        // activity's first fragment must be the collection fragment.
        cadastro.put("entrada", store.getEntrada());
        creator.salvarCadastro(cadastro);
        Banco.idle();
        Fragment coleta = tela.getSupportFragmentManager().getFragments().get(0);
        assertTrue(coleta instanceof EntradaColetaFragment);

        // As EntradaAbaColetaFragment collects: the number, then the item; the tab then adds it to its pasture's summary.
        creator.setarIdentificacaoSelecionada(new WrapperIdentificacao(null, "000321", TipoIdentificacao.FAZENDA, true));
        // Takes the first location the store lists; the summary check below expects it to be the
        // pasture saved above.
        Localidade localidade = store.getLocalidadesList().get(0);
        ItemEntrada item = new ItemEntrada();
        item.setEntrada(store.getEntrada());
        item.setIdentificacaoPadrao("000321");
        item.setTipoIdentificacaoPadrao(TipoIdentificacao.FAZENDA);
        item.setRaca(Raca.NELORE);
        item.setSexo(Sexo.FEMEA);
        item.setIdadeIdentificacao(12);
        item.setDataIdentificacao(store.getEntrada().getData());
        // The weight is given as a decimal string.
        item.setPeso("450.0");
        item.setLocalidade(localidade);
        // The map holds the item, an empty list of zoosanitary treatments and the store's list of
        // new identifications, under the keys passed to adicionarItem.
        Map<String, Object> coletado = new HashMap<>();
        coletado.put("item", item);
        coletado.put("zoosanitarios", new ArrayList<>());
        coletado.put("extra_identificacoes", store.getNovasIdentificacoes());
        creator.adicionarItem(coletado);
        Banco.idle();

        ViewPager abas = FragmentEntradaColetaBinding.bind(coleta.requireView()).pager;
        // Three tabs, Coleta, Itens and Resumo, at positions 0, 1 and 2.
        assertEquals(3, abas.getAdapter().getCount());
        // Moving to tab 1 lets the pager create the Itens fragment as a child, which is then found
        // by its type.
        abas.setCurrentItem(1);
        Banco.idle();
        View itens = coleta.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EntradaAbaItensFragment).findFirst().get().requireView();
        assertEquals("Total de animais: 1", ((TextView) itens.findViewById(R.id.txt_total_animais)).getText().toString());
        // The one animal is female: 0 males, 1 female.
        assertEquals("Machos: 0 | Fêmeas: 1", ((TextView) itens.findViewById(R.id.txt_detalhe_sexo)).getText().toString());

        abas.setCurrentItem(2);
        Banco.idle();
        View body = coleta.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EntradaAbaResumoFragment).findFirst().get().requireView().findViewById(R.id.body);
        String totais = textos(body);
        assertTrue(totais, totais.contains("PASTO DA SEDE"));
        // The match stops at the parenthesis, so the rest of the lotação line is not checked.
        assertTrue(totais, totais.contains("Lotação: 1 animais (1"));
        assertTrue(totais, totais.contains("Suporte: 20,00 UA")); // 10 of area at 2 UA each
    }

    /** The entrada's one male is collected; a second number is then refused at "Coletar". */
    @Test
    public void naoColetaMachoAlemDaQuantidade() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        // Two available BERRANTE tags, 000701 and 000702, for the current producer and farm, so
        // both numbers can be looked up on the Coleta tab.
        for (String numero : new String[]{"000701", "000702"}) {
            Brinco brinco = new Brinco();
            brinco.setProdutor(Produtor.produtorCorrente);
            brinco.setFazenda(Fazenda.fazendaCorrente);
            brinco.setNumero(numero);
            brinco.setTipo(TipoIdentificacao.BERRANTE);
            brinco.setStatus(StatusBrinco.DISPONIVEL);
            SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        }
        Entrada entrada = entrada(TipoEntrada.NORMAL);
        entrada.setRaca(Raca.NELORE);
        entrada.setSexo(Sexo.MACHO);
        entrada.setIdade(12);
        // The entrada expects one male and no females, so only the first collected male fits.
        entrada.setQuantidadeMachos(1);
        entrada.setQuantidadeFemeas(0);
        SingletonCache.getInstance(EntradaDaoSugar.class).salvar(entrada);

        EntradaActivity tela = banco.abrir(EntradaActivity.class);
        EntradaStore store = EntradaStore.get(banco.dispatcher);
        Map<String, Object> cadastro = new HashMap<>();
        cadastro.put("entrada", store.getEntrada());
        EntradaActionsCreator.get(banco.dispatcher).salvarCadastro(cadastro);
        Banco.idle();
        Fragment coleta = tela.getSupportFragmentManager().getFragments().get(0);

        // The first collection adds one item. The second is refused by a toast, and the count
        // stays at one.
        coletar(coleta, "000701");
        assertEquals(1, store.getEntrada().getItens().size());
        coletar(coleta, "000702");
        assertEquals("Não é possível inserir mais machos!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.getEntrada().getItens().size());
    }

    /** On a device without Bluetooth the unfinished entrada reopens at its cadastro. */
    @Test
    public void abreOCadastroSemBluetooth() {
        banco.fazenda();
        // Robolectric's Bluetooth adapter reports no support. With no salvarCadastro sent, the
        // first fragment must be the cadastro one.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        SingletonCache.getInstance(EntradaDaoSugar.class).salvar(entrada(TipoEntrada.INCLUSAO));

        EntradaActivity tela = banco.abrir(EntradaActivity.class);
        assertTrue(tela.getSupportFragmentManager().getFragments().get(0) instanceof EntradaCadastroFragment);
    }

    /** Filtering the Itens tab by weight with only the lower bound given shows the animals from it up. */
    @Test
    public void filtraPorPesoSoComOPesoInicial() throws Exception {
        banco.fazenda();
        banco.parametroProdutivo();
        Entrada entrada = entrada(TipoEntrada.INCLUSAO);
        // Weighing is turned on, so the Itens filter has weights to compare.
        entrada.setRealizaPesagem(true);
        SingletonCache.getInstance(EntradaDaoSugar.class).salvar(entrada);
        EntradaActivity tela = banco.abrir(EntradaActivity.class);
        EntradaStore store = EntradaStore.get(banco.dispatcher);
        EntradaActionsCreator creator = EntradaActionsCreator.get(banco.dispatcher);
        Map<String, Object> cadastro = new HashMap<>();
        cadastro.put("entrada", store.getEntrada());
        creator.salvarCadastro(cadastro);
        Banco.idle();
        Fragment coleta = tela.getSupportFragmentManager().getFragments().get(0);
        // Collects two females weighing 450 and 300 through the creator, with the same steps as
        // the first test.
        for (String[] animal : new String[][]{{"000321", "450.0"}, {"000322", "300.0"}}) {
            creator.setarIdentificacaoSelecionada(new WrapperIdentificacao(null, animal[0], TipoIdentificacao.FAZENDA, true));
            ItemEntrada item = new ItemEntrada();
            item.setEntrada(store.getEntrada());
            item.setIdentificacaoPadrao(animal[0]);
            item.setTipoIdentificacaoPadrao(TipoIdentificacao.FAZENDA);
            item.setRaca(Raca.NELORE);
            item.setSexo(Sexo.FEMEA);
            item.setIdadeIdentificacao(12);
            item.setDataIdentificacao(store.getEntrada().getData());
            item.setPeso(animal[1]);
            Map<String, Object> coletado = new HashMap<>();
            coletado.put("item", item);
            coletado.put("zoosanitarios", new ArrayList<>());
            coletado.put("extra_identificacoes", store.getNovasIdentificacoes());
            creator.adicionarItem(coletado);
            Banco.idle();
        }
        FragmentEntradaColetaBinding.bind(coleta.requireView()).pager.setCurrentItem(1);
        Banco.idle();
        Fragment itens = coleta.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EntradaAbaItensFragment).findFirst().get();
        TextView total = itens.requireView().findViewById(R.id.txt_total_animais);
        // Both animals count before filtering.
        assertEquals("Total de animais: 2", total.getText().toString());

        // The filter menu item opens a dialog fragment tagged filtragemItensEntrada in the Itens
        // fragment's parent manager.
        shadowOf(tela).clickMenuItem(R.id.action_filtrar);
        Banco.idle();
        View dialogo = itens.getParentFragmentManager().findFragmentByTag("filtragemItensEntrada").requireView();
        ((Spinner) dialogo.findViewById(R.id.spinner_menu_options)).setSelection(1); // Numeração, Pesagem
        // The option is chosen and the selector clicked; then only the lower bound, 400, is typed,
        // leaving the upper one empty.
        dialogo.findViewById(R.id.button_selector).performClick();
        ((TextView) dialogo.findViewById(R.id.edt_peso_inicial)).setText("400");
        assertTrue(dialogo.findViewById(R.id.btn_filtrar).isShown());
        dialogo.findViewById(R.id.btn_filtrar).performClick();
        Banco.idle();

        // With 400 as the lower bound and no upper bound, 450 passes and 300 does not, leaving one
        // animal.
        assertEquals("Total de animais: 1", total.getText().toString());
    }

    /** An unfinished entrada at its cadastro, of the current producer, with no option ticked. */
    private static Entrada entrada(TipoEntrada tipo) {
        // Created through the DAO and returned unsaved; callers change fields and save it. Every
        // option flag is set to false explicitly.
        Entrada entrada = SingletonCache.getInstance(EntradaDaoSugar.class).criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setTipoEntrada(tipo);
        entrada.setEstado(Estado.CADASTRO);
        entrada.setData(new Date());
        entrada.setConfirmaRaca(false);
        entrada.setConfirmaSexo(false);
        entrada.setConfirmaIdade(false);
        entrada.setRealizaZoosanitario(false);
        entrada.setSugereSisbov(false);
        entrada.setAdicionarIdentificacao(false);
        entrada.setIdentificacaoFazenda(false);
        entrada.setIdentificacaoEletronica(false);
        entrada.setPesagemAutomatica(false);
        entrada.setRealizaApartacao(false);
        entrada.setRealizaPesagem(false);
        return entrada;
    }

    /** Looks the number up on the Coleta tab, as typed, and taps "Coletar". */
    private void coletar(Fragment coleta, String numero) throws Exception {
        // Finds the Coleta tab among the child fragments, types the number into its search field
        // and clicks filter.
        View aba = coleta.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EntradaAbaColetaFragment).findFirst().get().requireView();
        ((TextView) aba.findViewById(R.id.search_numeracao_sisbov)).setText(numero);
        aba.findViewById(R.id.btn_filtrar).performClick();
        View coletar = aba.findViewById(R.id.btn_coletar);
        // The lookup ends off the main thread. The loop tries up to 50 times, sleeping 100 ms and
        // then advancing the main looper by 500 ms each round, until Coletar shows. The assertion
        // fails if it never shows.
        for (int i = 0; i < 50 && !coletar.isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(coletar.isShown());
        // The idle after the click lets the collection, or its refusal toast, land before the
        // caller asserts.
        coletar.performClick();
        Banco.idle();
    }
}
