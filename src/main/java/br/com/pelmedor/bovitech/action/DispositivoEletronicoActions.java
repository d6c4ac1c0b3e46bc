/*
 * Declares the action names, payload keys and integer request codes for the electronic-device
 * screens: identification, weighing, sorting, reading and registration. Unlike the Crud*Actions
 * interfaces it extends nothing, so it holds only its own constants.
 */
package br.com.pelmedor.bovitech.action;

public interface DispositivoEletronicoActions {
    String ADICIONAR_IDENTIFICACOES = "action_adicionar_identificacoes";
    String NAVIGATION_BAR_ACTION_SELECTED = "action_navigation_bar_item_selected";
    String ADICIONAR_NUMERO_ELETRONICO = "action_adicionar_numero_eletronico";
    String ADICIONAR_NUMERO_FAZENDA = "action_adicionar_numero_fazenda";
    String AUTO_COLETAR_NUMERO_ELETRONICO = "action_auto_coletar_numero_eletronico";
    String AUTO_COLETAR_PESO = "action_auto_coletar_peso";
    String LIMPAR_CAMPOS = "action_limpar_campos";
    String REALIZAR_LEITURA_ELETRONICA = "action_realizar_leitura_eletronica";
    String REALIZAR_PESAGEM = "action_realizar_pesagem";
    String REALIZAR_APARTACAO = "action_realizar_apartacao";
    String SALVAR_CADASTRO = "action_salvar_cadastro";
    String PESAGEM_AUTOMATICA = "action_pesagem_automatica";
    String INIT_COLETA = "action_init_coleta";
    String INIT = "action_init";
    /**
     * Matching must use this constant, since its string differs in spelling from the constant's
     * name.
     */
    String INIT_DISPOSITIVOS = "action_init_dispositos";
    String SETAR_NOVAS_IDENTIFICACOES = "action_setar_novas_identificacoes";
    String SETAR_IDENTIFICACAO_SELECIONADA = "action_setar_identificacao_selecionada";

    String EXTRA_NAVIGATION_BAR_ACTION = "extra_navigation_bar_action";
    String EXTRA_IDENTIFICACOES = "extra_identificacoes";
    String EXTRA_IDENTIFICACOES_ATIVAS = "extra_identificacoes_ativas";
    String EXTRA_NOVAS_IDENTIFICACOES = "extra_novas_identificacoes";
    String EXTRA_OUTRAS_IDENTIFICACOES = "extra_outras_identificacoes";
    String EXTRA_IDENTIFICACAO = "extra_identificacao";
    /**
     * The same literal that the CRUD creators pass as the payload key, so a map sent under either
     * name ends up under the same key.
     */
    String EXTRA_MAPA = "extra_mapa";
    /**
     * Generic key for a single boolean value carried with an action.
     */
    String EXTRA_BOOLEAN = "extra_boolean";
    String EXTRA_DISPOSITIVOS = "extra_dispositivos";

    /**
     * The request codes step by 100 from 100 to 900 and are all distinct, so comparing a received
     * code against them identifies exactly one request.
     */
    int REQUEST_APARTACAO_ADD = 100;
    int REQUEST_APARTACAO_VIEW = 200;
    int REQUEST_DISPOSITIVOS_ELETRONICOS = 300;
    int REQUEST_CONFIRMAR_IDENTIFICACAO = 400;
    int REQUEST_IDENTIFICACAO_ANIMAL = 500;
    int REQUEST_REALIZAR_PESAGEM = 600;
    int REQUEST_CONFIRMAR_CARACTERISTICAS = 700;
    int REQUEST_CONFIRMAR_ZOOSANITARIO = 800;
    int REQUEST_ADICIONAR_IDENTIFICACOES = 900;
}
