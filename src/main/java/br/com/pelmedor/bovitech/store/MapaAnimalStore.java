/*
 * Holds an Animal list, a long-keyed map of SparseArray<Object> values and an evolution flag for
 * whoever calls its setters and getters. Actions do not change this state, so callers set and read
 * it directly. The values are instance fields of the lazily created singleton.
 */
package br.com.pelmedor.bovitech.store;

import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;

import com.squareup.otto.Subscribe;

import java.util.List;

public class MapaAnimalStore extends Store {

    private static MapaAnimalStore instance;

    private List<Animal> animais;
    private LongSparseArray<SparseArray<Object>> mapaAnimal;
    private boolean evolucaoRealizada;

    public void setAnimais(List<Animal> animais) {
        this.animais = animais;
    }

    public void setMapaAnimal(LongSparseArray<SparseArray<Object>> mapaAnimal) {
        this.mapaAnimal = mapaAnimal;
    }

    public void setEvolucaoRealizada(boolean evolucaoRealizada) {
        this.evolucaoRealizada = evolucaoRealizada;
    }

    public List<Animal> getAnimais() {
        return animais;
    }

    public LongSparseArray<SparseArray<Object>> getMapaAnimal() {
        return mapaAnimal;
    }

    public boolean isEvolucaoRealizada() {
        return evolucaoRealizada;
    }

    public static MapaAnimalStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new MapaAnimalStore(dispatcher);
        }
        return instance;
    }

    private MapaAnimalStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only writes the action type to the Android debug log under the tag "MapaAnimalStore", and
     * stores and emits nothing.
     */
    @Override
    @Subscribe
    public void onAction(Action action) {
        Log.d("MapaAnimalStore", "ActionType: " + action.getType());
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

}
