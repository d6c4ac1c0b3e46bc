/*
 * Builds a PDF of barcode exit-notice forms, one form for each ComunicadoSaidaAnimal linked to a
 * Saida, and writes it to the caller's stream. gerarRelatorio loads the comunicados. createPdf
 * then lays out each one: a title, an origin/destination block with the GTA list, a four-column
 * grid pairing each animal's SISBOV number with an Interleaved 2 of 5 barcode, and signature
 * fields. The origin/destination step sets the row budget and font size that later steps read, so
 * it must run before the grid is sized. Animals beyond the first page's capacity spill onto
 * numbered annex pages of 34 rows each.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimal;
import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimalDao;
import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.GtaComunicadoSaidaAnimal;
import br.com.pelmedor.bovitech.domain.ItemComunicadoSaidaAnimal;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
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
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both gerarRelatorio overloads of ComunicadoSaidaAnimalReport; only the Saida overload
 * writes content.
 */
public class ComunicadoSaidaAnexoVIIReportImpl implements	ComunicadoSaidaAnexoVIIReport {
	private static final int SIZE_TEXT = 10;
	private static final int SIZE_TITULO = 12;
	/**
	 * Font size for the origin/destination cells, 10 normally and 8 when a name is long. It is
	 * static, so every instance shares it; both gerarRelatorio and
	 * consistirNomesLongosOrigemDestino reset it to 10 before use.
	 */
	private static int SIZE_TEXT_ORIGEM_DESTINO;
	/**
	 * Number of grid rows on the first page of a comunicado. Each row holds two animals, so 22
	 * rows hold 44. consistirNomesLongosOrigemDestino resets it to 22 and may add 1, then the GTA
	 * step in addInformacoesOrigemDestino may add up to 5 more.
	 */
	private int totalLinhasItens;
	/**
	 * Rows per annex page. With two animals per row, 34 rows hold 68 animals.
	 */
	private int totalLinhasItensAnexo;
	
	
	public ComunicadoSaidaAnexoVIIReportImpl() {
	}

