/*
 * Table-backed domain type with no members beyond those inherited from Tabela.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Tabela;

public class ProtocoloComunicacao extends Tabela<ProtocoloComunicacao> {
    private static final long serialVersionUID = 1L;
}
