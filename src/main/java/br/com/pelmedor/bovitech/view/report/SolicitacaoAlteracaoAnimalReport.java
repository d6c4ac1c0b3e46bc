package br.com.pelmedor.bovitech.view.report;

import br.com.valriza.controller.BaseReport;

/**
 * Interface do relatório de solicitação de alteração de Animal.
 */
public interface SolicitacaoAlteracaoAnimalReport extends BaseReport {
}
