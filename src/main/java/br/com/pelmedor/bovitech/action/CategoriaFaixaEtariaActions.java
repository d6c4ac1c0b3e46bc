/*
 * Holds the action type strings and extra keys for the category and faixa etaria screens and their
 * detail views, plus three int constants.
 */
package br.com.pelmedor.bovitech.action;

public interface CategoriaFaixaEtariaActions {
    // Atualizar filtro
    String UPDATE_FILTRO_LOCALIDADE = "action_update_filtro_localidades";
    String EXTRA_FILTRO_LOCALIDADES = "extra_filtro_localidades";
    String UPDATE_FILTRO_SETORES = "action_update_filtro_setores";
    String EXTRA_FILTRO_SETORES = "extra_filtro_setores";

    String EXTRA_MAPA = "mapa";

    // Ações para enviar a detalhe categoria ou faixa etária
    String ABRIR_DETALHE_CATEGORIA = "abrir-detalhe-categoria";
    String ABRIR_DETALHE_FAIXA_ETARIA = "abrir-detalhe-faixa-etaria";

    // Inicializar dados detalhe categoria ou faixa etária
    String INICIALIZAR_DETALHE_CATEGORIA = "inicializar-detalhe-categoria";
    String INICIALIZAR_DETALHE_FAIXA_ETARIA = "inicializar-detalhe-faixa-etaria";

    String EXTRA_CATEGORIA = "categoria";
    String EXTRA_SEXO = "sexo";
    String EXTRA_FAIXA_ETARIA = "faixa-etaria";
    /**
     * EXTRA_QTDE, EXTRA_PESO and EXTRA_TOTAL_UA are the distinct ints 1, 2 and 3. They are not
     * string keys like the other EXTRA_ constants, so they cannot be passed where a String key is
     * expected.
     */
    int EXTRA_QTDE = 1;
    int EXTRA_PESO = 2;
    int EXTRA_TOTAL_UA = 3;

    String SUBDIVIDIR_FAIXA_ETARIA = "subdividir-faixa-etaria";
    String EXTRA_BOOLEAN_VALUE = "boolean-value";
}