	@Override
	public OutputStream gerarRelatorio(Saida saida, OutputStream outputStream) {
		// The DAO comes from the shared SingletonCache rather than being created per report.
		ComunicadoSaidaAnimalDao dao = SingletonCache.getInstance(ComunicadoSaidaAnimalDaoSugar.class);
		// A4 page with 15-point left, right and top margins and a 5-point bottom margin, leaving
		// the most vertical room for the grid.
		Document document = new Document(PageSize.A4, 15, 15, 15, 5);
		try {
			// Layout counters are reset on every call because the previous run's comunicados may
			// have raised them.
			totalLinhasItens = 22;
			totalLinhasItensAnexo = 34;
			SIZE_TEXT_ORIGEM_DESTINO = 10;
			
			// Carrega os relacionamentos com profundidade 2 e restaura o valor anterior
			int objGraphDepth = SugarRecord.objGraphDepth;
			SugarRecord.objGraphDepth = 2;
			List<ComunicadoSaidaAnimal> list;
			try {
				// Only comunicados whose saida column matches the given Saida are rendered; an
				// empty result produces no forms.
				list = dao.listar(null, "saida = ?", saida);
			} finally {
				// The restore sits in a finally block so that a failing query still puts the
				// global depth back for other SugarRecord reads.
				SugarRecord.objGraphDepth = objGraphDepth;
			}
						
			// The writer must be bound to the document before open(), and it is needed later to
			// draw barcodes into the page content.
			PdfWriter writer = PdfWriter.getInstance(document, outputStream);
			document.open();
			// Each comunicado linked to the saida becomes its own form inside the same PDF, starting
			// on a new page.
			for (ComunicadoSaidaAnimal dto : list) {
					// On the first pass the page is still empty, and iText does not add a blank
					// page for newPage() on an empty page.
					document.newPage();
					createPdf(writer, document, dto);
			}
		} catch (Exception e) {
			// Any failure, including iText's checked DocumentException, is rethrown unchecked. The
			// finally block still closes the document.
			throw new RuntimeException(e);
		} finally {
			document.close();
		}
		// Returns the same stream it received, now holding the PDF bytes.
		return outputStream;
	}
	
	
	/**
	 * Renders one comunicado, starting on the current page and adding annex pages when needed.
	 */
	private void createPdf(PdfWriter writer, Document document, ComunicadoSaidaAnimal saida) throws DocumentException{
        addTitulo(document, saida.getNumero());
        // This call must come before the size test below, because it recomputes totalLinhasItens
        // from name lengths and GTA count.
        addInformacoesOrigemDestino(document, saida);
        
        // The first page holds totalLinhasItens * 2 animals. For example, with 27 rows (22 plus a
        // 5-row GTA bonus), a comunicado of 200 animals puts 54 on the first page and sends 146 to
        // annex pages.
        if (saida.getItens().size() > (totalLinhasItens * 2)){
        	// Works on a copy so the entity's own item list is never modified.
        	List<ItemComunicadoSaidaAnimal> itens = new ArrayList<ItemComunicadoSaidaAnimal>(saida.getItens());
        	List<ItemComunicadoSaidaAnimal> subList = new ArrayList<ItemComunicadoSaidaAnimal>(itens.subList(0, (totalLinhasItens * 2)));
        	
        	addComunicado(writer, document, saida, subList);
        	
        	//Cria uma nova pagina para o anexo
        	document.newPage();
        	
        	// removeAll drops every element equal to one already placed, so the list now holds
        	// only the animals for the annex pages.
        	itens.removeAll(subList);
        	
        	// Ceiling division by 68 animals per annex page. For 146 remaining animals, 146 / 68 =
        	// 2 with remainder 10, so there are 3 sheets of 68, 68 and 10.
        	int totalFolhas = itens.size() / (totalLinhasItensAnexo * 2);
        	totalFolhas += ((itens.size() % (totalLinhasItensAnexo * 2)) > 0) ? 1 : 0;

        	for(int x = 1; x <= totalFolhas; x++){
        		
        		// Takes a full page of 68 animals, or whatever is left on the last sheet.
        		int fim = ((itens.size() > (totalLinhasItensAnexo * 2)) ? (totalLinhasItensAnexo * 2) : itens.size());
        		
        		List<ItemComunicadoSaidaAnimal> subListAnexo = new ArrayList<ItemComunicadoSaidaAnimal>(itens.subList(0, fim));
        		addAnexoComunicado(writer, document, saida, x, subListAnexo);
        		
        		itens.removeAll(subListAnexo);
        		
        		// Cria nova página
           		if (!itens.isEmpty()) {
            		// A page break is added only between sheets, so no empty page follows the last
            		// annex sheet.
            		document.newPage();
        		}
        	}
        }else{
        	// Every animal fits on the first page, so no annex pages are created.
        	addComunicado(writer, document, saida, saida.getItens());
        }
	}	
	
