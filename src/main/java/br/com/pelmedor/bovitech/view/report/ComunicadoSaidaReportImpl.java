/*
 * Builds a PDF exit-notice report with iText for one Saida. It loads every ComunicadoSaidaAnimal
 * tied to that Saida and gives each one a fresh page: a title, an origin and destination block, a
 * GTA strip, a four-column grid of SISBOV numbers, and signature fields. Items that do not fit the
 * main page spill onto numbered annex sheets. The grid size comes from totalLinhasItens, and the
 * origin and destination font comes from the static SIZE_TEXT_ORIGEM_DESTINO.
 * addInformacoesOrigemDestino resets and adjusts both for each comunicado before the item split
 * reads them, so that call must stay ahead of the split in createPdf.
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
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.orm.SugarRecord;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the Saida overload writes anything; the List overload returns its stream untouched.
 */
public class ComunicadoSaidaReportImpl implements ComunicadoSaidaReport {

	private static final int SIZE_TEXT = 10;
	private static final int SIZE_TITULO = 14;
	/**
	 * Font size for the origin and destination cells: 10 normally, 8 when a name is long. It is
	 * static, so every instance shares it.
	 */
	private static int SIZE_TEXT_ORIGEM_DESTINO;
	/**
	 * Number of four-cell rows in the main page item grid. The base is 36, plus 1 for long names,
	 * plus up to 5 when few GTA rows are printed.
	 */
	private int totalLinhasItens;
	/**
	 * Number of four-cell rows on each annex sheet. It is set to 51 per report and not changed
	 * afterwards, giving 204 cells per sheet.
	 */
	private int totalLinhasItensAnexo;

	@Override
	public OutputStream gerarRelatorio(Saida saida, OutputStream outputStream) {

		// The DAO is fetched from SingletonCache by its Sugar implementation class and used
		// through its interface.
		ComunicadoSaidaAnimalDao comunicadoSaidaAnimalDao = (ComunicadoSaidaAnimalDao) SingletonCache.getInstance(ComunicadoSaidaAnimalDaoSugar.class);

		// A4 page with 15 pt left, right and top margins and a 5 pt bottom margin.
		Document documento = new Document(PageSize.A4, 15, 15, 15, 5);
		try {

			// Both counters are reset for each report, because the previous report's comunicados
			// may have raised totalLinhasItens.
			this.totalLinhasItens = 36;
			this.totalLinhasItensAnexo = 51;

			SIZE_TEXT_ORIGEM_DESTINO = 10;

			List<ComunicadoSaidaAnimal> comunicados;
			// The Sugar object graph depth is raised to 2 only for this query, so linked records
			// come back with each comunicado. The finally block restores the old depth even when
			// listar throws, so other queries keep their usual depth.
			Integer originalDepth = SugarRecord.objGraphDepth;
			SugarRecord.objGraphDepth = 2;

			try {
				comunicados = comunicadoSaidaAnimalDao.listar(null, "saida = ?", saida);
			} finally {
				SugarRecord.objGraphDepth = originalDepth;
			}

			// The writer must be bound to the document before open() for the content to reach
			// outputStream.
			PdfWriter.getInstance(documento, outputStream);

			documento.open();

			// With no comunicados a single blank paragraph is written, so the document still has a
			// page to close with.
			if (comunicados.isEmpty()) {
				documento.add(new Paragraph(" "));
			}

			for (ComunicadoSaidaAnimal comunicadoSaidaAnimal : comunicados) {
				// Each comunicado starts on its own page.
				documento.newPage();
				createPdf(documento, comunicadoSaidaAnimal);
			}

		} catch (Exception e) {
			// Any failure, checked DocumentException included, is rethrown unchecked, and the
			// finally block still closes the document.
			throw new RuntimeException(e);
		} finally {
			documento.close();
		}
		// The same stream that was passed in is returned.
		return outputStream;
	}

