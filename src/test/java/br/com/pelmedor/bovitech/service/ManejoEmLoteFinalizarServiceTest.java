package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.valriza.domain.util.SingletonCache;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManejoEmLoteFinalizarServiceTest {

    @Rule
    public final Banco banco = new Banco();

    /** Manejo em lote: the selected animal moves to the destination pasture and the screen is told. */
    @Test
    public void moveOAnimalSelecionadoParaOPastoDestino() {
        Fazenda fazenda = banco.fazenda();
        Animal animal = banco.animal("000200");
        Localidade destino = SingletonCache.getInstance(LocalidadeDaoSugar.class).criar();
        destino.setNome("PASTO 2");
        destino.setFazenda(fazenda);
        destino.setSetorFazenda(SingletonCache.getInstance(SetorFazendaDaoSugar.class).obter("fazenda = ? and tipo = ?", fazenda, TipoSetor.SEM_SETOR));
        destino = SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(destino);

        final int[] codigo = {-1};
        BioxResultReceiver receiver = new BioxResultReceiver(null);
        receiver.setReceiver((resultCode, resultData) -> codigo[0] = resultCode);
        new ManejoEmLoteFinalizarService.Builder(RuntimeEnvironment.getApplication(), fazenda.getId(), Produtor.produtorCorrente.getId())
                .setAnimais(Collections.singletonList(animal.getId()))
                .setLocalidadeDestinoID(destino.getId())
                .startService(receiver);
        Intent iniciado = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(ManejoEmLoteFinalizarService.class, iniciado).create().handleIntent();

        assertEquals(ManejoEmLoteFinalizarService.EVENT_SERVICE_FINISHED, codigo[0]);
        assertEquals(destino.getId(), SingletonCache.getInstance(AnimalDaoSugar.class).obterPorId(animal.getId()).getLocalidade().getId());
    }
}
