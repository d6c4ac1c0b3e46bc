/*
 * Keeps the current farm's sectors in a static list that each load replaces as a whole and that
 * readers receive as copies.
 */
package br.com.pelmedor.bovitech.util;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDao;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

/**
 * The sectors of the current farm, loaded once when the farm is chosen and read by the filters.
 */
public final class SetoresFazendaUtils {

    /**
     * Volatile, so a list swapped in on one thread is seen by readers on another; the list itself
     * is not changed after it is assigned.
     */
    private static volatile List<SetorFazenda> setoresFazenda = new ArrayList<>();

    private SetoresFazendaUtils() {
    }

    public static void inicializarSetores(Fazenda fazenda) {
        SetorFazendaDao dao = SingletonCache.getInstance(SetorFazendaDaoSugar.class);
        setoresFazenda = new ArrayList<>(dao.listar("nome", "fazenda = ? and excluido = ?", fazenda, 0));
    }

    public static List<SetorFazenda> getSetoresFazenda() {
        return new ArrayList<>(setoresFazenda);
    }
}
