/*
 * Builds a PDF re-identification notice for a corral handling (ManejoCurral), writing it into the
 * caller's stream. The notice tied to the handling is looked up first, and nothing is written when
 * none exists. The same content is written twice as two copies ("vias"). Each copy has a title, an
 * origin block with producer and farm data, a four-column table of new and old SISBOV numbers, a
 * copy label and a signature block. Items past 64 on a page flow onto continuation pages under an
 * annex title. Producer and farm are reloaded with SugarRecord.objGraphDepth raised to 2, and the
 * previous depth is restored afterwards.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacao;
import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacaoDao;
import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemComunicadoReidentificacao;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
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
import java.util.List;

public class ComunicadoReidentificacaoReportImpl implements ComunicadoReidentificacaoReport {

	@Override
	public OutputStream gerarRelatorio(ManejoCurral manejo, OutputStream outputStream) {

		// Looks the notice up by its handling. A null result skips generation, and the stream is
		// still returned unwritten.
		ComunicadoReidentificacao comunicado = getComunicadoReidentificacaoDao().obter("manejoCurral = ?", manejo);

		if(comunicado != null) {

            gerar(manejo, comunicado, outputStream);
        }
		return outputStream;
	}

	@Override
	public OutputStream gerarRelatorio(List<?> list, OutputStream outputStream) {
		// The list overload writes nothing and hands back the stream it was given.
		return outputStream;
	}

	/**
	 * Writes both copies into one document on A4 with margins 30 left, 30 right, 15 top and 0
	 * bottom. Any failure, checked or not, is rethrown as a RuntimeException.
	 */
	private void gerar(ManejoCurral manejoCurral, ComunicadoReidentificacao comunicadoReidentificacao, OutputStream stream) {

		Document document = new Document(PageSize.A4, 30, 30, 15, 0);

		try {

			// The writer has to be bound to the stream before open(), or the content would not
			// reach the caller's stream.
			PdfWriter.getInstance(document, stream);

			document.open();

			PdfPTable table;

			// De 0 a 1 (2 vias)
			for (int via = 0; via < 2; via++) {

				// Cabecalho
				addTituloFormulario(document, comunicadoReidentificacao.getNumero());

				// Informacoes do manejo
				addInformacoesOrigem(manejoCurral, document, comunicadoReidentificacao);

				// Four columns hold two new/old pairs, so each item takes two cells and two items
				// fill one table row; 64 items make 32 rows.
				table = new PdfPTable(4);

				// Cabecalho informacoes dos animais
				addCabecalhoInformacoesAnimais(table);

				// countRows counts items written so far for this copy and decides whether more
				// remain. countRowsAux counts items on the current page. anexo records that a
				// continuation page has begun, which picks the padding size.
				int countRows = 0;
				int countRowsAux = 0;
				boolean anexo = false;

				for (ItemComunicadoReidentificacao item : comunicadoReidentificacao.getItens()) {

					// Items go into cells in list order, so the first item takes the left pair and
					// the next takes the right pair of the same row.
					addInformacoesAnimais(table, item.getNumeroSisbov(), item.getNumeroSisbovAntigo());

					countRows++;
					countRowsAux++;

					// Conclui pagina
					if(countRowsAux == 64 && countRows < comunicadoReidentificacao.getItens().size()) {

						// Reached only when a page holds 64 items and more remain. Exactly 64
						// items therefore produce no empty annex page, while 130 items break after
						// item 64 and after item 128, leaving 2 items on the last page.
						document.add(table);

						// Informacoes da via
						adicionarInformacoesDaVia(document, via);

						// Informacoes da assinatura
						addCamposAssinatura(document);

						// Quebra pagina
						document.newPage();

						// Cabecalho
						addTitulorFormularioAnexo(document, comunicadoReidentificacao.getNumero());

						// A fresh table is needed because the previous one was already added to
						// the document; its column headers are added again below.
						table = new PdfPTable(4);

						// Cabecalho informacoes dos animais
						addCabecalhoInformacoesAnimais(table);

						// Resetting the per-page count lets the next page break after another 64
						// items, and anexo switches the final padding to the continuation size.
						countRowsAux = 0;
						anexo = true;
					}
				}
				
				// Only an empty item list leaves this at zero, because it is reset only when more
				// items follow. In that case this copy gets no table, copy label or signature
				// block, but the page break below still happens.
				if(countRowsAux > 0){

					// Completa a pagina com celulas vazias
					if(anexo){
						// The padding is counted in cells while countRowsAux counts items, so the
						// item count is doubled. For example, 10 items on a continuation page add
						// 148 blank cells, and 10 items on the first page add 108.
						addEmptyInformation(table, 168 - countRowsAux * 2);
					}
					else {
						// 128 cells equal the 64-item page limit, so a partly filled first page is
						// padded out to 32 full rows.
						addEmptyInformation(table, 128 - countRowsAux * 2);
					}

					// The table is added only after padding, so the copy label and signature block
					// follow the full-height grid.
					document.add(table);

					// Informacoes da via
					adicionarInformacoesDaVia(document, via);

					// Informacoes da assinatura
					addCamposAssinatura(document);
				}

				// Each copy ends with a page break, so the second copy starts on a new page.
				document.newPage();
			}

		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		finally {
			// Closing in finally finishes the PDF even when building fails partway.
			document.close();
		}
	}

	/**
	 * Maps the copy index to its label: 0 is the certifier copy, 1 is the ERAS copy and 2 is the
	 * farm-archive copy with the annex reference. Any other index adds nothing. DocumentException
	 * is rethrown unchecked so the switch can be called without a throws clause.
	 */
	private void adicionarInformacoesDaVia(Document document, int via) {

		try {

			switch (via) {

				case 0:
					addInformacoesPrimeiraVia(document);
					break;

				case 1:
					addInformacoesSegundaVia(document);
					break;

				case 2:
					addInformacoesTerceiraVia(document);
					break;
			}
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Adds the given number of single-space cells. Zero or a negative count adds none.
	 */
	private void addEmptyInformation(PdfPTable table, int rows) {

		PdfPCell cell;

		for (int x = 1; x <= rows; x++) {

			cell = new PdfPCell(new Phrase(" "));
			table.addCell(cell);
		}
	}

	/**
	 * Title row with widths 80/20: the heading on the left and "Nº" plus the number on the right,
	 * with borders hidden, followed by one blank line. numero must not be null, since toString is
	 * called on it.
	 */
	private void addTituloFormulario(Document document, Long numero) throws DocumentException {

		PdfPTable tableCabecalho = new PdfPTable(2);

		tableCabecalho.setWidthPercentage(100);

		float[] widths = {80, 20};

		tableCabecalho.setWidths(widths);

		PdfPCell cellTitulo = new PdfPCell(new Phrase("Comunicado de reidentificação de animais", new Font(new Font().getBaseFont(), 18, Font.BOLD)));
		cellTitulo.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellTitulo.setBorder(Rectangle.NO_BORDER);
		cellTitulo.setBorderColor(BaseColor.WHITE);
		tableCabecalho.addCell(cellTitulo);

		PdfPCell cellNumero = new PdfPCell(new Phrase("Nº " + numero.toString(), new Font(new Font().getBaseFont(), 18, Font.NORMAL)));
		cellNumero.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellNumero.setBorder(Rectangle.NO_BORDER);
		cellNumero.setBorderColor(BaseColor.WHITE);
		tableCabecalho.addCell(cellNumero);

		document.add(tableCabecalho);

		addEmptyLine(document, 1);
	}

	/**
	 * The origin block is a one-column table, with a heading above the producer and farm cell.
	 * Below it, a two-column row shows the handling's re-identified total and its date formatted
	 * by BioxDateUtils.formatarData.
	 */
	private void addInformacoesOrigem(ManejoCurral manejoCurral, Document document, ComunicadoReidentificacao comunicadoReidentificacao) throws DocumentException {

		PdfPTable tableOrigem = new PdfPTable(1);

		tableOrigem.setWidthPercentage(100);

		PdfPCell cellTituloOrigem = new PdfPCell(new Phrase("Dados de Origem dos Animais", new Font(new Font().getBaseFont(), 14, Font.BOLD)));
		cellTituloOrigem.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellTituloOrigem.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellTituloOrigem.setFixedHeight(20);
		tableOrigem.addCell(cellTituloOrigem);

		PdfPCell orgigemCell = preencherCelulaOrigem(comunicadoReidentificacao);

		tableOrigem.addCell(orgigemCell);

		document.add(tableOrigem);

		PdfPTable tableInformacoes = new PdfPTable(2);

		tableInformacoes.setWidthPercentage(100);

		float[] widths = {50, 50};

		tableInformacoes.setWidths(widths);

		PdfPCell cellQuantidadeCorte = new PdfPCell(new Phrase("Total animais reidentificados: " + manejoCurral.getReidentificados(), new Font(new Font().getBaseFont(), 12)));
		cellQuantidadeCorte.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellQuantidadeCorte.setVerticalAlignment(Element.ALIGN_MIDDLE);
		// The inner borders of the two cells are removed (right on this one, left on the next), so
		// the row reads as one framed bar.
		cellQuantidadeCorte.setBorderWidthRight(0);
		cellQuantidadeCorte.setFixedHeight(20);
		cellQuantidadeCorte.setBorderColorRight(BaseColor.WHITE);
		tableInformacoes.addCell(cellQuantidadeCorte);

		PdfPCell cellData = new PdfPCell(new Phrase("Data identificação: " + BioxDateUtils.formatarData(manejoCurral.getData()), new Font(new Font().getBaseFont(), 12)));
		cellData.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellData.setBorderWidthLeft(0);
		cellData.setFixedHeight(20);
		cellData.setBorderColorLeft(BaseColor.WHITE);
		cellData.setVerticalAlignment(Element.ALIGN_MIDDLE);
		tableInformacoes.addCell(cellData);

		document.add(tableInformacoes);
	}

	/**
	 * Stacks six labelled paragraphs and a trailing blank paragraph into one cell. Producer and
	 * farm are reloaded by the ids held in the notice's origem and fazendaOrigem, through
	 * obterProdutor and obterFazenda, which raise objGraphDepth for the lookup. Producer data
	 * comes from its unidadeEmpresarial, and city and UF come from the farm's address.
	 */
	private PdfPCell preencherCelulaOrigem(ComunicadoReidentificacao comunicadoReidentificacao) {

		PdfPCell cell = new PdfPCell();

		Produtor produtor = obterProdutor(comunicadoReidentificacao.getOrigem().getId());
		Fazenda fazenda = obterFazenda(comunicadoReidentificacao.getFazendaOrigem().getId());

		Paragraph nomeProdutor = new Paragraph("Produtor: " + produtor.getUnidadeEmpresarial().getNome());
		Paragraph cnpjCpfProdutor = new Paragraph("CPF/CNPJ: " + produtor.getUnidadeEmpresarial().getCnpjCpf());
		Paragraph nomeFazenda = new Paragraph("Propriedade: " + fazenda.getNome());
		Paragraph inscricaoEstadual = new Paragraph("Inscrição estadual/PR: " + obterInscricaoEstadual(produtor, fazenda));
		Paragraph municipio = new Paragraph("Município: " + fazenda.getEndereco().getCidade().getNome() + "  UF: " + fazenda.getEndereco().getCidade().getUf().toString());
		// A null Nirf or Incra is replaced by six spaces, so the label is still followed by a gap.
		Paragraph nirfIncra = new Paragraph("Nirf: " + (fazenda.getNirf() == null ? "      " : fazenda.getNirf()) + "     Incra: " + (fazenda.getIncra() != null ? fazenda.getIncra() : "      "));

		cell.addElement(nomeProdutor);
		cell.addElement(cnpjCpfProdutor);
		cell.addElement(nomeFazenda);
		cell.addElement(inscricaoEstadual);
		cell.addElement(municipio);
		cell.addElement(nirfIncra);
		cell.addElement(new Paragraph(" "));

		return cell;
	}

	/**
	 * Returns the inscrição estadual of the first ProdutorFazenda link whose farm equals the given
	 * farm, or null if none matches. Matching relies on Fazenda.equals.
	 */
	private static String obterInscricaoEstadual(Produtor produtor, Fazenda fazenda) {

		for (ProdutorFazenda pf : produtor.getFazendas()) {

			if (pf.getFazenda().equals(fazenda)) {
				return pf.getInscricaoEstadual();
			}
		}

		return null;
	}

	/**
	 * Writes two "Novo SISBOV"/"Antigo SISBOV" pairs to match the four data columns.
	 * setHeaderRows(1) marks that row as a header that iText repeats wherever the table splits
	 * across pages.
	 */
	private void addCabecalhoInformacoesAnimais(PdfPTable table) {

		table.setWidthPercentage(100);

		PdfPCell orderNovoSisbov = new PdfPCell(new Phrase("Novo SISBOV", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
		orderNovoSisbov.setHorizontalAlignment(Element.ALIGN_CENTER);
		orderNovoSisbov.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(orderNovoSisbov);

		PdfPCell orderSisbovAntigo = new PdfPCell(new Phrase("Antigo SISBOV", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
		orderSisbovAntigo.setHorizontalAlignment(Element.ALIGN_CENTER);
		orderSisbovAntigo.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(orderSisbovAntigo);

		PdfPCell orderNovoSisbov2 = new PdfPCell(new Phrase("Novo SISBOV", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
		orderNovoSisbov2.setHorizontalAlignment(Element.ALIGN_CENTER);
		orderNovoSisbov2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(orderNovoSisbov2);

		PdfPCell orderSisbovAntigo2 = new PdfPCell(new Phrase("Antigo SISBOV", new Font(new Font().getBaseFont(), 12, Font.BOLD)));
		orderSisbovAntigo2.setHorizontalAlignment(Element.ALIGN_CENTER);
		orderSisbovAntigo2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(orderSisbovAntigo2);

		table.setHeaderRows(1);
	}

	/**
	 * Each item adds exactly two cells: the new number, then the old one, each followed by "-" and
	 * its check digit from Util.calcularDigitoVerificadorSisbov.
	 */
	private void addInformacoesAnimais(PdfPTable table, String numeroSisbov, String numeroSisbovAntigo) {

		PdfPCell cellNovo = new PdfPCell(new Phrase(numeroSisbov + "-" + Util.calcularDigitoVerificadorSisbov(numeroSisbov)));
		cellNovo.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNovo.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cellNovo);

		PdfPCell cellAntigo = new PdfPCell(new Phrase(numeroSisbovAntigo + "-" + Util.calcularDigitoVerificadorSisbov(numeroSisbovAntigo)));
		cellAntigo.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAntigo.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cellAntigo);
	}

	/**
	 * Two-by-two layout: "Data" with a blank beside it, then a blank under it and the signature
	 * caption in the right column. The caption cell keeps only its top border, which draws the
	 * signature line above the text.
	 */
	private void addCamposAssinatura(Document document) throws DocumentException {

		PdfPTable tableCamposAssinatura = new PdfPTable(2);

		tableCamposAssinatura.setWidthPercentage(100);

		float[] widths = {50, 50};

		tableCamposAssinatura.setWidths(widths);

		PdfPCell cell = new PdfPCell(new Phrase("Data ___/___/______"));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		tableCamposAssinatura.addCell(cell);

		PdfPCell cellBlank2 = new PdfPCell(new Phrase(" "));
		cellBlank2.setBorder(Rectangle.NO_BORDER);
		cellBlank2.setBorderColor(BaseColor.WHITE);
		tableCamposAssinatura.addCell(cellBlank2);

		PdfPCell cellBlank4 = new PdfPCell(new Phrase(" "));
		cellBlank4.setBorder(Rectangle.NO_BORDER);
		cellBlank4.setBorderColor(BaseColor.WHITE);
		tableCamposAssinatura.addCell(cellBlank4);

		PdfPCell cellAssinatura = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS", new Font(new Font().getBaseFont(), 7)));
		cellAssinatura.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAssinatura.setBorderWidthBottom(0);
		cellAssinatura.setBorderWidthLeft(0);
		cellAssinatura.setBorderWidthRight(0);
		cellAssinatura.setBorderColorLeft(BaseColor.WHITE);
		cellAssinatura.setBorderColorRight(BaseColor.WHITE);
		cellAssinatura.setBorderColorBottom(BaseColor.WHITE);
		tableCamposAssinatura.addCell(cellAssinatura);

		document.add(tableCamposAssinatura);
	}

	/**
	 * Same layout as the main title, but with the annex heading at 16 pt. It starts every
	 * continuation page.
	 */
	private void addTitulorFormularioAnexo(Document document, Long numero) throws DocumentException {

		PdfPTable tableCabecalho = new PdfPTable(2);

		tableCabecalho.setWidthPercentage(100);

		float[] widths = {80, 20};

		tableCabecalho.setWidths(widths);

		Phrase fraseTItulo = new Phrase("ANEXO AO COMUNICADO DE REIDENTIFICAÇÃO DE ANIMAIS", new Font(new Font().getBaseFont(), 16, Font.BOLD));
		PdfPCell cellTitulo = new PdfPCell(fraseTItulo);
		cellTitulo.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellTitulo.setBorder(Rectangle.NO_BORDER);
		cellTitulo.setBorderColor(BaseColor.WHITE);
		tableCabecalho.addCell(cellTitulo);

		PdfPCell cellNumero = new PdfPCell(new Phrase("Nº " + numero.toString(), new Font(new Font().getBaseFont(), 16, Font.NORMAL)));
		cellNumero.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellNumero.setBorder(Rectangle.NO_BORDER);
		cellNumero.setBorderColor(BaseColor.WHITE);
		tableCabecalho.addCell(cellNumero);

		document.add(tableCabecalho);

		addEmptyLine(document, 1);
	}

	private void addInformacoesPrimeiraVia(Document document) throws DocumentException {

		PdfPTable tableInformacaoViaUnica = new PdfPTable(1);

		tableInformacaoViaUnica.setWidthPercentage(100);

		float[] widths = {100};

		tableInformacaoViaUnica.setWidths(widths);

		PdfPCell cellViaUnica = new PdfPCell(new Phrase("1ª via - Certificadora", new Font(new Font().getBaseFont(), 10, Font.ITALIC)));
		cellViaUnica.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellViaUnica.setBorder(Rectangle.NO_BORDER);
		cellViaUnica.setBorderColor(BaseColor.WHITE);
		tableInformacaoViaUnica.addCell(cellViaUnica);

		document.add(tableInformacaoViaUnica);

		addEmptyLine(document, 1);
	}

	private void addInformacoesSegundaVia(Document document) throws DocumentException {

		PdfPTable tableInformacaoViaUnica = new PdfPTable(1);

		tableInformacaoViaUnica.setWidthPercentage(100);

		float[] widths = {100};

		tableInformacaoViaUnica.setWidths(widths);

		PdfPCell cellViaUnica = new PdfPCell(new Phrase("2ª via - ERAS", new Font(new Font().getBaseFont(), 10, Font.ITALIC)));
		cellViaUnica.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellViaUnica.setBorder(Rectangle.NO_BORDER);
		cellViaUnica.setBorderColor(BaseColor.WHITE);
		tableInformacaoViaUnica.addCell(cellViaUnica);

		document.add(tableInformacaoViaUnica);

		addEmptyLine(document, 1);
	}

	/**
	 * Two columns: the copy label on the left and, from addAnexoXII, the annex reference on the
	 * right.
	 */
	private void addInformacoesTerceiraVia(Document document) throws DocumentException {

		PdfPTable tableInformacaoViaUnica = new PdfPTable(2);

		tableInformacaoViaUnica.setWidthPercentage(100);

		float[] widths = {50, 50};

		tableInformacaoViaUnica.setWidths(widths);

		PdfPCell cellViaUnica = new PdfPCell(new Phrase("3ª via - Arquivo da propriedade rural aprovada no SISBOV", new Font(new Font().getBaseFont(), 10, Font.ITALIC)));
		cellViaUnica.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellViaUnica.setBorder(Rectangle.NO_BORDER);
		cellViaUnica.setBorderColor(BaseColor.WHITE);
		tableInformacaoViaUnica.addCell(cellViaUnica);

		addAnexoXII(tableInformacaoViaUnica);

		document.add(tableInformacaoViaUnica);

		addEmptyLine(document, 1);
	}

	/**
	 * Fills the second column of the two-column label table, right-aligned and borderless.
	 */
	private void addAnexoXII(PdfPTable tableInformacaoViaUnica) {

		PdfPCell cellAnexo = new PdfPCell(new Phrase("ANEXO XII DA I.N. Nº 17 DE 13/07/2006", new Font(new Font().getBaseFont(), 10, Font.ITALIC)));
		cellAnexo.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellAnexo.setBorder(Rectangle.NO_BORDER);
		cellAnexo.setBorderColor(BaseColor.WHITE);
		tableInformacaoViaUnica.addCell(cellAnexo);
	}

	/**
	 * Adds the given number of single-space paragraphs as vertical spacing.
	 */
	private void addEmptyLine(Document document, int number) throws DocumentException {

		for (int i = 0; i < number; i++) {
			document.add(new Paragraph(" "));
		}
	}

	/**
	 * objGraphDepth is a static field, so the old value is saved and restored in finally. That way
	 * the depth of 2 applies only to this lookup, even when it throws.
	 */
	private Produtor obterProdutor(Long produtorId) {

		int depth;

		depth = SugarRecord.objGraphDepth;

		SugarRecord.objGraphDepth = 2;

		try {
			return getProdutorDao().obterPorId(produtorId);
		}
		finally {

			SugarRecord.objGraphDepth = depth;
		}
	}

	/**
	 * DAO instances come from SingletonCache, keyed by implementation class.
	 */
	private ProdutorDao getProdutorDao() {
		return SingletonCache.getInstance(ProdutorDaoSugar.class);
	}

	/**
	 * Same save, set to 2 and restore pattern as obterProdutor, applied to the farm lookup.
	 */
	private Fazenda obterFazenda(Long fazendaId) {

		int depth;

		depth = SugarRecord.objGraphDepth;

		SugarRecord.objGraphDepth = 2;

		try {
			return getFazendaDao().obterPorId(fazendaId);
		}
		finally {

			SugarRecord.objGraphDepth = depth;
		}
	}

	private FazendaDao getFazendaDao() {
		return SingletonCache.getInstance(FazendaDaoSugar.class);
	}

	private ComunicadoReidentificacaoDao getComunicadoReidentificacaoDao() {
		return SingletonCache.getInstance(ComunicadoReidentificacaoDaoSugar.class);
	}
}
