/*
 * Declares a report for a Saida, controlled by two Boolean flags, that writes into the given
 * stream and returns it.
 */
package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.Saida;
import br.com.valriza.controller.BaseReport;

import java.io.OutputStream;

public interface DiaEletronicoAnimalReport extends BaseReport {

	public OutputStream gerarRelatorio(Saida saida, Boolean animaisDeComunicacaoDeOutroPais, Boolean animaisDePoderdeOutroPais, OutputStream stream);

}
