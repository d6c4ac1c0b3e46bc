/*
 * Holds the request codes, extra keys and action names of the newer Morte flow, so senders and
 * receivers match on the same values. Several strings equal those in NewSaidaActions, such as
 * "action_iniciar", "action_cleaning" and "request_adicionar_item". Request codes 1 to 6 also
 * repeat values used there, so the two flows cannot be told apart by value alone.
 */
package br.com.pelmedor.bovitech.action;

public interface NewMorteActions {
    // region "Request Codes"
    int REQUEST_DATA_MORTE = 1;
    int REQUEST_CAUSA_MORTE = 2;
    int REQUEST_CONFIRMAR_IDENTIFICACAO = 3;
    int REQUEST_DISPOSITIVOS_ELETRONICOS = 4;
    int REQUEST_BASTAO_DIALOG = 5;
    int REQUEST_DEVICES_BASTAO = 6;
    // endregion "Request Codes"

    // region "Action Extras"
    String EXTRA_MAPA = "extra_mapa";
    String EXTRA_DISPOSITIVOS = "extra_dispositivos";
    String EXTRA_IDENTIFICACAO = "extra_identificacao";
    String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    String EXTRA_PRODUTOR = "extra_produtor";
    String EXTRA_FAZENDA = "extra_fazenda";
    String EXTRA_DATA = "extra_data";
    String EXTRA_CAUSA = "extra_causa";
    String EXTRA_BOOLEAN = "extra_boolean";
    String EXTRA_ITEM_MORTE = "extra_item_morte";
    String EXTRA_ADDRESS_DEVICE = "extra_address_device";
    /**
     * Keys are compared as exact strings, so this uppercase suffix must be matched as written.
     */
    String EXTRA_MORTE = "extra_MORTE";
    // endregion "Action Extras"

    // region "Actions"
    String INICIAR = "action_iniciar";
    String ON_CLEANING = "action_cleaning";
    String REQUEST_ADICIONAR_ITEM = "request_adicionar_item";
    String REQUEST_REMOVER_ITEM = "request_remover_item";

    String ON_ABA_ITENS = "action_on_aba_itens";
    String ON_ABA_COLETA = "action_on_aba_coleta";
    String ON_LIMPAR_DADOS_COLETA = "action_limpar_dados_coleta";
    String INICIAR_COLETA = "action_iniciar_coleta";
    String SETAR_IDENTIFICACAO_SELECIONADA = "action_setar_identificacao_selecionada";
    String SETAR_DATA = "action_setar_data";
    String SETAR_CAUSA = "action_setar_causa";
    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    String ANTES_DE_FINALIZAR = "action_antes_de_finalizar";
    String DESISTIR_ESTORNO = "action_desistir_estorno";
    // endregion "Actions"
}
