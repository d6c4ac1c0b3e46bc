/*
 * Sugar-backed data access for death notices that numbers them and creates one on demand for a
 * death record. Outside synchronisation, consistir gives an unnumbered notice the highest stored
 * number plus one. getComunicado returns the stored notices of a death. When none exist, it builds
 * a notice from the death and every one of its items, then saves it.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComunicadoMorteAnimalDaoSugar extends EntidadeDaoSugar<ComunicadoMorteAnimal>
        implements ComunicadoMorteAnimalDao {
    private static final int INVALID_ID = -1;

    @Override
    protected ComunicadoMorteAnimal consistir(ComunicadoMorteAnimal entidade) {
        // Example: highest stored NUMERO 9 gives 10; an empty table gives 1. Positive numbers are
        // left as they are.
        if (!entidade.isSincronizando() && (entidade.getNumero() == null || entidade.getNumero() <= 0)) {
            Long numero = null;

            List<ComunicadoMorteAnimal> lista = listar("NUMERO desc", null);

            if (lista != null && !lista.isEmpty()) {
                numero = lista.get(0).getNumero();
            }

            entidade.setNumero(numero != null ? (numero + 1) : 1);
        }
        return super.consistir(entidade);
    }

    @Override
    public List<ComunicadoMorteAnimal> getComunicado(Long morteId) {
        // Null and -1 both mean no death; an id with no matching record also ends in an empty list
        // through getComunicado(null).
        if (morteId == null || morteId == INVALID_ID) {
            return new ArrayList<>();
        } else {
            return getComunicado(getMorteDao().obterPorId(morteId));
        }
    }

    @Override
    public List<ComunicadoMorteAnimal> getComunicado(Morte morte) {
        List<ComunicadoMorteAnimal> comunicadoMorteAnimals = new ArrayList<>();

        if (morte != null) {
            List<ComunicadoMorteAnimal> aux = listar(null, "morte = ?", morte);

            if (aux != null) {
                comunicadoMorteAnimals.addAll(aux);
            }

            // There is no reversal check here, so stored notices are always reused once they
            // exist.
            if (comunicadoMorteAnimals.isEmpty()) {
                comunicadoMorteAnimals.add(inserirMorte(morte));
            }
        }
        return comunicadoMorteAnimals;
    }

    /**
     * Every item of the death becomes a notice item, with no filter on identification type; the
     * number is left unset for consistir.
     */
    private ComunicadoMorteAnimal inserirMorte(Morte morte) {
        ComunicadoMorteAnimal comunicadoMorteAnimal = new ComunicadoMorteAnimal();

        comunicadoMorteAnimal.setProdutorOrigem(morte.getOrigem());
        comunicadoMorteAnimal.setFazendaOrigem(morte.getFazendaOrigem());

        comunicadoMorteAnimal.setData(morte.getData());
        comunicadoMorteAnimal.setMorte(morte);

        for (ItemMorte itemMorte : morte.getItens()) {
            ItemComunicadoMorteAnimal itemComunicadoMorteAnimal = new ItemComunicadoMorteAnimal();
            // The SISBOV number is the animal's default numbering with the check digit from Util
            // appended.
            itemComunicadoMorteAnimal.setNumeroSisbov(
                    itemMorte.getAnimal().getNumeracaoPadrao() +
                            Util.calcularDigitoVerificadorSisbov(itemMorte.getAnimal().getNumeracaoPadrao()));
            itemComunicadoMorteAnimal.setCausaMorte(itemMorte.getCausaMorte());
            itemComunicadoMorteAnimal.setDataMorte(itemMorte.getData());
            comunicadoMorteAnimal.addItens(itemComunicadoMorteAnimal);
        }

        // Items are sorted into natural order before saving; the caller gets whatever salvar
        // returns.
        Collections.sort(comunicadoMorteAnimal.listarItens());

        return salvar(comunicadoMorteAnimal);
    }

    private MorteDao getMorteDao() {
        return SingletonCache.getInstance(MorteDaoSugar.class);
    }
}
