/*
 * Runs a tracked-animal purchase from a generated PDF extract through the real service, actions
 * creator and store. extrato writes the extract with iText into a temporary file, and importar
 * runs CompraRastreadoUploadExtratoService on its URI and returns the bundle sent to the receiver.
 * The main test loads the parsed map into the store, saves the entry's cadastro and collects one
 * of the two listed animals. It then runs FinalizaCompraRastreadoService and checks that only that
 * animal is created. The other test checks that a file that isn't a PDF is rejected with an error
 * message.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

/** Purchase of tracked animals from a SISBOV extract of live animals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompraRastreadoUploadExtratoServiceTest {

    @Rule
    public final Banco banco = new Banco();
    @Rule
    public final TemporaryFolder pasta = new TemporaryFolder();

    /** An extract as the service reads it: a block per animal opened by "N", with the 15-digit SISBOV, sex, breed and two dates. */
    private Uri extrato(String... linhas) throws Exception {
        File pdf = pasta.newFile();
        Document documento = new Document();
        PdfWriter.getInstance(documento, new FileOutputStream(pdf));
        documento.open();
        documento.add(new Paragraph("Invent. de animais vivos da propriedade"));
        for (String linha : linhas) documento.add(new Paragraph(linha));
        documento.close();
        return Uri.fromFile(pdf);
    }

    private static String sisbov(String numero) {
        // Appends the SISBOV check digit to a 14-digit base, giving the 15-digit number written
        // into the extract.
        return numero + Util.calcularDigitoVerificadorSisbov(numero);
    }

    private static Bundle importar(Uri uri) {
        return Banco.servico(CompraRastreadoUploadExtratoService.class, "receiver", new Intent().setData(uri));
    }

    @Test
    public void importaOExtratoEFinalizaACompra() throws Exception {
        Fazenda fazenda = banco.fazenda();
        // The store is registered on the rule's dispatcher before inicializar so it receives every
        // action that follows.
        CompraRastreadoStore store = banco.registrar(CompraRastreadoStore.get(banco.dispatcher));
        CompraRastreadoActionsCreator creator = CompraRastreadoActionsCreator.get(banco.dispatcher);
        creator.inicializar();
        Banco.idle();
        creator.setarTipoCompra(br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity.TipoCompra.EXTRATO_BND);

        Bundle resposta = importar(extrato(
                "N 1 " + sisbov("10535000000001") + " Fêmea Nelore 10/01/2024 05/06/2024",
                "N 2 " + sisbov("10535000000002") + " Macho Brangus 12/02/2024 05/06/2024"));
        // As CompraRastreadoActivity hands the service's answer to the store.
        SparseArray<Object> resultado = (SparseArray<Object>) resposta.get("extra_mapa");
        creator.carregarExtrato((Map<String, Map<String, Object>>) resultado.get(CompraRastreadoUploadExtratoService.EXTRA_MAPA_RESULTADO));
        Banco.idle();
        assertEquals(2, store.getMapaExtrato().size());
        // Keys are the 14-digit base numbers without the check digit, so the female is found by
        // 10535000000001 even though the extract lists 15 digits.
        Map<String, Object> femea = store.getMapaExtrato().get("10535000000001");
        assertEquals("Fêmea", femea.get("sexo"));
        assertEquals("10/01/2024", femea.get("nascimento"));

        // Cadastro, then the collection of the extract's female (as CompraRastreadoAbaColetaFragment.adicionarItem).
        Entrada entrada = store.getEntrada();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setData(new Date());
        entrada.setRealizaPesagem(true);
        creator.salvarCadastro(entrada);
        Banco.idle();
        WrapperIdentificacao escolhida = null;
        // The number must appear among the available identifications once the cadastro is saved;
        // otherwise escolhida stays null and the calls below throw.
        for (WrapperIdentificacao disponivel : store.getIdentificacoesDisponiveis()) {
            if (disponivel.getNumero().equals("10535000000001")) escolhida = disponivel;
        }
        creator.setarIdentificacaoSelecionada(escolhida);
        ItemEntrada item = new ItemEntrada();
        item.setEntrada(store.getEntrada());
        item.setIdentificacaoPadrao(escolhida.getNumero());
        item.setTipoIdentificacaoPadrao(escolhida.getTipo());
        // Breed and sex come from the extract's descriptions, so the animal created later must be
        // a Nelore female.
        item.setRaca(Raca.obterPorDescricao((String) femea.get("raca")));
        item.setSexo(Sexo.obterPorDescricao((String) femea.get("sexo")));
        item.setIdadeIdentificacao(12);
        item.setDataIdentificacao(store.getEntrada().getData());
        item.setPeso("280.0");
        Map<String, Object> params = new HashMap<>();
        params.put("item", item);
        params.put("zoosanitarios", new ArrayList<>());
        creator.adicionarItem(params);
        Banco.idle();

        // Runs the finalizing service directly; a null error means it finished the purchase.
        assertNull(Banco.servico(FinalizaCompraRastreadoService.class).getString("error"));
        Entrada concluida = SugarRecord.findById(Entrada.class, store.getEntrada().getId());
        assertEquals(TipoEntrada.RASTREADO, concluida.getTipoEntrada());
        assertEquals(Estado.CONCLUIDA, concluida.getEstado());
        List<Animal> animais = SingletonCache.getInstance(AnimalDaoSugar.class).listar(null, "numeracaoPadrao = ?", "10535000000001");
        assertEquals(1, animais.size());
        assertEquals(Sexo.FEMEA, animais.get(0).getSexo());
        assertEquals(Raca.NELORE, animais.get(0).getRaca());
        // Only the collected female becomes an animal, and the male stays as the one remaining
        // available identification.
        assertEquals(1, SugarRecord.count(Animal.class));
        assertEquals(1, store.getIdentificacoesDisponiveis().size());
    }

    @Test
    public void recusaArquivoQueNaoEPdf() throws Exception {
        File texto = pasta.newFile();
        java.nio.file.Files.write(texto.toPath(), "extrato".getBytes());

        Bundle resposta = importar(Uri.fromFile(texto));

        assertEquals("Arquivo inválido!", resposta.getString(CompraRastreadoUploadExtratoService.EXTRA_ERRO));
    }
}
