/*
 * Extends BaseReport with a gerarRelatorio overload that takes one ManejoCurral and an output
 * stream.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.valriza.controller.BaseReport;

import java.io.OutputStream;

public interface ComunicadoReidentificacaoReport extends BaseReport {
	
	OutputStream gerarRelatorio(ManejoCurral data, OutputStream saida);
	
}
