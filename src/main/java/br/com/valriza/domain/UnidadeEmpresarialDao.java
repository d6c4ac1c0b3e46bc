package br.com.valriza.domain;

/**
 * DAO contract for UnidadeEmpresarial with only the inherited EntidadeDao methods.
 */
public interface UnidadeEmpresarialDao extends EntidadeDao<UnidadeEmpresarial>
{

}
