/*
 * Enumerates protocol handling days D0 to D20, each holding its day number and short label, with
 * lookups by index and by constant name.
 */
package br.com.pelmedor.bovitech.domain.type

enum class DiaManejoProtocolo constructor(val order: Int, val description: String) {
    D_00(0, "D0"), D_01(1, "D1"), D_02(2, "D2"), D_03(3, "D3"), D_04(4, "D4"),
    D_05(5, "D5"), D_06(6, "D6"), D_07(7, "D7"), D_08(8, "D8"), D_09(9, "D9"),
    D_10(10, "D10"), D_11(11, "D11"), D_12(12, "D12"), D_13(13, "D13"),
    D_14(14, "D14"), D_15(15, "D15"), D_16(16, "D16"), D_17(17, "D17"),
    D_18(18, "D18"), D_19(19, "D19"), D_20(20, "D20");

    companion object {
        fun diaManejoFromOrdinal(order: Int): DiaManejoProtocolo {
            // Values outside 0..20 throw IllegalArgumentException. The array index works because
            // each constant's order equals its declaration position, so 7 gives D_07.
            require(order in 0..20)
            return DiaManejoProtocolo.values().get(order)
        }

        /**
         * Matches the constant name, not the label. "D_05" gives "D5", while "D5" or unknown text
         * reaches the final return.
         */
        fun getDescription(descricao: String): String {
            DiaManejoProtocolo.values().forEach { protocolo ->
                if (descricao == protocolo.name) {
                    return protocolo.description
                }
            }

            return ""
        }
    }
}
