package br.com.pelmedor.bovitech.service

/**
 * Intent extra keys. The sender and this service must use the same strings.
 */
private const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"

private const val EXTRA_LONG_PRODUTOR_ID = "extra_produtor_id"

private const val EXTRA_LONG_FAZENDA_ID = "extra_fazenda_id"

private const val EXTRA_LIST_PRODUTORES = "extra_produtores_list"

private const val EXTRA_LIST_LOCALIDADES = "extra_localidades_list"

private const val EXTRA_FILTER_CONSULTA_REPRODUTIVO = "extra_filter_consulta_reprodutivo"
