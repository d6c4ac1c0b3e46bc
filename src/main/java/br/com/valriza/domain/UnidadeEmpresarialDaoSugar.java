package br.com.valriza.domain;

/**
 * Sugar DAO for business units that inherits the automatic codigo assignment of TabelaDaoSugar
 * unchanged.
 */
public class UnidadeEmpresarialDaoSugar extends TabelaDaoSugar<UnidadeEmpresarial> implements UnidadeEmpresarialDao
{

}
