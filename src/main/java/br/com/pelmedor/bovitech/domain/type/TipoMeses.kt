/*
 * Calendar months numbered 1 to 12 with Portuguese names. The companion adds lookups by number or
 * name and helpers for short and full labels.
 */
package br.com.pelmedor.bovitech.domain.type

import kotlin.jvm.JvmStatic

enum class TipoMeses(val codigo:Int, val descricao : String) {
    JANEIRO(1,"Janeiro"),
    FEVEREIRO(2, "Fevereiro"),
    MARCO(3,"Março"),
    ABRIL(4,"Abril"),
    MAIO(5,"Maio"),
    JUNHO(6,"Junho"),
    JULHO(7,"Julho"),
    AGOSTO(8,"Agosto"),
    SETEMBRO(9,"Setembro"),
    OUTUBRO(10,"Outubro"),
    NOVEMBRO(11,"Novembro"),
    DEZEMBRO(12,"Dezembro");

    companion object {
        @JvmStatic
        fun obterPorCodigo(codigo:Int): TipoMeses{
            // Any code outside 1..12, such as 0 or 13, falls back to JANEIRO instead of failing.
            return values().firstOrNull { it.codigo == codigo } ?: JANEIRO
        }

        @JvmStatic
        fun obterPorDescricao(descricao:String) : TipoMeses?{
            // Requires an exact label match, including accents, so "Marco" gives null while
            // "Março" gives MARCO.
            return values().firstOrNull {it.descricao == descricao}
        }

        @JvmStatic
        fun obterAbreviacao(tipo: TipoMeses) : String{
            // Keeps the first three characters, so MARCO yields "Mar".
            return  tipo.descricao.substring(startIndex = 0, endIndex = 3)
        }

        @JvmStatic
        fun obterPorDescricao(tipo: TipoMeses): String{
            return tipo.descricao
        }
    }
}
