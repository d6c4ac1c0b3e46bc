/*
 * Declares the action names, payload keys and one integer request code for the bull form, on top
 * of those inherited from CrudActions. The actions cover loading by id, starting an edit, changing
 * semen, type or breed, setting a device address, and clearing the collected animal.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudTouroActions extends CrudActions {
    String OBTER_TOURO_POR_ID = "action_obter_touro_por_id";

    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    String INIT_EDIT = "action_init_edit";
    String ALTERAR_SEMEN = "action_alterar_semen";
    String ALTERAR_TIPO_TOURO = "action_alterar_tipo_touro";
    String ALTERAR_RACA = "action_alterar_raca";
    String LIMPAR_ANIMAL_COLETADO = "action_limpar_animal_coletado";

    /**
     * Holds the same string as the protocol interface's EXTRA_FAZENDAS, so the two keys can be
     * used interchangeably.
     */
    String EXTRA_FAZENDAS = "extra_fazendas";
    String EXTRA_PRODUTORES = "extra_produtores";
    String EXTRA_SEMENS = "extra_semens";
    String EXTRA_WRAPPER_SEMEN = "extra_wrapper_semen";
    String EXTRA_TIPO_TOURO = "extra_tipo_touro";
    String EXTRA_RACA = "extra_raca";
    String EXTRA_NOME = "extra_nome";
    String EXTRA_BRINCO = "extra_brinco";
    String EXTRA_IDENTIFICACOES_ANIMAIS = "extra_identificacoes_animais";

    String EXTRA_ADDRESS_DEVICE = "extra_address_device";

    /**
     * An int, unlike the string constants around it, so it is compared by value rather than
     * matched as an action name.
     */
    int REQUEST_BASTAO_DIALOG = 5;
}
