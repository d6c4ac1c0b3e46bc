/*
 * Plain value pairing a name with an application date.
 */
package br.com.pelmedor.bovitech.model

import java.util.Date

data class WrapperAnimalZoosanitario(val nome: String, val dataAplicacao: Date)
