package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.LongSparseArray;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.MapaAnimalActions;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.store.MapaAnimalStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Classe de serviço do manejo de manutenção da possibilidade de animais.
 */
public class ManejoManutencaoAnimalService extends IntentService {

    //Controle de operações
    public static final int REMOVER = 2;

    //Controle de repositório
    private MapaAnimalStore store;

    //Construtor da classe
    public ManejoManutencaoAnimalService() {
        // The name passed to IntentService is used for its worker thread, on which onHandleIntent
        // runs.
        super(ManejoManutencaoAnimalService.class.getName());
        this.initDependencies();
    }

    //Método de gerencia de dependência de objetos
    private void initDependencies() {
        final Dispatcher dispatcher = Dispatcher.get(new Bus());
        this.store = MapaAnimalStore.get(dispatcher);
    }

    //Método de tratamento de requisição
    @Override
    protected void onHandleIntent(Intent intent) {
        //Calcula a evolução e atualiza os dados.
        this.store.setEvolucaoRealizada(false);
        // Any failure below stops the rest of the run, logs it and shows the error toast. Removals
        // already done stay done.
        try {
            ArrayList<Long> listaRemover =
                    (ArrayList<Long>) intent.getSerializableExtra("animais-a-remover");
            // If the intent has no "animais-a-remover" extra, this throws and nothing else is
            // processed. Callers must always send the list, even an empty one.
            if (!listaRemover.isEmpty()) {
                //Remove do repositório os animais informados
                for (Long id : listaRemover) {
                    final LongSparseArray<SparseArray<Object>> mapaAnimal = this.store.getMapaAnimal();
                    // An id that is not in the map gives null here and is skipped.
                    final SparseArray<Object> mapaDadosAnimal = mapaAnimal.get(id);
                    if (mapaDadosAnimal == null) {
                        continue;
                    }
                    final Animal animalParaRemover = (Animal) mapaDadosAnimal.get(MapaAnimalActions.EXTRA_ANIMAL);
                    this.store.getAnimais().remove(animalParaRemover);
                    // The entry is removed under the animal's own id, the same key used when it
                    // was put in the map.
                    mapaAnimal.remove(animalParaRemover.getId());
                }
            }

            // The whole "animais" list is wrapped as a single element, so it reaches listar as one
            // query argument.
            final Object[] args = new Object[]{(ArrayList) intent.getSerializableExtra("animais")};
            //obtem os animais a serem processados
            final List<Animal> animais = this.getAnimalDao().listar(null, "sisbov", args);
            //cria mapa de listas referentes a cada animal
            for (Animal animal : animais) {
                //cria mapa para dados relacionados ao Animal a ser exibido na tela.
                final SparseArray<Object> mapaDadosAnimal = new SparseArray<>();
                //calcula o peso do animal
                final Peso peso = this.getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, LocalDate.now().toDate()/*data*/,
                        true/*utilizarGMD*/, null/*categoria*/, null/*pesagens*/);
                //Insere no mapa os dados do animal e a evolução de peso
                mapaDadosAnimal.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                // The current-date weight is evolved with utilizarGMD true. The per-weighing
                // weights below use false.
                mapaDadosAnimal.put(MapaAnimalActions.EXTRA_PESO_EVOLUIDO, peso);

                //cria List para os dados de evolução referente aos pesos registrados nas pesagens
                final List<SparseArray<Object>> listaEvolucaoPesagens = new ArrayList<>();
                //Se houverem pesos registrados, realizar a evolução a partir do peso
                //realizado em cada data da pesagem
                if (animal.getQuantidadePesagens() > 0) {
                    //Percorre as pesagens do animal
                    for (AnimalPesagem animalPesagem : animal.getPesagens()) {
                        //cria mapa para os dados da evolução a partir do peso informado na pesagem
                        final SparseArray<Object> mapaDadosAnimalEvolucaoPesagem = new SparseArray<>();
                        //calcula o peso do animal em relação a data da pesagem atual
                        final Peso pesoEvolucaoPesagem = this.getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, animalPesagem.getData()/*data*/,
                                false/*utilizarGMD*/, null/*categoria*/, null/*pesagens*/);
                        //insere a data da pesagem
                        mapaDadosAnimalEvolucaoPesagem.put(MapaAnimalActions.EXTRA_DATA_PESAGEM, animalPesagem.getData());
                        //insere o peso evoluido referente a data da pesagem
                        mapaDadosAnimalEvolucaoPesagem.put(MapaAnimalActions.EXTRA_PESO_EVOLUIDO, pesoEvolucaoPesagem);
                        //insere os dados no array de dados para cada pesagem realizada
                        listaEvolucaoPesagens.add(mapaDadosAnimalEvolucaoPesagem);
                    }
                }
                //Insere no mapa de dados do animal, o array contendo os dados da evolução referente
                //as pesagens de cada animal
                mapaDadosAnimal.put(MapaAnimalActions.EXTRA_PESAGENS_EVOLUCAO, listaEvolucaoPesagens);
                //discerne a categoria do animal em relação a sua idade
                mapaDadosAnimal.put(MapaAnimalActions.EXTRA_CATEGORIA, Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente,
                        animal.getIdadeAtualEmMeses(), animal.getSexo()));
                // Both category and age band come from the current age in months, not from the
                // weighing dates.
                mapaDadosAnimal.put(MapaAnimalActions.EXTRA_FAIXA_ETARIA, Util.obterFaixaEtaria(animal.getIdadeAtualEmMeses(), false));
                //Verifica se o animal já estava no repositorio antes de inserir seus dados
                final boolean animalNovo = this.store.getMapaAnimal().get(animal.getId()) == null;
                //Obtem o mapa de dados de todos os animais, e insere os dados referentes ao animal
                //identificado pelo seu ID.
                this.store.getMapaAnimal().put(animal.getId(), mapaDadosAnimal);

                //Se o animal não foi posto anteriormente no repositorio de animais
                //coloca o animal na lista de animais vindos do intent
                if (animalNovo) {
                    // animalNovo is read before the put above. An animal processed again replaces
                    // its map entry but is not added to the list a second time.
                    this.store.getAnimais().add(animal);
                }
            }
        } catch (Exception e) {
            //realiza o log da exceção
            BioxCrashUtils.logException(this.getClass().getSimpleName(), e);
            //apresenta um toast na tela informando ao usuario que houve um erro ao realizar
            //a manutenção
            BioxToastUtils.showErrorToast(this.getApplicationContext(), "Falha ao realizar a manutenção dos animais!");
        }

        // This is set outside the try, so readers waiting on the flag are released even after a
        // failure. The false set at the start marks the work as in progress.
        this.store.setEvolucaoRealizada(true);
    }

    /**
     * The DAO is fetched from SingletonCache on every call rather than held in a field.
     */
    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

}
