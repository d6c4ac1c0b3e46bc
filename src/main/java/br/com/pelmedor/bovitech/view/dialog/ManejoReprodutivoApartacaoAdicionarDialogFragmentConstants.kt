/*
 * Declares file-private string keys for the dialog's argument extras, plus a sentinel locality id,
 * all visible only inside this file.
 */
package br.com.pelmedor.bovitech.view.dialog

/**
 * Each key is a distinct string, so values stored in one bundle never overwrite each other.
 */
private const val EXTRA_FAZENDA_ID = "extra_fazenda_id"
private const val EXTRA_MANEJO_REPRODUTIVO_ID = "extra_manejo_reprodutivo_id"
private const val EXTRA_WRAPPER_APARTACOES_LIST = "extra_wrapper_apartacoes_list"
private const val EXTRA_REALIZAR_PESAGEM = "extra_realizar_pesagem"
private const val EXTRA_REALIZAR_DIAGNOSTICO = "extra_realizar_diagnostico"
private const val EXTRA_REALIZAR_PROTOCOLO_REPRODUTIVO = "extra_realizar_protocolo_reprodutivo"
private const val EXTRA_DESMAMA = "extra_desmama"
private const val FAKE_LOCALIDADE_ID = -1L
