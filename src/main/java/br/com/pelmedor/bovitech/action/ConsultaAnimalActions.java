/*
 * Names the actions and argument keys for looking up a single animal, mostly as String constants
 * with two int request codes among them. ConsultaAnimalActionsCreator sends SETAR_NUMERO_SISBOV,
 * the three item actions, LIMPAR_ANIMAL, the two ON_PAGE actions and SETAR_ADDRESS_DEVICE_BASTAO
 * with the keys defined here.
 */
package br.com.pelmedor.bovitech.action;

public interface ConsultaAnimalActions {
    // ARGUMENTOS
    String SETAR_NUMERO_SISBOV = "setar-numero-sisbov";
    String EXTRA_NUMERO_SISBOV = "extra-numero-sisbov";
    String EXTRA_ANIMAL = "extra_animal";
    String EXTRA_ULTIMA_GESTACAO_LANCADA = "extra_ultimo_gestacao_lancada";
    String EXTRA_PESO_EVOLUIDO = "extra_peso_evoluido";
    String EXTRA_LOCALIDADE = "extra_localidade";
    String EXTRA_SUCESSO = "sucesso";
    String EXTRA_CONTROLE_REPRODUTIVO = "extra_controle_reprodutivo";
    String EXTRA_PARAMETRO_PRODUTIVO = "extra_parametro_produtivo";
    String EXTRA_LISTA_WRAPPER_CRIAS = "extra_lista_crias";
    String EXTRA_LISTA_WRAPPER_ZOOSANITARIO = "extra_lista_zoosanitario";
    String EXTRA_LISTA_WRAPPER_INSEMINACOES = "extra_lista_inseminacoes";
    String EXTRA_LISTA_WRAPPER_DIAGNOSTICOS = "extra_lista_diagnosticos";
    String EXTRA_LISTA_SISBOV = "extra_lista_sisbov";
    String EXTRA_ULTIMAS_CONTAGENS = "extra_ultimas_contagens";
    /**
     * The two request codes are plain ints, 5 and 6, and they differ so that a result carrying one
     * can be told apart from the other.
     */
    int REQUEST_BASTAO_DIALOG = 5;
    int REQUEST_DEVICES_BASTAO = 6;
    /**
     * This is also an action name despite where it sits; it is dispatched with the address under
     * EXTRA_ADDRESS_DEVICE.
     */
    String SETAR_ADDRESS_DEVICE_BASTAO = "action_setar_address_device_bastao";
    String EXTRA_ADDRESS_DEVICE = "extra_address_device";

    String EXTRA_ANIMAL_MATRIZ = "extra_animal_matriz";
    String EXTRA_LOCALIDADE_MATRIZ = "extra_localidade_matriz";
    String EXTRA_TOURO = "extra_TOURO";

    String EXTRA_MAPA_EVOLUCAO_PESAGEM = "mapa-evolucao-pesagem";
    String EXTRA_MAPA = "extra_mapa";

    String EXTRA_ITEM_CONSULTA_ANIMAL = "extra_item_consulta_animal";

    // ACTIONS
    String SETAR_ITEM_CONSULTA_ANIMAL = "setar-item-consulta-animal";
    String CONFIRMAR_ITEM_CONSULTA_ANIMAL = "confirmar-item-consulta-animal";
    String ITEM_CONSULTA_ANIMAL_NAO_ENCONTRADO = "item-consulta-animal-nao-encontrado";
    String INICIALIZAR = "inicializar_consulta_animal";
    String LIMPAR_ANIMAL = "limpar_animal";
    String OBTER_DADOS_ANIMAL = "obter-dados-animal";
    String ON_PAGE_DADOS_GERAIS = "on-page-dados-gerais";
    String ON_PAGE_REPRODUTIVO = "on-page-reprodutivo";
}