	/**
	 * Writes one comunicado: the title, then the origin and destination block, which fixes
	 * totalLinhasItens, then the items. If the items exceed the main grid, they are split into
	 * annex sheets. Example with 36 rows and 500 items: 144 items go on the main page and 356
	 * remain. With 204 cells per sheet, 356/204 = 1 with a remainder, so folhas = 2: sheet 1 takes
	 * 204 items and sheet 2 takes 152, padded with 52 blank cells.
	 */
	private void createPdf(Document documento, ComunicadoSaidaAnimal comunicadoSaidaAnimal) throws DocumentException {

		addTitulo(documento, comunicadoSaidaAnimal.getNumero());

		addInformacoesOrigemDestino(documento, comunicadoSaidaAnimal);

		// This threshold uses totalLinhasItens after addInformacoesOrigemDestino has adjusted it
		// for long names and GTA rows.
		if (comunicadoSaidaAnimal.getItens().size() > totalLinhasItens * 4) {
			// The items are copied so that the removals below never touch the entity's own list.
			List<ItemComunicadoSaidaAnimal> itens = new ArrayList<ItemComunicadoSaidaAnimal>(comunicadoSaidaAnimal.getItens());

			List<ItemComunicadoSaidaAnimal> itensComunicado = new ArrayList<ItemComunicadoSaidaAnimal>(itens.subList(0, totalLinhasItens * 4));

			addComunicado(documento, comunicadoSaidaAnimal, itensComunicado);

			documento.newPage();

			// removeAll drops every element equal to an already printed one, so items that compare
			// equal under equals leave the list together.
			itens.removeAll(itensComunicado);
			int folhas = itens.size() / (totalLinhasItensAnexo * 4);

			if (itens.size() % (totalLinhasItensAnexo * 4) > 0) {
				folhas++;
			}

			for (int folha = 1; folha <= folhas; folha++) {
				// Each sheet takes min(remaining, 204) items from the front of what is left.
				int index = itens.size();

				if (index > totalLinhasItensAnexo * 4) {
					index = totalLinhasItensAnexo * 4;
				}

				List<ItemComunicadoSaidaAnimal> itensAnexo = new ArrayList<ItemComunicadoSaidaAnimal>(itens.subList(0, index));
				addAnexoComunicado(documento, comunicadoSaidaAnimal, folha, itensAnexo);

				itens.removeAll(itensAnexo);

				// No page break follows the last sheet, so no blank trailing page is added.
				if (!itens.isEmpty()) {
					documento.newPage();
				}
			}

		} else {
			addComunicado(documento, comunicadoSaidaAnimal, comunicadoSaidaAnimal.getItens());
		}
	}

	/**
	 * Fills a 4-column table of equal widths: a header row, one cell per item, then blank cells up
	 * to exactly totalLinhasItens*4 cells, so the grid always has the same size. The signature
	 * block then prints how many items are on this page.
	 */
	private void addComunicado(Document documento, ComunicadoSaidaAnimal comunicadoSaidaAnimal, List<ItemComunicadoSaidaAnimal> comunicados)
			throws DocumentException {
		PdfPTable tabelaItens = new PdfPTable(4);
		tabelaItens.setWidthPercentage(100);
		tabelaItens.setWidths(new float[] { 25, 25, 25, 25 });

		addCabecalhoItens(tabelaItens);

		for (ItemComunicadoSaidaAnimal comunicado : comunicados) {
			// The printed value is the SISBOV number followed by the check digit that Util
			// computes from it.
			tabelaItens.addCell(addCell(comunicado.getNumeroSisbov() + Util.calcularDigitoVerificadorSisbov(comunicado.getNumeroSisbov()), SIZE_TEXT,
					true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_LEFT));
		}

		// Example: 10 items with 36 rows gives 144 - 10 = 134 bordered blank cells.
		if (comunicados.size() < (totalLinhasItens * 4)) {
			addEmptyCell(tabelaItens, (totalLinhasItens * 4) - comunicados.size(), SIZE_TEXT, true, Paragraph.ALIGN_LEFT);
		}

		documento.add(tabelaItens);

		addEmptyLine(documento);

		addCamposAssinatura(documento, comunicados.size());

	}

