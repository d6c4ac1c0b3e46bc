/*
 * Report contract for the identification sheet; it declares nothing beyond BaseReport.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.valriza.controller.BaseReport;

public interface PlanilhaIdentificacaoReport extends BaseReport {

}
