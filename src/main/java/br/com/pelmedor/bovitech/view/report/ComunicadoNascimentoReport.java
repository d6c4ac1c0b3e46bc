/*
 * Report contract, extending BaseReport, whose gerarRelatorio writes a report for one Entrada to a
 * stream.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.valriza.controller.BaseReport;

import java.io.OutputStream;

public interface ComunicadoNascimentoReport extends BaseReport {

    OutputStream gerarRelatorio(Entrada entrada, OutputStream os);
}
