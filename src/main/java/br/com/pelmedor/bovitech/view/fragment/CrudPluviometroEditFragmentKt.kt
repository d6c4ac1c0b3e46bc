/*
 * Holds the two required-field error messages that the pluviometro edit form shows.
 */
@file:JvmName("CrudPluviometroEditFragmentKt")

package br.com.pelmedor.bovitech.view.fragment

internal const val ERROR_PLUVIOMETRO_NOME_VAZIO = "O campo nome é obrigatório!"

internal const val ERROR_PLUVIOMETRO_LOCALIZACAO_VAZIO = "O campo localização é obrigatório!"
