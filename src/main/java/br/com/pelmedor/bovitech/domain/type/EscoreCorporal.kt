/*
 * Lists nine body condition scores, with ordem running from 1 for debilitated up to 9 for
 * extremely fat, each with a display label.
 */
package br.com.pelmedor.bovitech.domain.type

enum class EscoreCorporal(val ordem:Int, val descricao : String) {
     DEBILITADA(1,"Debilitada"),
     POBRE(2,"Pobre"),
     MAGRA(3,"Magra"),
     LIMITE(4,"Limite"),
     MODERADA(5,"Moderada"),
     MODERADA_BOA(6,"Moderada Boa"),
     BOA(7,"Boa"),
     GORDA(8,"Gorda"),
     EXTREMAMENTE_GORDA(9, "Extremamente Gorda")
}
