/*
 * Holds the action names and payload keys used for the stock-by-locality screens, plus a set of
 * Integer codes. The String values serve as dispatcher action names or map keys. As interface
 * fields they are implicitly public static final.
 */
package br.com.pelmedor.bovitech.action;

public interface EstoquePorLocalidadeActions {

    String INICIALIZAR = "inicializarDefinicaoContexto";
    String NOTIFICAR_ITENS = "notificar-itens";

    String ATUALIZAR_ITEM_SETOR = "atualizar_informacoes_localidade";
    String ATUALIZAR_CABECALHO_SETOR = "atualizar_informacoes_setor";

    String ATUALIZAR_LOTACAO_SETOR = "atualizar-setores";
    /**
     * Same string that EntradaActionsCreator.detalharAnimal dispatches, so both send the same
     * action name.
     */
    String ABRIR_CONSULTA_ANIMAL = "abrir-consulta-animal";

    String PROCESSAR_DETALHE_LOCALIDADE = "processar_detalhe_localidade";
    String INICIALIZAR_DETALHE_LOCALIDADE = "inicializarDefinicaoContexto-detalhe-localidade";
    String ABRIR_DETALHE_LOCALIDADE = "abrir-detalhe-localidade";
    String EXTRA_STRING_LOCALIDADE = "localidade";
    String EXTRA_STRING_AREA = " area";
    String EXTRA_STRING_SUPORTE = "suporte";
    String EXTRA_STRING_LOTACAO = "lotacao";
    String EXTRA_STRING_MAX = "max";
    String EXTRA_STRING_PROGRESS = "progress";
    String EXTRA_STRING_PERCENTUAL = "percentual";
    String EXTRA_STRING_FAROL = "farol";
    String EXTRA_STRING_SISBOV = "sisbov";
    /**
     * The "mapa" and "sisbov" values here are also the keys used by the entrada action creator's
     * payloads.
     */
    String EXTRA_ITEM = "extra_item";

    String EXTRA_DETALHE_LOCALIDADE = "extra_detalhe_localidade";
    String EXTRA_CABECALHO = "extra_cabecalho";
    String EXTRA_ITENS = "extra_itens";
    String EXTRA_DADOS_INICIAIS_SETOR = "extra_dados_iniciais_setor";
    String EXTRA_LOTACAO_TOTAL = "extra_lotacao_total";
    String EXTRA_SUPORTE_TOTAL = "extra_suporte_total";

    String ATUALIZAR_ITEM_ADAPTER = "atualizar_item_adapter";
    String EXTRA_ITEM_ADAPTER = "extra_item_adapter";
    String EXTRA_MAPA = "mapa";

    /**
     * The Integer codes run without gaps from 0x3 to 0x1f (3 to 31), each used once. A new code
     * must take a value outside that range to stay distinct.
     */
    Integer EXTRA_SETOR = 0x3;
    Integer EXTRA_LOCALIDADE = 0x4;
    Integer EXTRA_ANIMAIS_POR_LOCALIDADE = 0x5;
    Integer EXTRA_MAPA_LOCALIDADE = 0x6;
    Integer EXTRA_LOCALIDADES_POR_SETOR = 0x7;
    Integer EXTRA_AREA = 0x8;
    Integer EXTRA_SUPORTE = 0x9;
    Integer EXTRA_LOTACAO = 0xa;
    Integer EXTRA_MAX = 0xb;
    Integer EXTRA_PROGRESS = 0xc;
    Integer EXTRA_PERCENTUAL = 0xd;
    Integer EXTRA_FAROL = 0xe;
    Integer EXTRA_SISBOV = 0xf;
    Integer EXTRA_TOTAL = 0x10;
    Integer EXTRA_SEXO = 0x11;
    Integer EXTRA_SEXO_REAL = 0x12;
    Integer EXTRA_IDADE = 0x13;
    Integer EXTRA_IDADE_REAL = 0x14;
    Integer EXTRA_RACA = 0x15;
    Integer EXTRA_PESO = 0x16;
    Integer EXTRA_PESO_REAL = 0x17;
    Integer EXTRA_MANEJO = 0x18;
    Integer EXTRA_MANEJO_REAL = 0x19;

    /**
     * These six totals continue the same sequence, from 0x1a (26) to 0x1f (31).
     */
    Integer EXTRA_LOTACAO_TOTAL_INT = 0x1a;
    Integer EXTRA_SUPORTE_TOTAL_INT = 0x1b;
    Integer EXTRA_AREA_TOTAL_SETOR = 0x1c;
    Integer EXTRA_QUANTIDADE_ANIMAIS_SETOR = 0x1d;
    Integer EXTRA_SUPORTE_TOTAL_SETOR = 0x1e;
    Integer EXTRA_LOTACAO_TOTAL_SETOR = 0x1f;
}
