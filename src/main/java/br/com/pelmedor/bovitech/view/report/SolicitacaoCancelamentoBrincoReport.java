/*
 * Contract for producing a report from one CancelamentoBrinco into the given stream, returning
 * that stream.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.valriza.controller.BaseReport;

import java.io.OutputStream;

public interface SolicitacaoCancelamentoBrincoReport extends BaseReport {

    OutputStream gerarRelatorio(CancelamentoBrinco cancelamentoBrinco, OutputStream outputStream);

}
