/*
 * Tabela subtype with no members beyond its serial version.
 */
package br.com.valriza.domain;

public class Corporacao extends Tabela<Corporacao> {

    private static final long serialVersionUID = 1L;

}
