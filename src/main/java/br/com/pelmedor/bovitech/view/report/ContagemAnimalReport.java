/*
 * Marks the animal-count report type and adds nothing beyond BaseReport.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.valriza.controller.BaseReport;

public interface ContagemAnimalReport extends BaseReport {
	
}
