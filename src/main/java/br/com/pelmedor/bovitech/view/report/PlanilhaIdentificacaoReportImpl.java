/*
 * Renders a list of identification sheets into one A4 PDF with iText, each sheet after the first
 * starting on a new page. For each sheet, createPdf appends, in order, a title, a boxed block of
 * manufacturer, producer and farm data, a nine-column animal table padded to the manufacturer's
 * row count, and a legend. It then builds a date, signature and total table that a page-event
 * handler draws at the bottom of a page when that page ends. The static cell helpers set each
 * row's height from its font size. The producer is reloaded through a cached DAO while the Sugar
 * object graph depth is temporarily raised.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ItemPlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodeInter25;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import java.io.OutputStream;
import java.util.List;

public class PlanilhaIdentificacaoReportImpl implements PlanilhaIdentificacaoReport {

    /**
     * Font sizes in points; addCell and addEmptyCell also use them to fix row heights at size + 4,
     * so title rows are 16, text rows 15 and item rows 13 points tall.
     */
    private static final int SIZE_TITULO = 12;
    private static final int SIZE_TEXT = 11;
    private static final int SIZE_ITENS = 9;

    @Override
    public OutputStream gerarRelatorio(List<?> listaBeans, OutputStream outputStream) {
        // A4 page with 15-point margins on the left, right and top and a 5-point bottom margin;
        // the footer is drawn separately by FooterTable at absolute coordinates, not within these
        // margins.
        Document document = new Document(PageSize.A4, 15F, 15F, 15F, 5f);
        try {
            PdfWriter writer = PdfWriter.getInstance(document, outputStream);
            document.open();
            int contador = 0;
            for (Object object : listaBeans) {
                if(contador == 0){
                    document.open();    // Abrir o documento na primeira página
                } else {
                    // Sheets after the first start on a fresh page, which also ends the previous
                    // page and fires its onEndPage footer.
                    document.newPage();
                }
                contador++;
                createPdf(writer, document, (PlanilhaIdentificacao) object);
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally ends the last page, so the most recently registered footer is
            // drawn there, and the PDF is finished even when generation fails.
            document.close();
        }

        // Returns the same stream the caller passed in, now holding the PDF bytes.
        return outputStream;
    }

    private void createPdf(PdfWriter writer, Document document, PlanilhaIdentificacao planilha) throws DocumentException {
        // Order matters: addAssinaturas runs last and only registers the footer, which takes
        // effect when the current page ends.
        addTitulo(document);
        addInformacoesFabricante(document, planilha);
        addItens(writer, document, planilha);
        addLegenda(document);
        addAssinaturas(writer, document, planilha.getItens().size());
    }


    private void addTitulo(Document document) throws DocumentException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100F);
        table.addCell(addCell("ANEXO XXIII - FORMULÁRIO PARA PLANILHA DE IDENTIFICAÇÃO INDIVIDUAL DE ANIMAIS", SIZE_TITULO, false, Element.ALIGN_LEFT, Font.BOLD));

        // Inserindo celula vazia para separar o titulo
        addEmptyCell(table, 1, 2, false, Element.ALIGN_LEFT);

        document.add(table);
    }

    private void addInformacoesFabricante(Document document, PlanilhaIdentificacao planilha) throws DocumentException {

        // An outer one-column table holding a single bordered cell wraps the borderless
        // three-column tableInfo, so the producer data appears inside one box.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100F);
        PdfPCell cellFora = new PdfPCell();
        PdfPTable tableInfo = new PdfPTable(3);
        tableInfo.setWidthPercentage(100F);

        // Reloads the producer by id instead of using planilha.getProdutor(), so its business
        // unit, read just below for name and CPF/CNPJ, comes from a fetch made with the raised
        // graph depth.
        Produtor produtor = obterProdutor(planilha.getProdutor().getId());

        PdfPCell celulaFabricante = addCell("Fabricante do elemento de identificação: " + planilha.getFabricante().getNome(), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaFabricante.setColspan(3);
        celulaFabricante.setPaddingLeft(5f);
        tableInfo.addCell(celulaFabricante);

        PdfPCell celulaProdutorRural = addCell("Produtor rural: " + produtor.getUnidadeEmpresarial().getNome(), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaProdutorRural.setColspan(3);
        celulaProdutorRural.setPaddingLeft(5f);
        tableInfo.addCell(celulaProdutorRural);

        PdfPCell celulaCpfCnpj = addCell("CPF/CNPJ: " + produtor.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaCpfCnpj.setColspan(3);
        celulaCpfCnpj.setPaddingLeft(5f);
        tableInfo.addCell(celulaCpfCnpj);

        PdfPCell celulaEstabelecimentoRural = addCell("Estabelecimento Rural: " + planilha.getFazenda().getNome(), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaEstabelecimentoRural.setColspan(3);
        celulaEstabelecimentoRural.setPaddingLeft(5f);
        tableInfo.addCell(celulaEstabelecimentoRural);

        // Inscrição estadual, Nirf and Incra share one row, one column each; the other rows span
        // all three columns, except Município, which spans two and leaves the last column to UF.
        PdfPCell celulaInscricaoEstadual = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(planilha), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaInscricaoEstadual.setPaddingLeft(5f);
        tableInfo.addCell(celulaInscricaoEstadual);

        // A missing Nirf or Incra prints the label followed by blanks rather than "null".
        String nirf = (!BioxTextUtils.isNullOrEmpty(planilha.getFazenda().getNirf())) ? planilha.getFazenda().getNirf() : " ";
        PdfPCell celulaNirf = addCell("Nirf: " + nirf, SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL);
        tableInfo.addCell(celulaNirf);

        String incra = (!BioxTextUtils.isNullOrEmpty(planilha.getFazenda().getIncra())) ? planilha.getFazenda().getIncra() : "  ";
        PdfPCell celulaIncra = addCell("Incra: " + incra, SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL);
        celulaIncra.setPaddingRight(5f);
        tableInfo.addCell(celulaIncra);

        PdfPCell celulaEndereco = addCell("Endereço: " + planilha.getFazenda().getEndereco().getLogradouro(), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaEndereco.setColspan(3);
        celulaEndereco.setPaddingLeft(5f);
        tableInfo.addCell(celulaEndereco);

        PdfPCell celulaMunicipio = addCell("Município: " + planilha.getFazenda().getEndereco().getCidade().getNome(), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaMunicipio.setColspan(2);
        celulaMunicipio.setPaddingLeft(5f);
        tableInfo.addCell(celulaMunicipio);

        PdfPCell celulaUf = addCell("UF: " + planilha.getFazenda().getEndereco().getCidade().getUf().toString(), SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL);
        celulaUf.setPaddingRight(5f);
        tableInfo.addCell(celulaUf);

        // A 6-point borderless spacer row spanning all three columns, giving bottom padding inside
        // the box.
        PdfPCell celulaVazia = addCell(" ", 2, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaVazia.setColspan(3);
        tableInfo.addCell(celulaVazia);

        cellFora.addElement(tableInfo);

        table.addCell(cellFora);
        document.add(table);
    }

    private void addItens(PdfWriter writer, Document document, PlanilhaIdentificacao planilha) throws DocumentException {

        PdfPTable table = new PdfPTable(9);
        table.setWidthPercentage(100F);
        // Relative column widths summing to 99, with the barcode column widest at 19/99 of the
        // table width.
        table.setWidths(new float[]{16, 8, 19, 13, 8, 6, 6, 8, 15});
        addCabecalhoItens(table);
        addInformacoesItens(writer, table, planilha.getItens());

        // Pads the table with blank bordered rows up to the manufacturer's line count; e.g. 20
        // lines with 15 items adds (20 - 15) * 9 = 45 cells, five full rows of nine columns. With
        // as many items as lines or more, no padding is added.
        if (planilha.getItens().size() < planilha.getFabricante().getLinhas().intValue()) {
            int preencherLinhas = (planilha.getFabricante().getLinhas().intValue() - planilha.getItens().size())*9;
            // Filler cells use size 13, so each padded row is 17 points tall.
            addEmptyCell(table, preencherLinhas, 13, true, Element.ALIGN_CENTER);
        }
        document.add(table);
    }

    private void addLegenda(Document document) throws DocumentException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100F);

        PdfPCell celulaLegenda = addCell("N= Nascimento  E= Entrada  R=Reidentificação  I= Carga Inicial", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.ITALIC);
        table.addCell(celulaLegenda);

        document.add(table);

        // Three blank paragraphs leave space below the legend.
        addEmptyLine(document);
        addEmptyLine(document);
        addEmptyLine(document);

    }

    private void addAssinaturas(PdfWriter writer, Document document, int totalAnimaisFolha) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100F);
        // writeSelectedRows in FooterTable draws at an absolute position and needs an absolute
        // width, so 523 points is set here; starting at x = 36, the table ends at 559, inside the
        // 595-point A4 width.
        table.setTotalWidth(523f);

        PdfPCell celulaData = addCell("Data ___/___/______", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        table.addCell(celulaData);


        PdfPCell celulaVazia = addCell(" ", SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL);
        table.addCell(celulaVazia);

        celulaVazia = addCell(" ", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        table.addCell(celulaVazia);

        // The signature caption keeps only a top border at the default font size 8, forming the
        // line above which the responsible person signs.
        PdfPCell celula = new PdfPCell(new Phrase("Assinatura do responsável ERAS", new Font(new Font().getBaseFont(), 8f)));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorderWidthBottom(0f);
        celula.setBorderWidthLeft(0f);
        celula.setBorderWidthRight(0f);
        celula.setBorderColorLeft(BaseColor.WHITE);
        celula.setBorderColorRight(BaseColor.WHITE);
        celula.setBorderColorBottom(BaseColor.WHITE);
        table.addCell(celula);

        celulaVazia = addCell("", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaVazia.setColspan(2);
        table.addCell(celulaVazia);

        // totalAnimaisFolha is the sheet's item count, not counting the blank padding rows added
        // by addItens.
        PdfPCell celulaTotalAnimais = addCell("Total animais folha: " + totalAnimaisFolha, 7, false, Element.ALIGN_LEFT, Font.NORMAL);
        celulaTotalAnimais.setColspan(2);
        table.addCell(celulaTotalAnimais);

        // Rodapé com as assinaturas, escrito ao final de cada página
        writer.setPageEvent(null);
        // Passing null first clears any handler from the previous sheet, so each sheet's footer
        // replaces the old one instead of both being drawn on the same page.
        writer.setPageEvent(new FooterTable(table));
    }

    private void addCabecalhoItens(PdfPTable table) {
        table.addCell(addCell("N° SISBOV", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("MANEJO", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("CÓDIGO DE BARRAS", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCelulaEmDuasLinhas("NASCIMENTO", "(MÊS E ANO)", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCelulaEmDuasLinhas("IDADE", "(MESES)", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("SEXO", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("RAÇA", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("MOTIVO", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCelulaEmDuasLinhas("DATA", "IDENTIFICAÇÃO", SIZE_ITENS, true, Element.ALIGN_CENTER, Font.BOLD));
        // Marks the first row as a header so iText repeats the column titles when the item table
        // continues onto another page.
        table.setHeaderRows(1);
    }

    private void addInformacoesItens(PdfWriter writer, PdfPTable table, List<ItemPlanilhaIdentificacao> itens) {
        for (ItemPlanilhaIdentificacao item : itens) {
            // The check digit is appended to the tag number both in the printed SISBOV column and
            // in the barcode text.
            final Integer digito = Util.calcularDigitoVerificadorSisbov(item.getBrinco().getNumero());

            PdfPCell cell = addCell(item.getBrinco().getNumero() + "" + digito, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            cell = addCell(item.getBrinco().obterManejo(), SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            // The barcode text is a zero followed by the tag number and its check digit.
            cell = criarCodigoBarras(writer, "0" + item.getBrinco().getNumero() + "" + digito);
            table.addCell(cell);

            final String nascimento, idade, sexo, raca, dataIdentificacao;
            // An item without a sex is treated as having no animal data: birth, age, sex, breed
            // and identification date all print blank, while the tag, management code and reason
            // still print.
            if (item.getSexo() != null) {
                nascimento = BioxTextUtils.adicionarZeroEsquerda(item.getMesNascimento(), 2) + "/" + item.getAnoNascimento();
                idade = String.valueOf(item.getIdade());
                // Only the code "MACHO" maps to "M"; any other sex code prints "F".
                sexo = item.getSexo().getCodigo().equals("MACHO") ? "M" : "F";
                raca = item.getRaca().getCodigo();
                dataIdentificacao = BioxDateUtils.formatarData(item.getDataIdentificacao());
            } else {
                nascimento = "";
                idade = "";
                sexo = "";
                raca = "";
                dataIdentificacao = "";
            }

            String data = dataIdentificacao;

            // A cancelled tag shows "CANCELADO" in the date column in place of the identification
            // date, whether or not the animal data is present.
            if (item.getBrinco().getStatus().equals(StatusBrinco.CANCELADO)) {
                data = "CANCELADO";
            }

            cell = addCell(nascimento, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            cell = addCell(idade, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            cell = addCell(sexo, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            cell = addCell(raca, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            final String motivo = (item.getMotivo() != null) ? item.getMotivo().getCodigo() : "";
            cell = addCell(motivo, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);

            cell = addCell(data, SIZE_ITENS, true, Element.ALIGN_CENTER, Font.NORMAL);
            table.addCell(cell);
        }
    }

    private static PdfPCell criarCodigoBarras(PdfWriter writer, String conteudo) {
        PdfContentByte cb = writer.getDirectContent();
        // A null font means iText draws the bars with no human-readable text below them; the bar
        // height is 10 points and the image is created against the writer's direct content.
        BarcodeInter25 code = new BarcodeInter25();
        code.setFont(null);
        code.setCode(conteudo);
        code.setBarHeight(10);
        code.setCodeType(6);
        Image imageBarcode = code.createImageWithBarcode(cb, null, null);
        PdfPCell cell = new PdfPCell();
        cell.addElement(imageBarcode);
        cell.setPaddingLeft(8f);
        cell.setPaddingRight(8f);
        cell.setPaddingBottom(4f);
        cell.setPaddingTop(4f);
        return cell;
    }

    /**
     * With borda false, both the border width and the border colour are cleared, so the cell draws
     * no visible frame; with borda true, iText's default border is kept.
     */
    private static PdfPCell addCell(String conteudo, int size, boolean borda, int alinhamento, int style) {
        PdfPCell cell = new PdfPCell(new Phrase(conteudo, new Font(new Font().getBaseFont(), size, style)));
        cell.setFixedHeight(size + 4);
        cell.setHorizontalAlignment(alinhamento);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        if (!borda) {
            cell.setBorder(0);
            cell.setBorderColor(BaseColor.WHITE);
        }
        return cell;
    }

    /**
     * Stacks two borderless, bold, centred SIZE_ITENS rows in a nested one-column table inside an
     * outer bordered cell, so a header title can span two lines within one column.
     */
    private static PdfPCell addCelulaEmDuasLinhas(String linha1, String linha2, int size, boolean borda, int alinhamento, int style) {
        PdfPCell cell = new PdfPCell();

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100F);

        table.addCell(addCell(linha1, SIZE_ITENS, false, Element.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell(linha2, SIZE_ITENS, false, Element.ALIGN_CENTER, Font.BOLD));

        cell.addElement(table);

        return cell;
    }

    /**
     * Returns the state registration of the first producer-farm link whose farm equals the sheet's
     * farm and whose registration is not empty. If no link matches, it returns an empty string, so
     * the label prints with no value.
     */
    private String obterInscricaoEstadual(PlanilhaIdentificacao identificacao) {
        for (ProdutorFazenda produtorFazenda : identificacao.getProdutor().getFazendas()) {
            if (produtorFazenda.getFazenda().equals(identificacao.getFazenda())) {
                if (!BioxTextUtils.isNullOrEmpty(produtorFazenda.getInscricaoEstadual())) {
                    return produtorFazenda.getInscricaoEstadual();
                }
            }
        }
        return "";
    }

    private void addEmptyLine(Document document) throws DocumentException {
        document.add(new Paragraph(" ", new Font(new Font().getBaseFont(), SIZE_TEXT, Font.NORMAL)));
    }

    private void addEmptyCell(PdfPTable table, int qtd, int size, boolean borda, int alinhamento) {
        // Adds qtd cells counting from 1, so qtd of zero or less adds nothing; callers must pass a
        // multiple of the column count to keep rows complete.
        for (int i = 1; i <= qtd; i++) {
            PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), size, Font.NORMAL)));
            cell.setFixedHeight(size + 4);

            cell.setHorizontalAlignment(alinhamento);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            if (!borda) {
                cell.setBorder(0);
                cell.setBorderColor(BaseColor.WHITE);
            }

            table.addCell(cell);
        }
    }

    private Produtor obterProdutor(Long id) {
        // objGraphDepth is a static setting shared across Sugar, so the old value is saved and
        // restored in finally even if the lookup throws, keeping other queries at their previous
        // depth.
        int tempDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;

        try {
            return getProdutorDao().obterPorId(id);
        } finally {
            SugarRecord.objGraphDepth = tempDepth;
        }
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }


    /**
     * A page-event handler holding one prebuilt footer table; it is an inner class, so each
     * instance is tied to the report object that created it.
     */
    public class FooterTable extends PdfPageEventHelper {
        protected PdfPTable footer;

        public FooterTable(PdfPTable footer) {
            this.footer = footer;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Draws all rows (0 to -1 means through the last row) with the table's top-left corner
            // at x = 36 and y = 64 points from the bottom of the page, each time a page ends.
            footer.writeSelectedRows(0, -1, 36, 64, writer.getDirectContent());
        }
    }
}
