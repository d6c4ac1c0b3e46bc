package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.store.CrudFazendaStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;

/** Job 54: register a farm with its city, as the edit screen asks the creator to; a farm of the same name and city is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudFazendaActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    private Cidade cidade;
    private String erro;

    @Subscribe
    public void onFalhaAoSalvar(CrudStore<Fazenda>.SalvarErrorChangeEvent event) {
        erro = event.getMensagem();
    }

    @Before
    public void cidade() {
        banco.fazenda();
        cidade = new Cidade();
        cidade.setNome("UBERABA");
        cidade.setUf(UF.MG);
        cidade = SingletonCache.getInstance(CidadeDaoSugar.class).salvar(cidade);
    }

    private void salvar(String nome) {
        CrudFazendaStore store = banco.registrar(CrudFazendaStore.get(banco.dispatcher));
        banco.registrar(this);
        CrudFazendaActionsCreator creator = CrudFazendaActionsCreator.get(banco.dispatcher);
        creator.novo();
        Banco.idle();
        creator.updateSelectedCity(cidade);
        Map<String, Object> dados = new HashMap<>();
        dados.put("extra_fazenda_nome", nome);
        creator.atualizarDadosEntidade(dados);
        creator.salvar(store.getEntidade());
        Banco.idle();
    }

    @Test
    public void salvaAFazendaNaCidade() {
        salvar("SANTA RITA");
        Fazenda salva = SugarRecord.find(Fazenda.class, "NOME = ?", "SANTA RITA").get(0);
        assertEquals("UBERABA", salva.getEndereco().getCidade().getNome());
    }

    @Test
    public void fazendaDuplicadaNaMesmaCidade() {
        salvar("SANTA RITA");
        salvar("SANTA RITA");
        assertEquals("Fazenda duplicada!", erro);
        assertEquals(1, SugarRecord.count(Fazenda.class, "NOME = ?", "SANTA RITA"));
    }
}
