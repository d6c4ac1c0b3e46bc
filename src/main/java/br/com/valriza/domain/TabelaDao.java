package br.com.valriza.domain;

/**
 * DAO contract narrowing EntidadeDao to Tabela entities, adding no methods.
 */
public interface TabelaDao<E extends Tabela<E>> extends EntidadeDao<E>
{
}
