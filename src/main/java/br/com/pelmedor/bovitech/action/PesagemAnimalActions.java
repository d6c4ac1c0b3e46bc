/*
 * Declares the string action names the pesagem consult dispatches, the string keys its payloads
 * use, and a block of Integer codes. The action creator sends a name in one of three ways: alone,
 * with loose key/value pairs, or with a map under EXTRA_MAPA whose entries use the EXTRA_ keys.
 * Changing a value here therefore changes the key that every such dispatch writes.
 */
package br.com.pelmedor.bovitech.action;

public interface PesagemAnimalActions {

    String INICIALIZAR = "action_iniciar_consulta_pesagem_animal";
    /**
     * ABRIR_CONSULTA_ANIMAL goes out with the number under EXTRA_NUMERO_SISBOV, and CONSULTAR goes
     * out with the result list under EXTRA_RESULT, both as loose pairs rather than a map.
     */
    String ABRIR_CONSULTA_ANIMAL = "abrir-consulta-animal";
    String CONSULTAR = "consultar";

    String EXTRA_NUMERO_SISBOV = "extra_numero_sisbov";
    String EXTRA_RESULT = "extra_result";



    /* Actions extras para usar no sitema de filtro */
    String EXTRA_FILTRO_SETORES = "extra_filtro_setores";
    String EXTRA_FILTRO_LOCALIDADES = "extra_filtro_localidades";
    String EXTRA_FILTRO_PRODUTORES = "extra_filtro_produtores";

    /**
     * Each update action carries a map under EXTRA_MAPA holding one EntidadeMarcada list under the
     * matching EXTRA_FILTRO_ key.
     */
    String UPDATE_FILTRO_SETORES     = "action_update_filtro_setores";
    String UPDATE_FILTRO_LOCALIDADE = "action_update_filtro_localidades";
    String UPDATE_FILTRO_PRODUTORES = "action_update_filtro_produtores";

    /**
     * Sent with the id under EXTRA_PRODUTOR_ID_STRING, not EXTRA_ID, which is the id key of
     * MARCAR_SETOR; both take the flag under EXTRA_CHECK_STRING.
     */
    String MARCAR_PRODUTOR = "marcar-produtor";
    String EXTRA_ID = "id";
    /**
     * Each tipo action carries a map under EXTRA_MAPA whose only entry is the boolean under
     * EXTRA_MARCADO.
     */
    String MARCAR_TIPO_GMD = "action_marcar_tipo_gmd";
    String MARCAR_TIPO_GPD = "action_marcar_tipo_gpd";
    String MARCAR_TIPO_PERIODO_PESO_ANTERIOR = "action_marcar_periodo_peso_anterior";

    String EXTRA_MAPA = "mapa";
    String EXTRA_MARCADO = "extra_marcado";
    String EXTRA_CHECK_STRING = "checado";

    String MARCAR_SETOR = "marcar-setor";
    String EXTRA_TIPO_GANHO = "extra_tipo_ganho";
    String EXTRA_LOCALIDADE_ID_STRING = "localidade_id";

    String MARCAR_LOCALIDADE = "marcar-localidade";
    String EXTRA_ANIMAIS_FAZENDA_STRING = "animais-fazenda";

    String EXTRA_LOCALIDADES_STRING = "localidades";
    String EXTRA_PRODUTORES_STRING  = "produtores";

    String LIMPAR_FILTROS = "limpar-filtros";
    String EXTRA_SETORES = "setores";

    String EXTRA_PRODUTOR_ID_STRING = "produtor_id";
    String EXTRA_PESO_MINIMO_STRING = "peso-minimo";
    String EXTRA_PESO_MAXIMO_STRING = "peso-maximo";
    String EXTRA_IDADE_MINIMA_STRING = "idade-minima";
    String EXTRA_IDADE_MAXIMA_STRING = "idade-maxima";
    String EXTRA_DATA_INICIO_STRING = "data-inicio";
    String EXTRA_DATA_FIM_STRING = "data-fim";
    String EXTRA_FEMEAS = "femeas";
    String EXTRA_MACHOS = "machos";

    /**
     * All Integer codes are distinct. The run skips 1, 6 to 14, 16, 26 and 39, and uses 390 and
     * 391 between 38 and 40.
     */
    Integer EXTRA_LOCALIDADES = 2;
    Integer EXTRA_PRODUTORES  = 3;
    Integer EXTRA_LOCALIDADE_ID = 4;
    Integer EXTRA_PRODUTOR_ID = 5;

    Integer EXTRA_SISBOV = 15;
    Integer EXTRA_PARAMETRO_PRODUTIVO = 17;
    Integer EXTRA_CHECADO = 18;
    Integer EXTRA_LOCALIDADE = 19;
    Integer EXTRA_PRODUTOR = 20;
    Integer EXTRA_FAROL_VERDE = 21;
    Integer EXTRA_GANHO = 22;
    Integer EXTRA_GANHO_SORT = 23;
    Integer EXTRA_META = 24;
    Integer EXTRA_META_SORT = 25;
    Integer EXTRA_MANEJO = 27;
    Integer EXTRA_MANEJO_SORT = 28;
    Integer EXTRA_SEXO = 29;
    Integer EXTRA_ULTIMO_PESO = 30;
    Integer EXTRA_PESO_SORT = 31;
    Integer EXTRA_IDADE_ATUAL = 32;
    Integer EXTRA_IDADE_SORT = 33;
    Integer EXTRA_GANHO_DIARIO = 34;

    Integer EXTRA_TOTAL_ANIMAIS = 35;
    Integer EXTRA_TOTAL_MACHO   = 36;
    Integer EXTRA_TOTAL_FEMEA   = 37;
    Integer EXTRA_PESO_MEDIO    = 38;
    Integer EXTRA_GANHO_MEDIO_LABEL   = 390;
    Integer EXTRA_GANHO_MEDIO_CONTENT = 391;
    Integer EXTRA_META_MEDIA          = 40;

    Integer EXTRA_PESAGENS               = 41;
    Integer EXTRA_DATA_PESAGEM_ENTRADA   = 42;
    Integer EXTRA_PESO_ENTRADA           = 43;
    Integer EXTRA_DATA_PENULTIMA_PESAGEM = 44;
    Integer EXTRA_PENULTIMO_PESO         = 45;
    Integer EXTRA_SOMA_ENTRADA           = 46;
    Integer EXTRA_SOMA_ULTIMA_PESAGEM    = 47;


}
