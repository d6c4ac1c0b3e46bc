/*
 * Action types and payload keys used across screens: a brinco lookup, waiting for animal weight
 * evolution, initialization, and choosing a produtor and fazenda as context. Several values match
 * other interfaces; for example, INICIALIZAR is "inicializar" as in FabricaSuplementosActions, and
 * EXTRA_MAPA is "mapa".
 */
package br.com.pelmedor.bovitech.action;

public interface GlobalActions {

    String CONSULTAR_BRINCO = "consultar-brinco";

    String EXTRA_MAPA = "mapa";
    String EXTRA_BRINCO = "brinco";
    String EXTRA_INTENT = "intent";
    String EXTRA_ANIMAL = "animal";
    String EXTRA_PESO = "peso";
    String EXTRA_MENSAGEM = "mensagem";
    String EXTRA_LOCALIDADE = "localidade";
    String EXTRA_ANIMAIS = "animais";

    String AGUARDAR_FINALIZACAO_EVOLUCAO_ANIMAL = "aguardar-finalizacao-evolucao-animal";
    String EXTRA_PESO_EVOLUIDO = "peso-evoluido";

    String INICIALIZAR = "inicializar";

    /**
     * The contexto types carry an "action_" prefix, while CONSULTAR_BRINCO and the evolution type
     * are hyphenated words.
     */
    String INICIALIZAR_DEFINICAO_CONTEXTO = "action_inicializar_definicao_contexto";
    String FINALIZAR_DEFINIR_CONTEXTO = "action_finalizar_definicao_contexto";
    String DEFINIR_CONTEXTO = "action_definir_contexto";

    String EXTRA_FUNCIONARIO = "extra_funcionario";
    String EXTRA_PRODUTOR = "extra_produtor";
    String EXTRA_PRODUTORES = "produtores";
    String EXTRA_FAZENDA = "extra_fazenda";
    String EXTRA_SUCESSO = "extra_sucesso";
    String DEFINIR_CONTEXTO_SELECT_PRODUTOR = "action_definir_contexto_select_produtor";
    String DEFINIR_CONTEXTO_SELECT_FAZENDA = "action_definir_contexto_select_fazenda";

}
