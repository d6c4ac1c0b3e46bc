package br.com.pelmedor.bovitech.view.fragment

private const val WARNING_CANCELADO_PELO_USUARIO = "cancelado pelo usuário"
//region request_codes
private const val REQUEST_PRODUTORES_MARCADOS = 20
/**
 * Codes must all differ so that a result can be matched to its request. Each filter section uses
 * its own block of values, e.g. 110–111 for calving and 120–122 for births.
 */
private const val REQUEST_LOCALIDADES_MARCADOS = 21
private const val REQUEST_PROTOCOLOS_MARCADOS = 22
private const val REQUEST_TOUROS_MARCADOS = 23

private const val REQUEST_PARICAO_DATA_INICIAL = 110
private const val REQUEST_PARICAO_DATA_FINAL = 111

private const val REQUEST_NASCIMENTOS_RACAS = 120
private const val REQUEST_NASCIMENTOS_DATA_INICIAL = 121
private const val REQUEST_NASCIMENTOS_DATA_FINAL = 122

private const val REQUEST_PROTOCOLO_REPRODUTIVO_PROTOCOLOS = 140
private const val REQUEST_PROTOCOLO_REPRODUTIVO_DATA_INICIAL = 141
private const val REQUEST_PROTOCOLO_REPRODUTIVO_DATA_FINAL = 142

private const val REQUEST_MATRIZ_GESTACAO_CAUSA_DESCARTE = 100

private const val REQUEST_INSEMINACAO_TOUROS = 150
private const val REQUEST_INSEMINACAO_DATA_INICIAL = 151
private const val REQUEST_INSEMINACAO_DATA_FINAL = 152

private const val REQUEST_DIAGNOSTICO_GESTACAO_CAUSA_DESCARTE = 130
private const val REQUEST_DIAGNOSTICO_GESTACAO_DATA_INICIAL = 131
private const val REQUEST_DIAGNOSTICO_GESTACAO_DATA_FINAL = 132

/**
 * The count and weighing dates use 1–4, outside the other blocks.
 */
private const val REQUEST_CONTAGEM_DATE_INICIO = 1
private const val REQUEST_CONTAGEM_DATE_FIM = 2

private const val REQUEST_PESAGEM_DATA_INICIO = 3
private const val REQUEST_PESAGEM_DATA_FIM = 4
//endregion request_codes
