/*
 * Sugar-backed data access for birth notices. Outside synchronisation, consistir numbers an
 * unnumbered notice as the highest stored number plus one. getComunicado serves only entries whose
 * type is NASCIMENTO. It returns their stored notices or, when there are none, creates and saves
 * one listing the entry's SISBOV-identified items.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComunicadoNascimentoDaoSugar extends EntidadeDaoSugar<ComunicadoNascimento>
        implements ComunicadoNascimentoDao {
    private static final int INVALID_ID = -1;

    @Override
    protected ComunicadoNascimento consistir(ComunicadoNascimento entidade) {
        // Example: stored numbers 3 and 7 give the new notice 8; with no notices stored it gets 1.
        if (!entidade.isSincronizando() && (entidade.getNumero() == null || entidade.getNumero() <= 0)) {
            Long numero = null;

            List<ComunicadoNascimento> lista = listar("NUMERO desc", null);

            if (lista != null && !lista.isEmpty()) {
                numero = lista.get(0).getNumero();
            }

            entidade.setNumero(numero != null ? (numero + 1) : 1);
        }
        return super.consistir(entidade);
    }

    @Override
    public List<ComunicadoNascimento> getComunicado(Long entradaId) {
        // Null or -1 returns an empty list without a lookup.
        if (entradaId == null || entradaId == INVALID_ID) {
            return new ArrayList<>();
        } else {
            return getComunicado(getEntradaDao().obterPorId(entradaId));
        }
    }

    @Override
    public List<ComunicadoNascimento> getComunicado(Entrada entrada) {
        List<ComunicadoNascimento> comunicadoNascimentos = new ArrayList<>();

        // A null entry, or any other entry type, yields an empty list and nothing is created.
        if (entrada != null && entrada.getTipoEntrada().equals(TipoEntrada.NASCIMENTO)) {
            List<ComunicadoNascimento> aux = listar(null, "entrada = ? ", entrada);

            if (aux != null) {
                comunicadoNascimentos.addAll(aux);
            }

            if (comunicadoNascimentos.isEmpty()) {
                comunicadoNascimentos.add(inserirComunicado(entrada));
            }
        }
        return comunicadoNascimentos;
    }

    /**
     * Items are added in the entry's order, then sorted into natural order before the save; the
     * caller gets the notice salvar returns.
     */
    private ComunicadoNascimento inserirComunicado(Entrada entrada) {
        ComunicadoNascimento comunicadoNascimento = criarNovoComunicado(entrada);

        for (ItemEntrada item : entrada.getItens()) {
            // Only SISBOV-identified items are included, each numbered with its default
            // identification.
            if (TipoIdentificacao.SISBOV.equals(item.getTipoIdentificacaoPadrao())) {
                ItemComunicadoNascimento itemComunicadoNascimento = new ItemComunicadoNascimento();
                itemComunicadoNascimento.setNumeroSisbov(item.getIdentificacaoPadrao());
                comunicadoNascimento.addItens(itemComunicadoNascimento);
            }
        }

        Collections.sort(comunicadoNascimento.listarItens());

        return salvar(comunicadoNascimento);
    }

    /**
     * Built with the plain constructor, not criar(); the number stays unset so consistir assigns
     * it.
     */
    private ComunicadoNascimento criarNovoComunicado(Entrada entrada) {
        ComunicadoNascimento comunicadoNascimento = new ComunicadoNascimento();

        comunicadoNascimento.setDataIdentificacao(entrada.getData());
        comunicadoNascimento.setOrigem(entrada.getOrigem());
        comunicadoNascimento.setFazendaOrigem(entrada.getFazendaOrigem());
        comunicadoNascimento.setEntrada(entrada);

        return comunicadoNascimento;
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
}
