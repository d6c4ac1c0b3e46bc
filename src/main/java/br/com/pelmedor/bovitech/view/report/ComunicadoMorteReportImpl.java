/*
 * Builds a PDF of animal death notices. gerarRelatorio loads every notice tied to one Morte and
 * lays each one out from a fresh page: a title row, a framed producer and farm block, and a
 * four-column item table padded with empty rows. Before the items are added, addAssinaturas
 * installs a FooterTable as the writer's only page event, and addItens attaches that same object
 * to the item table. Each page's part of the table then sets the animal total that the footer
 * draws when the page ends. The field totalLinhasItens, reset on each call, controls the padding.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimal;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimalDao;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemComunicadoMorteAnimal;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import java.io.OutputStream;
import java.util.List;

public class ComunicadoMorteReportImpl implements ComunicadoMorteReport {

    /**
     * Font sizes in points; addCell fixes each row at size + 4, so 9 gives 13, 12 gives 16 and 10
     * gives 14.
     */
    private static final int SIZE_TITULO = 9;
    private static final int SIZE_TEXT = 12;
    private static final int SIZE_ITENS = 10;
    /**
     * Number of rows the item table is padded up to; it is instance state, set on each
     * gerarRelatorio call and read by addInformacoesItens.
     */
    private int totalLinhasItens;

    @Override
    public OutputStream gerarRelatorio(List<?> argumentos, OutputStream os) {
        ComunicadoMorteAnimalDao comunicadoMorteAnimalDao = SingletonCache.getInstance(ComunicadoMorteAnimalDaoSugar.class);

        // The 64-point bottom margin keeps the item rows above the footer, which FooterTable
        // draws from y=64 down.
        Document document = new Document(PageSize.A4, 15f, 15f, 15f, 64f);
        try {
            totalLinhasItens = 38;

            // Only the first argument is read, and it must be a Morte; an empty list or another
            // type throws, and the catch below rethrows that as RuntimeException.
            Morte morte = (Morte) argumentos.get(0);
            List<ComunicadoMorteAnimal> comunicadoMorteAnimals;

            // objGraphDepth is a static on SugarRecord, so it is changed only around this query
            // and restored in finally, even if listar throws; other queries keep their own value.
            int oldObjGraphDepth = SugarRecord.objGraphDepth;
            try {
                SugarRecord.objGraphDepth = 2;
                comunicadoMorteAnimals = comunicadoMorteAnimalDao.listar(null, "morte = ?", morte);
            } finally {
                SugarRecord.objGraphDepth = oldObjGraphDepth;
            }

            // The writer is bound before open(), and createPdf needs it to register and look up
            // the page event.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, os);
            document.open();
            // Each notice starts on a new page, so the page that ends a notice still carries that
            // notice's footer.
            for (ComunicadoMorteAnimal comunicadoMorteAnimal : comunicadoMorteAnimals) {
                document.newPage();
                createPdf(pdfWriter, document, comunicadoMorteAnimal);
            }
        } catch (Exception ex) {
            // Any failure, DocumentException included, becomes unchecked; the finally block still
            // closes the document.
            throw new RuntimeException(ex);
        } finally {
            document.close();
        }
        // The stream passed in is returned; nothing is buffered here.
        return os;
    }

    private void createPdf(PdfWriter pdfWriter, Document document, ComunicadoMorteAnimal comunicadoMorteAnimal) throws DocumentException {
        addTitulo(document, comunicadoMorteAnimal.getNumero());
        addInformacoesOrigem(document, comunicadoMorteAnimal);
        // The footer is registered before the items are laid out, so every page of the notice,
        // the first included, ends with it. Its total is the count of the animals on that page.
        addAssinaturas(pdfWriter, document, comunicadoMorteAnimal.getItens().size());
        // This must follow addAssinaturas, because addItens casts the writer's current page event
        // to FooterTable.
        addItens(pdfWriter, document, comunicadoMorteAnimal.getItens());
        addEmptyLine(document);
    }

    /**
     * Lays out a 90/10 row with the form title and the notice number; a null numero throws.
     */
    private void addTitulo(Document document, Long numero) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);
        table.setTotalWidth(523f);
        table.setWidths(new float[]{90f, 10f});

        table.addCell(addCell("ANEXO XXII - FORMULÁRIO PARA COMUNICADO DE SACRIFÍCIO, MORTE NATURAL OU ACIDENTAL DE ANIMAIS", SIZE_TITULO, false, PdfPCell.ALIGN_LEFT, Font.BOLD));
        table.addCell(addCell("Nº " + numero.toString(), SIZE_TITULO, false, PdfPCell.ALIGN_RIGHT, Font.NORMAL));

        // Two cells of font size 2 fill one borderless row 6 points high, as a gap under the
        // title.
        addEmptyCell(table, 2, 2, false, Font.NORMAL);
        document.add(table);
    }

    /**
     * Puts two nested tables into one default-bordered cell, so the producer and farm lines share
     * a single frame.
     */
    private void addInformacoesOrigem(Document document, ComunicadoMorteAnimal comunicadoMorteAnimal) throws DocumentException {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        PdfPCell cell = new PdfPCell();
        PdfPTable tableProdrod = new PdfPTable(2);
        tableProdrod.setWidthPercentage(100f);
        tableProdrod.setTotalWidth(523f);


        // Each producer line spans both columns, so the five lines stack one per row, each 16
        // points high.
        PdfPCell cell1 = addCell("Produtor rural: " + comunicadoMorteAnimal.getProdutorOrigem().getUnidadeEmpresarial().getNome()
                , SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell1.setColspan(2);
        cell1.setPaddingLeft(5);
        tableProdrod.addCell(cell1);

        PdfPCell cell3 = addCell("CPF/CNPJ: " + comunicadoMorteAnimal.getProdutorOrigem().getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT,
                false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell3.setColspan(2);
        cell3.setPaddingLeft(5);
        tableProdrod.addCell(cell3);

        // The state registration comes from the Morte's farm list, not from this notice, and
        // prints blank when no farm matches.
        PdfPCell cell5 = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(comunicadoMorteAnimal.getMorte()), SIZE_TEXT,
                false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell5.setColspan(2);
        cell5.setPaddingLeft(5);
        tableProdrod.addCell(cell5);


        PdfPCell cell7 = addCell("Propriedade: " + comunicadoMorteAnimal.getFazendaOrigem().getNome(), SIZE_TEXT, false,
                PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell7.setColspan(2);
        cell7.setPaddingLeft(5);
        tableProdrod.addCell(cell7);

        PdfPCell cell9 = addCell("Município: " + comunicadoMorteAnimal.getFazendaOrigem().getEndereco().getCidade().getNome(), SIZE_TEXT,
                false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell9.setColspan(2);
        cell9.setPaddingLeft(5);
        tableProdrod.addCell(cell9);
        cell.addElement(tableProdrod);

        PdfPTable tableFazenda = new PdfPTable(3);
        tableFazenda.setWidthPercentage(100f);

        PdfPCell cell11 = addCell("UF: " + comunicadoMorteAnimal.getFazendaOrigem().getEndereco().getCidade().getUf().toString(),
                SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell11.setPaddingLeft(5);
        tableFazenda.addCell(cell11);

        // A null or empty Nirf or Incra prints a space, so the label stands alone instead of
        // showing the word null.
        PdfPCell cell13 = addCell("Nirf: " + (BioxTextUtils.isNullOrEmpty(comunicadoMorteAnimal.getFazendaOrigem().getNirf()) ? " " : comunicadoMorteAnimal.getFazendaOrigem().getNirf()),
                SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        tableFazenda.addCell(cell13);

        PdfPCell cell15 = addCell("Incra: " + (BioxTextUtils.isNullOrEmpty(comunicadoMorteAnimal.getFazendaOrigem().getIncra()) ? "  " : comunicadoMorteAnimal.getFazendaOrigem().getIncra()),
                SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        tableFazenda.addCell(cell15);

        // Font size 2 gives a 6-point row across all three columns before the bottom edge of the
        // frame.
        PdfPCell cell17 = addCell(" ", 2, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        cell17.setColspan(3);
        tableFazenda.addCell(cell17);
        cell.addElement(tableFazenda);
        table.addCell(cell);
        document.add(table);
    }

    /**
     * Column widths 15/20/25/40 hold the date, SISBOV number, death type and cause.
     */
    private void addItens(PdfWriter pdfWriter, Document document, List<ItemComunicadoMorteAnimal> itens) throws DocumentException {
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);
        table.setTotalWidth(523f);
        table.setWidths(new float[]{15f, 20f, 25f, 40f});

        addCabecalhoItens(table);
        addInformacoesItens(table, itens);
        // Each page's part of the table sets the total of the footer registered for this notice.
        table.setTableEvent((FooterTable) pdfWriter.getPageEvent());
        document.add(table);
    }

    /**
     * Builds the footer: a date line, a signature caption with only a top rule to sign on, and a
     * total row whose text FooterTable rewrites for each page.
     */
    private void addAssinaturas(PdfWriter pdfWriter, Document document, int quantidadeItens) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);
        table.setTotalWidth(523f);
        table.setWidths(new float[]{50f, 50f});

        table.addCell(addCell("Data ___/___/______", SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));
        table.addCell(addCell(" ", SIZE_TEXT, false, PdfPCell.ALIGN_RIGHT, Font.NORMAL));

        table.addCell(addCell(" ", SIZE_TEXT, false, PdfPCell.ALIGN_LEFT, Font.NORMAL));

        // With the left, right and bottom borders cleared, only the top edge remains as the
        // signing line; the cell to its left is blank.
        PdfPCell assinatura = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 9)));
        assinatura.setHorizontalAlignment(Element.ALIGN_CENTER);
        assinatura.setBorderWidthBottom(0f);
        assinatura.setBorderWidthLeft(0f);
        assinatura.setBorderWidthRight(0f);
        assinatura.setBorderColorLeft(BaseColor.WHITE);
        assinatura.setBorderColorRight(BaseColor.WHITE);
        assinatura.setBorderColorBottom(BaseColor.WHITE);
        table.addCell(assinatura);

        // This is only the starting text. It must stay the last row, because tableLayout rewrites
        // the first cell of the last row.
        PdfPCell total = addCell("Total animais folha: " + quantidadeItens, 8, false, PdfPCell.ALIGN_LEFT, Font.NORMAL);
        total.setColspan(2);
        table.addCell(total);

        // Clearing first makes the new footer replace the previous notice's footer. iText's
        // setPageEvent otherwise merges the events into a forwarder, and the cast in addItens
        // would fail.
        pdfWriter.setPageEvent(null);
        pdfWriter.setPageEvent(new FooterTable(table, quantidadeItens));
    }

    private void addCabecalhoItens(PdfPTable table) {
        table.addCell(addCell("DATA", SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("N° SISBOV", SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("TIPO DA MORTE", SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        table.addCell(addCell("CAUSA", SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.BOLD));
        // One header row, which iText repeats on every page the table spans; FooterTable leaves
        // these rows out of its count.
        table.setHeaderRows(1);
    }

    private void addInformacoesItens(PdfPTable table, List<ItemComunicadoMorteAnimal> itens) {
        for (ItemComunicadoMorteAnimal itemComunicadoMorteAnimal : itens) {
            table.addCell(addCell(BioxDateUtils.formatarData(itemComunicadoMorteAnimal.getDataMorte()), SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.NORMAL));
            // Dashes are removed from the SISBOV number; a null number throws.
            table.addCell(addCell(itemComunicadoMorteAnimal.getNumeroSisbov().replace("-", ""), SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.NORMAL));
            table.addCell(addCell(itemComunicadoMorteAnimal.getCausaMorte().getTipoMorte().getDescricao(), SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.NORMAL));
            table.addCell(addCell(itemComunicadoMorteAnimal.getCausaMorte().getDescricao(), SIZE_ITENS, true, PdfPCell.ALIGN_CENTER, Font.NORMAL));
        }
        // Fill the rest of the page with empty bordered rows
        if (itens.size() < totalLinhasItens) {
            // Four empty cells per missing row, at font 12 so each is 16 points high. For example,
            // 5 items give (38 - 5) * 4 = 132 cells, or 33 rows. With 38 or more items, no padding
            // is added.
            addEmptyCell(table, (totalLinhasItens - itens.size()) * 4, 12, true, Font.NORMAL);
        }
    }

    /**
     * One instance per notice. It draws the footer on every page and, as the item table's event,
     * tracks how many items are left so it can set each page's total.
     */
    public class FooterTable extends PdfPageEventHelper implements PdfPTableEvent {
        protected PdfPTable footer;
        // Items of the notice not yet laid out on a page.
        private int restantes;

        public FooterTable(PdfPTable footer, int restantes) {
            this.footer = footer;
            this.restantes = restantes;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Draws all footer rows with their top at x 36, y 64 on the direct content, inside the
            // space the bottom margin keeps free.
            footer.writeSelectedRows(0, -1, 36, 64, writer.getDirectContent());
        }

        /**
         * Called for the part of the item table laid out on the current page, before that page
         * ends. The rows past the header are items until the items run out; the rest are padding.
         */
        @Override
        public void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases) {
            // heights has one entry more than the rows drawn, so length - 1 - headerRows is the
            // number of body rows on this page; capping by restantes keeps padding rows out of the
            // count. For example, 5 items plus 33 padding rows on one page give 40 entries: 40 - 1
            // - 1 = 38, and min(38, 5) = 5.
            int itensFolha = Math.min(heights.length - 1 - headerRows, restantes);
            // Later pages count only what is left. With 50 items and 40 body rows on the first
            // page, that page gets 40 and the next gets min(10, 10) = 10.
            restantes -= itensFolha;
            // Rewrites the total cell that onEndPage draws when this page ends.
            footer.getRow(footer.size() - 1).getCells()[0].setPhrase(new Phrase("Total animais folha: " + itensFolha, new Font(new Font().getBaseFont(), 8, Font.NORMAL)));
        }
    }

    /**
     * Fixes the row height at font size + 4 points (12 gives 16), so every row has the same
     * height. Without a border, NO_BORDER and a white color hide the edges.
     */
    private static PdfPCell addCell(String texto, int tamanhoFonte, boolean temBorda, int align, int style) {
        PdfPCell cell = new PdfPCell(new Phrase(texto, new Font(new Font().getBaseFont(), tamanhoFonte, style)));
        cell.setFixedHeight(tamanhoFonte + 4);
        cell.setHorizontalAlignment(align);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (!temBorda) {
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.setBorderColor(BaseColor.WHITE);
        }
        return cell;
    }

    /**
     * Returns the first non-empty state registration among the producer's farms whose farm equals
     * the Morte's origin farm, or an empty string when none does.
     */
    private String obterInscricaoEstadual(Morte morte) {
        for (ProdutorFazenda pf : morte.getOrigem().getFazendas()) {
            if (pf.getFazenda().equals(morte.getFazendaOrigem()) && (!BioxTextUtils.isNullOrEmpty(pf.getInscricaoEstadual()))) {
                return pf.getInscricaoEstadual();
            }
        }
        return "";
    }

    /**
     * A one-space, 12-point paragraph leaves a gap after the item table.
     */
    private void addEmptyLine(Document document) throws DocumentException {
        document.add(new Paragraph(" ", new Font(new Font().getBaseFont(), 12, Font.NORMAL)));
    }

    /**
     * Adds qtd single-space cells built like addCell's, and none when qtd is zero or less. The
     * cells fill the table left to right, so a multiple of the column count completes whole rows.
     */
    private void addEmptyCell(PdfPTable table, int qtd, int tamanhoFonte, boolean temBorda, int align) {
        for (int i = 1; i <= qtd; i++) {
            PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), tamanhoFonte, Font.NORMAL)));
            cell.setFixedHeight(tamanhoFonte + 4);
            cell.setHorizontalAlignment(align);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            if (!temBorda) {
                cell.setBorder(PdfPCell.NO_BORDER);
                cell.setBorderColor(BaseColor.WHITE);
            }
            table.addCell(cell);
        }
    }

}