	/**
	 * Same layout as addComunicado, but with the annex title carrying the sheet number and a grid
	 * of totalLinhasItensAnexo*4 cells.
	 */
	private void addAnexoComunicado(Document documento, ComunicadoSaidaAnimal comunicadoSaidaAnimal, int folha,
			List<ItemComunicadoSaidaAnimal> comunicados) throws DocumentException {

		addTitulorAnexo(documento, comunicadoSaidaAnimal.getNumero(), folha);

		PdfPTable tabelaItens = new PdfPTable(4);
		tabelaItens.setWidthPercentage(100);
		tabelaItens.setWidths(new float[] { 25, 25, 25, 25 });

		addCabecalhoItens(tabelaItens);

		for (ItemComunicadoSaidaAnimal comunicado : comunicados) {
			tabelaItens.addCell(addCell(comunicado.getNumeroSisbov() + Util.calcularDigitoVerificadorSisbov(comunicado.getNumeroSisbov()), SIZE_TEXT,
					true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_LEFT));
		}

		if (comunicados.size() < (totalLinhasItensAnexo * 4)) {
			addEmptyCell(tabelaItens, (totalLinhasItensAnexo * 4) - comunicados.size(), SIZE_TEXT, true, Paragraph.ALIGN_LEFT);
		}

		documento.add(tabelaItens);

		addEmptyLine(documento);

		addCamposAssinatura(documento, comunicados.size());
	}

	/**
	 * Two-column title (90/10): the form heading on the left and "Nº" plus the comunicado number
	 * on the right. The number must be non-null, since toString() is called on it.
	 */
	private void addTitulo(Document documento, Long numeroAnterior) throws DocumentException {

		PdfPTable tabelaTitulo = new PdfPTable(2);
		tabelaTitulo.setWidthPercentage(100);
		tabelaTitulo.setWidths(new float[] { 90, 10 });

		tabelaTitulo.addCell(addCell("ANEXO XX - FORMULÁRIO PARA COMUNICADO DE SAÍDA DE ANIMAIS", SIZE_TITULO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_CENTER));
		tabelaTitulo.addCell(addCell("Nº " + numeroAnterior.toString(), SIZE_TITULO, false, Paragraph.ALIGN_RIGHT, Paragraph.ALIGN_LEFT));

		// Two borderless cells with 2 pt font make one 6 pt spacer row under the title.
		addEmptyCell(tabelaTitulo, 2, 2, false, Paragraph.ALIGN_LEFT);

		documento.add(tabelaTitulo);
	}

	/**
	 * Like addTitulo, but the right cell holds a nested one-column table that stacks the number
	 * and "Folha n" in 8 pt text.
	 */
	private void addTitulorAnexo(Document documento, Long numeroAnterior, int folha) throws DocumentException {
		PdfPTable tabelaTitulo = new PdfPTable(2);
		tabelaTitulo.setWidthPercentage(100);
		tabelaTitulo.setWidths(new float[] { 90, 10 });

		tabelaTitulo.addCell(addCell("ANEXO XX - FORMULÁRIO PARA COMUNICADO DE SAÍDA DE ANIMAIS", SIZE_TITULO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_CENTER));

		PdfPTable tabelaNumero = new PdfPTable(1);
		tabelaNumero.setWidthPercentage(100);
		tabelaNumero.setWidths(new float[] { 100 });

		tabelaNumero.addCell(addCell("Nº " + numeroAnterior.toString(), 8, false, Paragraph.ALIGN_RIGHT, Paragraph.ALIGN_LEFT));
		tabelaNumero.addCell(addCell("Folha " + folha, 8, false, Paragraph.ALIGN_RIGHT, Paragraph.ALIGN_LEFT));

		PdfPCell celulaTabela = new PdfPCell();
		celulaTabela.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
		celulaTabela.setBorder(0);
		celulaTabela.setBorderColor(BaseColor.WHITE);
		celulaTabela.addElement(tabelaNumero);

		tabelaTitulo.addCell(celulaTabela);

		addEmptyCell(tabelaTitulo, 2, 2, false, Paragraph.ALIGN_LEFT);

		documento.add(tabelaTitulo);
	}

