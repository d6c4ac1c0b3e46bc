package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.model.ItemAdapterEstoquePorLocalidade;
import br.com.pelmedor.bovitech.store.EstoquePorLocalidadeStore;
import br.com.valriza.domain.util.SingletonCache;

/** Job 34: the pastures of the farm, each with its head count, under their sector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstoquePorLocalidadeActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    private boolean carregado;

    @Subscribe
    public void onInicializar(EstoquePorLocalidadeStore.InicializarChangeEvent event) {
        carregado = true;
    }

    @Test
    public void listaOsPastosComOsAnimais() throws Exception {
        Fazenda fazenda = banco.fazenda();
        ParametroProdutivo parametro = new ParametroProdutivo();
        parametro.setInicioSeca(TipoMeses.MAIO);
        parametro.setFinalSeca(TipoMeses.OUTUBRO);
        parametro.setInicioAguas(TipoMeses.NOVEMBRO);
        parametro.setFinalAguas(TipoMeses.ABRIL);
        ParametroProdutivo.parametroProdutivoCorrente = parametro;

        Localidade pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).criar();
        pasto.setNome("PASTO DA SEDE");
        pasto.setFazenda(fazenda);
        pasto.setSetorFazenda(SugarRecord.listAll(SetorFazenda.class).get(0));
        ItemLocalidade item = new ItemLocalidade();
        item.setArea("10");
        item.setSuporteAgua("1.5");
        item.setSuporteSeca("1.0");
        pasto.addItens(item);
        pasto = SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(pasto);
        Animal animal = new Animal();
        animal.setProdutor(Produtor.produtorCorrente);
        animal.setFazenda(fazenda);
        animal.setLocalidade(pasto);
        SugarRecord.save(animal);
        Estoque estoque = new Estoque();
        estoque.setAnimal(animal);
        estoque.setFazenda(fazenda);
        estoque.setLocalidade(pasto);
        estoque.setProdutor(Produtor.produtorCorrente);
        SugarRecord.save(estoque);

        EstoquePorLocalidadeStore store = banco.registrar(EstoquePorLocalidadeStore.get(banco.dispatcher));
        banco.registrar(this);
        EstoquePorLocalidadeActionsCreator.Companion.getInstance(banco.dispatcher).inicializar();
        for (int i = 0; i < 1000 && !carregado; i++) {
            Banco.idle();
            Thread.sleep(10);
        }

        List<ItemAdapterEstoquePorLocalidade> itens = store.getItens();
        assertEquals("SEM SETOR", itens.get(0).getDescricaoCabecalho());
        assertEquals(Integer.valueOf(1), itens.get(0).getQtdeAnimaisCabecalho());
        assertEquals(10.0, itens.get(0).getAreaCabecalho(), 0.001);
        assertEquals("PASTO DA SEDE", itens.get(1).getDescricaoItem());
        assertEquals(Integer.valueOf(1), itens.get(1).getQtdeAnimaisItem());
    }
}
