/*
 * Singleton store for the category and age-band screens, holding maps keyed by CategoriaAnimal and
 * FaixaEtaria that callers set through the update methods, a subdivide flag, a consultation flag
 * and two checkbox filters for setores and localidades kept as EntidadeMarcada lists. The filters
 * are built by inicializarFiltroSetores and inicializarFiltroLocalidades, and the first non-empty
 * localidade list received becomes the full list. When an action updates the setor filter, the
 * localidade filter is rebuilt from that full list, restricted to the marked setores.
 * getSetoresSelecionados and getLocalidadesSelecionadas turn the marked entries into id lists.
 */
package br.com.pelmedor.bovitech.store;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Loja que tera artributos e manipuladores utilizados pelas telas das  categorias e faixas etarias
 */

public class CategoriaFaixaEtariaStore extends Store {
    /**
     * Starts true and changes only through setConsulta.
     */
    private boolean isConsulta = true;

    //region Atributos
    public static CategoriaFaixaEtariaStore instance;

    private List<EntidadeMarcada> filtroSetores;
    private List<EntidadeMarcada> filtroLocalidades;
    /**
     * Full list of localidades, filled from the first non-empty list passed to
     * inicializarFiltroLocalidades and never cleared afterwards; atualizarLocalidades filters from
     * it.
     */
    private final List<Localidade> allLocalidadeList = new ArrayList<>();

    private Map<CategoriaAnimal, SparseArray<Object>> mapaCategoria;
    private Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho;
    private Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea;

    private boolean subdividirFaixaEtaria;


    private CategoriaFaixaEtariaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static CategoriaFaixaEtariaStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CategoriaFaixaEtariaStore(dispatcher);
        }
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    //endregion

    //region Action

    @Override
    @Subscribe
    public void onAction(Action action) {

        // Only the subdividir case emits an event; the two filter cases update state without
        // notifying anyone.
        switch (action.getType()) {
            case "subdividir-faixa-etaria":
                // Unboxes boolean-value, so the entry must be present in the action data.
                subdividirFaixaEtaria = (boolean) action.getData().get("boolean-value");
                emitirSubdividirFaixaEtariaChangeEvent();
                break;
            case "action_update_filtro_setores":
                Map<String, Object> mapaExtras = (Map<String, Object>) action.getData().get("mapa");
                List<EntidadeMarcada> listSetoresModel = (ArrayList<EntidadeMarcada>) mapaExtras.get("extra_filtro_setores");
                // A null or empty list leaves the current setor filter unchanged. Otherwise the
                // contents are replaced in place and the localidade filter is rebuilt, which drops
                // earlier localidade selections. For example, marked setor ids {1, 3} keep only
                // localidades whose SetorFazenda id is 1 or 3, and no marked setor keeps all of
                // them.
                if (listSetoresModel != null && !listSetoresModel.isEmpty()) {
                    this.filtroSetores.clear();
                    this.filtroSetores.addAll(listSetoresModel);
                    atualizarLocalidades();
                }
                break;
            case "action_update_filtro_localidades":
                Map<String, Object> mapaExtrasLocalidades = (Map<String, Object>) action.getData().get("mapa");
                List<EntidadeMarcada> listLocalidadesModel = (ArrayList<EntidadeMarcada>) mapaExtrasLocalidades.get("extra_filtro_localidades");
                // Same guard as the setor case, but no other filter is recomputed.
                if (listLocalidadesModel != null && !listLocalidadesModel.isEmpty()) {
                    this.filtroLocalidades.clear();
                    this.filtroLocalidades.addAll(listLocalidadesModel);
                }
                break;
            default:
                break;
        }
    }

    private void emitirSubdividirFaixaEtariaChangeEvent() {
        dispatcher.emitChange(new SubdividirFaixaEtariaChangeEvent());
    }

    public class SubdividirFaixaEtariaChangeEvent implements StoreChangeEvent {}


    //endregion

    //region Getters

    public Map<CategoriaAnimal, SparseArray<Object>> getMapaCategoria() {
        return mapaCategoria;
    }

    public List<Long> getSetoresSelecionados() {
        // Collects the ids of marked entries in list order; the list is empty when nothing is
        // marked. Needs filtroSetores built first by inicializarFiltroSetores.
        List<Long> setoresIds = new ArrayList<>();
        for (EntidadeMarcada entidadeMarcada : filtroSetores) {
            if (entidadeMarcada.isMarcado()) {
                SetorFazenda setorFazenda = new SetorFazenda();
                setorFazenda.setId(entidadeMarcada.getId());
                setoresIds.add(setorFazenda.getId());
            }
        }
        return setoresIds;
    }

    public List<Long> getLocalidadesSelecionadas() {
        List<Long> localidadesIds = new ArrayList<>();
        for (EntidadeMarcada entidadeMarcada : filtroLocalidades) {
            if (entidadeMarcada.isMarcado()) {
                Localidade localidade = new Localidade();
                localidade.setId(entidadeMarcada.getId());
                localidadesIds.add(localidade.getId());
            }
        }
        return localidadesIds;
    }

    public Map<FaixaEtaria, SparseArray<Object>> getMapaFaixaEtariaMacho() {
        return mapaFaixaEtariaMacho;
    }

    public Map<FaixaEtaria, SparseArray<Object>> getMapaFaixaEtariaFemea() {
        return mapaFaixaEtariaFemea;
    }

    public boolean isSubdividirFaixaEtaria() {
        return subdividirFaixaEtaria;
    }


    //endregion

    //region Setters

    public void updateMapaCategoria(Map<CategoriaAnimal, SparseArray<Object>> map) {
        // Stores the given map reference as is; getMapaCategoria returns that same map.
        this.mapaCategoria = map;

    }

    public void updateMapaFaixaEtariaMacho(Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaMacho) {
        this.mapaFaixaEtariaMacho = mapaFaixaEtariaMacho;
    }

    public void updateMapaFaixaEtariaFemea(Map<FaixaEtaria, SparseArray<Object>> mapaFaixaEtariaFemea) {
        this.mapaFaixaEtariaFemea = mapaFaixaEtariaFemea;
    }


    //endregion

    //region Data para os filtros


    public List<EntidadeMarcada> getFiltroSetores() {
        // A null filter gives a new empty list; otherwise each entry is mapped through copy with
        // its id, display name and marked flag into a new list.
        return this.filtroSetores == null ? new ArrayList<>() :
                this.filtroSetores.stream()
                .map(setoresSelecionado -> setoresSelecionado.copy(setoresSelecionado.getId(),
                        setoresSelecionado.getDisplayName(),
                        setoresSelecionado.isMarcado())).collect(Collectors.toList());
    }

    public List<EntidadeMarcada> getFiltroLocalidades() {
        return this.filtroLocalidades == null ? new ArrayList<>() :
                this.filtroLocalidades.stream()
                .map(localidadeSelecionada -> localidadeSelecionada.copy(localidadeSelecionada.getId(),
                        localidadeSelecionada.getDisplayName(),
                        localidadeSelecionada.isMarcado())).collect(Collectors.toList());
    }

    /**
     * Método que inicializa o filtro de setores com base em uma lista de SetorFazenda.
     *
     * @param setoresFazendas Lista de SetorFazenda para inicializar o filtro.
     */
    public void inicializarFiltroSetores(List<SetorFazenda> setoresFazendas) {
        // Every entry starts unmarked, so calling this again discards earlier selections; a null
        // argument leaves an empty filter.
        if (this.filtroSetores == null) this.filtroSetores = new ArrayList<>();
        this.filtroSetores.clear();
        if (setoresFazendas != null) {
            for (SetorFazenda setor : setoresFazendas) {
                EntidadeMarcada entidadeMarcada = new EntidadeMarcada(setor.getId().longValue());
                entidadeMarcada.setMarcado(false);
                entidadeMarcada.setDisplayName(setor.getNome());
                filtroSetores.add(entidadeMarcada);
            }
        }
    }

    /**
     * Método que atualiza a lista de localidades com base nos setores marcados.
     */
    private void atualizarLocalidades() {
        // Obtém os IDs dos setores marcados
        Set<Long> idsSetoresValorizados = filtroSetores.stream()
                .filter(EntidadeMarcada::isMarcado)
                .map(EntidadeMarcada::getId)
                .collect(Collectors.toSet());

        // Sem setores marcados usa todas as localidades; senão, apenas as dos setores marcados
        List<Localidade> localidadesFiltradas = idsSetoresValorizados.isEmpty() ?
                new ArrayList<>(allLocalidadeList) :
                allLocalidadeList.stream()
                .filter(localidade -> idsSetoresValorizados.contains(localidade.getSetorFazenda().getId()))
                .collect(Collectors.toList());


        // Inicializa o filtro de localidades com as localidades obtidas
        inicializarFiltroLocalidades(localidadesFiltradas);
    }


    /**
     * Método que inicializa o filtro de localidades com base em uma lista de Localidades.
     *
     * @param localidades Lista de Localidades para inicializar o filtro.
     */
    public void inicializarFiltroLocalidades(List<Localidade> localidades) {
        // A null list changes nothing, not even the current filter.
        if (localidades != null) {
            if (this.filtroLocalidades == null) {
                this.filtroLocalidades = new ArrayList<>();
            } else {
                this.filtroLocalidades.clear();
            }
            // A primeira lista recebida é guardada como a lista completa de localidades
            if (allLocalidadeList.isEmpty()) allLocalidadeList.addAll(localidades);
            // With an empty setor filter the full stored list is used in place of the argument.
            // filtroSetores must already exist, as inicializarFiltroSetores ensures, or this line
            // throws a NullPointerException.
            List<Localidade> localidadesFiltradas = filtroSetores.isEmpty() ? allLocalidadeList : localidades;
            for (Localidade localidade : localidadesFiltradas) {
                // Entries start unmarked, so each rebuild clears previous localidade selections.
                EntidadeMarcada entidadeMarcada = new EntidadeMarcada(localidade.getId().longValue());
                entidadeMarcada.setMarcado(false);
                entidadeMarcada.setDisplayName(localidade.getNome());
                this.filtroLocalidades.add(entidadeMarcada);
            }
        }
    }


    //endregion

    //region Status
    public boolean isConsulta() {
        return isConsulta;
    }

    public void setConsulta(boolean consulta) {
        this.isConsulta = consulta;
    }

}
