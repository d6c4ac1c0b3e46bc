package br.com.pelmedor.bovitech.action;

public interface ParametroProdutivoActions {
    // region "Action Extras"
    String EXTRA_PARAMETRO_PRODUTIVO = "parametro-produtivo";

    /**
     * These keys lack the extra_ prefix, so "mapa" is not the "extra_mapa" used by the other
     * action sets.
     */
    String EXTRA_MAPA = "mapa";

    // endregion "Action Extras"

    // region "Actions"
    String INICIALIZAR = "inicializarDefinicaoContexto";
    String SALVAR = "salvar";
    //endregion "Actions"
}
