/*
 * Loads, on a background thread, everything the corral handling screen needs to start, and hands
 * it as one string-keyed map to a Dispatcher on the main thread. doInBackground reuses the first
 * unfinished ManejoCurral for the current producer and farm, or builds a new one in CADASTRO
 * state. It then reloads that handling's scale and wand equipment and adds the current productive
 * parameter, the farm's localidades and the non-deleted equipment. When the reused handling has
 * apartacao set, montarAbaResumo also adds per-localidade summary rows built from its items and
 * from the stock still in each localidade. Several steps change the global
 * SugarRecord.objGraphDepth and restore it in a finally block.
 */
package br.com.pelmedor.bovitech.tasks;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.EquipamentoDao;
import br.com.pelmedor.bovitech.domain.EquipamentoDaoSugar;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class InicializarManejoTask extends AsyncTask<Void, Void, Map<String, Object>> {

  /**
   * Held weakly so a pending task does not keep the dispatcher alive; if it has been collected,
   * onPostExecute drops the result.
   */
  private WeakReference<Dispatcher> dispatcherWeakReference;
  /**
   * Assigned at the start of doInBackground; obterDadosEquipamentos and listarEquipamentos read
   * it, so they must only run after that assignment.
   */
  private EquipamentoDao equipamentoDao;

  public InicializarManejoTask(Dispatcher dispatcher) {
    this.dispatcherWeakReference = new WeakReference<>(dispatcher);
  }

  @Override protected Map<String, Object> doInBackground(Void... maps) {
    equipamentoDao = SingletonCache.getInstance(EquipamentoDaoSugar.class);
    Map<String, Object> retorno = new HashMap<>();

    ParametroProdutivo parametroProdutivo = getParametroProdutivoDao().obterParametroProdutivoCorrente();
    ManejoCurral manejoCurral = null;

    // Any handling whose state is not CONCLUIDA counts as unfinished; with no order argument,
    // which match comes first is up to the DAO.
    List<ManejoCurral> manejoCurralList = getManejoCurralDao().listar(null, "estado != ? and produtor = ? and fazenda = ?"
            , EstadoManejoCurral.CONCLUIDA
            , Produtor.produtorCorrente
            , Fazenda.fazendaCorrente);

    if (!manejoCurralList.isEmpty()) {
      manejoCurral = manejoCurralList.get(0);
    }

    // The new handling is only returned in the map, not saved here.
    if (manejoCurral == null) {
      manejoCurral = getManejoCurralDao().criar();
      manejoCurral.setProdutor(Produtor.produtorCorrente);
      manejoCurral.setFazenda(Fazenda.fazendaCorrente);
      manejoCurral.setEstado(EstadoManejoCurral.CADASTRO);
    } else if (manejoCurral.getApartacao()) {
      montarAbaResumo(parametroProdutivo, manejoCurral, retorno);
    }

    // Equipment references on the handling are replaced by records loaded by id; null references
    // are left as they are.
    obterDadosEquipamentos(manejoCurral);

    // Copied into a new ArrayList before it goes into the map.
    List<Localidade> localidadeList = new ArrayList<>(getLocalidadeDao().listarLocalidadesFazenda(Fazenda.fazendaCorrente));

    retorno.put("parametro-produtivo", parametroProdutivo);
    retorno.put("localidades", localidadeList);
    retorno.put("manejo", manejoCurral);
    retorno.put("equipamentos", listarEquipamentos());

    return retorno;
  }

  private void obterDadosEquipamentos(ManejoCurral manejoCurral) {
    if(manejoCurral.getEquipamentoBalanca() != null) {
      manejoCurral.setEquipamentoBalanca(equipamentoDao.obterPorId(manejoCurral.getEquipamentoBalanca().getId()));
    }

    if(manejoCurral.getEquipamentoBastao() != null) {
      manejoCurral.setEquipamentoBastao(equipamentoDao.obterPorId(manejoCurral.getEquipamentoBastao().getId()));
    }
  }

  private List<Equipamento> listarEquipamentos() {
    // Depth 3 loads the equipment's related records more deeply; the finally block restores the
    // old global depth even if the query throws, so later queries are not affected.
    int depthAntigo = SugarRecord.objGraphDepth;
    try {
      SugarRecord.objGraphDepth = 3;

      return equipamentoDao.listar("nome", "excluido = ?", 0);
    } finally {
      SugarRecord.objGraphDepth = depthAntigo;
    }
  }

  /**
   * Ids keep the order of the animals; they become the exclusion list of the stock query.
   */
  private List<Long> listarIds(List<Animal> animais) {
    List<Long> ids = new ArrayList<>();
    for (Animal animal: animais) {
      ids.add(animal.getId());
    }
    return ids;
  }

  /**
   * Works in two passes. The first groups the handling's items by localidade and sums their
   * positive weights. The second pass builds one row per localidade. Each row counts the separated
   * animals and the stock animals left in that place. Unless the place's sector is SEM_SETOR, the
   * stock weight is evolved to today, and the item weights are added on top. Example: one
   * localidade with items weighing 300 and null gives a summed weight of 300 and
   * quantidade-apartados 2.
   */
  private void montarAbaResumo(ParametroProdutivo parametroProdutivo, ManejoCurral manejoCurral, Map<String, Object> retorno) {
    List<Map<String, Object>> retornoMontagem = new ArrayList<>();

    Map<Localidade, Peso> mapLocalidadePeso = new HashMap<>();
    Map<Localidade, List<Animal>> mapLocalidadeAnimal = new HashMap<>();

    //Montando mapa localidade-animais
    for(ItemManejoCurral itemCurral: manejoCurral.getItens()) {
      List<Animal> animais = new ArrayList<>();
      // Starts each item at zero; it is replaced by the running total when the localidade was
      // already seen.
      Peso pesoInicial = Peso.ZERO;

      Localidade localidade;
      // An item without its own localidade falls back to the animal's current localidade.
      if(itemCurral.getLocalidade() == null) {
        localidade = itemCurral.getAnimal().getLocalidade();
      } else {
        localidade = itemCurral.getLocalidade();
      }

      int depthAntigo = SugarRecord.objGraphDepth;
      try {
        // The localidade is reloaded at depth 2 so the instance used as map key carries its
        // setorFazenda, which the second pass reads.
        SugarRecord.objGraphDepth = 2;

        localidade = getLocalidadeDao().obterPorId(localidade.getId());
      } finally {
        SugarRecord.objGraphDepth = depthAntigo;
      }

      // The lookup and the put below both use the reloaded entity, so animals and weight
      // accumulate per localidade.
      if(mapLocalidadeAnimal.containsKey(localidade)) {
        animais = mapLocalidadeAnimal.get(localidade);
        pesoInicial = mapLocalidadePeso.get(localidade);
      }

      animais.add(itemCurral.getAnimal());

      mapLocalidadeAnimal.put(localidade, animais);

      // Null, zero or negative item weights add nothing; for example, items of 250 and 0 in one
      // place total 250.
      if(itemCurral.getPeso() != null && itemCurral.getPeso() > 0) {
        pesoInicial = pesoInicial.add(new Peso(itemCurral.getPeso()));
      }

      mapLocalidadePeso.put(localidade, pesoInicial);
    }

    //Montando os itens para a aba resumo
    for(Map.Entry<Localidade, List<Animal>> entry : mapLocalidadeAnimal.entrySet()) {
      Map<String, Object> map = new HashMap<>();
      // Stays zero when the localidade has no remaining stock or its sector is SEM_SETOR.
      Peso pesoAnimaisApartados = Peso.ZERO;

      List<Animal> animaisApartados = entry.getValue();
      map.put("localidade", entry.getKey());

      List<Long> ids = listarIds(animaisApartados);
      // The separated animals are excluded from the stock by id, so no animal is counted twice.
      List<Animal> animaisEstoque = listarAnimaisEstoque(entry.getKey(), ids);

      int depthAntigo = SugarRecord.objGraphDepth;
      SetorFazenda setorFazendaLocalidade;
      try {
        SugarRecord.objGraphDepth = 1;
        // The sector is reloaded at depth 1 just to read its tipo.
        setorFazendaLocalidade = SugarRecord.findById(SetorFazenda.class, entry.getKey().getSetorFazenda().getId());
      } finally {
        SugarRecord.objGraphDepth = depthAntigo;
      }
      if(!animaisEstoque.isEmpty() && !setorFazendaLocalidade.getTipo().equals(TipoSetor.SEM_SETOR)) {
        pesoAnimaisApartados = getAnimalDao().evoluirPeso(parametroProdutivo, animaisEstoque, LocalDate.now().toDate(), true);
      }

      int quantidadeEstoque = animaisEstoque.size();

      // Evolved stock weight plus the summed item weights, e.g. 1200 + 300 = 1500.
      map.put("peso-evoluido", pesoAnimaisApartados.add(mapLocalidadePeso.get(entry.getKey())));
      map.put("quantidade-estoque", quantidadeEstoque);
      map.put("quantidade-apartados", animaisApartados.size());
      // Capacity in animal units for the localidade, computed for the current month.
      map.put("lotacao-ua", Util.calcularLotacaoUa(parametroProdutivo, entry.getKey(), LocalDate.now().getMonthOfYear()));

      retornoMontagem.add(map);
    }

    retorno.put("itens-aba-resumo", retornoMontagem);
  }

  /**
   * Reads the animal ids in the estoque table for the current farm, producer and localidade,
   * skipping the given ids. The raw database is reached by reflection on SugarContext's private
   * sugarDb field. Each id is then loaded through the animal DAO. Any exception is logged, and the
   * animals gathered so far are returned, possibly none.
   */
  private List<Animal> listarAnimaisEstoque(Localidade localidade, List<Long> idsApartados) {
    List<Animal> animais = new ArrayList<>();

    AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
    final String QUERY = "select e.ANIMAL_ID as idAnimal from estoque e where e.FAZENDA_ID = ? and e.PRODUTOR_ID = ? " +
      "and e.LOCALIDADE_ID = ? and e.ANIMAL_ID NOT IN ( %s) ";

    Cursor cursor = null;
    try {
      final Field sugarDb = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
      sugarDb.setAccessible(true);
      SugarDb db = (SugarDb) sugarDb.get(SugarContext.getSugarContext());

      List<Object> parametros = new ArrayList<>();
      parametros.add(Fazenda.fazendaCorrente.getId());
      parametros.add(Produtor.produtorCorrente.getId());
      parametros.add(localidade.getId());

      // Ids are joined into the NOT IN list by String.format, e.g. [5, 9] gives "NOT IN ( 5,9)";
      // only the three ? placeholders are bound as arguments.
      String ids = TextUtils.join(",", idsApartados);
      cursor = db.getDB().rawQuery(String.format(QUERY, ids), Util.getParametrosString(parametros.toArray()));

      while(cursor.moveToNext()) {
        // Ids for which obterPorId returns null are skipped.
        Animal animal = animalDao.obterPorId(cursor.getLong(cursor.getColumnIndexOrThrow("idAnimal")));
        if(animal != null) {
          animais.add(animal);
        }
      }
    } catch (Exception ex) {
      BioxCrashUtils.logException("iniciar manejo", ex);
    } finally {
      // Closed in finally whether the query succeeded or failed.
      if(cursor != null) {
        cursor.close();
      }
    }

    return animais;
  }

  /**
   * Runs on the main thread after doInBackground and forwards the map under
   * "inicializarConsultaProdutos".
   */
  @Override protected void onPostExecute(Map<String, Object> retorno) {
    super.onPostExecute(retorno);
    Dispatcher dispatcher = dispatcherWeakReference.get();
    if (dispatcher != null) {
      dispatcher.dispatch("inicializarConsultaProdutos", "mapa", retorno);
    }
  }

  /**
   * Each getter fetches the DAO from SingletonCache on every call instead of keeping it in a
   * field.
   */
  private ManejoCurralDao getManejoCurralDao() {
    return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
  }

  private ParametroProdutivoDao getParametroProdutivoDao() {
    return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
  }

  private LocalidadeDao getLocalidadeDao() {
    return SingletonCache.getInstance(LocalidadeDaoSugar.class);
  }

  private BrincoDao getBrincoDao() {
    return SingletonCache.getInstance(BrincoDaoSugar.class);
  }

  private EstoqueDao getEstoqueDao() {
    return SingletonCache.getInstance(EstoqueDaoSugar.class);
  }

  private AnimalDao getAnimalDao() {
    return SingletonCache.getInstance(AnimalDaoSugar.class);
  }

}