	/**
	 * Resets the font to 10 and the rows to 36 for each comunicado, then finds the longest
	 * producer or slaughterhouse name, farm name and city name among origin and destination. Farm
	 * names are compared with the destination only for PROPRIEDADE exits. If any length passes 39,
	 * 38 or 40 characters, the font drops to 8 and one item row is gained. Example: a 45-character
	 * origin producer name gives 8 pt text and 37 rows, which is 148 cells. Every object in these
	 * getter chains must be non-null.
	 */
	private void consistirNomesLongosOrigemDestino(ComunicadoSaidaAnimal comunicadoSaidaAnimal) {
		this.totalLinhasItens = 36;
		SIZE_TEXT_ORIGEM_DESTINO = 10;

		int tamanhoNomeOrigem = comunicadoSaidaAnimal.getOrigem().getUnidadeEmpresarial().getNome().length();
		int tamanhoNomeFazenda = comunicadoSaidaAnimal.getFazendaOrigem().getNome().length();
		int tamanhoEnderecoCidade = comunicadoSaidaAnimal.getFazendaOrigem().getEndereco().getCidade().getNome().length();

		if (comunicadoSaidaAnimal.getSaida().getTipoSaida().equals(TipoSaida.PROPRIEDADE)) {
			if (comunicadoSaidaAnimal.getProdutorDestino().getUnidadeEmpresarial().getNome().length() > tamanhoNomeOrigem) {
				tamanhoNomeOrigem = comunicadoSaidaAnimal.getProdutorDestino().getUnidadeEmpresarial().getNome().length();
			}

			if (comunicadoSaidaAnimal.getFazendaDestino().getNome().length() > tamanhoNomeFazenda) {
				tamanhoNomeFazenda = comunicadoSaidaAnimal.getFazendaDestino().getNome().length();
			}

			if (comunicadoSaidaAnimal.getFazendaDestino().getEndereco().getCidade().getNome().length() > tamanhoEnderecoCidade) {
				tamanhoEnderecoCidade = comunicadoSaidaAnimal.getFazendaDestino().getEndereco().getCidade().getNome().length();
			}
		} else {

			if (comunicadoSaidaAnimal.getFrigorifico().getNome().length() > tamanhoNomeOrigem) {
				tamanhoNomeOrigem = comunicadoSaidaAnimal.getFrigorifico().getNome().length();
			}

			if (comunicadoSaidaAnimal.getFrigorifico().getEndereco().getCidade().getNome().length() > tamanhoEnderecoCidade) {
				tamanhoEnderecoCidade = comunicadoSaidaAnimal.getFrigorifico().getEndereco().getCidade().getNome().length();
			}
		}

		if (tamanhoNomeOrigem > 39 || tamanhoNomeFazenda > 38 || tamanhoEnderecoCidade > 40) {
			SIZE_TEXT_ORIGEM_DESTINO = SIZE_TEXT_ORIGEM_DESTINO - 2;
			this.totalLinhasItens = this.totalLinhasItens + 1;
		}

	}

