/*
 * Declares the action names and payload keys for the producer form, added to those inherited from
 * CrudActions. The action constants name an event, and the EXTRA constants are keys inside a
 * payload map or the key of a direct value.
 */
package br.com.pelmedor.bovitech.action;

public interface CrudProdutorActions extends CrudActions {
    String LIMPAR_DADOS = "action_limpar_dados";
    String LIMPAR_DADOS_FAZENDA_CIDADE_UF = "action_limpar_dados_fazenda_cidade_uf";
    String ATUALIZAR_DADOS_FAZENDA = "action_atualizar_fazenda";
    String ATUALIZAR_DADOS_CIDADE = "action_atualizar_cidade";
    String ATUALIZAR_DADOS_CIDADE_UF = "action_atualizar_cidade_uf";
    String ATUALIZAR_DADOS_TIPO_PESSOA = "action_atualizar_tipo_pessoa";

    String ADD_PRODUTOR_FAZENDA = "action_add_produtor_fazenda";
    /**
     * These two values use hyphens and no action_ prefix, so code that compares against them has
     * to use the constants rather than assume the usual naming pattern.
     */
    String REMOVER_PRODUTOR_FAZENDA = "remover-produtor-fazenda";
    String CONFIRMAR_REMOVE_PRODUTOR_FAZENDA = "confirmar-remove-produtor-fazenda";

    String REQUEST_VIEW_FOCUS = "action_request_view_focus";

    String EXTRA_FAZENDA = "extra_fazenda";
    String EXTRA_CIDADE = "extra_cidade";
    String EXTRA_CIDADES = "extra_cidades";
    String EXTRA_UF = "extra_unidade_federativa";
    String EXTRA_TIPO_PESSOA = "extra_tipo_pessoa";
    String EXTRA_CPF_CNPJ = "extra_cpf_cnpj";
    String EXTRA_NOME_FAZENDA = "extra_nome_fazenda";
    /**
     * The value is extra_nome_entidade, so matching must go by this string, not by the constant's
     * name.
     */
    String EXTRA_NOME_UNIDADE_EMPRESARIAL = "extra_nome_entidade";
    String EXTRA_IE = "extra_inscricao_estadual";
    String EXTRA_INCRA = "extra_incra";
    String EXTRA_NIRF = "extra_nirf";
    String EXTRA_FAZENDAS = "extra_fazendas";
    String EXTRA_PRODUTOR_FAZENDA = "extra_produtor_fazenda";
    String EXTRA_NOME_CIDADE = "extra_nome_cidade";
    /**
     * Key for the int view id that requestViewFocus sends directly, without a map.
     */
    String EXTRA_VIEW_ID = "extra_view_id";
}
