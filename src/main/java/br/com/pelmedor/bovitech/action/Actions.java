/*
 * Holds the string constants used as action names and as keys for the values sent with them.
 * Interface fields are implicitly public static final, so any class can read them as Actions.X or
 * by implementing the interface.
 */
package br.com.pelmedor.bovitech.action;

public interface Actions {

    String REMOVER                                  = "remover";

    /**
     * The OBTER_* and similar names identify an action. The EXTRA_* names below are the keys under
     * which that action's values travel.
     */
    String OBTER_USUARIO                            =  "obter-usuario";
    String OBTER_CIDADE                             =  "obter-cidade";
    String OBTER_PRODUTOR                           =  "obter-produtor";
    String OBTER_FORRAGEIRA                         =  "obter-forrageira";
    String OBTER_ANIMAL_POR_NUMERO                  =  "obter-animal-por-numero";
    String OBTER_ANIMAL_POR_ID                      =  "obter-animal-por-id";
    String CONVERTER_BINARIO                        =  "action-converter-binario";
    String CANCELAR_REMOCAO_ENTIDADE                =  "cancelar-remocao-entidade";

    /**
     * EXTRA_MAPA has the same value "mapa" as BackupActions.EXTRA_MAPA, so a value stored under
     * either constant is found by the other. CadastroProdutoActions.EXTRA_MAPA is "extra_mapa" and
     * does not match.
     */
    String EXTRA_MAPA                               =  "mapa";
    String EXTRA_AUTO                               =  "auto";
    String EXTRA_MENSAGEM                           =  "mensagem";
    String EXTRA_ENTIDADE                           =  "entidade";
    String EXTRA_SUCESSO                            =  "sucesso";
    String EXTRA_PRODUTOR                           =  "produtor";
    String EXTRA_FORRAGEIRA                         =  "forrageira";
    String EXTRA_ANIMAL                             =  "animal";
    String EXTRA_CIDADE                             =  "cidade";
    String EXTRA_USUARIO                            =  "usuario";
    String EXTRA_REQUEST_CODE                       =  "request-code";

    /**
     * From here the values use action_/extra_ prefixes with underscores instead of the hyphenated
     * style above. Receivers compare the exact string, so the two styles are not interchangeable.
     */
    String OBTER_ITEM_CRIA_POR_ANIMAL_ID            = "action_obter_item_cria_por_animal_id";
    String OBTER_ULTIMA_PESAGEM_POR_ANIMAL_ID       = "action_obter_ultima_pesagem_por_animal_id";
    String OBTER_ANIMAL_POR_IDENTIFICACAO           = "action_obter_animal_por_identificacao";
    String EXTRA_ANIMAL_PESAGEM                     = "extra_animal_pesagem";
    String EXTRA_ANIMAL_ID                          = "extra_animal_id";
    String EXTRA_ITEM_CRIA                          = "extra_item_cria";
    String EXTRA_ERROR_MESSAGE                      = "extra_error_message";

    String OBTER_SETOR_FAZENDA                      = "obter_setor_fazenda";
    String EXTRA_SETOR_FAZENDA                      = "extra_setor_fazenda";

    String EXTRA_WRAPPER_CONFIRMACAO_ZOOSANITARIO   = "extra_wrapper_confirmacao_zoosanitario";


}
