/*
 * Condition of an offspring, numbered 1 to 3, with display labels.
 */
package br.com.pelmedor.bovitech.domain.type

enum class EstadoCria(val ordem:Int, val descricao : String){
    SAUDAVEL(1,"Saudável"),
    DEBILITADO(2,"Debilitado"),
    MA_FORMACAO(3, "Malformação")
}
