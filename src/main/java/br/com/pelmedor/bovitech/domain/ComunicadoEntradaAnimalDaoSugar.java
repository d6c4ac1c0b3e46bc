/*
 * Sugar-backed data access for entry notices that numbers them and builds them on demand from an
 * entry. Outside synchronisation, consistir gives an unnumbered notice the highest stored number
 * plus one. getComunicado returns an entry's stored notices. When there are none, or the entry is
 * reversed, it instead removes any old notices and saves a fresh one copied from the entry, its
 * GTAs and its SISBOV-identified items, reusing the first old number.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComunicadoEntradaAnimalDaoSugar extends EntidadeDaoSugar<ComunicadoEntradaAnimal>
        implements ComunicadoEntradaAnimalDao {
    /**
     * Id treated like null: getComunicado returns an empty list for it without touching the
     * database.
     */
    private static final int INVALID_ID = -1;

    @Override
    protected ComunicadoEntradaAnimal consistir(ComunicadoEntradaAnimal entidade) {
        // Numbers are kept as given during synchronisation; otherwise null, zero or negative ones
        // are replaced. Example: highest stored NUMERO 41 gives 42; no rows, or a null number on
        // the top row, gives 1.
        if (!entidade.isSincronizando() && (entidade.getNumero() == null || entidade.getNumero() <= 0)) {
            Long numero = null;

            // Loads every notice in descending NUMERO order only to read the first one's number.
            List<ComunicadoEntradaAnimal> lista = listar("NUMERO desc", null);

            if (lista != null && !lista.isEmpty()) {
                numero = lista.get(0).getNumero();
            }

            entidade.setNumero(numero != null ? (numero + 1) : 1);
        }
        return super.consistir(entidade);
    }

    @Override
    public List<ComunicadoEntradaAnimal> getComunicado(Long entradaId) {
        if (entradaId == null || entradaId == INVALID_ID) {
            return new ArrayList<>();
        } else {
            // An id that finds no entry leads to getComunicado(null), which also yields an empty
            // list.
            return getComunicado(getEntradaDao().obterPorId(entradaId));
        }
    }

    @Override
    public List<ComunicadoEntradaAnimal> getComunicado(Entrada entrada) {
        List<ComunicadoEntradaAnimal> comunicadoEntradaAnimals = new ArrayList<>();

        if (entrada != null) {
            // For a reversed entry stored notices are not looked up, so the list stays empty and a
            // new notice is generated on every call, replacing the old ones.
            if (!entrada.getEstorno()) {
                List<ComunicadoEntradaAnimal> aux = listar(null, "entrada = ? ", entrada);

                if (aux != null) {
                    comunicadoEntradaAnimals.addAll(aux);
                }
            }

            // For a normal entry, creation happens only when nothing is stored, so repeated calls
            // return the same stored notices.
            if (comunicadoEntradaAnimals.isEmpty()) {
                comunicadoEntradaAnimals.addAll(inserirComunicado(entrada));
            }
        }
        return comunicadoEntradaAnimals;
    }

    /**
     * Returns a one-element list holding the new notice; the old notices are removed before the
     * new one is saved.
     */
    private List<ComunicadoEntradaAnimal> inserirComunicado(Entrada entrada) {
        List<ComunicadoEntradaAnimal> comunicadoEntradaAnimals = new ArrayList<>();

        List<ItemEntrada> itensEntrada = entrada.listarItens();

        // Sorts the entry's item list in place by default identification, so notice items are
        // added in that order.
        Collections.sort(itensEntrada,
                (item1, item2) -> item1.getIdentificacaoPadrao().compareTo(item2.getIdentificacaoPadrao()));

        // Os comunicados antigos da entrada são substituídos; o novo reaproveita o número do primeiro
        List<ComunicadoEntradaAnimal> antigos = new ArrayList<>(listar(null, "entrada = ?", entrada));

        // Only numeros[0] is used; if the first old notice had a null or non-positive number,
        // consistir assigns a fresh one on save.
        Long[] numeros = new Long[antigos.size()];
        for (int i = 0; i < antigos.size(); i++) {
            numeros[i] = antigos.get(i).getNumero();
        }

        ComunicadoEntradaAnimal comunicadoEntradaAnimal = criarNovoComunicado(entrada, numeros);

        for (EntradaGta gta : entrada.getEntradaGtas()) {
            GtaComunicadoEntradaAnimal gtaEntrada = new GtaComunicadoEntradaAnimal();
            gtaEntrada.setEntradaGta(gta);
            comunicadoEntradaAnimal.addGtas(gtaEntrada);
        }

        // Only items whose default identification type is SISBOV become notice items.
        for (ItemEntrada itemEntrada : itensEntrada) {
            if (TipoIdentificacao.SISBOV.equals(itemEntrada.getTipoIdentificacaoPadrao())) {
                ItemComunicadoEntradaAnimal itemComunicadoEntradaAnimal = new ItemComunicadoEntradaAnimal();
                itemComunicadoEntradaAnimal.setNumeroSisbov(itemEntrada.getIdentificacaoPadrao());
                comunicadoEntradaAnimal.addItens(itemComunicadoEntradaAnimal);
            }
        }

        comunicadoEntradaAnimals.add(comunicadoEntradaAnimal);

        for (ComunicadoEntradaAnimal item : antigos) {
            remover(item);
        }

        for (ComunicadoEntradaAnimal item : comunicadoEntradaAnimals) {
            // Sorts the notice's mutable item list into natural order before it is saved.
            Collections.sort(item.listarItens());
            salvar(item);
        }

        return comunicadoEntradaAnimals;
    }

    /**
     * Created through criar() and filled from the entry; with no old numbers the number stays
     * unset for consistir to assign.
     */
    private ComunicadoEntradaAnimal criarNovoComunicado(Entrada entrada, Long[] numeros) {
        ComunicadoEntradaAnimal comunicadoEntradaAnimal = criar();

        comunicadoEntradaAnimal.setDataIngresso(entrada.getData());

        comunicadoEntradaAnimal.setOrigem(entrada.getOrigem());
        comunicadoEntradaAnimal.setFazendaOrigem(entrada.getFazendaOrigem());

        comunicadoEntradaAnimal.setDestino(entrada.getDestino());
        comunicadoEntradaAnimal.setFazendaDestino(entrada.getFazendaDestino());

        comunicadoEntradaAnimal.setEntrada(entrada);

        if (numeros != null && numeros.length > 0) {
            comunicadoEntradaAnimal.setNumero(numeros[0]);
        }
        return comunicadoEntradaAnimal;
    }

    /**
     * Shared EntradaDaoSugar instance from SingletonCache, used to resolve an entry id.
     */
    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
}
