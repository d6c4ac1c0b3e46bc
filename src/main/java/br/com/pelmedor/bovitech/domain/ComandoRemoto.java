/*
 * Stores a remote command as a description, SQL text, a StatusComandoRemoto, a result string and
 * an execution date, each in its own column. The class only holds these values and runs nothing
 * itself. ComandoRemotoDaoSugar.listarPendentes selects rows by the status code.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.StatusComandoRemoto;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

public class ComandoRemoto  extends Entidade<ComandoRemoto> {

    private static final long serialVersionUID = 1L;

    @Column(name = "DESCRICAO")
    private String descricao;

    @Column(name = "SQL_COMANDO")
    private String sqlComando;

    /**
     * listarPendentes compares this column with StatusComandoRemoto.Pendente.getCodigo().
     */
    @Column(name = "STATUS")
    private StatusComandoRemoto status;

    @Column(name = "RESULTADO")
    private String resultado;

    @Column(name = "DATA_EXECUCAO")
    private Date dataExecucao;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getSqlComando() {
        return sqlComando;
    }

    public void setSqlComando(String sqlComando) {
        this.sqlComando = sqlComando;
    }

    public StatusComandoRemoto getStatus() {
        return status;
    }

    public void setStatus(StatusComandoRemoto status) {
        this.status = status;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public Date getDataExecucao() {
        return dataExecucao;
    }

    public void setDataExecucao(Date dataExecucao) {
        this.dataExecucao = dataExecucao;
    }
}