	private void addInformacoesOrigemDestino(Document documento, ComunicadoSaidaAnimal comunicadoSaidaAnimal) throws DocumentException {
		// Runs first so that the cells built below already use the adjusted font size.
		consistirNomesLongosOrigemDestino(comunicadoSaidaAnimal);

		PdfPTable tabela = new PdfPTable(2);
		tabela.setWidthPercentage(100);

		tabela.addCell(addCell("ORIGEM DOS ANIMAIS", SIZE_TEXT, true, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_CENTER));
		tabela.addCell(addCell("DESTINO DOS ANIMAIS", SIZE_TEXT, true, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_CENTER));

		// The label row is marked as a header row of the table.
		tabela.setHeaderRows(1);

		tabela.addCell(preencherOrigem(comunicadoSaidaAnimal.getOrigem(), comunicadoSaidaAnimal.getFazendaOrigem()));

		// PROPRIEDADE exits show the destination producer and farm; any other type shows the
		// slaughterhouse.
		if (comunicadoSaidaAnimal.getSaida().getTipoSaida().equals(TipoSaida.PROPRIEDADE)) {
			tabela.addCell(preencherDestino(comunicadoSaidaAnimal.getProdutorDestino(), comunicadoSaidaAnimal.getFazendaDestino()));
		} else {
			tabela.addCell(preencherDestino(comunicadoSaidaAnimal.getFrigorifico()));
		}

		tabela.addCell(addCell("Data da saída: " + BioxDateUtils.formatarData(comunicadoSaidaAnimal.getDataIngresso()), SIZE_TEXT, true,
				Paragraph.ALIGN_CENTER, Paragraph.ALIGN_CENTER));
		// This count is the comunicado's full item total, not the count on a single sheet.
		tabela.addCell(addCell("N° ANIMAIS: " + comunicadoSaidaAnimal.getItens().size(), SIZE_TEXT, true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_CENTER));

		documento.add(tabela);

		// Each GTA becomes a 7 pt borderless cell in an 8-column strip, prefixed with the
		// destination's UF, whichever exit type applies.
		PdfPTable tabelaGtas = new PdfPTable(8);
		tabelaGtas.setWidthPercentage(100);

		for (GtaComunicadoSaidaAnimal gtaComunicadoSaidaAnimal : comunicadoSaidaAnimal.getGtas()) {

			String cidadeGTA;
			if (comunicadoSaidaAnimal.getSaida().getTipoSaida().equals(TipoSaida.PROPRIEDADE)) {
				cidadeGTA = comunicadoSaidaAnimal.getFazendaDestino().getEndereco().getCidade().getUf().toString() + " ";
			} else {
				cidadeGTA = comunicadoSaidaAnimal.getFrigorifico().getEndereco().getCidade().getUf().toString() + " ";
			}

			tabelaGtas.addCell(addCell(cidadeGTA + gtaComunicadoSaidaAnimal.getSaidaGta().getSerie() + " "
					+ gtaComunicadoSaidaAnimal.getSaidaGta().getNumero(), SIZE_TEXT - 3, false, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_LEFT));
		}

		int tamanhoGtas = comunicadoSaidaAnimal.getGtas().size();
		// The last GTA row is padded to a multiple of 8 cells. Example: 10 GTAs moves aux from 11
		// up to 16, adding 6 blank cells.
		if (!Util.eMultiplo(tamanhoGtas, 8)) {
			int aux = tamanhoGtas + 1;
			while (!Util.eMultiplo(aux, 8)) {
				aux++;
			}
			addEmptyCell(tabelaGtas, aux - tamanhoGtas, 8, false, Paragraph.ALIGN_CENTER);
		}

		// pag is the number of GTA rows. Fewer GTA rows leave more room, so more item rows are
		// granted: one row adds 5, five rows add 1, six or more add 0. Example: 10 GTAs gives pag
		// 2, which adds 4, so 36 becomes 40 rows. A count that is an exact multiple of 8 skips
		// this step and adds nothing.
		if (tamanhoGtas % 8 > 0) {

			int pag = (tamanhoGtas / 8) + 1;
			int qtdLinhas = 0;

			switch (pag) {
			case 1:
				qtdLinhas = 5;
				break;
			case 2:
				qtdLinhas = 4;
				break;
			case 3:
				qtdLinhas = 3;
				break;
			case 4:
				qtdLinhas = 2;
				break;
			case 5:
				qtdLinhas = 1;
				break;
			default:
				qtdLinhas = 0;
				break;
			}

			totalLinhasItens = totalLinhasItens + qtdLinhas;
		}

		// The "GTA's:" label takes 10% of the width and the GTA strip 90%. Both sit borderless
		// inside a one-cell outer table whose cell keeps its default border, framing the block.
		PdfPTable tabelaGtasRotulo = new PdfPTable(2);
		tabelaGtasRotulo.setWidths(new float[] { 10, 90 });
		tabelaGtasRotulo.setWidthPercentage(100);

		PdfPCell labelGta = new PdfPCell(new Phrase("GTA's:", new Font(new Font().getBaseFont(), SIZE_TEXT, Font.BOLD)));
		labelGta.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		labelGta.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		labelGta.setBorder(0);
		labelGta.setBorderColor(BaseColor.WHITE);

		tabelaGtasRotulo.addCell(labelGta);

		PdfPCell celula = new PdfPCell();
		celula.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
		celula.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);
		celula.setBorder(0);
		celula.setBorderColor(BaseColor.WHITE);
		celula.addElement(tabelaGtas);

		tabelaGtasRotulo.addCell(celula);

		PdfPTable externo = new PdfPTable(1);
		externo.setWidths(new float[] { 100 });
		externo.setWidthPercentage(100);
		PdfPCell c = new PdfPCell();
		c.addElement(tabelaGtasRotulo);
		externo.addCell(c);

