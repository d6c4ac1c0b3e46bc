/*
 * Prepares, off the main thread, the animal death registration screen. It reuses the unfinished
 * Morte for the current producer and farm, or creates one in CRITERIOS state, and lists the
 * active, used identifications. When that death is a reversal, it adds back the identifications of
 * animals that were in the reversed death but are no longer among the current items. The list is
 * sorted by number and sent with the death to the dispatcher under "action_iniciar". The
 * Dispatcher must be the first execute argument: doInBackground stores it and onPostExecute reads
 * it.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InicializarMorteTask extends AsyncTask<Object, Void, Map<String, Object>> {

  /**
   * Set from objects[0] in doInBackground and used in onPostExecute.
   */
  private Dispatcher dispatcher;

  @Override protected Map<String, Object> doInBackground(Object... objects) {
    MorteDao morteDao = new MorteDaoSugar();
    BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);


    dispatcher = (Dispatcher) objects[0];
    Map<String, Object> retorno = new HashMap<>();

    // Matches a death whose state is not CONCLUIDA for this origin producer and farm; a new one is
    // not saved here.
    Morte morte = morteDao.obter("estado != ? and origem = ? and fazendaOrigem = ?",
      EstadoMorte.CONCLUIDA, Produtor.produtorCorrente, Fazenda.fazendaCorrente);


    if (morte == null) {
      morte = morteDao.criar();
      morte.setOrigem(Produtor.produtorCorrente);
      morte.setFazendaOrigem(Fazenda.fazendaCorrente);
      morte.setEstado(EstadoMorte.CRITERIOS);
    }

    retorno.put("extra_MORTE", morte);

    ArrayList<WrapperIdentificacao> brincos = brincoDao.listarIdentificacoes(Produtor.produtorCorrente,
      Fazenda.fazendaCorrente, StatusIdentificacaoAnimal.ATIVO, StatusBrinco.UTILIZADO);

    // For a reversal, the reversed death is rebuilt by deserializing the content of the Binario
    // whose id is idMorteEstornada.
    if (morte.getEstorno()) {
      Morte morteAnterior = BeanUtils.getDeserializedEntity(Binario.findById(Binario.class, morte.getIdMorteEstornada()).getConteudo(), Morte.class);
      for (ItemMorte item : morteAnterior.getItens()) {
        boolean disponibilizar = true;

        // Items are matched by id. Example: old items 1, 2, 3 and current items 1, 3 mean only
        // item 2's animal gets its identifications back.
        for (ItemMorte itemMorte : morte.getItens()) {
          if (itemMorte.getId().compareTo(item.getId()) == 0) {
            disponibilizar = false;
            break;
          }
        }

        if (disponibilizar) {
          disponibilizarIdentificacoesItemRemovido(morte, item.getAnimal(), brincos);
        }
      }
    }

    // Sorted after the additions so that restored identifications take their place in number
    // order.
    WrapperIdentificacao.sortByNumero(brincos);

    retorno.put("extra_identificacoes", brincos);

    return retorno;
  }

  @Override protected void onPostExecute(Map<String, Object> map) {
    super.onPostExecute(map);

    dispatcher.dispatch("action_iniciar", "extra_mapa", map);
  }

  /**
   * Reloads the animal by id to read its identifications. Active ones of type SISBOV or BERRANTE
   * are appended, wrapped with Boolean.TRUE. Inactive ones are appended only when their
   * inactivation date equals the death's date. Active identifications of other types are skipped.
   */
  private void disponibilizarIdentificacoesItemRemovido(Morte morte, Animal animal, ArrayList<WrapperIdentificacao> brincos
  ) {
    Animal animalDesserializado = getAnimalDao().obterPorId(animal.getId());
    for (IdentificacaoAnimal identificacaoAnimal : animalDesserializado.getIdentificacoes()) {
      WrapperIdentificacao wrapperIdentificacao = new WrapperIdentificacao(identificacaoAnimal.getId(),
        identificacaoAnimal.getIdentificacao().getNumero(), identificacaoAnimal.getIdentificacao().getTipo(), Boolean.TRUE);
      if (identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.ATIVO) == 0) {
        if (identificacaoAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.SISBOV) == 0 ||
          identificacaoAnimal.getIdentificacao().getTipo().compareTo(TipoIdentificacao.BERRANTE) == 0) {
          brincos.add(wrapperIdentificacao);
        }
      } else {
        if ((identificacaoAnimal.getDataInativacao().compareTo(morte.getData()) == 0)) {
          brincos.add(wrapperIdentificacao);
        }
      }
    }
  }

  private AnimalDao getAnimalDao() {
    return SingletonCache.getInstance(AnimalDaoSugar.class);
  }
}
