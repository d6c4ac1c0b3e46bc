/*
 * Concrete DAO whose type argument lets the inherited constructor resolve HistoricoErroValidacao.
 */
package br.com.valriza.domain;

public class HistoricoErroValidacaoDaoSugar extends EntidadeDaoSugar<HistoricoErroValidacao> implements HistoricoErroValidacaoDao {
}
