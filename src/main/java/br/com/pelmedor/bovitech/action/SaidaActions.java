/*
 * Declares the string action names and extra keys for the exit (saida) flow, plus four int keys,
 * as constants so that senders and receivers of dispatched actions can match on the same values.
 * SaidaActionsCreator dispatches its own literal strings such as "action_abrir_coleta" rather than
 * these constants, so changing a value here does not change what that creator sends.
 */
package br.com.pelmedor.bovitech.action;

public interface SaidaActions {
    /**
     * Action names use hyphenated lower case, but DESISTIR_ESTORNO_SAIDA and the OBTER_* group use
     * underscores, so compare values exactly and do not rebuild them from a pattern.
     */
    String INICIALIZACAO_SAIDA = "inicializacao-saida";

    String INICIALIZAR_CADASTRO = "inicializar-cadastro";
    String SALVAR_CADASTRO = "salvar-cadastro";
    String INICIALIZAR_COLETA = "inicializar-coleta";
    String OBTER_ANIMAL_POR_NUMERO = "obter-animal-por-numero";
    String ADICIONAR_ITEM_SAIDA = "adicionar-item-saida";
    String ABA_COLETA_CHANGE = "aba-coleta-change";

    String ABA_ITENS_CHANGE = "aba-itens-change";
    String REMOVER_GTA = "remover-gta";
    String REMOVER_SAIDA_GTA = "remover-saida-gta";
    String ITEM_EXCLUIDO = "item-excluido";

    String ABA_RESUMO_CHANGE = "aba-resumo-change";
    String ABRIR_PROGRESS_DIALOG = "abrir-progress-dialog";
    String HABILITAR_FINALIZAR = "habilitar-finalizar";
    String VERIFICAR_PODE_FINALIZAR = "verificar-pode-finalizar";
    String ANTES_DE_FINALIZAR = "antes-de-finalizar";
    String FALHA_FINALIZAR_SAIDA = "falha-finalizar-saida";
    String ACEITAR_DIVERGENCIA_E_FINALIZAR = "aceitar-divergencia-e-finalizar";
    String SAIDA_FINALIZADA_SUCESSO = "saida-finalizada-sucesso";
    String EXTRA_SAIDA = "saida";
    String EXTRA_ADICIONOU = "adicionou";

    String EXTRA_REMOVIDO = "removido";
    String EXTRA_SAIDAS = "saidas";
    /**
     * These four keys are ints, not strings, unlike every other EXTRA_ constant here, so they only
     * fit a container keyed by integers.
     */
    int EXTRA_EMBARQUES_DESCRICAO = 1;
    int EXTRA_EMBARQUES_MAX = 2;
    int EXTRA_EMBARQUES_PROGRESS = 3;
    int EXTRA_EMBARQUES_INFO = 4;
    String EXTRA_ABA_RESUMO_EMBARQUES = "aba-resumo-embarques";
    String EXTRA_ABA_RESUMO_TOTAL_EMBARCADOS = "aba-resumo-total-embarcados";
    String EXTRA_ABA_RESUMO_TOTAL_GERAL = "aba-resumo-total-geral";

    String EXTRA_CONTROLE_GTA = "controle-gta";
    String EXTRA_NUMERO_SISBOV = "numero-sisbov";
    String EXTRA_POSICAO_ITEM = "posicao-item";
    String DETALHAR_GTA = "detalhar-gta";
    String ESTORNAR = "estornar";


    String INSERIR_SAIDA_GTA = "inserir-saida-gta";
    String INICIALIZAR_ESTORNO = "iniciliazar-estorno";
    String DESISTIR_ESTORNO_SAIDA = "action_desistir_estorno_saida";

    String ADICIONAR_ITEM_REFUGO = "adicionar-item-refugo";
    String EXTRA_ITEM_REFUGO = "item-refugo";


    String REMOVER = "remover";
    String CANCELAR_REMOCAO = "cancelar-remocao";

    String OBTER_PRODUTOR = "obter_produtor";
    String OBTER_FRIGORIFICO = "obter_frigorifico";
    String OBTER_LOCALIDADE_REFUGO = "obter_localidade_refugo";
    String OBTER_LOCALIDADE_REFUGO_SEM_ACABAMENTO = "obter_localidade_refugo_sem_acabamento";

    String EXTRA_PRODUTOR = "produtor";
    String EXTRA_FRIGORIFICO = "frigorifico";
    String EXTRA_LOCALIDADE_REFUGO = "localidade_refugo";
    String EXTRA_LOCALIDADE_REFUGO_SEM_ACABAMENTO = "localidade_refugo_sem_acabamento";

    /**
     * EXTRA_MAPA here is "mapa", while SuplementacaoActions.EXTRA_MAPA and the literal in
     * SaidaActionsCreator are "extra_mapa", so a receiver must use the key that matches its
     * sender.
     */
    String EXTRA_MAPA = "mapa";
    String EXTRA_MAPA_GTA = "mapa-gta";
    String EXTRA_ITEM_GTA = "item-gta";
}
