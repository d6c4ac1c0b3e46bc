/*
 * Tabela entity with no columns beyond its parent, plus an INVALID_ID sentinel.
 */
package br.com.valriza.domain;

public class Setor extends Tabela<Setor>
{

    private static final long serialVersionUID = 1L;

    public static final Long INVALID_ID = -1L;

}