	/**
	 * Draws the first-page animal grid, padded to its fixed number of rows, followed by the
	 * signature block.
	 */
	private void addComunicado(PdfWriter writer, Document document, ComunicadoSaidaAnimal saida, List<ItemComunicadoSaidaAnimal> itens) throws DocumentException{
        PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
        table.setWidths(new float[] { 25f, 25f, 25f, 25f});
        addCabecalhoItens(table);
        
        
        for (ItemComunicadoSaidaAnimal item : itens) {
            Integer digitoVerificador = Util.calcularDigitoVerificadorSisbov(item.getNumeroSisbov());
            // The printed number is the SISBOV string followed directly by its computed check
            // digit.
            table.addCell(addCell(item.getNumeroSisbov() + digitoVerificador, SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
            // The barcode encodes the same digits as the printed number, with a leading "0" added.
            table.addCell(criarCodigoBarras(writer, "0"+item.getNumeroSisbov() + digitoVerificador));
        }
		if (itens.size() < (totalLinhasItens * 2)){
			// Pads the grid to exactly totalLinhasItens rows. With 22 rows there are 88 cells; 11
			// animals fill 22 cells, so 66 blank cells follow, and the half-filled row is
			// completed as well.
			int totalLinhasEmPranco = ((totalLinhasItens * 4) - (itens.size() * 2));
	        addEmptyCellItens(table, totalLinhasEmPranco, SIZE_TEXT, true, Element.ALIGN_LEFT);
		}
        
        document.add(table);
        addEmptyLine(document);
        // The count passed here is the number of animals on this sheet, not the comunicado total.
        addCamposAssinatura(document, itens.size());
	}

	/**
	 * Same layout as addComunicado, but it uses the annex row count and a title carrying the sheet
	 * number.
	 */
	private void addAnexoComunicado(PdfWriter writer, Document document, ComunicadoSaidaAnimal saida, int folha, List<ItemComunicadoSaidaAnimal> itens) throws DocumentException{
        addTitulorAnexo(document, saida.getNumero(), folha);

        PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
        table.setWidths(new float[] { 25f, 25f, 25f, 25f});
        addCabecalhoItens(table);
        
        
        for (ItemComunicadoSaidaAnimal item : itens) {
            Integer digitoVerificador = Util.calcularDigitoVerificadorSisbov(item.getNumeroSisbov());
            table.addCell(addCell(item.getNumeroSisbov() + digitoVerificador, SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
            table.addCell(criarCodigoBarras(writer, "0"+item.getNumeroSisbov() + digitoVerificador));
        }
		if (itens.size() < (totalLinhasItensAnexo * 2)){
			// With 34 rows there are 136 cells; a last sheet of 10 animals uses 20 of them and
			// gets 116 blank cells.
			int totalLinhasEmPranco = ((totalLinhasItensAnexo * 4) - (itens.size() * 2));
	        addEmptyCellItens(table, totalLinhasEmPranco, SIZE_TEXT, true, Element.ALIGN_LEFT);
		}
        
        document.add(table);
        addEmptyLine(document);
        addCamposAssinatura(document, itens.size());
	}

	
	/**
	 * A 90/10 title row holding the form heading and the comunicado number, followed by a small
	 * spacer row.
	 */
	private void addTitulo(Document document, Long numero) throws DocumentException {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.setWidths(new float[] {90f, 10f });

		table.addCell(addCell("ANEXO XXI - FORMULÁRIO PARA COMUNICADO DE SAÍDA DE ANIMAIS COM CÓDIGO DE BARRAS", 11, false, Element.ALIGN_LEFT, Font.BOLD));
		table.addCell(addCell("Nº " + numero.toString(), SIZE_TITULO, false, Element.ALIGN_RIGHT, Font.NORMAL));
		// Two borderless cells at size 2 form one spacer row 6 points high, since addEmptyCell
		// sets each cell's height to size + 4.
		addEmptyCell(table, 2, 2, false, Element.ALIGN_LEFT);
		document.add(table);
	}
	
	/**
	 * A smaller annex heading. The right-hand column stacks the comunicado number above "Folha n"
	 * in a nested one-column table, so both fit in the 10% column.
	 */
	private void addTitulorAnexo(Document document, Long numero, int folha) throws DocumentException {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.setWidths(new float[] {90f, 10f });

		table.addCell(addCell("ANEXO XXI - FORMULÁRIO PARA COMUNICADO DE SAÍDA DE ANIMAIS COM CÓDIGO DE BARRAS", 9, false, Element.ALIGN_LEFT, Font.BOLD));
		
		PdfPTable tabelaEsquerda = new PdfPTable(1);
		tabelaEsquerda.setWidthPercentage(100);
		tabelaEsquerda.setWidths(new float[] {100f });
		tabelaEsquerda.addCell(addCell("Nº " + numero.toString(), 8, false, Element.ALIGN_RIGHT, Font.NORMAL));
		tabelaEsquerda.addCell(addCell("Folha " + folha, 8, false, Element.ALIGN_RIGHT, Font.NORMAL));
		
		PdfPCell cell = new PdfPCell();
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		cell.addElement(tabelaEsquerda);
		table.addCell(cell);
		
		addEmptyCell(table, 2, 2, false, Element.ALIGN_LEFT);
		document.add(table);
	}
	
	/**
	 * Decides whether the origin/destination text must shrink. For each of producer name, farm
	 * name and city name, it keeps the longer of the origin and destination lengths. A
	 * slaughterhouse destination contributes its name and city only.
	 */
	private void consistirNomesLongosOrigemDestino(ComunicadoSaidaAnimal saida){
		// Resetting here, once per comunicado, keeps one comunicado's adjustments from carrying
		// into the next.
		SIZE_TEXT_ORIGEM_DESTINO = 10;
		totalLinhasItens =  22;
		int tamProdutorOrigem = saida.getOrigem().getUnidadeEmpresarial().getNome().length();
		int tamFazendaOrigem = saida.getFazendaOrigem().getNome().length();
		int tamCidadeOrigem= saida.getFazendaOrigem().getEndereco().getCidade().getNome().length();

		if (saida.getSaida().getTipoSaida().equals(TipoSaida.PROPRIEDADE)) {
			if (saida.getProdutorDestino().getUnidadeEmpresarial().getNome().length() > tamProdutorOrigem){
				tamProdutorOrigem = saida.getProdutorDestino().getUnidadeEmpresarial().getNome().length();
			}
			if (saida.getFazendaDestino().getNome().length() > tamFazendaOrigem){
				tamFazendaOrigem = saida.getFazendaDestino().getNome().length();
			}
			if (saida.getFazendaDestino().getEndereco().getCidade().getNome().length() > tamCidadeOrigem){
				tamCidadeOrigem= saida.getFazendaDestino().getEndereco().getCidade().getNome().length();
			}
		}else{
			if (saida.getFrigorifico().getNome().length() > tamProdutorOrigem){
				tamProdutorOrigem = saida.getFrigorifico().getNome().length();
			}
			if (saida.getFrigorifico().getEndereco().getCidade().getNome().length() > tamCidadeOrigem){
				tamCidadeOrigem= saida.getFrigorifico().getEndereco().getCidade().getNome().length();
			}
		}

		// If any length passes its limit, the font drops from 10 to 8 and the grid gains one row.
		// For example, a 45-character farm name gives font 8 and 23 rows, which is 46 animals on
		// the first page.
		if ((tamProdutorOrigem > 39) || (tamFazendaOrigem > 38) || (tamCidadeOrigem> 40)){
			SIZE_TEXT_ORIGEM_DESTINO -= 2;
			totalLinhasItens += 1;
		}
	}
	
	
	/**
	 * Adds the origin/destination table and the GTA box, and adjusts totalLinhasItens to the
	 * vertical space the GTA box leaves for the grid.
	 */
	private void addInformacoesOrigemDestino(Document document, ComunicadoSaidaAnimal saida) throws DocumentException {
		
		consistirNomesLongosOrigemDestino(saida);
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.addCell(addCell("ORIGEM DOS ANIMAIS", SIZE_TEXT, true, Element.ALIGN_LEFT, Font.BOLD));
		table.addCell(addCell("DESTINO DOS ANIMAIS", SIZE_TEXT, true, Element.ALIGN_LEFT, Font.BOLD));
		// The ORIGEM/DESTINO row is marked as a header, so iText repeats it if the table splits
		// across pages.
		table.setHeaderRows(1);
		table.addCell(preencherOrigem(saida.getOrigem(), saida.getFazendaOrigem()));
		// A PROPRIEDADE exit goes to another producer's farm; any other exit type is shown as a
		// slaughterhouse destination.
		if (saida.getSaida().getTipoSaida().equals(TipoSaida.PROPRIEDADE)) {
			table.addCell(preencherDestino(saida.getProdutorDestino(), saida.getFazendaDestino()));
		}else{
			table.addCell(preencherDestino(saida.getFrigorifico()));
		}
		table.addCell(addCell("Data da saída: " + BioxDateUtils.formatarData(saida.getDataIngresso()) , SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		// This count is every animal in the comunicado, unlike the per-sheet total printed near
		// the signature.
		table.addCell(addCell("N° ANIMAIS: " + saida.getItens().size() , SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		document.add(table);

		PdfPTable tabelaGTAs = new PdfPTable(8);
		tabelaGTAs.setWidthPercentage(100);
		for(GtaComunicadoSaidaAnimal gtas : saida.getGtas()){
			// Each GTA cell shows the destination city's UF, then the GTA series and number, at
			// size 7.
			tabelaGTAs.addCell(addCell(((saida.getSaida().getTipoSaida().equals(TipoSaida.PROPRIEDADE)) ? saida.getFazendaDestino().getEndereco().getCidade().getUf().toString() + " " : saida.getFrigorifico().getEndereco().getCidade().getUf().toString() + " ") + gtas.getSaidaGta().getSerie() + " " + gtas.getSaidaGta().getNumero() , (SIZE_TEXT - 3), false, Element.ALIGN_CENTER, Font.NORMAL));
		}
		int QTD_GTAS_ENVIADAS = saida.getGtas().size();
		if (!Util.eMultiplo(QTD_GTAS_ENVIADAS, 8)){
			// Finds the next multiple of 8 above the GTA count and fills the gap with blank cells
			// so the last row of the 8-column table is complete. For example, 3 GTAs get 5 blank
			// cells.
			int menorMultiplo = QTD_GTAS_ENVIADAS + 1;
			while (!Util.eMultiplo(menorMultiplo, 8)){
				menorMultiplo += 1;
			}
			addEmptyCell(tabelaGTAs, (menorMultiplo - QTD_GTAS_ENVIADAS), 8, false, Element.ALIGN_CENTER);
		}
		
		// The GTA box takes count / 8 + 1 rows. One to five rows add 5, 4, 3, 2 or 1 grid rows,
		// and more than five add none. For example, 3 GTAs make one row and add 5 rows (10
		// animals) to the first page. This bonus applies only when the count is not a multiple of
		// 8.
		if ((QTD_GTAS_ENVIADAS % 8) > 0){
			int quantidade = (QTD_GTAS_ENVIADAS / 8) + 1;
			int linhas = 0;

			switch (quantidade) {
				case 1:
					linhas = 5;
					break;
				case 2:
					linhas = 4;
					break;
				case 3:
					linhas = 3;
					break;
				case 4:
					linhas = 2;
					break;
				case 5:
					linhas = 1;
					break;
			}
			totalLinhasItens += linhas;
		}
		
		//GTAS
		PdfPTable tGTAs = new PdfPTable(2);
		tGTAs.setWidths(new float[] { 10f, 90f});
		tGTAs.setWidthPercentage(100);
		PdfPCell cell = new PdfPCell(new Phrase("GTA's:",
				new Font(new Font().getBaseFont(), (SIZE_TEXT), Font.BOLD)));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		tGTAs.addCell(cell);

		cell = new PdfPCell();
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		cell.addElement(tabelaGTAs);
		tGTAs.addCell(cell);

		table = new PdfPTable(1);
		table.setWidths(new float[] { 100f });
		table.setWidthPercentage(100);
		cell = new PdfPCell();
		cell.addElement(tGTAs);
		table.addCell(cell);

		document.add(table);
	}

	/**
	 * Builds the origin cell from two nested tables: four full-width lines (with CPF/CNPJ and ID
	 * SISBOV sharing one line), then a three-column UF/Nirf/Incra line. Empty or null optional
	 * fields print as a single space so the label still appears.
	 */
	private PdfPCell preencherOrigem(Produtor produtor, Fazenda fazenda) throws DocumentException {
		PdfPCell cell = new PdfPCell();
		PdfPTable table = new PdfPTable(2);
		table.setWidths(new float[] { 60f, 40f });
		table.setWidthPercentage(100);
		PdfPCell cell1 = addCell("Produtor: " + produtor.getUnidadeEmpresarial().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell1.setColspan(2);
		table.addCell(cell1);
		table.addCell(addCell("CPF/CNPJ: " + produtor.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("ID SISBOV: " + (BioxTextUtils.isNullOrEmpty(fazenda.getIdSisbov()) ? " " : fazenda.getIdSisbov()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		PdfPCell cell2 = addCell("Propriedade: " + fazenda.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell2.setColspan(2);
		table.addCell(cell2);
		PdfPCell cell3 = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(produtor, fazenda), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell3.setColspan(2);
		table.addCell(cell3);
		PdfPCell cell4 = addCell("Município: " + fazenda.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell4.setColspan(2);
		table.addCell(cell4);
		cell.addElement(table);
		
		table = new PdfPTable(3);
		table.setWidths(new float[] { 15f, 40f, 45f });
		table.setWidthPercentage(100);
		table.addCell(addCell("UF: " + fazenda.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("Nirf: " + (BioxTextUtils.isNullOrEmpty(fazenda.getNirf()) ? " " : fazenda.getNirf()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("Incra: " + (BioxTextUtils.isNullOrEmpty(fazenda.getIncra()) ? " " : fazenda.getIncra()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		// When the font has shrunk to 8, a 3-point spacer row is added at the bottom.
		if (SIZE_TEXT_ORIGEM_DESTINO < SIZE_TEXT){
			PdfPCell espaco = addCell(" ", 3, false, Element.ALIGN_LEFT, Font.NORMAL);
			espaco.setColspan(3);
			table.addCell(espaco);
		}
		cell.addElement(table);
		
		return cell;
	}
	
	/**
	 * Same layout as preencherOrigem, used for a destination farm and its producer.
	 */
	private PdfPCell preencherDestino(Produtor produtor, Fazenda fazenda) throws DocumentException {
		PdfPCell cell = new PdfPCell();
		PdfPTable table = new PdfPTable(2);
		table.setWidths(new float[] { 60f, 40f });
		table.setWidthPercentage(100);
		PdfPCell cell1 = addCell("Produtor: " + produtor.getUnidadeEmpresarial().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell1.setColspan(2);
		table.addCell(cell1);
		table.addCell(addCell("CPF/CNPJ: " + produtor.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("ID SISBOV: " + (BioxTextUtils.isNullOrEmpty(fazenda.getIdSisbov()) ? " " : fazenda.getIdSisbov()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		PdfPCell cell2 = addCell("Propriedade: " + fazenda.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell2.setColspan(2);
		table.addCell(cell2);
		PdfPCell cell3 = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(produtor, fazenda), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell3.setColspan(2);
		table.addCell(cell3);
		PdfPCell cell4 = addCell("Município: " + fazenda.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell4.setColspan(2);
		table.addCell(cell4);
		cell.addElement(table);
		
		table = new PdfPTable(3);
		table.setWidths(new float[] { 15f, 40f, 45f });
		table.setWidthPercentage(100);
		table.addCell(addCell("UF: " + fazenda.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("Nirf: " + (BioxTextUtils.isNullOrEmpty(fazenda.getNirf()) ? " " : fazenda.getNirf()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("Incra: " + (BioxTextUtils.isNullOrEmpty(fazenda.getIncra()) ? " " : fazenda.getIncra()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		if (SIZE_TEXT_ORIGEM_DESTINO < SIZE_TEXT){
			PdfPCell espaco = addCell(" ", 3, false, Element.ALIGN_LEFT, Font.NORMAL);
			espaco.setColspan(3);
			table.addCell(espaco);
		}
		cell.addElement(table);
		
		return cell;
	}
	

	/**
	 * Slaughterhouse destination, laid out row for row like the farm version. Fields a
	 * slaughterhouse does not have are printed as bare labels.
	 */
	private PdfPCell preencherDestino(Frigorifico frigorifico) throws DocumentException {
		PdfPCell cell = new PdfPCell();
		PdfPTable table = new PdfPTable(2);
		table.setWidths(new float[] { 60f, 40f });
		table.setWidthPercentage(100);
		// The first line is "TYPE - number" when both inspection values exist, just the number
		// when the type is null, and empty when the number is null.
		PdfPCell cell1 = addCell(((frigorifico.getNumeroInspencao() == null) ? "" : 
								((frigorifico.getTipoInspecao() != null) ? frigorifico.getTipoInspecao().name() + " - " : "") +
									frigorifico.getNumeroInspencao() ), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell1.setColspan(2);
		table.addCell(cell1);
		table.addCell(addCell("CPF/CNPJ: " + frigorifico.getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("ID SISBOV: ", SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		PdfPCell cell2 = addCell("Frigorífico: " + frigorifico.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell2.setColspan(2);
		table.addCell(cell2);
		PdfPCell cell3 = addCell("Inscrição estadual/PR: " + frigorifico.getPessoaJuridica().getInscricaoEstadual(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell3.setColspan(2);
		table.addCell(cell3);
		PdfPCell cell4 = addCell("Município: " + frigorifico.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cell4.setColspan(2);
		table.addCell(cell4);
		cell.addElement(table);
		
		table = new PdfPTable(3);
		table.setWidths(new float[] { 15f, 40f, 45f });
		table.setWidthPercentage(100);
		table.addCell(addCell("UF: " + frigorifico.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("Nirf: ", SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell("Incra: ", SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		if (SIZE_TEXT_ORIGEM_DESTINO < SIZE_TEXT){
			PdfPCell espaco = addCell(" ", 3, false, Element.ALIGN_LEFT, Font.NORMAL);
			espaco.setColspan(3);
			table.addCell(espaco);
		}
		cell.addElement(table);
		
		return cell;
	}
	
	/**
	 * Two number/barcode pairs per row, because each grid row holds two animals. The header
	 * repeats if the table breaks across pages.
	 */
	private void addCabecalhoItens(PdfPTable table) {
		table.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.addCell(addCell("CÓDIGO DE BARRAS", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.addCell(addCell("CÓDIGO DE BARRAS", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.setHeaderRows(1);
	}


	/**
	 * A date line, then a signature caption that keeps only its top border, so that border serves
	 * as the line to sign on. Below them is the sheet's animal total at size 6.
	 */
	private void addCamposAssinatura(Document document, int quantidadeAnimais) throws DocumentException {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.setWidths(new float[] { 50f, 50f });
		table.addCell(addCell("Data ___/___/______", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell(" ", SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL));
		table.addCell(addCell(" ", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL));
		PdfPCell cell = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 7)));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setBorderWidthBottom(0f);
		cell.setBorderWidthLeft(0f);
		cell.setBorderWidthRight(0f);
		cell.setBorderColorLeft(BaseColor.WHITE);
		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		table.addCell(cell);
		document.add(table);
		
		PdfPTable tabela = new PdfPTable(1);
		tabela.setWidthPercentage(100);
		tabela.addCell(addCell("Total animais folha: " + quantidadeAnimais, 6, false, Element.ALIGN_LEFT, Font.NORMAL));
		document.add(tabela);
	}

	/**
	 * Each cell gets a fixed height of font size + 4 (14 points for size 10), so rows do not grow
	 * with wrapped text. When draw is false, the cell has no border.
	 */
	private static PdfPCell addCell(String text, int size, boolean draw, int align, int fontStyle) {
		PdfPCell cell = new PdfPCell(new Phrase(text, new Font(new Font().getBaseFont(), size, fontStyle)));
		cell.setFixedHeight(size + 4);
		cell.setHorizontalAlignment(align);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		if (!draw) {
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setBorderColor(BaseColor.WHITE);
		}
		return cell;
	}
	
	/**
	 * Builds an Interleaved 2 of 5 barcode with no human-readable text beneath it and a bar height
	 * of 10. It is drawn through the writer's direct content and placed in a cell with 8-point
	 * side padding and 4-point top and bottom padding.
	 */
	private static PdfPCell criarCodigoBarras(PdfWriter writer, String code){
		PdfContentByte cb = writer.getDirectContent();
		BarcodeInter25 barcode25 = new BarcodeInter25();
		barcode25.setFont(null);
		barcode25.setCode(code);
		barcode25.setBarHeight(10);
        barcode25.setCodeType(6);

		Image image25 = barcode25.createImageWithBarcode(cb, null, null);
		PdfPCell cellImage = new PdfPCell();
		
		cellImage.addElement(image25);
		cellImage.setPaddingLeft(8);
		cellImage.setPaddingRight(8);
		cellImage.setPaddingBottom(4);
		cellImage.setPaddingTop(4);
		
		return cellImage;
	}

	private void addEmptyLine(Document document) throws DocumentException {
		// A paragraph holding one space at size 10 adds a blank line between the grid and the
		// signature block.
		document.add(new Paragraph(" ", new Font(new Font().getBaseFont(), (SIZE_TEXT), Font.NORMAL)));
	}

	/**
	 * Adds quantidade blank cells, each size + 4 points high and optionally borderless; a
	 * quantidade of zero or less adds nothing.
	 */
	private void addEmptyCell(PdfPTable table, int quantidade, int size, boolean draw, int align) {
		for (int i = 1; i <= quantidade; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), (size), Font.NORMAL)));
			cell.setFixedHeight(size + 4);
			cell.setHorizontalAlignment(align);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			if (!draw) {
				cell.setBorder(PdfPCell.NO_BORDER);
				cell.setBorderColor(BaseColor.WHITE);
			}
			table.addCell(cell);
		}
	}
	
	/**
	 * Blank grid cells keep their borders and are size + 10 points high, so padded rows still show
	 * as empty ruled boxes on the form.
	 */
	private void addEmptyCellItens(PdfPTable table, int quantidade, int size, boolean draw, int align) {
		for (int i = 1; i <= quantidade; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), (size), Font.NORMAL)));
			cell.setFixedHeight(size + 10);
			table.addCell(cell);
		}
	}
	
	/**
	 * Returns the state registration from the producer–farm link whose farm equals the given one.
	 * A null registration, or no matching link, yields an empty string.
	 */
	private static String obterInscricaoEstadual(Produtor produtor, Fazenda fazenda){
		for(ProdutorFazenda prodFaz : produtor.getFazendas()){
			if (prodFaz.getFazenda().equals(fazenda)){
				return (prodFaz.getInscricaoEstadual() == null) ? "" : prodFaz.getInscricaoEstadual();
			}
		}
		return "";
	}

	/**
	 * The list overload writes nothing and returns the stream unchanged.
	 */
	@Override
	public OutputStream gerarRelatorio(List<?> lista, OutputStream outputStream) {
		return outputStream;
	}
}
