/*
 * Declares the Localidade persistence operations beyond the generic TabelaDao ones: listing by
 * farm, filter or sector ids, summing area and suporte values, counting days for an animal in a
 * localidade, and listing id and name pairs.
 */
package br.com.pelmedor.bovitech.domain;

import android.util.Pair;

import br.com.valriza.domain.TabelaDao;

import java.util.List;
import java.util.Map;

public interface LocalidadeDao extends TabelaDao<Localidade>
{
   List<Localidade> listarLocalidadesFazenda(Fazenda fazenda);

   List<Localidade> listarLocalidadesFazenda(Long idFazenda);

   List<Long> listarIdLocalidadesPorFiltro(Map<String, Object> filtros);

   List<Long> listarIdsLocalidadesPorSetoresIds(List<Long> idsSetor);

   Double obterAreaTotalPorLocalidade(Long idLocalidade);

   /**
    * In LocalidadeDaoSugar, first is the summed water support and second the summed dry one.
    */
   Pair<Double, Double> obterSuportes(Long idLocalidade);

   Double obterAreaTotalPorSetor(Long idSetor);

   Integer obterDiasNaLocalidade(Long idLocalidade, Long idAnimal);

   List<SetorFazenda> listarSetoresComLocalidade();

   List<Pair<Long, String>> listarNomeIdLocalidade(Long idFazenda, Long idSetor);
}
