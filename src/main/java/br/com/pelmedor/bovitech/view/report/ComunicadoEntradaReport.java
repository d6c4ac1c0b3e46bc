package br.com.pelmedor.bovitech.view.report;

import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.valriza.controller.BaseReport;

import java.io.OutputStream;

/**
 * Extends BaseReport with one operation that renders a single Entrada into a stream supplied by
 * the caller.
 */
public interface ComunicadoEntradaReport extends BaseReport {

    /**
     * Gera um report de uma Entrada.
     *
     * @param entrada      Entrada a ser usado para o preenchimento do report.
     * @param outputStream {@link OutputStream} de onde será salvo o report.
     * @return {@link OutputStream} de onde foi gerado o report.
     */
    OutputStream gerarRelatorio(Entrada entrada, OutputStream outputStream);
}
