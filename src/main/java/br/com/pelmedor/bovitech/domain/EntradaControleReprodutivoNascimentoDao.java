/*
 * Lookups in both directions across the link record: from an Entrada to its
 * ControleReprodutivoNascimento and back, or to the link record itself from either side.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface EntradaControleReprodutivoNascimentoDao extends EntidadeDao<EntradaControleReprodutivoNascimento> {

    public ControleReprodutivoNascimento getCRNascimentoRelatedToEntrada(Entrada entrada);

    public EntradaControleReprodutivoNascimento getEntradaCRNascimento(Entrada entrada);

    public EntradaControleReprodutivoNascimento getEntradaCRNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento);

    public Entrada getEntradaRelatedToCRNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento);

}
