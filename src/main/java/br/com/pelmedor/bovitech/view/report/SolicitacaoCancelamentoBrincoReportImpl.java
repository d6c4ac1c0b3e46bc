/*
 * Writes a PDF form titled SOLICITAÇÃO DE CANCELAMENTO DE CÓDIGOS for a CancelamentoBrinco into a
 * stream the caller supplies. gerarRelatorio looks up the matching SolicitacaoCancelamentoBrinco,
 * and only if one exists does gerar run. gerar opens an iText Document on the stream and writes
 * the producer and farm header through addInformacoesOrigem. It then lays the request items out as
 * two side-by-side two-column tables padded with blank rows, and ends with signature fields. The
 * header lookups briefly change the global SugarRecord.objGraphDepth and then restore it, and the
 * ID SISBOV value is read from the static Fazenda.fazendaCorrente.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemSolicitacaoCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.SolicitacaoCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.SolicitacaoCancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.SolicitacaoCancelamentoBrincoDaoSugar;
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

public class SolicitacaoCancelamentoBrincoReportImpl implements
		SolicitacaoCancelamentoBrincoReport {

	/**
	 * Filled lazily by getSolicitacaoCancelamentoBrincoDao, so read it only through that getter;
	 * it stays null until the first call.
	 */
	private SolicitacaoCancelamentoBrincoDao solicitacaoCancelamentoBrincoDao;

	@Override
	public OutputStream gerarRelatorio(CancelamentoBrinco cancelamentoBrinco,
			OutputStream outputStream) {
		// Matches the request whose cancelamentoBrinco column equals the given object; when none
		// is found, nothing is written and the stream is returned untouched.
		SolicitacaoCancelamentoBrinco solicitacaoCancelamentoBrinco = getSolicitacaoCancelamentoBrincoDao().obter("cancelamentoBrinco = ?", cancelamentoBrinco);
		if(solicitacaoCancelamentoBrinco!=null){
			gerar(cancelamentoBrinco, solicitacaoCancelamentoBrinco, outputStream);
		}
		return outputStream;
	}

	private void gerar(CancelamentoBrinco cancelamentoBrinco,
			SolicitacaoCancelamentoBrinco solicitacaoCancelamentoBrinco,
			OutputStream outputStream) {

		// Margins are given as left, right, top, bottom, so the page has 30-point side and top
		// margins and no bottom margin.
		Document document = new Document(PageSize.A4, 30, 30, 30, 0);
		try {
			// The writer must be attached before open(). Any exception in the body is wrapped in a
			// RuntimeException, and close() in the finally block finishes the PDF output.
			PdfWriter.getInstance(document, outputStream);
			document.open();
			addInformacoesOrigem(cancelamentoBrinco, document,
					solicitacaoCancelamentoBrinco);

			// Outer table: one row of two equal cells, each holding one of the item tables below,
			// so the two lists print side by side.
			PdfPTable table1 = new PdfPTable(2);
			table1.setWidthPercentage(100f);
			table1.setWidths(new float[] { 50f, 50f });
			PdfPCell cell;

			PdfPTable table2 = new PdfPTable(2);
			table2.setWidthPercentage(100f);
			// Relative widths 25/25 give the same even split as 50/50.
			table2.setWidths(new float[] { 25f, 25f });
			addCabecalhoInformacoesAnimais(table2);

			PdfPTable table4 = new PdfPTable(2);
			table4.setWidthPercentage(100f);
			table4.setWidths(new float[] { 25f, 25f });
			addCabecalhoInformacoesAnimais(table4);

			// numberLines starts at 1 and grows after each item, so after n items it equals n + 1;
			// items 1 to 78 go to table2 and items from 79 onward go to table4.
			int numberLines = 1;
			for (ItemSolicitacaoCancelamentoBrinco item : solicitacaoCancelamentoBrinco
					.getItens()) {
				if (numberLines <= 78) {
					addInformacoesAnimais(table2, item.getNumeroBrinco(), item
							.getMotivo().getDescricao());
				} else {
					addInformacoesAnimais(table4, item.getNumeroBrinco(), item
							.getMotivo().getDescricao());
				}
				numberLines++;
			}

			// This is always true because numberLines starts at 1, so the tables and signature
			// block are added even for a request with no items.
			if (numberLines > 0) {
				// Pads table2 to 38 body rows: with n items the size is 78 - 2(n + 1) = 76 - 2n
				// blank cells, i.e. 38 - n rows of two cells. For n = 10 that is 56 cells, or 28
				// rows. From n = 38 on, the size is zero or negative and nothing is added.
				addEmptyInformation(table2, 78 - (numberLines * 2));
				// table4 gets 76 blank cells (38 rows) until an item reaches it. Once n >= 79 the
				// size is 76 - 2(n - 78); for example, n = 80 gives 72 cells, 36 blank rows under
				// its 2 items.
				addEmptyInformation(table4, numberLines > 79 ? 76 - ((numberLines - 79) * 2) : 76);

				cell = new PdfPCell(table2);
				table1.addCell(cell);
				cell = new PdfPCell(table4);
				table1.addCell(cell);

				document.add(table1);
				addCamposAssinatura(document);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			document.close();
		}
	}

	/**
	 * Adds size one-space 10 pt cells. Two cells fill one row of the two-column item tables, so
	 * callers pass twice the row count; a size of zero or less adds nothing.
	 */
	private void addEmptyInformation(PdfPTable table, int size) {
		for (int i = 1; i <= size; i++) {
			PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(
					new Font().getBaseFont(), 10, Font.NORMAL)));
			table.addCell(cell);
		}
	}

	private void addInformacoesOrigem(CancelamentoBrinco cancelamentoBrinco,
			Document document,
			SolicitacaoCancelamentoBrinco solicitacaoCancelamentoBrinco)
			throws DocumentException {
		// Producer and farm are reloaded by id from the request's own cancelamentoBrinco, not from
		// the argument, which is used only for the date below.
		Produtor produtor = obterProdutor(solicitacaoCancelamentoBrinco
				.getCancelamentoBrinco().getProdutor().getId());
		Fazenda fazenda = obterFazenda(solicitacaoCancelamentoBrinco
				.getCancelamentoBrinco().getFazenda().getId());

		// Title and request number share one 90/10 row; the border between them has zero width and
		// is white, so the band reads as one box.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		table.setWidths(new float[] { 90f, 10f });

		PdfPCell cell = new PdfPCell(new Phrase("SOLICITAÇÃO DE CANCELAMENTO DE CÓDIGOS", new Font(new Font().getBaseFont(), 14, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderWidthRight(0f);
		cell.setPaddingLeft(8f);
		cell.setPaddingBottom(8f);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Nº " + solicitacaoCancelamentoBrinco.getNumero().toString(), new Font(
				new Font().getBaseFont(), 14, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderColorLeft(BaseColor.WHITE);
		cell.setBorderWidthLeft(0f);
		cell.setPaddingRight(8f);
		cell.setPaddingBottom(8f);
		table.addCell(cell);
		document.add(table);

		// Each field row drops its top and bottom borders, so the rows join into one block with
		// side borders only under the title row.
		table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		cell = new PdfPCell(new Phrase("PRODUTOR: "
				+ produtor.getUnidadeEmpresarial().getNome()));
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthBottom(0f);
		cell.setPaddingLeft(8f);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("CPF/CNPJ: "
				+ produtor.getUnidadeEmpresarial().getCnpjCpf()));
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthBottom(0f);
		cell.setPaddingLeft(8f);
		cell.setPaddingTop(8f);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("PROPRIEDADE: " + fazenda.getNome()));
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthBottom(0f);
		cell.setPaddingLeft(8f);
		cell.setPaddingTop(8f);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("INSCRIÇÃO ESTADUAL: "
				+ obterInscricaoEstadual(produtor, fazenda)));
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthBottom(0f);
		cell.setPaddingLeft(8f);
		cell.setPaddingTop(8f);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("MUNICÍPIO: "
				+ fazenda.getEndereco().getCidade().getNome() + "  UF: "
				+ fazenda.getEndereco().getCidade().getUf().toString()));
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthBottom(0f);
		cell.setPaddingLeft(8f);
		cell.setPaddingTop(8f);
		table.addCell(cell);
		document.add(table);

		table = new PdfPTable(3);
		table.setWidthPercentage(100f);
		table.setWidths(new float[] { 33f, 33f, 33f });

		// A missing NIRF or INCRA value prints as the empty branco text.
		String branco = "";
		cell = new PdfPCell(new Phrase("NIRF: "
				+ (fazenda.getNirf() != null ? fazenda.getNirf() : branco)));
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthRight(0f);
		cell.setPaddingLeft(8f);
		cell.setPaddingTop(8f);
		cell.setPaddingBottom(8f);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("INCRA: "
				+ (fazenda.getIncra() != null ? fazenda.getIncra() : branco)));
		cell.setBorderColorLeft(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthLeft(0f);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthRight(0f);
		cell.setPaddingTop(8f);
		cell.setPaddingBottom(8f);
		table.addCell(cell);
		// Reads the ID from the static Fazenda.fazendaCorrente, so this field shows whichever farm
		// that shared field holds when the report runs, not necessarily the fazenda loaded above.
		cell = new PdfPCell(
				new Phrase(
						"ID SISBOV: "
								+ (Fazenda.fazendaCorrente.getIdSisbov() != null ? Fazenda.fazendaCorrente
										.getIdSisbov() : branco)));
		cell.setBorderColorLeft(BaseColor.WHITE);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderWidthTop(0f);
		cell.setBorderWidthLeft(0f);
		cell.setPaddingRight(8f);
		cell.setPaddingTop(8f);
		cell.setPaddingBottom(8f);
		table.addCell(cell);
		document.add(table);

		table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		table.setWidths(new float[] { 100f });
		// Spacer cells of 5 pt fixed height, without top or bottom borders, sit above and below
		// the date row inside the side borders.
		cell = new PdfPCell(new Phrase(" "));
		cell.setBorderWidthTop(0f);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderWidthBottom(0f);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setFixedHeight(5f);
		table.addCell(cell);

		// Uses the date of the passed cancelamentoBrinco, formatted by BioxDateUtils.formatarData.
		cell = new PdfPCell(new Phrase("DATA DO CANCELAMENTO: "
				+ BioxDateUtils.formatarData(cancelamentoBrinco.getData()),
				new Font(new Font().getBaseFont(), 10, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPaddingRight(8f);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(" "));
		cell.setBorderWidthTop(0f);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderWidthBottom(0f);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setFixedHeight(5f);
		table.addCell(cell);
		document.add(table);
	}

	/**
	 * Scans the producer's farm links and returns the state registration of the first link whose
	 * farm equals the given one, relying on Fazenda.equals. It returns null when no link matches
	 * or the list is empty.
	 */
	private static String obterInscricaoEstadual(Produtor produtor,
			Fazenda fazenda) {
		for (ProdutorFazenda pf : produtor.getFazendas()) {
			if (pf.getFazenda().equals(fazenda)) {
				return pf.getInscricaoEstadual();
			}
		}

		return null;
	}

	/**
	 * Adds the two bold 10 pt header cells as the first row. It must run before any item rows,
	 * because setHeaderRows(1) treats the first row as the header.
	 */
	private void addCabecalhoInformacoesAnimais(PdfPTable table) {
		table.setWidthPercentage(100);
		PdfPCell cell;
		cell = new PdfPCell(new Phrase("Nº SISBOV",
				new Font(new Font().getBaseFont(), 10, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("MOTIVO",
				new Font(new Font().getBaseFont(), 10, Font.BOLD)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cell);

		// fica por conta do cabeçalho em todas as paginas onde tem a tabela
		table.setHeaderRows(1);
	}

	/**
	 * Appends one row: the tag number followed by a hyphen and the check digit from
	 * Util.calcularDigitoVerificadorSisbov, then the reason text, both centered.
	 */
	private void addInformacoesAnimais(PdfPTable table, String numeroBrinco,
			String motivo) {
		PdfPCell cell;
		cell = new PdfPCell(new Phrase(numeroBrinco + "-"
				+ Util.calcularDigitoVerificadorSisbov(numeroBrinco), new Font(
				new Font().getBaseFont(), 10, Font.NORMAL)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(motivo, new Font(new Font().getBaseFont(), 10,
				Font.NORMAL)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cell);
	}

	/**
	 * After one blank paragraph, a borderless two-column table puts the date blank on the left of
	 * the first row. On the right of the second row goes the signature caption, whose only visible
	 * border is the top one, drawing the line to sign on.
	 */
	private void addCamposAssinatura(Document document)
			throws DocumentException {
		addEmptyLine(document, 1);
		PdfPCell cell;

		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		table.setWidths(new float[] { 50f, 50f });
		cell = new PdfPCell(new Phrase("Data ___/___/______"));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderColor(BaseColor.WHITE);
		table.addCell(cell);

		cell = new PdfPCell(new Phrase("Assinatura do produtor ou responsável ERAS",
				new Font(new Font().getBaseFont(), 7)));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthBottom(0f);
		cell.setBorderWidthLeft(0f);
		cell.setBorderWidthRight(0f);
		cell.setBorderColorLeft(BaseColor.WHITE);
		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);
		table.addCell(cell);
		document.add(table);
	}

	/**
	 * Adds space paragraphs holding a single space each; zero or less adds none.
	 */
	private void addEmptyLine(Document document, int space)
			throws DocumentException {
		for (int i = 0; i < space; i++) {
			document.add(new Paragraph(" "));
		}
	}

	@SuppressWarnings("unused")
	private void addEmptyCellLeft(PdfPTable table) {
		PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(
				new Font().getBaseFont(), 2, Font.NORMAL)));
		cell.setBorderWidthTop(0f);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderWidthBottom(0f);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthRight(0f);
		cell.setBorderColorRight(BaseColor.WHITE);
		table.addCell(cell);
	}

	@SuppressWarnings("unused")
	private void addEmptyCellRight(PdfPTable table) {
		PdfPCell cell = new PdfPCell(new Phrase(" ", new Font(
				new Font().getBaseFont(), 2, Font.NORMAL)));
		cell.setBorderWidthTop(0f);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderWidthBottom(0f);
		cell.setBorderColorBottom(BaseColor.WHITE);
		cell.setBorderWidthLeft(0f);
		cell.setBorderColorLeft(BaseColor.WHITE);
		table.addCell(cell);
	}

	/**
	 * Sets SugarRecord.objGraphDepth to 2 for this lookup only. The finally block restores the
	 * previous value even if the lookup throws, so the global setting is unchanged afterwards.
	 */
	private Produtor obterProdutor(Long id) {
		int def = SugarRecord.objGraphDepth;
		SugarRecord.objGraphDepth = 2;
		try {
			return getProdutorDao().obterPorId(id);
		} finally {
			SugarRecord.objGraphDepth = def;
		}
	}

	/**
	 * Fetched from SingletonCache on every call rather than kept in a field.
	 */
	private ProdutorDao getProdutorDao() {
		return SingletonCache.getInstance(ProdutorDaoSugar.class);
	}

	/**
	 * Applies the same temporary depth change as obterProdutor, for the farm lookup.
	 */
	private Fazenda obterFazenda(Long id) {
		int def = SugarRecord.objGraphDepth;
		SugarRecord.objGraphDepth = 2;
		try {
			return getFazendaDao().obterPorId(id);
		} finally {
			SugarRecord.objGraphDepth = def;
		}
	}

	private FazendaDao getFazendaDao() {
		return SingletonCache.getInstance(FazendaDaoSugar.class);
	}

	/**
	 * Created from SingletonCache on the first call and kept in the field for later calls.
	 */
	public SolicitacaoCancelamentoBrincoDao getSolicitacaoCancelamentoBrincoDao() {
		if (solicitacaoCancelamentoBrincoDao == null) {
			solicitacaoCancelamentoBrincoDao = SingletonCache
					.getInstance(SolicitacaoCancelamentoBrincoDaoSugar.class);
		}
		return solicitacaoCancelamentoBrincoDao;
	}

	@Override
	public OutputStream gerarRelatorio(List<?> list, OutputStream outputStream) {
		return outputStream;
	}
}
