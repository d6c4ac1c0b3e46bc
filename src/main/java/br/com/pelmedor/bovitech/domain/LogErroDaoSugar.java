/*
 * Implements LogErroDao on top of EntidadeDaoSugar, overriding salvar only to put the
 * DoTransactionProcess annotation on it before delegating to the inherited save.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

public class LogErroDaoSugar extends EntidadeDaoSugar<LogErro> implements LogErroDao {

    @Override
    @DoTransactionProcess
    public LogErro salvar(LogErro logErro) {
        return super.salvar(logErro);
    }
}
