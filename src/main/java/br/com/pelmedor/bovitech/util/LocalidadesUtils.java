package br.com.pelmedor.bovitech.util;

import java.util.ArrayList;
import java.util.List;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

/**
 * The pastures (localidades) of the current farm, loaded once when the farm is chosen and read
 * by the filters and queries.
 */
public final class LocalidadesUtils {

    private static volatile List<Localidade> localidadesFazenda = new ArrayList<>();

    private LocalidadesUtils() {
    }

    public static void inicializarLocalidades(Fazenda fazenda) {
        LocalidadeDao dao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
        localidadesFazenda = new ArrayList<>(dao.listarLocalidadesFazenda(fazenda));
    }

    public static List<Localidade> getLocalidadesFazenda() {
        return new ArrayList<>(localidadesFazenda);
    }
}
