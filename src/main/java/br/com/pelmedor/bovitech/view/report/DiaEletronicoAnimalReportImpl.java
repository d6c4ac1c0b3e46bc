/*
 * Renders a departure's animals as a PDF identification form, written to the caller's stream.
 * gerarRelatorio sorts the items into up to three groups according to the two flags and gives each
 * non-empty group its own section via preencherFolha. Each section prints 18 animal rows per page,
 * and every page repeats the title block, the optional filter heading and the property block. Each
 * page ends with a signature line and an "n/total" counter. The producer and farm data come from
 * the static Produtor.produtorCorrente and Fazenda.fazendaCorrente, so these must be set before a
 * report is generated.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.Util;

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
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DiaEletronicoAnimalReportImpl implements DiaEletronicoAnimalReport {

   @Override
   public OutputStream gerarRelatorio(List<?> params, OutputStream ous) {
      return ous;
   }

   @Override
   public OutputStream gerarRelatorio(Saida saida, Boolean semConfinamento, Boolean confinados, OutputStream ous) {
      List<Animal> semConfinamentoAnimais = new ArrayList<Animal>();
      List<Animal> confinadosAnimais = new ArrayList<Animal>();
      List<Animal> outroAnimais = new ArrayList<Animal>();
      for (ItemSaida item : saida.getItens()) {
         Animal animal = item.getAnimal();
         // When both flags are set, the Hilton test runs first, so an animal that is both
         // Hilton-quota and in quarantine is listed only under Cota Hilton.
         if(semConfinamento && confinados) {
            if(item.getAnimal().isCotaHilton()) {
               semConfinamentoAnimais.add(animal);
            } else if(item.getAnimal().isNoventenaQuarentena()) {
               confinadosAnimais.add(animal);
            } else {
               outroAnimais.add(animal);
            }   
         } else if(semConfinamento){
            if(item.getAnimal().isCotaHilton()) {
               semConfinamentoAnimais.add(animal);
            } else {
               outroAnimais.add(animal);
            }
         } else if(confinados){
            if(item.getAnimal().isNoventenaQuarentena()) {
               confinadosAnimais.add(animal);
            } else {
               outroAnimais.add(animal);
            }
         } else {
            // With neither flag set, every animal lands in this group and the other two lists stay
            // empty.
            outroAnimais.add(animal);
         }
      }
      // A4 with 30pt side margins, a 25pt top margin and no bottom margin; the last two arguments
      // are top and bottom.
      Document document = new Document(PageSize.A4, 30.0F, 30.0F, 25.0F, 0.0F);
      try {
         PdfWriter writer = PdfWriter.getInstance(document, ous);
         document.open();
         String tickValue = "";
         if (semConfinamento) {
            tickValue = "Cota Hilton";
         }
         if (confinados) {
            tickValue = tickValue.isEmpty() ? "Não liberados" : tickValue + ", Não liberados";
         }
         tickValue = tickValue.isEmpty() ? "Todos os animais" : tickValue + ", Todos os animais";

         // Stays null when neither flag is set, and preencherFolha then skips the filter heading.
         String filtroApresentado = null;
         
         if (!semConfinamentoAnimais.isEmpty()) {
            filtroApresentado = "Filtro: " + "Cota Hilton";
            preencherFolha(writer, document, semConfinamentoAnimais, tickValue, filtroApresentado);
         }
         // A page break is inserted only when an earlier section was written, so the first section
         // never sits behind a blank page.
         if (!confinadosAnimais.isEmpty()) {
            if (!semConfinamentoAnimais.isEmpty()) {
               document.newPage();
            }
            filtroApresentado = "Filtro: " + "Não liberados";
            preencherFolha(writer, document, confinadosAnimais, tickValue, filtroApresentado);
         }
         if (!outroAnimais.isEmpty()) {
            // Breaks the page if either earlier section produced output.
            if (!(semConfinamentoAnimais.isEmpty() && confinadosAnimais.isEmpty())) {
               document.newPage();
            }
            // Without any flag the heading stays null; with a flag set, the leftover animals are
            // labelled "Demais animais".
            filtroApresentado = (semConfinamento || confinados) ? "Filtro: " + "Demais animais" : filtroApresentado;
            preencherFolha(writer, document, outroAnimais, tickValue, filtroApresentado);
         }            
      } catch (Exception e) {
         // Checked iText exceptions are rethrown unchecked, and the finally block still closes the
         // document on failure.
         throw new RuntimeException(e);
      } finally {
         document.close();
      }
      return ous;
   }

   /**
    * Expects a non-empty list. With an empty list nothing would be written at all, not even the
    * header table, because the closing block requires at least one row.
    */
   private void preencherFolha(PdfWriter writer, Document document, List<Animal> animais, String tickValue, String filtroApresentado) throws DocumentException {

      // Computes the page total shown in the "n/total" footer. For 40 animals, when Util.eMultiplo
      // does not report an exact fit, the result is 40/18+1 = 3; 18 or fewer animals always give
      // 1.
      int quantidadePaginas;
      if (animais.size() > 18) {
         if (Util.eMultiplo(animais.size(), 18)) {
            quantidadePaginas = animais.size() / 18;
         } else {
            quantidadePaginas = animais.size() / 18 + 1;
         }
      } else {
         quantidadePaginas = 1;
      }

      // The first page gets the same headings that each page break repeats further down.
      addTituloRelatorio(document, tickValue);
      if (filtroApresentado != null) {
         addTituloFormulario(document, filtroApresentado);
      }
      addInformacoesPropriedade(document);
      PdfPTable tabela = addCabecalhoInformacoesAnimais(document);
      int qtdPaginaAtual = 1;
      // preenche a tabela com os dados dos animais
      int contador = 0;
      int contadorTotal = 0;
      for (Animal animal : animais) {
         addInformacoesAnimais(writer, document, animal, tabela);
         // para quando atingir o limite por página
         contador++;
         contadorTotal++;
         // A page is flushed only when more animals remain. With exactly 36 animals the 36th row
         // does not trigger this branch, so the final page is left to the closing block below.
         if (contador == 18 && contadorTotal < animais.size()) {
            document.add(tabela);
            addCamposAssinatura(document, qtdPaginaAtual + "/" + quantidadePaginas);
            document.newPage();
            // A fresh table is built before the next page's headings are added, but it is only
            // added to the document after them, so the table still appears below the headings.
            tabela = addCabecalhoInformacoesAnimais(document);
            qtdPaginaAtual++;
            addTituloRelatorio(document, tickValue);
            if (filtroApresentado != null) {
               addTituloFormulario(document, filtroApresentado);
            }
            addInformacoesPropriedade(document);
            contador = 0;
         }
      }
      // fecha o relatório se ainda tiver algo lá
      if (contador > 0) {
         // Pads the last page with empty cells up to 18 rows; the table has 6 columns, so 108
         // cells make a full page. For 5 animals, 108 - 30 = 78 cells, which is 13 blank rows; a
         // full page gets 0.
         addEmptyInformation(tabela, 108 - (contador * 6));
         document.add(tabela);
         addCamposAssinatura(document, qtdPaginaAtual + "/" + quantidadePaginas);
      }
   }

   /**
    * The count is in cells, not rows, so callers must pass a multiple of the 6-column width to
    * keep rows complete.
    */
   private void addEmptyInformation(PdfPTable tabela, int quantidadeLinhas) {
      for (int indice = 1; indice <= quantidadeLinhas; indice++) {
         PdfPCell linha = new PdfPCell(new Phrase(" "));
         linha.setPadding(8);
         tabela.addCell(linha);
      }
   }

   /**
    * Builds an Interleaved 2 of 5 barcode image from the writer's direct content, which requires
    * the document to be open already. The result is wrapped in a table cell with 8pt padding.
    */
   public static PdfPCell criarCodigoBarras(PdfWriter writer, String codigo) {
      PdfContentByte contentByte = writer.getDirectContent();
      BarcodeInter25 barcode25 = new BarcodeInter25();
      // A null font suppresses the human-readable digits under the bars, because the SISBOV number
      // is already printed in its own column.
      barcode25.setFont(null);
      barcode25.setCode(codigo);
      barcode25.setBarHeight(10.0f);
      barcode25.setCodeType(6);
      // gera a barra
      Image image25 = barcode25.createImageWithBarcode(contentByte, null, null);
      // coloca a barra dentro do conteiner
      PdfPCell celulaBarras = new PdfPCell();
      celulaBarras.addElement(image25);
      celulaBarras.setPadding(8.0f);
      return celulaBarras;
   }

   /**
    * Draws the fixed two-line heading between two horizontal rules, using the same separator
    * instance twice. The caller's tickValue is accepted but not printed here.
    */
   private void addTituloRelatorio(Document document, String tickValue) throws DocumentException {
      LineSeparator duvas = new LineSeparator();
      document.add(duvas);
      PdfPTable tabela = new PdfPTable(1);
      tabela.setWidthPercentage(100.0f);
      tabela.setWidths(new float[] { 100.0f });
      // Cells are borderless single-column rows, so the table acts only as a centring layout for
      // the text.
      PdfPCell linha = new PdfPCell(new Phrase("ANEXO XI", new Font(new Font().getBaseFont(), 16, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("FORMULÁRIO PARA PLANILHA DE IDENTIFICAÇÃO INDIVIDUAL", new Font(new Font().getBaseFont(), 16, Font.NORMAL)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setPaddingBottom(7f);
      tabela.addCell(linha);
      document.add(tabela);
      document.add(duvas);
   }
   
   /**
    * Works like the title block but prints the caller's filter label in bold between rules.
    */
   private void addTituloFormulario(Document document, String formTitulo) throws DocumentException {
      LineSeparator linhaserarador = new LineSeparator();
      document.add(linhaserarador);
      PdfPTable tabela = new PdfPTable(1);
      tabela.setWidthPercentage(100.0f);
      tabela.setWidths(new float[] { 100.0f });
      PdfPCell linha = new PdfPCell(new Phrase(formTitulo, new Font(new Font().getBaseFont(), 16, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setPaddingBottom(7f);
      tabela.addCell(linha);
      document.add(tabela);
      document.add(linhaserarador);
   }
   /**
    * Builds a 60/40 two-column block in this order: producer name left and CPF/CNPJ right, then
    * the farm name and the Nirf/Incra line each spanning both columns, then município left and UF
    * right.
    */
   private void addInformacoesPropriedade(Document document) throws DocumentException {
      Fazenda corrente = Fazenda.fazendaCorrente;
      PdfPTable tabela = new PdfPTable(2);
      tabela.setWidthPercentage(100.0f);
      tabela.setWidths(new float[] { 60.0f, 40.0f });
      PdfPCell linha = new PdfPCell(new Phrase("Produtor rural: " + Produtor.produtorCorrente.getUnidadeEmpresarial().getNome(), new Font(
               new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_LEFT);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setPaddingTop(5f);
      tabela.addCell(linha);

      linha = new PdfPCell(new Phrase("CPF/CNPJ: " + Produtor.produtorCorrente.getUnidadeEmpresarial().getCnpjCpf(), new Font(new Font().getBaseFont(),
               12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_RIGHT);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setPaddingTop(5f);
      tabela.addCell(linha);
      // A colspan of 2 makes this cell fill a whole row, which keeps the following cells aligned
      // in their pairs.
      linha = new PdfPCell(new Phrase("Estabelecimento Rural Aprovado no SISBOV: " + corrente.getNome(), new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_LEFT);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setColspan(2);
      tabela.addCell(linha);
      StringBuilder str = new StringBuilder("Nirf: ").append(corrente.getNirf());
      // A null Incra is printed as a blank rather than the text "null".
      str.append("  Incra: ").append(corrente.getIncra() == null ? " " : corrente.getIncra());
      linha = new PdfPCell(new Phrase(str.toString(), new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_LEFT);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setColspan(2);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("Município: " + Fazenda.fazendaCorrente.getEndereco().getCidade().getNome(), new Font(new Font().getBaseFont(), 12,
               Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_LEFT);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setPaddingBottom(5f);
      tabela.addCell(linha);

      linha = new PdfPCell(new Phrase("UF: " + Fazenda.fazendaCorrente.getEndereco().getCidade().getUf().toString(), new Font(new Font().getBaseFont(),
               12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_RIGHT);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      linha.setPaddingBottom(5f);
      tabela.addCell(linha);
      document.add(tabela);
   }

   /**
    * Column widths are relative (200:100:70:70:150:250 of 840), so the barcode column gets the
    * largest share. The first row is marked as a header so iText repeats it if the table itself
    * spills onto another page.
    */
   private PdfPTable addCabecalhoInformacoesAnimais(Document document) throws DocumentException {
      PdfPTable tabela = new PdfPTable(6);
      tabela.setWidthPercentage(100.0f);
      tabela.setWidths(new int[] { 200, 100, 70, 70, 150, 250 });
      PdfPCell linha = new PdfPCell(new Phrase("N\u00b0 SISBOV", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("ESPÉCIE", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("RAÇA", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("SEXO", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("DATA NASC", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("CÓDIGO BARRAS", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      tabela.setHeaderRows(1);
      return tabela;

   }

   /**
    * Adds exactly six cells, in the same order as the header columns; any change to the header
    * must be matched here, or rows will shift.
    */
   private void addInformacoesAnimais(PdfWriter writer, Document document, Animal animal, PdfPTable tabela) {
      // The printed number is the standard numbering, a hyphen, then the SISBOV check digit from
      // Util.
      PdfPCell linha = new PdfPCell(new Phrase(animal.getNumeracaoPadrao() + "-" + Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao())));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase("Bovinos"));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase(animal.getRaca().getCodigo()));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      // Only the first character of the sex code is shown, so an empty code would throw
      // StringIndexOutOfBoundsException.
      linha = new PdfPCell(new Phrase(animal.getSexo().getCodigo().substring(0, 1)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase(BioxDateUtils.formatarData(animal.getDataNascimento())));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      linha.setVerticalAlignment(Element.ALIGN_MIDDLE);
      tabela.addCell(linha);

      // The barcode value joins the same number and check digit without a hyphen and with a
      // leading "0", so it differs from the printed text.
      PdfPCell linhaComBarras = criarCodigoBarras(writer,
               new StringBuilder("0").append(animal.getNumeracaoPadrao()).append(Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao())).toString());
      tabela.addCell(linhaComBarras); 
   }

   /**
    * Closes a page: the declaration paragraph, two blank lines, then an 80/20 row. The wide cell
    * keeps only its top border, which serves as the signature line, and the narrow cell shows the
    * page counter such as "2/3".
    */
   private void addCamposAssinatura(Document document, String paginacao) throws DocumentException {
      Paragraph paragrafo = new Paragraph("Declaro que os animais acima identificados e relacionados encontram-se com os elementos devidamente afixados.");
      paragrafo.setAlignment(Element.ALIGN_JUSTIFIED);
      document.add(paragrafo);
      addEmptyLine(document, 2);
      PdfPTable tabela = new PdfPTable(2);
      tabela.setWidthPercentage(100.0f);
      tabela.setWidths(new float[] { 80.0f, 20.0f });
      PdfPCell linha = new PdfPCell(new Phrase("Assinatura do responsável", new Font(new Font().getBaseFont(), 7)));
      linha.setHorizontalAlignment(Element.ALIGN_CENTER);
      // Zero widths and white colours on three sides leave just the top edge visible.
      linha.setBorderWidthBottom(0);
      linha.setBorderWidthLeft(0);
      linha.setBorderWidthRight(0);
      linha.setBorderColorLeft(BaseColor.WHITE);
      linha.setBorderColorRight(BaseColor.WHITE);
      linha.setBorderColorBottom(BaseColor.WHITE);
      tabela.addCell(linha);
      linha = new PdfPCell(new Phrase(paginacao));
      linha.setHorizontalAlignment(Element.ALIGN_RIGHT);
      linha.setBorder(0);
      linha.setBorderColor(BaseColor.WHITE);
      tabela.addCell(linha);
      document.add(tabela);
   }

   private static String addEspaco(int quantidade) {
      StringBuilder str = new StringBuilder();
      for (int indice = 0; indice < quantidade; indice++) {
         str.append(" ");
      }
      return str.toString();
   }

   private void addEmptyLine(Paragraph paragraph, int number) {
      for (int i = 0; i < number; i++) {
         paragraph.add(new Paragraph(" "));
      }
   }

   private void addEmptyLine(Document document, int number) throws DocumentException {
      for (int i = 0; i < number; i++) {
         document.add(new Paragraph(" "));
      }
   }
}
