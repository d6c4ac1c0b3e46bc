package br.com.pelmedor.bovitech.view.adapter

/**
 * Every view type value is distinct, so no two row kinds share an id.
 */
private const val VIEW_TYPE_BASE = 2131493326


private const val VIEW_TYPE_INSEMINACAO_GROUP = 2131493330


private const val VIEW_TYPE_PROTOCOLO_REPRODUTIVO = 2131493336



private const val VIEW_TYPE_CATEGORIA_PARTO = 2131493327

private const val VIEW_TYPE_MATRIZ_DESCARTE = 2131493331

private const val VIEW_TYPE_PROTOCOLO_REPRODUTIVO_ABERTO = 2131493337

private const val VIEW_TYPE_NASCIMENTOS = 2131493333


private const val VIEW_TYPE_DIAGNOSTICO = 2131493328

private const val VIEW_TYPE_INSEMINACAO = 2131493329



private const val VIEW_TYPE_MATRIZ_GESTACAO = 2131493332


private const val VIEW_TYPE_PARICAO_PREVISAO = 2131493335

private const val VIEW_TYPE_PARICAO = 2131493334

private const val VIEW_TYPE_PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES = 2131493338

/**
 * Negative, so it never equals a valid list index.
 */
private const val NO_POSITION = -1
