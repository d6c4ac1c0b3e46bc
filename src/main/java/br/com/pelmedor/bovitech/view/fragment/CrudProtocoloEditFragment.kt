package br.com.pelmedor.bovitech.view.fragment

/**
 * Distinct request codes tell the two medication screens' results apart.
 */
private const val REQUEST_ADICIONAR_MEDICAMENTOS = 10
private const val REQUEST_VISUALIZAR_MEDICAMENTOS = 11
private const val ERROR_PROTOCOLO_NOME_VAZIO = "Obrigatorio nome do protocolo"
private const val ERROR_LISTA_MEDICAMENTOS_VAZIA = "Lista de medicamentos está vazia."
