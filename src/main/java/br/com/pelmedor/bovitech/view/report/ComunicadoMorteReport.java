/*
 * Marker interface extending BaseReport with no members of its own.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.valriza.controller.BaseReport;

public interface ComunicadoMorteReport extends BaseReport {

}
