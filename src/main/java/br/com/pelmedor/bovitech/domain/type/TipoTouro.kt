/*
 * Whether a sire is a live animal or semen, with display labels.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoTouro(val description: String) {
    ANIMAL("Animal"),
    SEMEN("Sêmen")
}
