/*
 * Abstract DAO base for Parceiro subtypes, adding no members.
 */
package br.com.valriza.domain;

public abstract class ParceiroDaoSugar<E extends Parceiro<E>> extends TabelaDaoSugar<E> implements ParceiroDao<E> {
}
