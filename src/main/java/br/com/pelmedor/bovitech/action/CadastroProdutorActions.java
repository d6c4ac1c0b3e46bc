/*
 * Holds the action type strings and extra keys that CadastroProdutorActionsCreator passes to the
 * dispatcher for the producer registration screen.
 */
package br.com.pelmedor.bovitech.action;

public interface CadastroProdutorActions {
    String INICIALIZAR = "inicializarDefinicaoContexto";

    String SETAR_DADOS_DO_CADASTRO = "setar-dados-do-cadastro";

    String ANTES_DE_SALVAR = "antes-de-salvar";
    String SALVAR = "salvar";

    String EDITAR = "editar";

    String NOVO = "novo";

    String OBTER_FAZENDA = "obter-fazenda";

    String ON_PAGE_DADOS_GERAIS = "dados-gerais";

    String ON_PAGE_ITENS = "itens";

    /**
     * ANTES_DE_REMOVER_ITEM, REMOVER_ITEM, ON_PAGE_ITENS and EXTRA_MAPA have the same string
     * values as in CancelamentoBrincoActions, so the string alone does not tell the two apart.
     */
    String ANTES_DE_REMOVER_ITEM = "antes-de-remover-item";
    String REMOVER_ITEM = "remover-item";
    String REMOVER_ITEM_PERSISTENTE = "remover-item-persistente";

    String REMOVER = "remover";


    String EXTRA_PRODUTRES = "produtores";
    String EXTRA_PRODUTOR = "produtor";
    String EXTRA_FAZENDAS = "fazendas";
    String EXTRA_FAZENDA = "fazenda";
    String EXTRA_ITEM = "item";
    String EXTRA_SALVOU = "salvou";
    String EXTRA_ERROR = "error";
    String EXTRA_MAPA = "mapa";
    String EXTRA_REMOVIDO = "removido";
    String EXTRA_PERSISTENTE = "persistente";


}
