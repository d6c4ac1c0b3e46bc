/*
 * Dispatches category and faixa etaria screen actions through one shared instance. Every method
 * sends a single action at once, with no background task. The filter updates wrap the selected
 * entities in a new map, and that map is dispatched under EXTRA_MAPA. The other methods pass their
 * values as direct key-value pairs after the action type.
 */
package br.com.pelmedor.bovitech.action;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoriaFaixaEtariaActionsCreator extends BaseCreator {

    private static CategoriaFaixaEtariaActionsCreator instance;

    private CategoriaFaixaEtariaActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher given on the first call is kept. Later arguments are ignored.
     */
    public static CategoriaFaixaEtariaActionsCreator get(Dispatcher dispatcher) {
        if (instance == null){
            instance = new CategoriaFaixaEtariaActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * Atualiza o valor do campo que subdivide ou não as faixas etárias
     * @param subdividir valor do campo;
     */
    public void subdividirFaixaEtaria(boolean subdividir) {
        // The boolean is autoboxed and sent as the only extra, under EXTRA_BOOLEAN_VALUE.
        dispatcher.dispatch(CategoriaFaixaEtariaActions.SUBDIVIDIR_FAIXA_ETARIA, CategoriaFaixaEtariaActions.EXTRA_BOOLEAN_VALUE, subdividir);
    }

    /**
     * Prepara para abertura da activity de detalhe.
     */
    public void abrirDetalheCategoria(CategoriaAnimal categoria) {
        // Carries the same payload as inicializarDetalheCategoria. Only the action type differs,
        // so receivers tell opening from initialising by the type.
        dispatcher.dispatch(CategoriaFaixaEtariaActions.ABRIR_DETALHE_CATEGORIA, CategoriaFaixaEtariaActions.EXTRA_CATEGORIA, categoria);
    }

    /**
     * Inicializa dados do detalhe da categoria.
     */
    public void inicializarDetalheCategoria(CategoriaAnimal categoria) {
        dispatcher.dispatch(CategoriaFaixaEtariaActions.INICIALIZAR_DETALHE_CATEGORIA, CategoriaFaixaEtariaActions.EXTRA_CATEGORIA, categoria);
    }

    /**
     * Chama a abertura da tela de detalhe.
     */
    public void abrirDetalheFaixaEtaria(Sexo sexo, FaixaEtaria faixaEtaria) {
        // Sexo and faixa etaria are sent as two separate key-value pairs, not as one map.
        dispatcher.dispatch(CategoriaFaixaEtariaActions.ABRIR_DETALHE_FAIXA_ETARIA, CategoriaFaixaEtariaActions.EXTRA_SEXO, sexo, CategoriaFaixaEtariaActions.EXTRA_FAIXA_ETARIA, faixaEtaria);
    }

    /**
     * Inicializa dados do detalhe da faixa etária.
     */
    public void inicializarDetalheFaixaEtaria(Sexo sexo, FaixaEtaria faixaEtaria) {
        dispatcher.dispatch(CategoriaFaixaEtariaActions.INICIALIZAR_DETALHE_FAIXA_ETARIA, CategoriaFaixaEtariaActions.EXTRA_SEXO, sexo,
                CategoriaFaixaEtariaActions.EXTRA_FAIXA_ETARIA, faixaEtaria);
    }

    public void atualizarFiltroSetores(ArrayList<EntidadeMarcada> entidades) {
        // Receivers must read the outer map under EXTRA_MAPA, then the list under
        // EXTRA_FILTRO_SETORES. A new map is built on each call, so each dispatch carries its own.
        Map<String, Object> extras = new HashMap<>();
        extras.put(CategoriaFaixaEtariaActions.EXTRA_FILTRO_SETORES, entidades);
        dispatcher.dispatch(CategoriaFaixaEtariaActions.UPDATE_FILTRO_SETORES, CategoriaFaixaEtariaActions.EXTRA_MAPA, extras);
    }

    public void atualizarFiltroLocalidades(ArrayList<EntidadeMarcada> entidades) {
        Map<String, Object> extras = new HashMap<>();
        extras.put(CategoriaFaixaEtariaActions.EXTRA_FILTRO_LOCALIDADES, entidades);
        dispatcher.dispatch(CategoriaFaixaEtariaActions.UPDATE_FILTRO_LOCALIDADE, CategoriaFaixaEtariaActions.EXTRA_MAPA, extras);
    }
}
