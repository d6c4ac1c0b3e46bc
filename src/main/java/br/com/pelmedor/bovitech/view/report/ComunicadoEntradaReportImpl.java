/*
 * Builds an iText PDF with one entry-notification form per ComunicadoEntradaAnimal linked to a
 * given Entrada. gerarRelatorio loads those records, opens the document on the caller's stream and
 * hands each record to createPdf on a fresh page. createPdf writes the title, the
 * origin/destination block and the GTA grid, then lays the SISBOV numbers out four per row, moving
 * any overflow onto numbered annex sheets. The instance fields totalLinhasItens and
 * SIZE_TEXT_ORIGEM_DESTINO are per-record layout state. createPdf resets them, the
 * origin/destination step adjusts them, and the item pages read them, so that order of calls must
 * hold.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimal;
import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimalDao;
import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.GtaComunicadoEntradaAnimal;
import br.com.pelmedor.bovitech.domain.ItemComunicadoEntradaAnimal;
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

public class ComunicadoEntradaReportImpl implements ComunicadoEntradaReport {

	/**
	 * Font size in points for body text, headers and item cells.
	 */
	private static final int SIZE_TEXT = 10;
	private static final int SIZE_TITULO = 12;
	/**
	 * Item rows that fit on a record's first page. It starts at 37 for each record and grows when
	 * names are long or the GTA grid uses fewer rows.
	 */
	private int totalLinhasItens;
	/**
	 * Item rows on each annex sheet, fixed at 51, which gives 204 items per sheet.
	 */
	private int totalLinhasItensAnexo;
	/**
	 * Font size for the origin/destination cells. It is 10, or 8 when a name exceeds the length
	 * limits.
	 */
	private int SIZE_TEXT_ORIGEM_DESTINO;

	/**
	 * Hands back the stream it was given. Any exception, checked or not, is rethrown wrapped in
	 * RuntimeException, and the document is closed in every case.
	 */
	@Override
	public OutputStream gerarRelatorio(final Entrada entrada, final OutputStream outputStream) {
		final ComunicadoEntradaAnimalDao comunicadoDao = SingletonCache.getInstance(ComunicadoEntradaAnimalDaoSugar.class);
		final Document document = new Document(PageSize.A4, 15, 15, 15, 5);
		try {
			this.totalLinhasItens = 37;
			this.totalLinhasItensAnexo = 51;
			this.SIZE_TEXT_ORIGEM_DESTINO = 10;
			// Raises Sugar's object-graph depth to 2 only for this query, so related objects come
			// back with each record. The finally block restores the old value even if listar
			// throws.
			final int objGraphDepth = SugarRecord.objGraphDepth;
			SugarRecord.objGraphDepth = 2;
			List<ComunicadoEntradaAnimal> result = null;
			try {
				result = comunicadoDao.listar(null, "entrada = ?", entrada);
			} finally {
				SugarRecord.objGraphDepth = objGraphDepth;
			}
			PdfWriter.getInstance(document, outputStream);
			document.open();
			for (final ComunicadoEntradaAnimal entity : result) {
				// Puts each record on its own page. iText ignores newPage on a page that is still
				// empty, so the first record does not leave a blank page.
				document.newPage();
				this.createPdf(document, entity);
			}
		} catch (final Exception e) {
			throw new RuntimeException(e);
		} finally {
			document.close();
		}
		return outputStream;
	}

	private void createPdf(final Document document, final ComunicadoEntradaAnimal entity) throws DocumentException {
		// Resets the layout state so adjustments made for the previous record do not carry over.
		this.totalLinhasItens = 37;
		this.SIZE_TEXT_ORIGEM_DESTINO = 10;
		this.addTitulo(document, entity.getNumero());
		this.addInformacoesOrigemDestino(document, entity);
		// First-page capacity is rows times 4 columns, for example 37 * 4 = 148 items. This runs
		// after addInformacoesOrigemDestino on purpose, because that call may have raised
		// totalLinhasItens.
		int totalItens = this.totalLinhasItens * 4;
		if (entity.getItens().size() > totalItens) {
			List<ItemComunicadoEntradaAnimal> lista = new ArrayList<ItemComunicadoEntradaAnimal>(entity.getItens());
			List<ItemComunicadoEntradaAnimal> subLista = new ArrayList<ItemComunicadoEntradaAnimal>(lista.subList(0, totalItens));
			this.addComunicado(document, entity, subLista); // folha1
			document.newPage(); 

			// removeAll matches by equals, so it drops every element equal to one already printed,
			// duplicates included.
			lista.removeAll(subLista);
			totalItens = this.totalLinhasItensAnexo * 4;
			// Counts annex sheets by rounding up. For example, 500 items leave 352 after the first
			// page's 148, and 352 / 204 = 1 with a remainder, so there are 2 sheets.
			int totalFolhas = (lista.size() / totalItens);
			if (lista.size() % totalItens > 0) {
				totalFolhas = totalFolhas + 1;
			}
			for (int i = 1; i <= totalFolhas; i++) {
				// Each sheet takes at most 204 items, so the last sheet takes whatever remains.
				totalItens = lista.size();
				if (totalItens > this.totalLinhasItensAnexo * 4) {
					totalItens = this.totalLinhasItensAnexo * 4;
				}
				subLista = new ArrayList<ItemComunicadoEntradaAnimal>(lista.subList(0, totalItens));
				this.addAnexoComunicado(document, entity, i, subLista);
				lista.removeAll(subLista);
				// Breaks the page only between sheets, so no blank page trails the last annex.
				if (!lista.isEmpty()) {
					document.newPage();
				}
			}
		} else {
			this.addComunicado(document, entity, entity.getItens());
		}
	}

	/**
	 * Writes the first-page item grid and pads it with empty bordered cells up to full capacity,
	 * so the grid keeps the same height whatever the item count. The signature block follows.
	 */
	private void addComunicado(final Document document, 
							   final ComunicadoEntradaAnimal entity, 
							   final List<ItemComunicadoEntradaAnimal> itens) throws DocumentException {
		final PdfPTable tableItens = new PdfPTable(4);
		tableItens.setWidthPercentage(100);
		tableItens.setWidths(new float[] { 25, 25, 25, 25 });
		this.addCabecalhoItens(tableItens);
		for (final ItemComunicadoEntradaAnimal item : itens) {
			// The check digit is appended to the SISBOV number by string concatenation, not added
			// numerically.
			final Integer dv = Util.calcularDigitoVerificadorSisbov(item.getNumeroSisbov());
			tableItens.addCell(addCell(item.getNumeroSisbov() + dv, SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
		}
		if (itens.size() < this.totalLinhasItens * 4) {
			this.addEmptyCell(tableItens, (this.totalLinhasItens * 4) - itens.size(), SIZE_TEXT, true, Element.ALIGN_LEFT);
		}
		document.add(tableItens);
		this.addEmptyLine(document);
		this.addCamposAssinatura(document, itens.size());
	}

	/**
	 * Same grid as addComunicado, but preceded by the annex title with its sheet number and padded
	 * to the annex capacity of 204 cells.
	 */
	private void addAnexoComunicado(final Document document, 
			   						final ComunicadoEntradaAnimal entity, 
			   						final int folha,
			   						final List<ItemComunicadoEntradaAnimal> itens) throws DocumentException {
		this.addTitulorAnexo(document, entity.getNumero(), folha);
		final PdfPTable tableItens = new PdfPTable(4);
		tableItens.setWidthPercentage(100);
		tableItens.setWidths(new float[] { 25, 25, 25, 25 });
		this.addCabecalhoItens(tableItens);
		for (final ItemComunicadoEntradaAnimal item : itens) {
			final Integer dv = Util.calcularDigitoVerificadorSisbov(item.getNumeroSisbov());
			tableItens.addCell(addCell(item.getNumeroSisbov() + dv, SIZE_TEXT, true, Element.ALIGN_CENTER, Font.NORMAL));
		}
		if (itens.size() < this.totalLinhasItensAnexo * 4) {
			this.addEmptyCell(tableItens, (this.totalLinhasItensAnexo * 4) - itens.size(), SIZE_TEXT, true, Element.ALIGN_LEFT);
		}
		document.add(tableItens);
		this.addEmptyLine(document);
		this.addCamposAssinatura(document, itens.size());
	}

	/**
	 * Title row plus a 2-point blank spacer row. numero must not be null because toString is
	 * called on it.
	 */
	private void addTitulo(final Document document, final Long numero) throws DocumentException {
		final PdfPTable tableTitulo = new PdfPTable(2);
		tableTitulo.setWidthPercentage(100);
		tableTitulo.setWidths(new float[] { 90, 10 });
		tableTitulo.addCell(addCell("ANEXO XIX - FORMULÁRIO PARA COMUNICADO DE ENTRADA DE ANIMAIS", SIZE_TITULO, false, Element.ALIGN_LEFT, Font.BOLD));
		tableTitulo.addCell(addCell("Nº " + numero.toString(), SIZE_TITULO, false, Element.ALIGN_RIGHT, Font.NORMAL));
		this.addEmptyCell(tableTitulo, 2, 2, false, Element.ALIGN_LEFT);
		document.add(tableTitulo);
	}

	/**
	 * The right-hand cell holds a nested one-column table so the number and "Folha n" stack
	 * vertically in 8-point type.
	 */
	private void addTitulorAnexo(final Document document, final Long numero, final int folha) throws DocumentException {
		final PdfPTable tableTitulo = new PdfPTable(2);
		tableTitulo.setWidthPercentage(100);
		tableTitulo.setWidths(new float[] { 90, 10 });
		tableTitulo.addCell(addCell("ANEXO XIX - FORMULÁRIO PARA COMUNICADO DE ENTRADA DE ANIMAIS", SIZE_TITULO, false, Element.ALIGN_LEFT, Font.BOLD));
		final PdfPTable tableNumeros = new PdfPTable(1);
		tableNumeros.setWidthPercentage(100);
		tableNumeros.setWidths(new float[] { 100 });
		tableNumeros.addCell(addCell("Nº " + numero.toString(), 8, false, Element.ALIGN_RIGHT, Font.NORMAL));
		tableNumeros.addCell(addCell("Folha " + folha, 8, false, Element.ALIGN_RIGHT, Font.NORMAL));
		final PdfPCell cell = new PdfPCell();
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		cell.addElement(tableNumeros);
		tableTitulo.addCell(cell);
		this.addEmptyCell(tableTitulo, 2, 2, false, Element.ALIGN_LEFT);
		document.add(tableTitulo);
	}

	/**
	 * Takes the longer of the origin and destination values for producer name, farm name and city
	 * name, and checks them against limits of 39, 38 and 40 characters. If any limit is exceeded,
	 * the font drops from 10 to 8 and the first page gains one item row. Because createPdf resets
	 * the fields first, this happens at most once per record.
	 */
	private void consistirNomesLongosOrigemDestino(final ComunicadoEntradaAnimal entity) {
		final int sizeNomeProdutorOrigem = entity.getOrigem().getUnidadeEmpresarial().getNome().length();
		final int sizeNomeFazendaOrigem = entity.getFazendaOrigem().getNome().length();
		final int sizeCidadeOrigem = entity.getFazendaOrigem().getEndereco().getCidade().getNome().length();
		final int maxNomeProdutor = entity.getDestino().getUnidadeEmpresarial().getNome().length() > sizeNomeProdutorOrigem ? entity.getDestino().getUnidadeEmpresarial().getNome().length() : sizeNomeProdutorOrigem;
		final int maxNomeFazenda = entity.getFazendaDestino().getNome().length() > sizeNomeFazendaOrigem ? entity.getFazendaDestino().getNome().length() : sizeNomeFazendaOrigem;
		final int maxNomeCidade = entity.getFazendaDestino().getEndereco().getCidade().getNome().length() > sizeCidadeOrigem ? entity.getFazendaDestino().getEndereco().getCidade().getNome().length() : sizeCidadeOrigem;
		if (maxNomeProdutor > 39 || maxNomeFazenda > 38 || maxNomeCidade > 40) {
			// Diminui o tamanho da fonte utilizada para excibir a origem e o destino devido ao nome  muito grande do produtor ou da fazenda
			this.SIZE_TEXT_ORIGEM_DESTINO = this.SIZE_TEXT_ORIGEM_DESTINO - 2;
			this.totalLinhasItens = this.totalLinhasItens + 1;
		}
	}

	/**
	 * consistirNomesLongosOrigemDestino must run before preencherOrigemDestino, which reads the
	 * font size it sets.
	 */
	private void addInformacoesOrigemDestino(final Document document, final ComunicadoEntradaAnimal entity) throws DocumentException {
		this.consistirNomesLongosOrigemDestino(entity);
		final PdfPTable tableOrigemDestino = new PdfPTable(2);
		tableOrigemDestino.setWidthPercentage(100);
		tableOrigemDestino.addCell(addCell("ORIGEM DOS ANIMAIS", SIZE_TEXT, true, Element.ALIGN_LEFT, Font.BOLD));
		tableOrigemDestino.addCell(addCell("DESTINO DOS ANIMAIS", SIZE_TEXT, true, Element.ALIGN_LEFT, Font.BOLD));
		tableOrigemDestino.setHeaderRows(1);
		tableOrigemDestino.addCell(this.preencherOrigemDestino(entity.getOrigem(), entity.getFazendaOrigem()));
		tableOrigemDestino.addCell(this.preencherOrigemDestino(entity.getDestino(), entity.getFazendaDestino()));
		tableOrigemDestino.addCell(addCell("Data do ingresso: " + BioxDateUtils.formatarData(entity.getDataIngresso()), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		// Shows the record's full item count, not the count on this sheet.
		tableOrigemDestino.addCell(addCell("N° ANIMAIS: " + entity.getItens().size(), SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		document.add(tableOrigemDestino);
		final PdfPTable tableGtas = new PdfPTable(8);
		tableGtas.setWidthPercentage(100);
		int numeroLinhasGtas = 4;
		final List<GtaComunicadoEntradaAnimal> gtas = entity.listarGtas(numeroLinhasGtas);
		for (final GtaComunicadoEntradaAnimal gta : gtas) {
			// The UF prefix is added only when the GTA's origin farm has a city.
			tableGtas.addCell(addCell(((gta.getEntradaGta().getEntrada().getFazendaOrigem().getEndereco().getCidade() != null ? gta.getEntradaGta().getEntrada().getFazendaOrigem().getEndereco().getCidade().getUf().toString() + " " : "") + gta.getEntradaGta().getSerie() + " " + gta.getEntradaGta().getNumero()), 7, false, Element.ALIGN_CENTER, Font.NORMAL));
		}
		final int totalGtas = entity.getGtas().size();
		// Pads the last GTA row to 8 cells. For example, with 11 GTAs the loop goes from 12 up to
		// 16, so 5 empty cells are added.
		if (!Util.eMultiplo(totalGtas, 8)) {
			// completa a ultima linha da tabela de GTAs ate o proximo multiplo de 8
			int totalCelulas = totalGtas + 1;
			while (!Util.eMultiplo(totalCelulas, 8)) {
				totalCelulas++;
			}
			this.addEmptyCell(tableGtas, totalCelulas - totalGtas, 8, false, Element.ALIGN_CENTER);
		}
		// Turns unused GTA rows into item rows. For example, 11 GTAs need 2 rows, which maps to 4
		// extra rows, so totalLinhasItens goes from 37 to 41 and the first page holds 164 items. A
		// count that is an exact multiple of 8, zero included, adds nothing. Six or more rows add
		// 0.
		if (entity.getGtas().size() % 8 > 0) {
			numeroLinhasGtas = ((entity.getGtas().size() / 8) + 1);
			switch (numeroLinhasGtas) {
				case 1:
					numeroLinhasGtas = 5;
					break;
				case 2:
					numeroLinhasGtas = 4;
					break;
				case 3:
					numeroLinhasGtas = 3;
					break;
				case 4:
					numeroLinhasGtas = 2;
					break;
				case 5:
					numeroLinhasGtas = 1;
					break;
				default:
					numeroLinhasGtas = 0;
			}
			this.totalLinhasItens = this.totalLinhasItens + numeroLinhasGtas;
		}
		// Places the "GTA's:" label beside the nested 8-column grid, then wraps both in one
		// bordered cell of a full-width table.
		final PdfPTable tableGtasA = new PdfPTable(2);
		tableGtasA.setWidths(new float[] {10, 90});
		tableGtasA.setWidthPercentage(100);
		final PdfPCell cellG = new PdfPCell(new Phrase("GTA's:", new Font(new Font().getBaseFont(), SIZE_TEXT, Font.BOLD)));
		cellG.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellG.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellG.setBorder(Rectangle.NO_BORDER);
		cellG.setBorderColor(BaseColor.WHITE);
		tableGtasA.addCell(cellG);
		final PdfPCell cellA = new PdfPCell();
		cellA.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellA.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellA.setBorder(Rectangle.NO_BORDER);
		cellA.setBorderColor(BaseColor.WHITE);
		cellA.addElement(tableGtas);
		tableGtasA.addCell(cellA);
		final PdfPTable table = new PdfPTable(1);
		table.setWidths(new float[] { 100 });
		table.setWidthPercentage(100);
		final PdfPCell cell = new PdfPCell();
		cell.addElement(tableGtasA);
		table.addCell(cell);
		document.add(table);
	}

	/**
	 * Builds the block for one party as a single cell: a two-column table for producer, document,
	 * ID, property, state registration and municipality, then a three-column row for UF, Nirf and
	 * Incra. Empty optional values print as a space.
	 */
	private PdfPCell preencherOrigemDestino(final Produtor produtor, final Fazenda fazenda) throws DocumentException {
		final PdfPCell cellAux = new PdfPCell();
		final PdfPTable table = new PdfPTable(2);
		table.setWidths(new float[] { 60, 40 });
		table.setWidthPercentage(100);
		final PdfPCell cellProdutor = addCell("Produtor: " + produtor.getUnidadeEmpresarial().getNome(), 
												SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cellProdutor.setColspan(2);
		table.addCell(cellProdutor);
		table.addCell(addCell("CPF/CNPJ: " + produtor.getUnidadeEmpresarial().getCnpjCpf(), 
							  SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		table.addCell(addCell(("ID SISBOV: " + (BioxTextUtils.isNullOrEmpty(fazenda.getIdSisbov()) ? " " : fazenda.getIdSisbov())), 
							   SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		
		final PdfPCell cellNomePropriedade = addCell("Propriedade: " + fazenda.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cellNomePropriedade.setColspan(2);
		table.addCell(cellNomePropriedade);
		final PdfPCell cellInscricaoEstadual = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(produtor, fazenda), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cellInscricaoEstadual.setColspan(2);
		table.addCell(cellInscricaoEstadual);
		final PdfPCell cellMunicipio = addCell("Município: " + fazenda.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL);
		cellMunicipio.setColspan(2);
		table.addCell(cellMunicipio);
		cellAux.addElement(table);
		final PdfPTable tableUf = new PdfPTable(3);
		tableUf.setWidths(new float[] { 15, 40, 45 });
		tableUf.setWidthPercentage(100);
		tableUf.addCell(addCell("UF: " + fazenda.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		tableUf.addCell(addCell("Nirf: " + (BioxTextUtils.isNullOrEmpty(fazenda.getNirf()) ? " " : fazenda.getNirf()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		tableUf.addCell(addCell("Incra: " + (BioxTextUtils.isNullOrEmpty(fazenda.getIncra()) ? " " : fazenda.getIncra()), SIZE_TEXT_ORIGEM_DESTINO, false, Element.ALIGN_LEFT, Font.NORMAL));
		// When the reduced font is in use, a 3-point spacer row is added under the UF row.
		if (this.SIZE_TEXT_ORIGEM_DESTINO < 10) {
			final PdfPCell cell = addCell(" ", 3, false, Element.ALIGN_LEFT, Font.NORMAL);
			cell.setColspan(3);
			tableUf.addCell(cell);
		}
		cellAux.addElement(tableUf);
		return cellAux;
	}

	/**
	 * Four identical header cells, one per column. setHeaderRows(1) makes iText repeat this row if
	 * the table crosses a page break.
	 */
	private void addCabecalhoItens(final PdfPTable table) {
		table.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Element.ALIGN_CENTER, Font.BOLD));
		table.setHeaderRows(1);
	}

	/**
	 * totalAnimais is the item count of the current sheet only. The signature caption sits over a
	 * top-only border that acts as the signature line.
	 */
	private void addCamposAssinatura(final Document document, final int totalAnimais) throws DocumentException {
		final PdfPTable tableAssinatura = new PdfPTable(2);
		tableAssinatura.setWidthPercentage(100);
		tableAssinatura.setWidths(new float[] { 50, 50 });
		tableAssinatura.addCell(addCell("Data ___/___/______", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL));
		tableAssinatura.addCell(addCell(" ", SIZE_TEXT, false, Element.ALIGN_RIGHT, Font.NORMAL));
		tableAssinatura.addCell(addCell(" ", SIZE_TEXT, false, Element.ALIGN_LEFT, Font.NORMAL));
		final PdfPCell cellAux2 = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 7)));
		cellAux2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAux2.setBorderWidthBottom(0);
		cellAux2.setBorderWidthLeft(0);
		cellAux2.setBorderWidthRight(0);
		cellAux2.setBorderColorLeft(BaseColor.WHITE);
		cellAux2.setBorderColorRight(BaseColor.WHITE);
		cellAux2.setBorderColorBottom(BaseColor.WHITE);
		tableAssinatura.addCell(cellAux2);
		document.add(tableAssinatura);

		final PdfPTable tableTotalItens = new PdfPTable(1);
		tableTotalItens.setWidthPercentage(100);
		tableTotalItens.addCell(addCell("Total animais folha: " + totalAnimais, 6, false, Element.ALIGN_LEFT, Font.NORMAL));
		document.add(tableTotalItens);
	}

	/**
	 * The list overload writes nothing and returns the stream unchanged.
	 */
	@Override
	public OutputStream gerarRelatorio(final List<?> list, final OutputStream outputStream) {
		return outputStream;
	}

	/**
	 * Cell height is fixed at the font size plus 4 points, so rows do not grow with their content.
	 * When border is false, the border is removed and also coloured white.
	 */
	private static PdfPCell addCell(final String conteudo, final int tamanho, final boolean border, final int alinhamento, final int fontStyle) {
		final PdfPCell cell = new PdfPCell(new Phrase(conteudo, new Font(new Font().getBaseFont(), tamanho, fontStyle)));
		cell.setFixedHeight(tamanho + 4);
		cell.setHorizontalAlignment(alinhamento);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		if (!border) {
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setBorderColor(BaseColor.WHITE);
		}
		return cell;
	}

	private void addEmptyLine(final Document document) throws DocumentException {
		document.add(new Paragraph(" ", new Font(new Font().getBaseFont(), 10, Font.NORMAL)));
	}

	/**
	 * linhas counts cells, not rows. Each cell holds a single space at the given font size and has
	 * the same fixed height as addCell.
	 */
	private void addEmptyCell(final PdfPTable table, final int linhas, final int tamanho, final boolean border, final int alinhamento) {
		for (int i = 1; i <= linhas; i++) {
			final PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), tamanho, 0)));
			cell.setFixedHeight(tamanho + 4);
			cell.setHorizontalAlignment(alinhamento);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			if (!border) {
				cell.setBorder(Rectangle.NO_BORDER);
				cell.setBorderColor(BaseColor.WHITE);
			}
			table.addCell(cell);
		}
	}

	/**
	 * Finds the producer's link to this farm by equals. It returns an empty string when there is
	 * no match or the matched link has no registration.
	 */
	private static String obterInscricaoEstadual(final Produtor produtor, final Fazenda fazenda) {
		String inscricao = "";
		final List<ProdutorFazenda> produtorFazendas = produtor.getFazendas();
		for (final ProdutorFazenda produtorFazenda : produtorFazendas) {
			if (produtorFazenda.getFazenda().equals(fazenda)) {
				if (produtorFazenda.getInscricaoEstadual() == null) {
					return "";
				}
				inscricao = produtorFazenda.getInscricaoEstadual();
				break;
			}
		}
		return inscricao;
	}
}
