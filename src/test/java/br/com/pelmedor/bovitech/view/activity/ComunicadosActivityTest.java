/*
 * Generates each kind of movement notice through its screen and checks the PDF that reaches the
 * viewer. Each test saves a finished movement through DAO calls: an entrada through the entrada
 * helper, a saída through saida, or a handling or death built inline. It then opens the notice
 * screen through the Banco rule and taps a button on row 0 with Relatorio.tocar. The result is
 * read as text with Relatorio.visualizado, or as the started intent whose data URI iText's
 * PdfReader opens. Assertions look for titles and SISBOV numbers in the text, or count pages and
 * sheet footers.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.commons.lang3.StringUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished movement on its notice screen; its notice is written as a PDF and opened in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComunicadosActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /** A finished entrada of {@code tipo} into the current farm with one animal identified by {@code sisbov}. */
    private Animal entrada(TipoEntrada tipo, String sisbov) throws ReflectiveOperationException {
        // Tests pass false here, except the re-identification tests, which pass true for a farm
        // taking part in SISBOV.
        Fazenda fazenda = Relatorio.fazenda(banco, false);
        Animal animal = banco.animal(sisbov);
        EntradaDaoSugar dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        // Origin and destination are the same producer and farm; the notice only needs a finished
        // entrada with one identified item.
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(tipo);
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.setData(new Date());
        ItemEntrada item = new ItemEntrada();
        item.setAnimal(animal);
        item.setIdentificacaoPadrao(sisbov);
        item.setTipoIdentificacaoPadrao(TipoIdentificacao.SISBOV);
        item.setSexo(Sexo.MACHO);
        item.setRaca(Raca.NELORE);
        item.setDataIdentificacao(new Date());
        entrada.addItens(item);
        dao.salvarItemEntrada(item);
        return animal;
    }

    @Test
    public void comunicadoDeEntrada() throws Exception {
        entrada(TipoEntrada.NORMAL, "10535000000041");
        ComunicadoEntradaActivity tela = banco.abrir(ComunicadoEntradaActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("COMUNICADO DE ENTRADA") && pdf.contains("10535000000041"));
        // A null here means no further activity start is waiting after the one the PDF was read
        // from.
        assertNull("o visualizador abre uma vez só", shadowOf(tela).getNextStartedActivity());
    }

    /** The entrada notice's second option: the identification sheets of the entrada's animals, by ear-tag batch. */
    @Test
    public void planilhasDaEntrada() throws Exception {
        Animal animal = entrada(TipoEntrada.NORMAL, "10535000000050");
        // The identification sheets are grouped by tag batch and fabricante, so the tag gets batch
        // 7 and a saved fabricante set to 20 lines. The animal also gets birth and identification
        // dates and an identification age.
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("CERTIFICADORA");
        fabricante.setTipoFabricante(TipoFabricante.OUTROS);
        fabricante.setLinhas(20);
        Brinco brinco = animal.getIdentificacaoPadrao();
        brinco.setTipo(TipoIdentificacao.SISBOV);
        brinco.setLote(7L);
        brinco.setFabricante(SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante));
        // The tag and the animal are saved again after the changes, so the report reads the
        // updated values from the database.
        SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        animal.setDataNascimento(new Date());
        animal.setDataIdentificacao(new Date());
        animal.setIdadeIdentificacao(10);
        SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);

        ComunicadoEntradaActivity tela = banco.abrir(ComunicadoEntradaActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir_planilhas);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("PLANILHA DE IDENTIFICAÇÃO") && pdf.contains("10535000000050"));
    }

    /** An entrada of two ear-tag batches gives two sheets, and each page carries only its own sheet's footer. */
    @Test
    public void planilhasDaEntradaDeDoisLotes() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, false);
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("CERTIFICADORA");
        fabricante.setTipoFabricante(TipoFabricante.OUTROS);
        fabricante.setLinhas(20);
        fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante);
        EntradaDaoSugar dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(TipoEntrada.NORMAL);
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.setData(new Date());
        // The loop covers batches 7 and 8, one animal each, tagged 10535000000067 and
        // 10535000000068.
        for (long lote = 7; lote <= 8; lote++) {
            Animal animal = banco.animal("1053500000006" + lote);
            Brinco brinco = animal.getIdentificacaoPadrao();
            brinco.setTipo(TipoIdentificacao.SISBOV);
            brinco.setLote(lote);
            brinco.setFabricante(fabricante);
            SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
            animal.setDataNascimento(new Date());
            animal.setDataIdentificacao(new Date());
            animal.setIdadeIdentificacao(10);
            SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal);
            ItemEntrada item = new ItemEntrada();
            item.setAnimal(animal);
            item.setIdentificacaoPadrao(brinco.getNumero());
            item.setTipoIdentificacaoPadrao(TipoIdentificacao.SISBOV);
            item.setSexo(Sexo.MACHO);
            item.setRaca(Raca.NELORE);
            item.setDataIdentificacao(new Date());
            entrada.addItens(item);
            dao.salvarItemEntrada(item);
        }

        ComunicadoEntradaActivity tela = banco.abrir(ComunicadoEntradaActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir_planilhas);

        String pdf = Relatorio.visualizado(tela);
        // Two batches give two sheets, and the footer text appears once per sheet, so it is
        // counted exactly twice.
        assertEquals(pdf, 2, StringUtils.countMatches(pdf, "Total animais folha"));
    }

    @Test
    public void comunicadoDeNascimento() throws Exception {
        entrada(TipoEntrada.NASCIMENTO, "10535000000042");
        ComunicadoNascimentoActivity tela = banco.abrir(ComunicadoNascimentoActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("NASCIMENTO") && pdf.contains("10535000000042"));
    }

    @Test
    public void comunicadoDeNascimentoTrazONumeroDeAnimais() throws Exception {
        entrada(TipoEntrada.NASCIMENTO, "10535000000052");
        ComunicadoNascimentoActivity tela = banco.abrir(ComunicadoNascimentoActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("N\u00b0 ANIMAIS: 1"));
    }

    /** The farm takes part in SISBOV; a finished handling re-identified one animal with a new SISBOV ear tag. */
    @Test
    public void comunicadoDeReidentificacao() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, true);
        Animal animal = banco.animal("10535000000043");
        ManejoCurralDaoSugar dao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        ManejoCurral manejo = dao.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(fazenda);
        manejo.setData(new Date());
        manejo.setEstado(EstadoManejoCurral.CONCLUIDA);
        manejo = dao.salvar(manejo);
        ItemManejoCurral item = new ItemManejoCurral();
        item.setAnimal(animal);
        // Marked as re-identified, with the animal's current tag as the old one and 10535000000044
        // as the new SISBOV number.
        item.setAnimalReidentificado(true);
        item.setBrincoAntigo(animal.getIdentificacaoPadrao());
        item.setTipoNovaIdentificacaoPadrao(TipoIdentificacao.SISBOV);
        item.setNovaIdentificacaoPadrao("10535000000044");
        manejo.addItens(item);
        dao.salvarItemManejo(item);

        ComunicadoReidentificacaoActivity tela = banco.abrir(ComunicadoReidentificacaoActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("reidentificação de animais") && pdf.contains("10535000000043"));
    }

    /** Ten re-identified animals fit the first sheet: each of the two copies takes one page. */
    @Test
    public void comunicadoDeReidentificacaoDeDezAnimais() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, true);
        ManejoCurralDaoSugar dao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        ManejoCurral manejo = dao.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(fazenda);
        manejo.setData(new Date());
        manejo.setEstado(EstadoManejoCurral.CONCLUIDA);
        manejo = dao.salvar(manejo);
        // i runs from 10 to 19, giving ten animals: old tags 10535000000110 to 10535000000119 and
        // new tags 10535000000210 to 10535000000219.
        for (int i = 10; i < 20; i++) {
            Animal animal = banco.animal("105350000001" + i);
            ItemManejoCurral item = new ItemManejoCurral();
            item.setAnimal(animal);
            item.setAnimalReidentificado(true);
            item.setBrincoAntigo(animal.getIdentificacaoPadrao());
            item.setTipoNovaIdentificacaoPadrao(TipoIdentificacao.SISBOV);
            item.setNovaIdentificacaoPadrao("105350000002" + i);
            manejo.addItens(item);
            dao.salvarItemManejo(item);
        }

        ComunicadoReidentificacaoActivity tela = banco.abrir(ComunicadoReidentificacaoActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        Intent intent = Relatorio.iniciada(tela);
        // The PDF is read from the content URI in the viewer intent, and two pages match the two
        // copies of a single sheet.
        assertEquals(2, new PdfReader(tela.getContentResolver().openInputStream(intent.getData()).readAllBytes()).getNumberOfPages());
    }

    /** A finished saída to another property, with one animal; the notice screen opened on it. */
    private ComunicadoSaidaActivity saida(String sisbov) throws ReflectiveOperationException {
        Fazenda fazenda = Relatorio.fazenda(banco, false);
        SaidaDaoSugar dao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = dao.criar();
        saida.setOrigem(Produtor.produtorCorrente);
        saida.setFazendaOrigem(fazenda);
        saida.setProdutorDestino(Produtor.produtorCorrente);
        saida.setFazendaDestino(fazenda);
        saida.setTipoSaida(TipoSaida.PROPRIEDADE);
        saida.setEstado(EstadoSaida.CONCLUIDA);
        saida.setData(new Date());
        ItemSaida item = new ItemSaida();
        item.setAnimal(banco.animal(sisbov));
        item.setPeso(450d);
        saida.addItens(item);
        dao.salvarItemSaida(item);
        // Returns the opened screen, so each saída test chooses which row options to tap.
        return banco.abrir(ComunicadoSaidaActivity.class);
    }

    @Test
    public void comunicadoDeSaida() throws Exception {
        ComunicadoSaidaActivity tela = saida("10535000000045");
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("COMUNICADO DE SAÍDA DE ANIMAIS") && pdf.contains("10535000000045"));
    }

    /** The row's bar-code box asks for the Anexo XXI form (the Anexo VII report) instead. */
    @Test
    public void comunicadoDeSaidaComCodigoDeBarras() throws Exception {
        ComunicadoSaidaActivity tela = saida("10535000000051");
        // Ticking the bar-code box first switches the report that the open button produces.
        Relatorio.tocar(tela, 0, R.id.codigo_barras_check);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("ANIMAIS COM CÓDIGO DE") && pdf.contains("10535000000051"));
    }

    @Test
    public void comunicadoDeMorte() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, false);
        Animal animal = banco.animal("10535000000046");
        MorteDaoSugar dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.criar();
        morte.setOrigem(Produtor.produtorCorrente);
        morte.setFazendaOrigem(fazenda);
        morte.setEstado(EstadoMorte.CONCLUIDA);
        morte.setData(new Date());
        ItemMorte item = new ItemMorte();
        item.setAnimal(animal);
        item.setData(new Date());
        item.setCausaMorte(CausaMorte.AFOGADA);
        morte.addItens(item);
        dao.salvarItemMorte(item);

        ComunicadoMorteActivity tela = banco.abrir(ComunicadoMorteActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("MORTE") && pdf.contains("10535000000046"));
    }

    /** A death of 50 animals spills onto a second sheet: each sheet ends with the footer, counting the animals on it. */
    @Test
    public void comunicadoDeMorteEmDuasFolhas() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, false);
        MorteDaoSugar dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.criar();
        morte.setOrigem(Produtor.produtorCorrente);
        morte.setFazendaOrigem(fazenda);
        morte.setEstado(EstadoMorte.CONCLUIDA);
        morte.setData(new Date());
        // i runs from 10 to 59: fifty animals tagged 10535000000310 to 10535000000359, more than
        // one sheet holds.
        for (int i = 10; i < 60; i++) {
            ItemMorte item = new ItemMorte();
            item.setAnimal(banco.animal("105350000003" + i));
            item.setData(new Date());
            item.setCausaMorte(CausaMorte.AFOGADA);
            morte.addItens(item);
            dao.salvarItemMorte(item);
        }

        ComunicadoMorteActivity tela = banco.abrir(ComunicadoMorteActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        Intent intent = Relatorio.iniciada(tela);
        PdfReader pdf = new PdfReader(tela.getContentResolver().openInputStream(intent.getData()).readAllBytes());
        assertEquals(2, pdf.getNumberOfPages());
        // Each page's footer must state exactly how many animals are printed on it, counted by the
        // shared tag prefix 105350000003, whatever the split between the two pages.
        for (int pagina = 1; pagina <= 2; pagina++) {
            String texto = PdfTextExtractor.getTextFromPage(pdf, pagina);
            assertTrue(texto, texto.contains("Total animais folha: " + StringUtils.countMatches(texto, "105350000003")));
        }
    }
}
