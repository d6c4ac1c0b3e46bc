package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.store.CrudMedicamentoStore;
import br.com.valriza.domain.util.SingletonCache;

/** Job 52: register a medicine with its manufacturer and withdrawal days, as the edit screen asks the creator to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudMedicamentoActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void salvaOMedicamentoDoFabricante() {
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("OUROFINO");
        fabricante.setTipoFabricante(TipoFabricante.MEDICAMENTO);
        fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante);

        CrudMedicamentoStore store = banco.registrar(CrudMedicamentoStore.get(banco.dispatcher));
        CrudMedicamentoActionsCreator creator = CrudMedicamentoActionsCreator.get(banco.dispatcher);
        creator.novo();
        Banco.idle();
        creator.updateSelectedFabricante(fabricante);
        Map<String, Object> dados = new HashMap<>();
        dados.put("extra_nome", "IVERMECTINA");
        dados.put("extra_dias_carencia", 35);
        creator.atualizarDadosEntidade(dados);
        creator.salvar(store.getEntidade());
        Banco.idle();

        Medicamento salvo = SugarRecord.find(Medicamento.class, "NOME = ?", "IVERMECTINA").get(0);
        assertEquals(Integer.valueOf(35), salvo.getCarencia());
        assertEquals(fabricante.getId(), salvo.getFabricante().getId());
    }
}
