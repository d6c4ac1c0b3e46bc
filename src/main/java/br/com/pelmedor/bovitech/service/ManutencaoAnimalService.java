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
 * Classe de serviço do manejo de manutenção de listas de animais para manejo.
 */
public class ManutencaoAnimalService extends IntentService {

    //Controle de operações
    public static final int ADICIONAR = 0;
    public static final int ATUALIZAR = 1;
    public static final int REMOVER = 2;

    //Controle de repositório
    private MapaAnimalStore store;

    //Construtor da classe
    public ManutencaoAnimalService() {
        // The name passed to IntentService is used for its worker thread.
        super(ManutencaoAnimalService.class.getName());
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
        // With no "processo" extra the value is 1 (ATUALIZAR). That matches neither branch, so the
        // animals are listed but the store is left unchanged.
        final int processo = intent.getIntExtra("processo", 1);
        try {
            final Object[] args = new Object[]{(ArrayList) intent.getSerializableExtra("animais")};
            //obtem os animais a serem processados
            final List<Animal> animais = this.getAnimalDao().listar(null, "sisbov", args);
            //cria mapa de listas referentes a cada animal
            for (Animal animal : animais) {
                if (processo == ADICIONAR) {
                    //cria mapa para dados relacionados ao Animal a ser exibido na tela.
                    final SparseArray<Object> mapaDadosAnimal = new SparseArray<>();
                    //calcula o peso do animal
                    final Peso peso = this.getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, LocalDate.now().toDate()/*data*/,
                            true/*utilizarGMD*/, null/*categoria*/, null/*pesagens*/);
                    //Insere no mapa os dados do animal e a evolução de peso
                    mapaDadosAnimal.put(MapaAnimalActions.EXTRA_ANIMAL, animal);
                    mapaDadosAnimal.put(MapaAnimalActions.EXTRA_PESO_EVOLUIDO, peso);
                    mapaDadosAnimal.put(MapaAnimalActions.EXTRA_CATEGORIA, Util.obterCategoriaEnum(ParametroProdutivo.parametroProdutivoCorrente,
                            animal.getIdadeAtualEmMeses(), animal.getSexo()));
                    mapaDadosAnimal.put(MapaAnimalActions.EXTRA_FAIXA_ETARIA, Util.obterFaixaEtaria(animal.getIdadeAtualEmMeses(), false));

                    // Both containers are created together, and only when the list is null, so
                    // they start out paired. If the list is null, any map already in the store is
                    // discarded.
                    if (this.store.getAnimais() == null) {
                        this.store.setAnimais(new ArrayList<Animal>());
                        this.store.setMapaAnimal(new LongSparseArray<SparseArray<Object>>());
                    }

                    // The map is checked before this add. An animal that is already present is
                    // not added to the list again, while its map entry is simply replaced.
                    if (this.store.getMapaAnimal().get(animal.getId()) == null) {
                        this.store.getAnimais().add(animal);
                    }
                    this.store.getMapaAnimal().put(animal.getId(), mapaDadosAnimal);

                } else if (processo == REMOVER) {
                    // REMOVER expects the containers to exist. If the list is null this throws,
                    // and the catch shows the toast. The list is matched by Animal equality, the
                    // map by id.
                    this.store.getAnimais().remove(animal);
                    this.store.getMapaAnimal().remove(animal.getId());
                }

            }
        } catch (Exception e) {
            //apresenta um toast na tela informando ao usuario que houve um erro ao realizar
            //a manutenção
            BioxToastUtils.showErrorToast(this.getApplicationContext(), "Falha ao realizar a manutenção dos animais!");
            BioxCrashUtils.logException(this.getClass().getSimpleName(), e);
        }
        // This is set even when the loop failed, so readers of the flag are never left waiting.
        this.store.setEvolucaoRealizada(true);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }
}
