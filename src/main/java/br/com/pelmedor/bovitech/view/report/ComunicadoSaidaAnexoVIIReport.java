/*
 * Declares a report that writes a document for a Saida into the given stream and returns it.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.Saida;
import br.com.valriza.controller.BaseReport;

import java.io.OutputStream;

public interface ComunicadoSaidaAnexoVIIReport extends BaseReport {

	OutputStream gerarRelatorio(Saida saida, OutputStream outputStream);
}
