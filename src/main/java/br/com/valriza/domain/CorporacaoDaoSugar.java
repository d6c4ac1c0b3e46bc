/*
 * Corporacao DAO that takes all its behavior unchanged from TabelaDaoSugar.
 */
package br.com.valriza.domain;

public class CorporacaoDaoSugar extends TabelaDaoSugar<Corporacao> implements CorporacaoDao {


}
