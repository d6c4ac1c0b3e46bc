/*
 * Builds on EntidadeDaoSugar. Each direction first fetches the link record by one side through the
 * inherited obter helper, then returns the other side. The result is null when the argument is
 * null or no link is found, and saving requires both sides to be set.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class EntradaControleReprodutivoNascimentoDaoSugar extends EntidadeDaoSugar<EntradaControleReprodutivoNascimento> 
        implements EntradaControleReprodutivoNascimentoDao {

    @Override
    public EntradaControleReprodutivoNascimento salvar(EntradaControleReprodutivoNascimento persistente) {
        // While the record is synchronizing, the checks are skipped and it is saved as is.
        // Otherwise a missing side throws a RuntimeException before super.salvar is reached.
        if (!persistente.isSincronizando()) {
            if (persistente.getEntrada() == null) {
                throw new RuntimeException("Entrada está vazia");
            }
            if (persistente.getControleReprodutivoNascimento()== null) {
                throw new RuntimeException("ControleReprodutivoNascimento está vazio");
            }
        }
        return super.salvar(persistente); 
    }

    @Override
    public EntradaControleReprodutivoNascimento getEntradaCRNascimento(Entrada entrada) {
        if (entrada == null) {
            return null;
        }
        
        // Filters on the link's entrada field; the null guard above keeps a null argument from
        // reaching the query.
        return obter("entrada = ?", entrada);        
    }

    @Override
    public EntradaControleReprodutivoNascimento getEntradaCRNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        if (controleReprodutivoNascimento == null) {
            return null;
        }
        
        return obter("controleReprodutivoNascimento = ?", controleReprodutivoNascimento);                
    }

    @Override
    public Entrada getEntradaRelatedToCRNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        if (controleReprodutivoNascimento == null) {
            return null;
        }
        
        // Reuses the link lookup, then follows the link to its Entrada. A null from either step
        // comes back as null.
        EntradaControleReprodutivoNascimento entradaCRNascimento = getEntradaCRNascimento(controleReprodutivoNascimento);
        
        if (entradaCRNascimento != null) {
            return entradaCRNascimento.getEntrada();
        }
        
        return null;
    }

    @Override
    public ControleReprodutivoNascimento getCRNascimentoRelatedToEntrada(Entrada entrada) {
        if (entrada == null) {
            return null;
        }
        
        // Mirrors the method above in the other direction, returning the
        // ControleReprodutivoNascimento of the link found for this entrada.
        EntradaControleReprodutivoNascimento entradaCRNascimento = getEntradaCRNascimento(entrada);
        
        if (entradaCRNascimento != null) {
            return entradaCRNascimento.getControleReprodutivoNascimento();
        }
        
        return null;
    }
}
