/*
 * Builds an A4 PDF with iText listing the comunicados of one Entrada, each written in turn into
 * the same open Document. For each comunicado, createPdf adds a title, the origin block and a
 * four-column grid of SISBOV numbers. Items beyond the first sheet's 168 slots go to annex sheets
 * of 232 slots each. Grids are padded with blank cells so each sheet shows its full row count. The
 * row counts and the origin font size are mutable fields reset per call or per comunicado, so the
 * drawing methods rely on the call order createPdf uses.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ComunicadoNascimento;
import br.com.pelmedor.bovitech.domain.ComunicadoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ComunicadoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemComunicadoNascimento;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ComunicadoNascimentoReportImpl implements ComunicadoNascimentoReport {
 
    /**
     * Static, so shared by every instance of this class; consistirNomesLongos resets it to
     * SIZE_TEXT (10) for each comunicado and lowers it to 8 for long names, and preencherOrigem
     * reads it for every origin cell.
     */
    private static int SIZE_TEXT_ORIGEM_DESTINO;
    private static final int SIZE_TEXT = 10;
    private static final int SIZE_TITULO = 16;    
    /**
     * Item rows on the first sheet; each row holds 4 SISBOV cells, so 42 rows give 168 slots.
     */
    private int totalLinhasItens;
    /**
     * Item rows on each annex sheet: 58 rows of 4 give 232 slots.
     */
    private int totalLinhasItensAnexo;
    
    @Override
    public OutputStream gerarRelatorio(Entrada entrada, OutputStream saida) {
        ComunicadoNascimentoDao dao = SingletonCache.getInstance(ComunicadoNascimentoDaoSugar.class);
        // A4 page with left, right and top margins of 15 points and a bottom margin of 5.
        Document document = new Document(PageSize.A4, 15, 15, 15, 5);
                
        try {                      
            // Reset at the start of every call, so a previous report on the same instance cannot
            // leave other values behind.
            totalLinhasItens = 42;
            totalLinhasItensAnexo = 58;
            SIZE_TEXT_ORIGEM_DESTINO = 10;
            
            List<ComunicadoNascimento> listaComunicado;
            // objGraphDepth is a global static on SugarRecord; it is set to 2 only around listar
            // and restored in the finally block, so later code sees the previous value even if the
            // query throws.
            int vinculoAnterior = SugarRecord.objGraphDepth;
            SugarRecord.objGraphDepth = 2;
            
            try {
            	// Loads the comunicados whose entrada column matches the given Entrada; an empty
            	// list still yields an opened and closed document.
            	listaComunicado = dao.listar(null, "entrada = ?", entrada);
            } finally {
				SugarRecord.objGraphDepth = vinculoAnterior;
            }
            
            // The writer must be attached before open, or nothing is written to saida.
            PdfWriter.getInstance(document, saida);
            document.open();
            
            // Comunicados are written one after another, in list order, into the same document.
            for (ComunicadoNascimento comunicado : listaComunicado) {
				createPdf(document, comunicado);
			}             
        } catch (Exception ex) {
             // Checked iText exceptions and data errors are rethrown unchecked, and the finally
             // block still closes the document.
             throw new RuntimeException(ex);
        } finally {
            document.close();
        }
        
        // Returns the same stream it received, now holding the PDF.
        return saida;
    }
    
    /** 
     * A primeira folha comporta totalLinhasItens*4 itens; se o comunicado
     * possuir mais itens, os restantes são impressos em folhas de anexo.
     * @param document
     * @throws DocumentException 
     */
    private void createPdf(Document document, ComunicadoNascimento comunicado) throws DocumentException {
    	addTitulo(document, comunicado.getNumero());
        // This must run before the capacity check below, because consistirNomesLongos sets
        // totalLinhasItens for this comunicado (42 rows, 168 items).
        addInformacoesOrigem(document, comunicado);
        
        // Example: with 200 items, 200 > 42*4 = 168, so the first sheet gets items 0 to 167 and 32
        // go to annexes.
        if (comunicado.getItens().size() > totalLinhasItens*4) {
        	// Copies are made so the removals below never change the comunicado's own item list.
        	List<ItemComunicadoNascimento> itensComunicado = new ArrayList<ItemComunicadoNascimento>(comunicado.getItens()),
        			itensPrimeiraFolha = new ArrayList<ItemComunicadoNascimento>(itensComunicado.subList(0, totalLinhasItens*4));
        	
        	addComunicado(document, comunicado, itensPrimeiraFolha);
        	
        	document.newPage();
        	// removeAll matches by equals, leaving only the items not placed on the first sheet.
        	itensComunicado.removeAll(itensPrimeiraFolha);
        	// Ceiling division by 232: 32 leftover items give 0 full sheets plus 1 for the
        	// remainder; 332 give 1 + 1 = 2 sheets.
        	int numeroFolhas = itensComunicado.size()/(totalLinhasItensAnexo*4);
        	if (itensComunicado.size()%(totalLinhasItensAnexo*4) > 0) {
        		numeroFolhas++;
        	}
        	        	
        	for (int i = 1; i <= numeroFolhas; i++) {
				// Each annex takes up to 232 items from the front of the remaining list; with 332
				// left, the first takes 232 and the second 100.
				int finalFolha = itensComunicado.size() > totalLinhasItensAnexo*4 ?
						totalLinhasItensAnexo*4 :
						itensComunicado.size();
				
				List<ItemComunicadoNascimento> itensAnexo = new ArrayList<ItemComunicadoNascimento>(itensComunicado.subList(0, finalFolha));
				addAnexoComunicado(document, comunicado, i, itensAnexo);
				itensComunicado.removeAll(itensAnexo);
				
				// A page break is added only when more items remain, so the last annex is not
				// followed by a blank page.
				if (!itensComunicado.isEmpty()) {
					document.newPage();
				}
			}
        } else {
        	addComunicado(document, comunicado, comunicado.getItens());        	
        }
    }    
    
    private void addComunicado(Document document, ComunicadoNascimento comunicado, List<ItemComunicadoNascimento> itensComunicado) throws DocumentException {
        PdfPTable itensTabela = new PdfPTable(4);
        itensTabela.setWidthPercentage(100);
        itensTabela.setWidths(new float[]{25, 25, 25, 25});
        addCabecalhoItens(itensTabela);
        
        for (ItemComunicadoNascimento item : itensComunicado) {
            String sisbov = item.getNumeroSisbov();
            
            // A number containing hyphens is printed with them removed; otherwise the check digit
            // from Util.calcularDigitoVerificadorSisbov is appended.
            if (sisbov.contains("-")) {
                itensTabela.addCell(addCell(sisbov.replace("-", ""), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
            } else {
                itensTabela.addCell(addCell(sisbov + Util.calcularDigitoVerificadorSisbov(sisbov), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
            }
        }
        
        // Pads the grid to 168 cells; 100 items add 68 blank bordered cells, so the sheet always
        // shows 42 rows plus the header.
        if (itensComunicado.size() < totalLinhasItens*4) {        	
            addEmptyCell(itensTabela, (totalLinhasItens*4)-itensComunicado.size(), SIZE_TEXT, true, Element.ALIGN_LEFT);
        }
        
        document.add(itensTabela);
        addEmptyLine(document);
        // The signature block's count is the number of real items on this sheet, not counting the
        // padding.
        addCamposAssinatura(document, itensComunicado.size());
    }    
    
    /**
     * Same layout as addComunicado, but with the annex title and a capacity of
     * totalLinhasItensAnexo rows.
     */
    private void addAnexoComunicado(Document document, ComunicadoNascimento comunicado, int numeroAnexo, List<ItemComunicadoNascimento> itensComunicado) throws DocumentException {
        addTitulorAnexo(document, comunicado.getNumero(), numeroAnexo);
        
        PdfPTable itensTabela = new PdfPTable(4);
        itensTabela.setWidthPercentage(100);
        itensTabela.setWidths(new float[]{25, 25, 25, 25});
        addCabecalhoItens(itensTabela);
        
        for (ItemComunicadoNascimento item : itensComunicado) {
            String sisbov = item.getNumeroSisbov();
            
            if (sisbov.contains("-")) {
                itensTabela.addCell(addCell(sisbov.replace("-", ""), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
            } else {
                itensTabela.addCell(addCell(sisbov + Util.calcularDigitoVerificadorSisbov(sisbov), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
            }
        }
        
        // An annex holding 100 items gets 132 blank cells to reach 232.
        if (itensComunicado.size() < totalLinhasItensAnexo*4) {      	
        	addEmptyCell(itensTabela, (totalLinhasItensAnexo*4)-itensComunicado.size(), SIZE_TEXT, true, Element.ALIGN_LEFT);
        }
        
        document.add(itensTabela);
        addEmptyLine(document);
        addCamposAssinatura(document, itensComunicado.size());
    }
    
    /**
     * Two-column heading (90/10) with the title on the left and the comunicado number on the
     * right; a null numero throws.
     */
    private void addTitulo(Document document, Long numero) throws DocumentException {
        PdfPTable cabecalhoTabela = new PdfPTable(2);
        cabecalhoTabela.setWidthPercentage(100);
        cabecalhoTabela.setWidths(new float[]{90, 10});
        PdfPCell cell;
        
        cell = addCell("COMUNICADO DE NASCIMENTO DE ANIMAIS", SIZE_TITULO, false, Element.ALIGN_LEFT, Font.BOLD);
        cabecalhoTabela.addCell(cell);        
        
        cell = addCell("Nº "+numero.toString(), SIZE_TITULO, false, Element.ALIGN_RIGHT, Font.NORMAL);
        cabecalhoTabela.addCell(cell);      
        
        // Spacer row of two borderless cells at font 2, so 6 points high given addCell's font + 4
        // rule.
        addEmptyCell(cabecalhoTabela, 2, 2, false, Element.ALIGN_LEFT);
                
        document.add(cabecalhoTabela);
    }    
    
    private void addTitulorAnexo(Document document, Long numero, int numeroAnexo) throws DocumentException {
        PdfPTable cabecalhoTabela = new PdfPTable(2);
        cabecalhoTabela.setWidthPercentage(100);
        cabecalhoTabela.setWidths(new float[]{90, 10});
        PdfPCell cell;
        
        cell = addCell("ANEXO AO COMUNICADO DE NASCIMENTO DE ANIMAIS", SIZE_TITULO, false, Element.ALIGN_LEFT, Font.BOLD);
        cabecalhoTabela.addCell(cell);        
        
        // The right-hand column stacks the number and the annex sheet number (starting at 1) in a
        // one-column table at font 8.
        PdfPTable tabelaAninhada = new PdfPTable(1);
        tabelaAninhada.setWidthPercentage(100);
        tabelaAninhada.setWidths(new float[]{100});
        
        tabelaAninhada.addCell(addCell("Nº "+numero.toString(), 8, false, Element.ALIGN_RIGHT, Font.NORMAL));
        tabelaAninhada.addCell(addCell("Folha "+numeroAnexo, 8, false, Element.ALIGN_RIGHT, Font.NORMAL));
        
        // A borderless wrapper cell is needed because a PdfPTable can only be nested by adding it
        // to a cell.
        cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorderColor(BaseColor.WHITE);
        cell.addElement(tabelaAninhada);
        cabecalhoTabela.addCell(cell);
        
        addEmptyCell(cabecalhoTabela, 2, 2, false, Element.ALIGN_LEFT);
                
        document.add(cabecalhoTabela);
    }
    
    /**
     * Runs once per comunicado. A producer name over 39 characters, a farm name over 38 or a city
     * name over 40 shrinks the origin font from 10 to 8, which leaves room for the spacer row under
     * the origin, so the item rows stay at 42. The "N° ANIMAIS" row takes the place of the 43rd.
     * Any null in these chains throws.
     */
    private void consistirNomesLongos(ComunicadoNascimento comunicado) {
		// valores padrão de cada comunicado
		SIZE_TEXT_ORIGEM_DESTINO = SIZE_TEXT;
		totalLinhasItens = 42;
		
		int tamanhoNomeProdutor = comunicado.getOrigem().getUnidadeEmpresarial().getNome().length();
		int tamanhoNomeFazendaOrigem = comunicado.getFazendaOrigem().getNome().length();
		int tamanhoNomeMunicpioOrigem = comunicado.getFazendaOrigem().getEndereco().getCidade().getNome().length();
		
		/*
		 * Nomes longos: reduz a fonte dos dados de origem.
		 */
		if(tamanhoNomeProdutor <= 39 && tamanhoNomeFazendaOrigem <= 38 && tamanhoNomeMunicpioOrigem <= 40) {
			return;
		}
		
		// The value was just reset to 10 above, so a long name always gives 8, never less.
		SIZE_TEXT_ORIGEM_DESTINO = SIZE_TEXT_ORIGEM_DESTINO - 2;
	}
    
    private void addInformacoesOrigem(Document document, ComunicadoNascimento comunicado) throws DocumentException {
    	// Must run first, since preencherOrigem reads the font size this sets and createPdf reads
    	// totalLinhasItens after this method returns.
    	consistirNomesLongos(comunicado);
    	
    	PdfPTable origensTabela = new PdfPTable(1);
        origensTabela.setWidthPercentage(100);
        origensTabela.addCell(addCell("ORIGEM DOS ANIMAIS", SIZE_TEXT, true, Element.ALIGN_LEFT, Font.BOLD));
        
        // Marks "ORIGEM DOS ANIMAIS" as a header row, repeated if the table breaks across pages.
        origensTabela.setHeaderRows(1);
        origensTabela.addCell(preencherOrigem(comunicado.getOrigem(), comunicado.getFazendaOrigem()));        
            
        // Male, female and total counts come from the Entrada, while "N° ANIMAIS" below counts
        // this comunicado's items.
        int totalMachos = comunicado.getEntrada().obterTotalMacho();
        int totalFemeas = comunicado.getEntrada().obterTotalFemea();                
            
        PdfPTable totaisQtdeTabela = new PdfPTable(4);
        totaisQtdeTabela.setWidths(new float[]{20, 20, 20, 40});
        totaisQtdeTabela.setWidthPercentage(100);
            
        totaisQtdeTabela.addCell(addCell("Machos: "+totalMachos, SIZE_TEXT, false, Element.ALIGN_LEFT, Font.BOLD));
        totaisQtdeTabela.addCell(addCell("Fêmeas: "+totalFemeas, SIZE_TEXT, false, Element.ALIGN_LEFT, Font.BOLD));
        totaisQtdeTabela.addCell(addCell("Total: "+(totalMachos+totalFemeas), SIZE_TEXT, false, Element.ALIGN_LEFT, Font.BOLD));
        totaisQtdeTabela.addCell(addCell("Data de identificação: "+BioxDateUtils.formatarData(comunicado.getEntrada().getData()), SIZE_TEXT, false, Element.ALIGN_CENTER, Font.BOLD));
            
        PdfPCell celulaAnimais = addCell("N° ANIMAIS: "+comunicado.getItens().size(), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD);
        celulaAnimais.setColspan(4);
        totaisQtdeTabela.addCell(celulaAnimais);
            
        // The totals table is nested in a plain cell so it sits as one row of the single-column
        // origin table.
        PdfPCell cell = new PdfPCell();
        cell.addElement(totaisQtdeTabela);        
            
        origensTabela.addCell(cell);
        document.add(origensTabela);                    
    }
            
    /**
     * Lays out the origin in a two-column nested table: producer, property, inscription and
     * município each span both columns, and CPF/CNPJ sits beside ID SISBOV. A three-column row
     * then shows UF, Nirf and Incra.
     */
    private PdfPCell preencherOrigem(Produtor produtor, Fazenda fazenda) throws DocumentException { 
        PdfPCell cell = new PdfPCell();  
        PdfPTable aninhada = new PdfPTable(2);
        aninhada.setWidthPercentage(100);
        
        PdfPCell celula = addCell("Produtor: "+produtor.getUnidadeEmpresarial().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
        celula.setColspan(2);
        
        aninhada.addCell(celula);        
        aninhada.addCell(addCell("CPF/CNPJ: "+produtor.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
        // Null or empty optional fields print as a single space, so the label still appears.
        aninhada.addCell(addCell("ID SISBOV: "+(BioxTextUtils.isNullOrEmpty(fazenda.getIdSisbov()) ? " " : fazenda.getIdSisbov()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
        
        celula = addCell("Propriedade: "+fazenda.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
        celula.setColspan(2);        
        
        aninhada.addCell(celula);
        
        // Lists the inscription of the producer's link to this farm, or an empty string when there
        // is none.
        celula = addCell("Inscrição estadual/PR: "+obterInscricaoEstadual(produtor, fazenda), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
        celula.setColspan(2);
        
        aninhada.addCell(celula);     
        
        celula = addCell("Município: "+fazenda.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
        celula.setColspan(2);
        
        aninhada.addCell(celula);
        cell.addElement(aninhada);
                
        PdfPTable tabelaAninhada = new PdfPTable(3);
        tabelaAninhada.setWidths(new float[]{15, 40, 45});
        tabelaAninhada.setWidthPercentage(100);
                
        tabelaAninhada.addCell(addCell("UF: "+fazenda.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
        tabelaAninhada.addCell(addCell("Nirf: "+(BioxTextUtils.isNullOrEmpty(fazenda.getNirf()) ? " " : fazenda.getNirf()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
        tabelaAninhada.addCell(addCell("Incra: "+(BioxTextUtils.isNullOrEmpty(fazenda.getIncra()) ? " " : fazenda.getIncra()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));          
        
        // Only when the font was reduced, an extra 3-column spacer row at font 3 (7 points high)
        // is added under UF/Nirf/Incra.
        if (SIZE_TEXT_ORIGEM_DESTINO < SIZE_TEXT) {          
	        celula = addCell(" ", 3, false, Element.ALIGN_LEFT, Font.NORMAL);
	        celula.setColspan(3);
	        
	        tabelaAninhada.addCell(celula);
        }           
                        
        cell.addElement(tabelaAninhada);
        return cell;
    }
    
    private void addCabecalhoItens(PdfPTable itensTabela) {
        itensTabela.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
        itensTabela.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
        itensTabela.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
        itensTabela.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
            
        // With one header row, the four "N° SISBOV" headings repeat on each page the grid spans.
        itensTabela.setHeaderRows(1);
    }
        
    /**
     * Two-column block: a date line, blank filler cells and a caption whose only visible border is
     * the top one, drawing the signature line. A final font-6 line prints qtdEscritas.
     */
    private void addCamposAssinatura(Document document, int qtdEscritas) throws DocumentException {
        PdfPCell cell;
        PdfPTable itensTabela = new PdfPTable(2);
        itensTabela.setWidthPercentage(100);
        itensTabela.setWidths(new float[]{50, 50});
            
        itensTabela.addCell(addCell("Data ___/___/______", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL));            
        itensTabela.addCell(addCell(" ", SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL));        
        itensTabela.addCell(addCell(" ", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL));        
            
        // Bottom, left and right borders get zero width and white color, so only the top edge
        // shows as the line to sign on.
        cell = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 7)));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);
        cell.setBorderWidthRight(0);            
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.WHITE);
        itensTabela.addCell(cell);
        document.add(itensTabela);
            
        PdfPTable qtdTabela = new PdfPTable(1);
        qtdTabela.setWidthPercentage(100);            
        qtdTabela.addCell(addCell("Total animais folha: "+qtdEscritas, 6, false, Element.ALIGN_LEFT, Font.NORMAL));            
        document.add(qtdTabela);
    }
        
    /**
     * Every cell gets a fixed height of font size + 4 (14 points at size 10), which keeps the row
     * counts above predictable; text taller than that is not given more room.
     */
    private static PdfPCell addCell(String texto, int tamanhoFonte, boolean comBorda, int alinhamento, int tipoFonte) {
        PdfPCell cell = new PdfPCell(new Phrase(texto, new Font(new Font().getBaseFont(), tamanhoFonte, tipoFonte)));
        cell.setFixedHeight(tamanhoFonte+4);        
        cell.setHorizontalAlignment(alinhamento);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            
        // Borderless cells also get white border colors so no edge shows.
        if (!comBorda) {
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setBorderColor(BaseColor.WHITE);
        }
            
        return cell;
    }
        
    /**
     * Blank paragraph at font 10 used as vertical spacing before the signature block.
     */
    private void addEmptyLine(Document document) throws DocumentException {        
        Paragraph paragraph = new Paragraph(" ", new Font(new Font().getBaseFont(), SIZE_TEXT, Font.NORMAL));        
        document.add(paragraph);
    }    
    
    /**
     * Adds qtde blank cells sized like addCell's; a qtde of zero or less adds none.
     */
    private void addEmptyCell(PdfPTable itensTabela, int qtde, int tamanhoFonte, boolean comBorda, int alinhamento) {        
        for (int i = 1; i <= qtde; i++) {
            PdfPCell emptyCell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), tamanhoFonte, Font.NORMAL)));
            emptyCell.setFixedHeight(tamanhoFonte+4);
            emptyCell.setHorizontalAlignment(alinhamento);
            emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        
            if (!comBorda) {
                emptyCell.setBorder(Rectangle.NO_BORDER);
                emptyCell.setBorderColor(BaseColor.WHITE);
            }
        
            itensTabela.addCell(emptyCell);
        }
    }   
    
    /**
     * Searches the producer's farm links by equals on the farm; returns an empty string when no
     * link matches or its inscription is null.
     */
    private static String obterInscricaoEstadual(Produtor produtor, Fazenda fazenda) {        
        for (ProdutorFazenda pf : produtor.getFazendas()) {
            if (pf.getFazenda().equals(fazenda)) {
                return pf.getInscricaoEstadual() == null ? "" : pf.getInscricaoEstadual();
            }
        }
        
        return "";
    }

	/**
	 * This overload writes nothing and returns saida unchanged.
	 */
	@Override
	public OutputStream gerarRelatorio(List<?> filtros, OutputStream saida) {
		return saida;
	}
}
