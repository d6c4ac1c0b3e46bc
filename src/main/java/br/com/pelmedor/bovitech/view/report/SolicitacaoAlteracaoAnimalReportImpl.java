/*
 * Renders one animal-characteristic change request as an A4 PDF with iText, using the first
 * element of the given list. HeaderFooterPageEvent draws the title and request number at the top
 * of every page. It also draws a "Página N de" footer whose total is filled in only when the
 * document closes. The body is a producer/farm block followed by a six-column table that places
 * two items side by side per row. A CellMarginEvent records each body cell's geometry while the
 * table is laid out, and that geometry is read after document.add to rule vertical and horizontal
 * lines down to the bottom margin. The signature block is then written at a fixed spot.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemSolicitacaoAlteracaoAnimal;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.SolicitacaoAlteracaoAnimal;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SolicitacaoAlteracaoAnimalReportImpl implements SolicitacaoAlteracaoAnimalReport {

    private static final int SIZE_TEXT = 10;


    @Override
    public OutputStream gerarRelatorio(List<?> solicitacoes, OutputStream outputStream) {
        // Margins are left 36, right 36, top 66 and bottom 80. The header is drawn at y 803, the
        // signature at y 70 and the footer at y 30, all outside the flowing content.
        Document document = new Document(PageSize.A4, 36, 36, 66, 80);
        try {
            // Only index 0 is read; an empty list throws IndexOutOfBoundsException, and the catch
            // below wraps it.
            SolicitacaoAlteracaoAnimal solicitacao = (SolicitacaoAlteracaoAnimal) solicitacoes.get(0);

            PdfWriter writer = PdfWriter.getInstance(document, outputStream);
            // Must be registered before document.open so onOpenDocument can create the page-total
            // template.
            writer.setPageEvent(new HeaderFooterPageEvent(solicitacao.getNumero()));

            // Sorting a new ArrayList leaves the request's own item collection in its order; items
            // sort by their natural ordering.
            List<ItemSolicitacaoAlteracaoAnimal> list = new ArrayList<>(solicitacao.getItens());
            Collections.sort(list);

            document.open();

            addDadosOrigem(document, solicitacao);

            CellMarginEvent event = new CellMarginEvent();

            PdfPTable body = addBody(document, solicitacao, list, event);

            // Captured before the table is added, so the vertical rules start where the item table
            // begins.
            float posicaoInicial = writer.getVerticalPosition(false);
            document.add(body);

            // Filled by CellMarginEvent.cellLayout during document.add. Adjacent cells share an
            // edge, so the set stores each column boundary once.
            Set<Float> barrasVerticais = event.getxCoordinates();
            PdfContentByte canvas = writer.getDirectContent();
            for (Float indice : barrasVerticais) {
                // inicia em cima sem deslocamento
                canvas.moveTo(indice, posicaoInicial);
                // termina em baixo
                canvas.lineTo(indice, document.bottomMargin() + 0);
                // Stroke settings apply when closePathStroke paints the path, so each vertical
                // rule is stroked black at 0.5 width.
                canvas.setColorStroke(BaseColor.BLACK);
                canvas.setColorFill(BaseColor.BLACK);
                canvas.setLineWidth(0.5f);
                canvas.closePathStroke();
            }

            // Every body cell has fixed height 8 + 4 = 12, so the recorded heights give the row
            // step used to keep ruling empty rows below the table.
            Float maxHeightRow = (Float) event.cellHeights.toArray()[0];

            // Starts from the position after the table. For example, at y 500 with bottom margin
            // 80 and step 12, lines are drawn at 500, 488 and so on down to 80, 36 lines in all.
            posicaoInicial = writer.getVerticalPosition(false);
            while (posicaoInicial >= document.bottomMargin()) {
                canvas.moveTo(event.left, posicaoInicial);
                canvas.lineTo(event.right, posicaoInicial);
                canvas.setColorStroke(BaseColor.BLACK);
                canvas.setColorFill(BaseColor.BLACK);
                canvas.setLineWidth(0.5f);
                canvas.closePathStroke();

                posicaoInicial -= maxHeightRow;
            }

            // Written last, so it lands on whichever page is current after the table and the
            // rules.
            addAssinatura(writer);

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closing fires HeaderFooterPageEvent.onCloseDocument, which writes the final page
            // count into the footer template.
            document.close();
        }

        return outputStream;
    }

    /**
     * Builds a two-row signature area and draws it directly on the canvas rather than adding it to
     * the document flow. The first row holds "Data" and a blank cell. The second row holds a blank
     * cell and the caption cell.
     */
    private void addAssinatura(PdfWriter writer) {
        PdfPTable assinatura = new PdfPTable(2);
        try {
            assinatura.setWidths(new float[]{50, 50});
            assinatura.setTotalWidth(527);
            assinatura.setLockedWidth(true);

            assinatura.getDefaultCell().setFixedHeight(40);
            assinatura.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            assinatura.getDefaultCell().setBorderColor(BaseColor.WHITE);

            assinatura.addCell(addCell("Data ___/___/______", SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));
            assinatura.addCell(addCell(" ", SIZE_TEXT, false, PdfPCell.ALIGN_RIGHT, Font.NORMAL));
            assinatura.addCell(addCell(" ", SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));

            // Only the top border is kept, at its default width, so it prints as the line to sign
            // on above the caption.
            PdfPCell cell = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 7)));
            cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

            cell.setBorderWidthBottom(0);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);

            cell.setBorderColorLeft(BaseColor.WHITE);
            cell.setBorderColorRight(BaseColor.WHITE);
            cell.setBorderColorBottom(BaseColor.WHITE);

            assinatura.addCell(cell);


            // Rows 0 to -1 mean all rows; x 34 and y 70 are the table's top-left corner, inside
            // the 80-point bottom margin.
            assinatura.writeSelectedRows(0, -1, 34, 70, writer.getDirectContent());
        } catch (DocumentException e) {
            throw new ExceptionConverter(e);
        }
    }

    /**
     * Wraps the producer/farm block in a single locked-width cell so it forms one bordered box
     * above the items.
     */
    private void addDadosOrigem(Document document, SolicitacaoAlteracaoAnimal solicitacao) throws DocumentException {
        PdfPTable origem = new PdfPTable(1);
        origem.setTotalWidth(527);
        origem.setLockedWidth(true);
        origem.setWidthPercentage(100);

        PdfPCell preencherOrigem = preencherOrigem(solicitacao.getProdutor(), solicitacao.getFazenda());

        origem.addCell(preencherOrigem);
        document.add(origem);
    }

    /**
     * Only the ids of the passed objects are used. Both entities are reloaded so that nested data
     * such as the business unit, address, city and the producer's farm links is populated.
     */
    private PdfPCell preencherOrigem(Produtor produtor, Fazenda fazenda) throws DocumentException {
        PdfPCell dadosP = new PdfPCell();
        PdfPTable dados = new PdfPTable(2);
        // A 60:40 split puts CPF/CNPJ and ID SISBOV on one row; the other fields span both
        // columns.
        dados.setWidths(new float[]{60, 40});
        dados.setWidthPercentage(100);

        Produtor produtorLow = obterProdutor(produtor.getId());
        Fazenda fazendalow = obterFazenda(fazenda.getId());

        PdfPCell cell = addCell("Produtor: " + produtorLow.getUnidadeEmpresarial().getNome(), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell.setColspan(2);
        dados.addCell(cell); //produtor

        dados.addCell(addCell("CPF/CNPJ: " + produtorLow.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL)); //cnpj

        // Null or empty values print as a blank so the label still appears. The same pattern is
        // used for Nirf and Incra.
        dados.addCell(addCell("ID SISBOV: " + ((BioxTextUtils.isNullOrEmpty(fazendalow.getIdSisbov())) ? " " : fazendalow.getIdSisbov()), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));

        cell = addCell("Propriedade: " + fazendalow.getNome(), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);

        cell.setColspan(2);
        dados.addCell(cell);

        cell = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(produtorLow, fazendalow), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell.setColspan(2);
        dados.addCell(cell);

        cell = addCell("Município: " + fazendalow.getEndereco().getCidade().getNome(), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell.setColspan(2);
        dados.addCell(cell);

        dadosP.addElement(dados);

        PdfPTable subItem = new PdfPTable(3);
        subItem.setWidths(new float[]{15, 40, 45});
        subItem.setWidthPercentage(100);

        subItem.addCell(addCell("UF: " + fazendalow.getEndereco().getCidade().getUf().toString(), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));
        subItem.addCell(addCell("Nirf: " + ((BioxTextUtils.isNullOrEmpty(fazendalow.getNirf())) ? " " : fazendalow.getNirf()), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));
        subItem.addCell(addCell("Incra: " + ((BioxTextUtils.isNullOrEmpty(fazendalow.getIncra())) ? " " : fazendalow.getIncra()), SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));
        // Three borderless cells at font size 2 form a spacer row with fixed height 2 + 4 = 6,
        // which closes the UF/Nirf/Incra table.
        addEmptyCell(subItem, 3, 2, false, Rectangle.NO_BORDER);

        dadosP.addElement(subItem);

        return dadosP;
    }

    /**
     * The three column titles are emitted twice because each table row holds two items side by
     * side. setHeaderRows(1) makes this row repeat on every page the table spans.
     */
    private void addCabecalhoItens(PdfPTable pdfPTable) {
        pdfPTable.addCell(addCell("N° SISBOV", 8, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        pdfPTable.addCell(addCell("CARACTERÍSTICA", 8, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        pdfPTable.addCell(addCell("ALTERADO PARA", 8, true, PdfPCell.ALIGN_CENTER, Font.BOLD));

        pdfPTable.addCell(addCell("N° SISBOV", 8, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        pdfPTable.addCell(addCell("CARACTERÍSTICA", 8, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        pdfPTable.addCell(addCell("ALTERADO PARA", 8, true, PdfPCell.ALIGN_CENTER, Font.BOLD));

        pdfPTable.setHeaderRows(1);
    }

    private PdfPTable addBody(Document document, SolicitacaoAlteracaoAnimal solicitacao, List<ItemSolicitacaoAlteracaoAnimal> itens, CellMarginEvent event) throws DocumentException {
        // Six columns are two item groups of number, characteristic and new value; the widths
        // 15/18/17 repeated sum to 100.
        PdfPTable pdfPTable = new PdfPTable(6);
        pdfPTable.setTotalWidth(527);
        pdfPTable.setLockedWidth(true);
        pdfPTable.setWidthPercentage(100);

        pdfPTable.setWidths(new float[]{15, 18, 17, 15, 18, 17});

        addCabecalhoItens(pdfPTable);

        int contador = 0;
        for (ItemSolicitacaoAlteracaoAnimal item : itens) {
            String nSisbov = item.getNumeroSisbov();
            // A number without a hyphen gets the result of Util.calcularDigitoVerificadorSisbov
            // appended; a number that already contains one is printed as stored.
            if (!nSisbov.contains("-")) {
                nSisbov = nSisbov + Util.calcularDigitoVerificadorSisbov(item.getNumeroSisbov());
            }

            PdfPCell cell = addCell(nSisbov, 8, true, PdfPCell.ALIGN_CENTER, Font.NORMAL);
            // Each body cell carries the shared event so its rectangle feeds the rules drawn after
            // layout.
            cell.setCellEvent(event);
            pdfPTable.addCell(cell);

            cell = addCell(item.getCaracteristica(), 8, true, PdfPCell.ALIGN_CENTER, Font.NORMAL);
            cell.setCellEvent(event);
            pdfPTable.addCell(cell);

            cell = addCell(item.getNovoValor(), 8, true, PdfPCell.ALIGN_CENTER, Font.NORMAL);
            cell.setCellEvent(event);
            pdfPTable.addCell(cell);

            contador += 3;
        }

        //verifica se é multiplo de 6 se não for preencher as linhas restantes
        if (!Util.eMultiplo(contador, 6)) {
            // Each item adds 3 cells, so an odd item count leaves a half row. For example, 5 items
            // give contador 15, the next multiple of 6 is 18, and 3 bordered blank cells complete
            // the row; 4 items give 12 and nothing is added.
            int proximoMultiplo = contador + 1;
            while (!Util.eMultiplo(proximoMultiplo, 6)) {
                proximoMultiplo++;
            }

            int faltantes = proximoMultiplo - contador;
            for (int i = 1; i <= faltantes; i++) {
                PdfPCell cell = addCell(" ", 8, true, PdfPCell.ALIGN_CENTER, Font.NORMAL);
                cell.setCellEvent(event);
                pdfPTable.addCell(cell);
            }
        }

        return pdfPTable;
    }

    /**
     * The parameter named style controls borders: false removes them. Height is font size plus 4,
     * so size 8 gives 12 and size 10 gives 14.
     */
    private static PdfPCell addCell(String name, int size, boolean style, int align, int mode) {
        PdfPCell pdfPCell = new PdfPCell(new Phrase(name, new Font(new Font().getBaseFont(), size, mode)));
        pdfPCell.setFixedHeight(size + 4);
        pdfPCell.setHorizontalAlignment(align);
        pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (!style) {
            pdfPCell.setBorder(PdfPCell.NO_BORDER);
            pdfPCell.setBorderColor(BaseColor.WHITE);
        }
        return pdfPCell;
    }

    /**
     * When bold is false the cells are borderless. The border argument is the horizontal
     * alignment.
     */
    private void addEmptyCell(PdfPTable table, int size, int fontSize, boolean bold, int border) {
        PdfPCell pdfPCell;
        for (int i = 1; i <= size; i++) {
            pdfPCell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), fontSize, Font.NORMAL)));
            pdfPCell.setFixedHeight(4 + fontSize);
            pdfPCell.setHorizontalAlignment(border);
            pdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            if (!bold) {
                pdfPCell.setBorder(PdfPCell.NO_BORDER);
                pdfPCell.setBorderColor(BaseColor.WHITE);
            }
            table.addCell(pdfPCell);
        }
    }

    /**
     * Returns the registration from the first producer-farm link whose farm equals the given one.
     * A missing link or a null value yields an empty string.
     */
    private static String obterInscricaoEstadual(Produtor produtor, Fazenda fazenda) {
        for (ProdutorFazenda pf : produtor.getFazendas()) {
            if (pf.getFazenda().equals(fazenda)) {
                if (pf.getInscricaoEstadual() == null) {
                    return "";
                } else {
                    return pf.getInscricaoEstadual();
                }
            }
        }
        return "";
    }

    /**
     * One instance per report collects geometry from every body cell on every page. left and right
     * end as the table's outer x bounds for the horizontal rules.
     */
    private class CellMarginEvent implements PdfPCellEvent {

        Set<Float> xCoordinates = new HashSet<>();
        Set<Float> cellHeights = new HashSet<>();
        /**
         * Starting at Float.MAX_VALUE makes the first cell's left edge replace it in Math.min.
         */
        Float left = Float.MAX_VALUE;
        Float right = Float.MIN_VALUE;

        @Override
        public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
            xCoordinates.add(position.getLeft());
            xCoordinates.add(position.getRight());

            cellHeights.add(position.getHeight());

            left = Math.min(left, position.getLeft());
            right = Math.max(right, position.getRight());
        }

        public Set<Float> getxCoordinates() {
            return xCoordinates;
        }
    }

    /**
     * Raises SugarRecord's static graph depth to 2 for this lookup so related entities are loaded
     * too. The finally block restores the previous depth even if the lookup throws, so other
     * queries keep their setting.
     */
    private Produtor obterProdutor(Long id) {
        int dephtAtual = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            return getProdutorDao().obterPorId(id);
        } finally {
            SugarRecord.objGraphDepth = dephtAtual;
        }
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private Fazenda obterFazenda(Long id) {
        int dephtAtual = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            return getFazendaDao().obterPorId(id);
        } finally {
            SugarRecord.objGraphDepth = dephtAtual;
        }
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    /**
     * Shares the template t between pages. Every footer embeds it as an image, and it is filled
     * only at close, so all pages show the final count.
     */
    public class HeaderFooterPageEvent extends PdfPageEventHelper {
        private PdfTemplate t;
        private Image total;

        private Long numero;

        public HeaderFooterPageEvent(Long numero) {
            this.numero = numero;
        }

        public void onOpenDocument(PdfWriter writer, Document document) {
            // The 30 by 16 template wrapped as an Image gives the footer a placeholder cell for
            // the total.
            t = writer.getDirectContent().createTemplate(30, 16);
            try {
                total = Image.getInstance(t);
                // The artifact role marks the page total as layout decoration rather than document
                // content.
                total.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
            addHeader(writer);
            addFooter(writer);
        }

        private void addHeader(PdfWriter writer) {
            PdfPTable header = new PdfPTable(2);
            try {
                // A 95:5 split gives the title most of the 527-point width, with the request
                // number in the narrow right column.
                header.setWidths(new float[]{95, 5});
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(20);
                header.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
                header.getDefaultCell().setBorderColor(BaseColor.WHITE);

                PdfPCell pdfPCell = new PdfPCell();
                pdfPCell.setBorder(PdfPCell.NO_BORDER);
                pdfPCell.setBorderColor(BaseColor.WHITE);
                pdfPCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                pdfPCell.addElement(new Phrase("SOLICITAÇÃO DE ALTERAÇÃO DE CARACTERÍSTICA ANIMAL", new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD)));
                header.addCell(pdfPCell); //relatorio

                pdfPCell = new PdfPCell();
                pdfPCell.setBorder(PdfPCell.NO_BORDER);
                pdfPCell.setBorderColor(BaseColor.WHITE);
                pdfPCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                pdfPCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
                pdfPCell.addElement(new Phrase("Nº " + numero.toString(), new Font(Font.FontFamily.HELVETICA, 10)));
                header.addCell(pdfPCell); //numero

                // y 803 is the header's top edge, above the 66-point top margin area on an A4
                // page.
                header.writeSelectedRows(0, -1, 34, 803, writer.getDirectContent());
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        private void addFooter(PdfWriter writer) {
            PdfPTable footer = new PdfPTable(2);
            try {
                // A 27:1 ratio of 527 gives about 508 points for the right-aligned text, so "de"
                // sits right beside the total image.
                footer.setWidths(new int[]{27, 1});
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(20);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                footer.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);

                footer.addCell(new Phrase(String.format("Página %d de", writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)));

                PdfPCell cell = new PdfPCell(total);
                cell.setBorder(Rectangle.TOP);
                cell.setBorderColor(BaseColor.LIGHT_GRAY);
                footer.addCell(cell);

                PdfContentByte dc = writer.getDirectContent();
                // Wrapping the footer in an artifact sequence keeps it out of the tagged content.
                dc.beginMarkedContentSequence(PdfName.ARTIFACT);

                footer.writeSelectedRows(0, -1, 34, 30, dc);
                dc.endMarkedContentSequence();
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            int interger = writer.getPageNumber();
            String text = String.valueOf(interger);
            // The right-aligned x offset grows with the digit count at 5 points per digit. For
            // example, 12 pages gives "12" and x 10; the text baseline is at y 6 inside the
            // 16-point template.
            int size = text.length() * 5;
            ColumnText.showTextAligned(t, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.HELVETICA, 8)),
                    size, 6, 0);
        }
    }
}
