/*
 * Declares only string constants for the reproductive control events and their payload keys. The
 * action names hold the event names, and the EXTRA_ constants hold the keys for values carried
 * with them, including success flags, error messages and map or list payloads. Code that
 * dispatches or handles these events must use the same string values. This class contains no
 * methods or state.
 */
package br.com.pelmedor.bovitech.action;

public class ControleReprodutivoGenericActions {

    public static final String INICIALIZAR = "action_inicializar_controle_reprodutivo_generic_actions";

    /**
     * Event names for fetching a breeding female's latest gestation, insemination, protocol item,
     * diagnosis, body score and gynecological evaluation, and its reproductive control record.
     */
    public static final String OBTER_ULTIMA_GESTACAO_MATRIZ = "action_obter_ultima_gestacao_matriz";
    public static final String OBTER_ULTIMA_APLICACAO_INSEMINACAO_MATRIZ = "action_obter_ultima_aplicacao_inseminacao_matriz";
    public static final String OBTER_ULTIMA_APLICACAO_ITEM_PROTOCOLO_MATRIZ = "action_obter_ultima_aplicacao_item_protocolo_matriz";
    public static final String OBTER_ULTIMO_DIAGNOSTICO_MATRIZ = "action_obter_ultimo_diagnostico_matriz";
    public static final String OBTER_ULTIMA_AVALIACAO_ESCORE_CORPORAL_MATRIZ = "action_obter_ultima_avaliacao_escore_corporal_matriz";
    public static final String OBTER_ULTIMA_AVALIACAO_GINECOLOGICA_MATRIZ = "action_obter_ultima_avaliacao_ginecologica_matriz";
    public static final String OBTER_CONTROLE_REPRODUTIVO = "action_obter_controle_reprodutivo";

    public static final String LISTAR_TOUROS_POR_MATRIZ = "action_listar_touros_por_matriz";
    /**
     * Its string value does not contain the word "nascimento" that its name has; dispatch matches
     * on the value.
     */
    public static final String OBTER_CONTROLE_REPRODUTIVO_NASCIMENTO_NAO_CONCLUIDO = "action_obter_controle_reprodutivo_nao_concluido";
    public static final String CONTROLE_REPRODUTIVO_NASCIMENTO_ESTORNAR = "action_controle_reprodutivo_nascimento_estornar";
    public static final String CONTROLE_REPRODUTIVO_NASCIMENTO_REMOVER = "action_controle_reprodutivo_nascimento_remover";
    public static final String CONTROLE_REPRODUTIVO_NASCIMENTO_INICIAR_ESTORNO = "action_iniciar_estorno_controle_reprodutivo_nascimento";
    /**
     * Event named for the task that has finished choosing the calf's sire on its own; its value
     * differs from the constant name, and matching uses the value.
     */
    public static final String SETAR_PAI_CRIA_ESCOLHIDO_AUTOMATICAMENTE_TASK_FINISH = "action_escolher_pai_automaticamente_nascimento_reprodutivo";

    /**
     * Keys for the ids and records sent with these events.
     */
    public static final String EXTRA_PRODUTOR_ID = "extra_produtor_id";
    public static final String EXTRA_FAZENDA_ID = "extra_fazenda_id";
    public static final String EXTRA_MATRIZ_ID = "extra_matriz_id";
    public static final String EXTRA_CONTROLE_REPRODUTIVO = "extra_controle_reprodutivo";
    public static final String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO = "extra_controle_reprodutivo_nascimento";
    public static final String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO_ID = "extra_controle_reprodutivo_nascimento_id";
    public static final String EXTRA_INSEMINACOES = "extra_inseminacoes";
    public static final String EXTRA_ULTIMA_GESTACAO_PARIU = "extra_ultima_gestacao_pariu";

    /**
     * Keys a handler can read to learn whether an operation succeeded and, if it did not, which
     * message to show.
     */
    public static final String EXTRA_SUCESSO = "extra_sucesso";
    public static final String EXTRA_ERROR_MESSAGE = "extra_error_message";

    /**
     * Payload keys for the records those fetch events return.
     */
    public static final String EXTRA_GESTACAO = "extra_gestacao";
    public static final String EXTRA_APLICACAO_INSEMINACAO = "extra_aplicacao_inseminacao";
    public static final String EXTRA_APLICACAO_PROTOCOLO = "extra_aplicacao_protocolo";
    public static final String EXTRA_ITEM_DIAGNOSTICO = "extra_item_diagnostico";
    public static final String EXTRA_AVALIACAO_ESCORE_CORPORAL = "extra_avaliacao_escore_corporal";
    public static final String EXTRA_AVALIACAO_GINECOLOGICA = "extra_avaliacao_ginecologica";
    public static final String EXTRA_TOUROS_INDICADOS = "extra_touros_indicados";
    public static final String EXTRA_DEMAIS_TOUROS = "extra_demais_touros";
    public static final String EXTRA_PAI_CRIA = "extra_pai_cria";
    public static final String EXTRA_LOCALIDADES = "extra_localidades";
    /**
     * Same string value as EXTRA_MAPA in ContagemAnimalActions, and the same holds for
     * EXTRA_PRODUTOR_ID and EXTRA_LOCALIDADES, so one map key reads the same across both classes.
     */
    public static final String EXTRA_MAPA = "extra_mapa";
    public static final String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO_LISTA = "extra_controle_reprodutivo_nascimento_lista";
    /**
     * Keys for a caller value, the calf's birth date and the wrapper lists used in birth records.
     */
    public static final String EXTRA_CALLER = "extra_caller";
    public static final String EXTRA_DATA_NASCIMENTO_CRIA = "extra_data_nascimento_cria";
    public static final String EXTRA_WRAPPER_ITENS_CRIA = "extra_wrapper_itens_cria";
    public static final String EXTRA_CONTROLE_REPRODUTIVO_NASCIMENTO_WRAPPER_LISTA = "extra_controle_reprodutivo_nascimento_wrapper_lista";
}
