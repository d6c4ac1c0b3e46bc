/*
 * Walks a Cidade through CidadeDaoSugar on a fresh Sugar database: create, save, read by id,
 * rename and save again, find by UF, then remove. Each of the two saves and the removal must write
 * an Atualizacao row for the entity. Read back in id order, those rows give the action, the
 * process name and the saved state. The berrante.db file must exist at the end.
 */
package br.com.valriza.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CidadeDaoSugarTest {

    @Before
    public void abrirBanco() {
        // The domain context gets the application before Sugar opens, the same order
        // AtualizacaoTest uses.
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    @Test
    public void salvaLeAlteraERemoveComAtualizacao() {
        CidadeDao dao = SingletonCache.getInstance(CidadeDaoSugar.class);
        Cidade cidade = dao.criar();
        cidade.setNome("UBERABA");
        cidade.setUf(UF.MG);

        Long id = dao.salvar(cidade).getId();
        Cidade lida = dao.obterPorId(id);
        assertEquals("UBERABA", lida.getNome());
        assertEquals(UF.MG, lida.getUf());
        // The first city saved into an empty database is expected to receive code 1.
        assertEquals(Integer.valueOf(1), lida.getCodigo());

        lida.setNome("UBERLANDIA");
        dao.salvar(lida);
        // obter takes a where clause with UF.MG bound as its argument and returns the renamed
        // city.
        assertEquals("UBERLANDIA", dao.obter("uf = ?", UF.MG).getNome());

        dao.remover(dao.obterPorId(id));
        // After removal, reading by the same id returns null rather than throwing.
        assertNull(dao.obterPorId(id));

        // Rows are filtered by the entity's class name and the id as text and sorted by ID. Index
        // 0 is the first save, 1 the rename and 2 the removal.
        List<Atualizacao> log = SugarRecord.findWithQuery(Atualizacao.class,
                "select * from ATUALIZACAO where ENTIDADE = ? and ENTIDADE_ID = ? order by ID", Cidade.class.getName(), id.toString());
        assertEquals(3, log.size());
        assertEquals(Atualizacao.Acao.Salvar, log.get(0).getAcao());
        assertEquals(Atualizacao.Acao.Remover, log.get(2).getAcao());
        // The rename row records Cidade_salvar as its process, and its new-state bytes hold the
        // new name.
        assertEquals("Cidade_salvar", log.get(1).getProcesso());
        assertTrue(new String(log.get(1).getNewState()).contains("UBERLANDIA"));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("berrante.db").exists());
    }
}
