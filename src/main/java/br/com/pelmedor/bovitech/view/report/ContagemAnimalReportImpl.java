/*
 * Lays out a list of strings as a PDF grid. One-column tables of 64 entries each sit six across in
 * a parent table, giving 384 entries per page. After the list is exhausted, blank entries are
 * added until the last page is complete, so every page has the same grid. Any failure is rethrown
 * as a RuntimeException, and the document is closed in finally.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.util.Util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.OutputStream;
import java.util.List;

public class ContagemAnimalReportImpl implements ContagemAnimalReport {

	@Override
	public OutputStream gerarRelatorio(List<?> list, OutputStream outputStream) {

		// The list is cast unchecked to List<String>, so non-string elements fail only when
		// iterated.
		gerar((List<String>)list, outputStream);
		
		return outputStream;
	}
	
	private void gerar(List<String> list, OutputStream stream) {

		Document document = new Document(PageSize.A4, 30, 30, 30, 30);

		PdfPTable tableInformacoesAnimalParent;

		PdfPTable tableInformacoesAnimal;

		try {
			
			PdfWriter.getInstance(document, stream);

			document.open();

			// Tabela pai com 6 colunas de 64 animais por pagina
			tableInformacoesAnimalParent = novaTabelaPai();
			// Each inner table starts with its "Nº MANEJO" header row, which is not counted in
			// countTotal.
			tableInformacoesAnimal = novaTabela();

			int countTotal = 0;

			for (String numeroManejo : list) {

				addInformacoesAnimais(tableInformacoesAnimal, numeroManejo);

				countTotal++;

				// Every 64th entry closes the current column: it is placed in the parent as one
				// cell, and a new column is started.
				if (Util.eMultiplo(countTotal, 64)) {

					tableInformacoesAnimalParent.addCell(new PdfPCell(tableInformacoesAnimal));

					tableInformacoesAnimal = novaTabela();
				}

				// This runs after the 64 check on the same count, so at a page boundary the sixth
				// full column is already in the parent. The page is then added, a page break
				// follows, and both tables are started fresh.
				if (Util.eMultiplo(countTotal, 384)) {

					tableInformacoesAnimalParent.addCell(new PdfPCell(tableInformacoesAnimal));

					document.add(tableInformacoesAnimalParent);
					document.newPage();
					tableInformacoesAnimalParent = novaTabelaPai();
					tableInformacoesAnimal = novaTabela();
				}
			}

			// Completa a ultima pagina com celulas vazias
			while (countTotal == 0 || !Util.eMultiplo(countTotal, 64) || !Util.eMultiplo(countTotal, 384)) {

				// Pads with blank entries up to the next multiple of 384; for example, 100 entries
				// get 284 blanks and an empty list gets one page of 384. An exact multiple of 384
				// skips this loop.
				addInformacoesAnimais(tableInformacoesAnimal, " ");

				countTotal++;

				if (Util.eMultiplo(countTotal, 64)) {

					tableInformacoesAnimalParent.addCell(new PdfPCell(tableInformacoesAnimal));

					tableInformacoesAnimal = novaTabela();
				}

				// The final padded page is added without a page break. The while condition stops
				// once both multiple checks hold.
				if (Util.eMultiplo(countTotal, 384)) {

					tableInformacoesAnimalParent.addCell(new PdfPCell(tableInformacoesAnimal));
					document.add(tableInformacoesAnimalParent);
				}
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		finally {
			document.close();
		}
	}
	
	/**
	 * Builds one column headed by "Nº MANEJO". The single relative width still spans the full cell
	 * it is placed in. Failures are rethrown with a fixed message.
	 */
	private PdfPTable novaTabela() {

		PdfPTable tableInformacoesAnimal = new PdfPTable(1);
		tableInformacoesAnimal.setWidthPercentage(100);

		try {
			tableInformacoesAnimal.setWidths(new float[] {16.66f});
			addCabecalhoInformacoesAnimais(tableInformacoesAnimal);

			return tableInformacoesAnimal;
		}
		catch (Exception ex) {
			throw new RuntimeException("Falha ao gerar a contagem de animais!");
		}
	}

	/**
	 * Six equal relative widths give each 64-entry column one sixth of the page width.
	 */
	private PdfPTable novaTabelaPai() {

		PdfPTable tableInformacoesAnimalParent = new PdfPTable(6);
		tableInformacoesAnimalParent.setWidthPercentage(100);

		try {

			tableInformacoesAnimalParent.setWidths(new float[] {16.66f, 16.66f, 16.66f, 16.66f, 16.66f, 16.66f});

			return tableInformacoesAnimalParent;
		}
		catch (Exception ex) {
			throw new RuntimeException("Falha ao gerar a contagem de animais!");
		}
	}

	private void addEmptyInformation(PdfPTable tableInformacoesAnimal, int rows) {

		PdfPCell cellBlank;

		for (int x = 1; x <= rows; x++) {

			cellBlank = new PdfPCell(new Phrase(" "));
			tableInformacoesAnimal.addCell(cellBlank);
		}
	}

	private void addInformacoesOrigem(Document document) throws DocumentException {

		PdfPTable tableOrigem = new PdfPTable(1);

		tableOrigem.setWidthPercentage(100);

		float[] widths = {100};

		tableOrigem.setWidths(widths);

		PdfPCell cellTitulo = new PdfPCell(new Phrase("CONTAGEM ANIMAL", new Font(new Font().getBaseFont(), 14, Font.BOLD)));
		cellTitulo.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellTitulo.setBorderColorRight(BaseColor.WHITE);
		cellTitulo.setBorderWidthRight(0);
		cellTitulo.setPaddingLeft(8);
		cellTitulo.setPaddingBottom(8);
		tableOrigem.addCell(cellTitulo);

		document.add(tableOrigem);
	}

	/**
	 * The header is marked as a header row, so iText repeats it if the column table splits.
	 */
	private void addCabecalhoInformacoesAnimais(PdfPTable tableInformacoesAnimal) {

		PdfPCell orderIdentificacao = new PdfPCell(new Phrase("N\u00ba MANEJO", new Font(new Font().getBaseFont(), 10, Font.BOLD)));
		orderIdentificacao.setHorizontalAlignment(Element.ALIGN_CENTER);
		orderIdentificacao.setVerticalAlignment(Element.ALIGN_MIDDLE);
		tableInformacoesAnimal.addCell(orderIdentificacao);

		tableInformacoesAnimal.setHeaderRows(1);
	}

	/**
	 * Entries, including the blank padding entries, use 8 pt centred text.
	 */
	private void addInformacoesAnimais(PdfPTable tableInformacoesAnimal, String numeroManejo) {

		PdfPCell cellIdentificacao = new PdfPCell(new Phrase(numeroManejo, new Font(new Font().getBaseFont(), 8, Font.NORMAL)));
		cellIdentificacao.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellIdentificacao.setVerticalAlignment(Element.ALIGN_MIDDLE);
		tableInformacoesAnimal.addCell(cellIdentificacao);
	}
}
