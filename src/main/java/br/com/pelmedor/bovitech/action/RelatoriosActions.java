/*
 * Declares the string constants that name action types and payload keys for the report screens:
 * identification planilhas, comunicados of entrada, nascimento, reidentificacao, saida and morte,
 * solicitacoes, and dia eletronico. RelatoriosActionsCreator implements this interface so it can
 * pass these names unqualified to Dispatcher.dispatch, as an action type followed by an extra key
 * and its value.
 */
package br.com.pelmedor.bovitech.action;

/**
 * Every field of an interface is implicitly public static final, so these are compile-time
 * constants that implementers read without a prefix and that javac inlines into the classes using
 * them; changing a value means recompiling those classes.
 */
public interface RelatoriosActions {
    /**
     * For planilhas, the INICIALIZAR and GERAR names each match a RelatoriosActionsCreator method
     * that starts a background task, while ABRIR_PLANILHAS_FRAGMENT and DETALHAR_LOTE are
     * dispatched directly with EXTRA_LOTE and EXTRA_PLANILHAS payloads.
     */
    String INICIALIZAR_PLANILHA_IDENTIFICACAO = "iniciliazar-planilha-identificacao";
    String ABRIR_PLANILHAS_FRAGMENT = "planilhas-fragment";
    String DETALHAR_LOTE = "detalhar-lote";
    String ABRIR_PLANILHA = "abrir-planilha";
    String GERAR_PLANILHA_IDENTIFICACAO = "gerar-planilha-identificacao";

    /**
     * For each comunicado kind, the INICIALIZAR and GERAR names match creator methods that start
     * tasks, while the ABRIR name is dispatched at once with the caller's params map under
     * EXTRA_MAPA.
     */
    String ABRIR_COMUNICADO_ENTRADA = "abrir-comunicado-entrada";
    String INICIALIZAR_COMUNICADO_ENTRADA = "inicializar-comunicado-entrada";
    String GERAR_COMUNICADO_ENTRADA = "gerar-comunicado-entrada";

    String INICIALIZAR_COMUNICADO_NASCIMENTO = "inicializar-comunicado-nascimento";
    String ABRIR_PLANILHA_IDENTIFICACAO = "abrir-planilha-identificacao";
    String ABRIR_COMUNICADO_NASCIMENTO = "abrir-comunicado-nascimento";
    String GERAR_COMUNICADO_NASCIMENTO = "gerar-comunicado-nascimento";

    String INICIALIZAR_COMUNICADO_REIDENTIFICACAO = "inicializar-comunicado-reidentificacao";
    String ABRIR_COMUNICADO_REIDENTIFICACAO = "abrir-comunicado-reidentificacao";
    String GERAR_COMUNICADO_REIDENTIFICACAO = "gerar-comunicado-reidentificacao";

    String INICIALIZAR_COMUNICADO_SAIDA = "inicializar-comunicado-saida";
    String ABRIR_COMUNICADO_SAIDA = "abrir-comunicado-saida";
    String GERAR_COMUNICADO_SAIDA = "gerar-comunicado-saida";

    String INICIALIZAR_COMUNICADO_MORTE = "inicializar-comunicado-morte";
    String ABRIR_COMUNICADO_MORTE = "abrir-comunicado-morte";
    String GERAR_COMUNICADO_MORTE = "gerar-comunicado-morte";

    /**
     * Extra keys name the payload that travels with an action type; for example
     * abrirComunicadoSaida dispatches ABRIR_COMUNICADO_SAIDA with EXTRA_MAPA as key and the
     * caller's map as value.
     */
    String EXTRA_LOTES = "lotes";
    String EXTRA_LOTE = "lote";
    String EXTRA_LISTA_MAPA = "lista-mapa";
    String EXTRA_MAPA_PLANILHA = "mapa-planilha";
    String EXTRA_PLANILHAS = "planilhas";
    String EXTRA_WRAPPER_COMUNICADO_ENTRADA_LIST = "extra_wrapper_comunicado_entrada_list";
    String EXTRA_WRAPPER_COMUNICADO_SAIDA_LIST = "extra_wrapper_comunicado_saida_list";
    String EXTRA_WRAPPER_COMUNICADO_MORTE_LIST = "extra_wrapper_comunicado_morte_list";
    String EXTRA_WRAPPER_COMUNICADO_REIDENTIFICACAO_LIST = "extra_wrapper_comunicado_reidentificacao_list";
    String EXTRA_ENTRADAS = "entradas";
    String EXTRA_ENTRADA = "entrada";
    String EXTRA_MAPA = "mapa";
    String EXTRA_PDF = "pdf";
    String EXTRA_NOME_PDF = "nome-pdf";
    String EXTRA_SAIDA = "saida";
    String EXTRA_SAIDAS = "saidas";
    String EXTRA_MORTE = "morte";
    String EXTRA_MORTES = "mortes";
    String EXTRA_REIDENTIFICACAO = "reidentificacao";
    String EXTRA_REIDENTIFICACOES = "reidentificacoes";

    String INICIALIZAR_SOLICITACAO_CANCELAMENTO_BRINCO = "inicializar-solicitacao-cancelamento-brinco";
    String INICIALIZAR_SOLICITACAO_ALTERACAO_ANIMAL = "inicializar-solicitacao_alteracao_animal";
    String ABRIR_SOLICITACAO_ALTERACAO_ANIMAL = "abrir-solicitacao_alteracao_animal";
    String GERAR_SOLICITACAO_ALTERACAO_ANIMAL = "gerar-solicitacao_alteracao_animal";
    String CONTEXTO = "contexto";
    String EXTRA_ALTERACOES = "alteracoes";
    String EXTRA_ALTERACAO = "alteracao";
    String EXTRA_CANCELAMENTOS_BRINCOS = "cancelamentos-brincos";
    String EXTRA_CANCELAMENTO_BRINCO = "cancelamento-brinco";
    String INICIALIZAR_DIA_ELETRONICO = "inicializar-dia-eletronico";
    String ABRIR_DIA_ELETRONICO = "abrir-dia-eletronico";
    String GERAR_DIA_ELETRONICO = "gerar-dia-eletronico";
    String EXTRA_DIAS_ELETRONICOS = "dias-eletronicos";
    String EXTRA_WRAPPER_DIA_ELETRONICO_LIST = "extra_wrapper_dia_eletronico_list";
    String EXTRA_DIA_ELETRONICO = "dia-eletronico";

    /**
     * These values use hyphens only, whereas the ALTERACAO_ANIMAL values above use underscores
     * after the verb, so the two sets are different strings even where the words match.
     */
    String GERAR_SOLICITACAO_CANCELAMENTO_BRINCO = "gerar-solicitacao-alteracao-animal";
    String ABRIR_SOLICITACAO_CANCELAMENTO_BRINCO = "abrir-solicitacao-alteracao-animal";
    String EXTRA_ANEXO_VII = "anexo-vii";
    String EXTRA_COTA_HILTON = "cota-hilton";
    String EXTRA_TIPO_ENTRADA = "tipo-entrada";
    String EXTRA_ENTRADA_ID = "entrada-id";
    String EXTRA_NAO_LIBERADOS = "nao-liberados";
}