		documento.add(externo);

	}

	/**
	 * Builds one composite cell: a 60/40 two-column table with the producer, CPF/CNPJ with SISBOV
	 * id, the property, the state registration and the municipality, followed by a three-column
	 * UF, Nirf and Incra row. Null or empty optional fields print as a single space.
	 */
	private PdfPCell preencherOrigem(Produtor produtor, Fazenda fazendaOrigem) throws DocumentException {

		PdfPCell celula = new PdfPCell();

		PdfPTable tabela = new PdfPTable(2);
		tabela.setWidths(new float[] { 60, 40 });
		tabela.setWidthPercentage(100);

		PdfPCell celulaProdutor = addCell("Produtor: " + produtor.getUnidadeEmpresarial().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
		celulaProdutor.setColspan(2);
		tabela.addCell(celulaProdutor);

		tabela.addCell(addCell("CPF/CNPJ: " + produtor.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_LEFT));
		tabela.addCell(addCell("ID SISBOV: " + (BioxTextUtils.isNullOrEmpty(fazendaOrigem.getIdSisbov()) ? " " : fazendaOrigem.getIdSisbov()),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		PdfPCell celulaFazenda = addCell("Propriedade: " + fazendaOrigem.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_LEFT);
		celulaFazenda.setColspan(2);
		tabela.addCell(celulaFazenda);

		PdfPCell celulaInscricao = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(produtor, fazendaOrigem), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);

		celulaInscricao.setColspan(2);
		tabela.addCell(celulaInscricao);

		PdfPCell celulaTipoBovino = addCell("Município: " + fazendaOrigem.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
		celulaTipoBovino.setColspan(2);
		tabela.addCell(celulaTipoBovino);

		celula.addElement(tabela);

		PdfPTable tabelaUF = new PdfPTable(3);
		tabelaUF.setWidths(new float[] { 15, 40, 45 });
		tabelaUF.setWidthPercentage(100);

		tabelaUF.addCell(addCell("UF: " + fazendaOrigem.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		tabelaUF.addCell(addCell("Nirf: " + (BioxTextUtils.isNullOrEmpty(fazendaOrigem.getNirf()) ? " " : fazendaOrigem.getNirf()),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		tabelaUF.addCell(addCell("Incra: " + (BioxTextUtils.isNullOrEmpty(fazendaOrigem.getIncra()) ? " " : fazendaOrigem.getIncra()),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		// Only when the font has dropped to 8, a blank 3 pt row spanning all three columns is
		// appended.
		if (SIZE_TEXT_ORIGEM_DESTINO < 10) {
			PdfPCell linhaVazia = addCell(" ", 3, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
			linhaVazia.setColspan(3);
			tabelaUF.addCell(linhaVazia);
		}

		celula.addElement(tabelaUF);

		return celula;
	}

	/**
	 * Same layout as preencherOrigem, filled from the destination producer and farm.
	 */
	private PdfPCell preencherDestino(Produtor produtorDestino, Fazenda fazendaDestino) throws DocumentException {

		PdfPCell celula = new PdfPCell();

		PdfPTable tabela = new PdfPTable(2);
		tabela.setWidths(new float[] { 60, 40 });
		tabela.setWidthPercentage(100);

		PdfPCell celulaProdutor = addCell("Produtor: " + produtorDestino.getUnidadeEmpresarial().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
		celulaProdutor.setColspan(2);
		tabela.addCell(celulaProdutor);

		tabela.addCell(addCell("CPF/CNPJ: " + produtorDestino.getUnidadeEmpresarial().getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_LEFT));
		tabela.addCell(addCell("ID SISBOV: " + (BioxTextUtils.isNullOrEmpty(fazendaDestino.getIdSisbov()) ? " " : fazendaDestino.getIdSisbov()),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		PdfPCell celulaFazenda = addCell("Propriedade: " + fazendaDestino.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_LEFT);
		celulaFazenda.setColspan(2);
		tabela.addCell(celulaFazenda);

		PdfPCell celulaInscricao = addCell("Inscrição estadual/PR: " + obterInscricaoEstadual(produtorDestino, fazendaDestino), SIZE_TEXT_ORIGEM_DESTINO,
				false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);

		celulaInscricao.setColspan(2);
		tabela.addCell(celulaInscricao);

		PdfPCell celulaTipoBovino = addCell("Município: " + fazendaDestino.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
		celulaTipoBovino.setColspan(2);
		tabela.addCell(celulaTipoBovino);

		celula.addElement(tabela);

		PdfPTable tabelaUF = new PdfPTable(3);
		tabelaUF.setWidths(new float[] { 15, 40, 45 });
		tabelaUF.setWidthPercentage(100);

		tabelaUF.addCell(addCell("UF: " + fazendaDestino.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		tabelaUF.addCell(addCell("Nirf: " + (BioxTextUtils.isNullOrEmpty(fazendaDestino.getNirf()) ? " " : fazendaDestino.getNirf()),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		tabelaUF.addCell(addCell("Incra: " + (BioxTextUtils.isNullOrEmpty(fazendaDestino.getIncra()) ? " " : fazendaDestino.getIncra()),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		if (SIZE_TEXT_ORIGEM_DESTINO < 10) {
			PdfPCell linhaVazia = addCell(" ", 3, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
			linhaVazia.setColspan(3);
			tabelaUF.addCell(linhaVazia);
		}

		celula.addElement(tabelaUF);

		return celula;
	}

	/**
	 * Slaughterhouse variant: the first row shows the inspection type and number instead of a
	 * producer, and the SISBOV, Nirf and Incra labels are printed with no value.
	 */
	private PdfPCell preencherDestino(Frigorifico frigorificoDestino) throws DocumentException {

		PdfPCell celula = new PdfPCell();

		PdfPTable tabela = new PdfPTable(2);
		tabela.setWidths(new float[] { 60, 40 });
		tabela.setWidthPercentage(100);

		Integer numeroInspencao = frigorificoDestino.getNumeroInspencao();

		String tiposInspecao = "";

		// With a number present, the text is "<type name> - <number>", or just the number when the
		// type is null; with no number the cell is empty.
		if (numeroInspencao != null) {
			tiposInspecao = "";
			if (frigorificoDestino.getTipoInspecao() != null) {
				tiposInspecao = frigorificoDestino.getTipoInspecao().name() + " - ";
			}

			tiposInspecao += frigorificoDestino.getNumeroInspencao();
		}

		PdfPCell celulaTiposInspecao = addCell(tiposInspecao, SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
		celulaTiposInspecao.setColspan(2);
		tabela.addCell(celulaTiposInspecao);

		tabela.addCell(addCell("CPF/CNPJ: " + frigorificoDestino.getCnpjCpf(), SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));
		tabela.addCell(addCell("ID SISBOV: ", SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		PdfPCell celulaFrigorifico = addCell("Frigorífico: " + frigorificoDestino.getNome(), SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT,
				Paragraph.ALIGN_LEFT);
		celulaFrigorifico.setColspan(2);
		tabela.addCell(celulaFrigorifico);

		// getPessoaJuridica() must be non-null here.
		PdfPCell celulaInscricao = addCell("Inscrição estadual/PR: " + frigorificoDestino.getPessoaJuridica().getInscricaoEstadual(),
				SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);

		celulaInscricao.setColspan(2);
		tabela.addCell(celulaInscricao);

		PdfPCell celulaTipoBovino = addCell("Município: " + frigorificoDestino.getEndereco().getCidade().getNome(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
		celulaTipoBovino.setColspan(2);
		tabela.addCell(celulaTipoBovino);

		celula.addElement(tabela);

		PdfPTable tabelaUF = new PdfPTable(3);
		tabelaUF.setWidths(new float[] { 15, 40, 45 });
		tabelaUF.setWidthPercentage(100);

		tabelaUF.addCell(addCell("UF: " + frigorificoDestino.getEndereco().getCidade().getUf().toString(), SIZE_TEXT_ORIGEM_DESTINO, false,
				Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		tabelaUF.addCell(addCell("Nirf: ", SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		tabelaUF.addCell(addCell("Incra: ", SIZE_TEXT_ORIGEM_DESTINO, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		if (SIZE_TEXT_ORIGEM_DESTINO < 10) {
			PdfPCell linhaVazia = addCell(" ", 3, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT);
			linhaVazia.setColspan(3);
			tabelaUF.addCell(linhaVazia);
		}

		celula.addElement(tabelaUF);

		return celula;
	}

	/**
	 * Four identical labels form row one. setHeaderRows(1) lets iText repeat that row if the table
	 * runs onto another page.
	 */
	private void addCabecalhoItens(PdfPTable tabelaItens) {

		tabelaItens.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_CENTER));

		tabelaItens.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_CENTER));

		tabelaItens.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_CENTER));

		tabelaItens.addCell(addCell("N° SISBOV", SIZE_TEXT, true, Paragraph.ALIGN_CENTER, Paragraph.ALIGN_CENTER));

		tabelaItens.setHeaderRows(1);
	}

	/**
	 * A 2x2 borderless grid holds the date blank on the left and the signature caption under the
	 * right column. A 6 pt line below it shows totalAnimais, the item count for this page or
	 * sheet.
	 */
	private void addCamposAssinatura(Document documento, int totalAnimais) throws DocumentException {
		PdfPTable tabelaAssinatura = new PdfPTable(2);
		tabelaAssinatura.setWidthPercentage(100);
		tabelaAssinatura.setWidths(new float[] { 50, 50 });

		tabelaAssinatura.addCell(addCell("Data ___/___/______", SIZE_TEXT, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));
		tabelaAssinatura.addCell(addCell(" ", SIZE_TEXT, false, Paragraph.ALIGN_RIGHT, Paragraph.ALIGN_LEFT));

		tabelaAssinatura.addCell(addCell(" ", SIZE_TEXT, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		PdfPCell celulaAssinatura = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 7)));
		celulaAssinatura.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
		// Only the top border stays visible, drawing the line to sign above the caption.
		celulaAssinatura.setBorderWidthBottom(0);
		celulaAssinatura.setBorderWidthLeft(0);
		celulaAssinatura.setBorderWidthRight(0);
		celulaAssinatura.setBorderColorLeft(BaseColor.WHITE);
		celulaAssinatura.setBorderColorRight(BaseColor.WHITE);
		celulaAssinatura.setBorderColorBottom(BaseColor.WHITE);

		tabelaAssinatura.addCell(celulaAssinatura);

		documento.add(tabelaAssinatura);

		PdfPTable tabelaTotal = new PdfPTable(1);
		tabelaTotal.setWidthPercentage(100);

		tabelaTotal.addCell(addCell("Total animais folha: " + totalAnimais, 6, false, Paragraph.ALIGN_LEFT, Paragraph.ALIGN_LEFT));

		documento.add(tabelaTotal);

	}

	/**
	 * Builds one single-line cell whose fixed height is the font size plus 4; 10 pt text gives 14
	 * pt rows. Vertical alignment is always middle, and passing bordas false removes every border.
	 */
	private static PdfPCell addCell(String texto, int tamanhoLetra, boolean bordas, int alinhamentoHorizontal, int alinhamentoVertical) {
		PdfPCell celula = new PdfPCell(new Phrase(texto, new Font(new Font().getBaseFont(), tamanhoLetra, alinhamentoVertical)));

		celula.setFixedHeight(tamanhoLetra + 4);

		celula.setHorizontalAlignment(alinhamentoHorizontal);
		celula.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);

		if (!bordas) {
			celula.setBorder(0);
			celula.setBorderColor(BaseColor.WHITE);
		}

		return celula;
	}

	private void addEmptyLine(Document document) throws DocumentException {
		// A blank paragraph at SIZE_TEXT serves as vertical spacing between blocks.
		document.add(new Paragraph(" ", new Font(new Font().getBaseFont(), SIZE_TEXT, 0)));
	}

	/**
	 * Adds quantidadeLinhas single cells, not rows, each sized like addCell's. A count of zero or
	 * less adds nothing.
	 */
	private void addEmptyCell(PdfPTable tabela, int quantidadeLinhas, int tamanhoLetra, boolean bordas, int alinhamento) {
		for (int x = 1; x <= quantidadeLinhas; x++) {
			PdfPCell celula = new PdfPCell(new Phrase(" ", new Font(new Font().getBaseFont(), tamanhoLetra, 0)));
			celula.setFixedHeight(tamanhoLetra + 4);
			celula.setHorizontalAlignment(alinhamento);
			celula.setVerticalAlignment(Paragraph.ALIGN_MIDDLE);

			if (!bordas) {
				celula.setBorder(0);
				celula.setBorderColor(BaseColor.WHITE);
			}

			tabela.addCell(celula);
		}
	}

	@Override
	public OutputStream gerarRelatorio(List<?> listaEstoques, OutputStream arquivo) {

		// Writes nothing and returns the given stream unchanged.
		return arquivo;
	}

	/**
	 * Finds the producer's link to this farm by equals and returns its state registration. It
	 * returns an empty string when the registration is null or no link matches.
	 */
	private static String obterInscricaoEstadual(Produtor produtor, Fazenda fazenda) {
		for (ProdutorFazenda pr : produtor.getFazendas()) {
			if (pr.getFazenda().equals(fazenda)) {
				return pr.getInscricaoEstadual() == null ? "" : pr.getInscricaoEstadual();
			}
		}
		return "";
	}

}
