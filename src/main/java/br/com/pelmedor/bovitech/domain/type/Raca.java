/*
 * Catalogues breeds, each with a short code and a display label, and offers two linear lookups
 * over values(). obterPorCodigo needs an exact code that matches case and accents.
 * obterPorDescricao ignores case, accents and outer spaces, and accepts underscores in place of
 * spaces. Both return null rather than throwing when nothing matches.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public enum Raca {
    ABERDEEN_ANGUS("AN", "Aberdeen Angus"),
    BEEF_MASTER("BM", "Beef Master"),
    BELGIAN_BLUE("BB", "Belgian Blue"),
    BORAN("BRN", "Boran"),
    BONSMARA("NS", "Bonsmara"),
    BLONDE_D_AQUITAINE("BD", "Blonde D Aquitaine"),
    BRAFORD("BO", "Braford"),
    BRAHMAN("BR", "Brahman"),
    BRANGUS("BN", "Brangus"),
    BRITISH_WHITE("BW", "British White"),
    CANCHIN("CC", "Canchin"),
    CARACU("CR", "Caracu"),
    CHAROLES("CH", "Charolês"),
    CHIANINA("CA", "Chianina"),
    COMPOSTO("XX", "Composto"),
    CURRALEIRO("CL", "Curraleiro"),
    CRUZADO("CZ", "Cruzado"),
    DEVON("DE", "Devon"),
    GIR("GY", "Gir"),
    GIR_MOCHO("GM", "Gir Mocho"),
    GIROLANDO("GO", "Girolando"),
    GUZERA("GZ", "Guzerá"),
    GUZOLANDO("GD", "Guzolando"),
    GUZONEL("GN", "Guzonel"),
    HEREFORD("HH", "Hereford"),
    HEREFORD_MOCHO("HP", "Hereford Mocho"),
    HOLANDES("HO", "Holandês"),
    INDUBRASIL("IB", "Indubrasil"),
    JERSEY("JE", "Jersey"),
    LIMOUSIN("LM", "Limousin"),
    MAINE_ANJOU("MA", "Maine-Anjou"),
    MARCHIGIANA("MR", "Marchigiana"),
    NELORE("NE", "Nelore"),
    NELORE_MOCHO("NM", "Nelore Mocho"),
    NELORE_PINTADO("NP", "Nelore Pintado"),
    PANTANEIRO("PN", "Pantaneiro"),
    PARDO_SUICO("SB", "Pardo Suiço"),
    RED_ANGUS("AR", "Red Angus"),
    RED_BRANGUS("RB", "Red Brangus"),
    RUBIA_GALEGA("RG", "Rubia Galega"),
    SANTA_GERTRUDIS("SG", "Santa Gertrudis"),
    SENEPOL("SE", "Senepol"),
    SIMBRASIL("SI", "Simbrasil"),
    SIMENTAL("SM", "Simental"),
    SINDINEL("SI+NE", "Sindinel"),
    TABAPUA("TB", "Tabapuã"),
    TABANEL("TN", "Tabanel"),
    MEDITERRANEO("MD", "Mediterrâneo"),
    JAFARABADI("JÁ", "Jafarabadi"),
    MURRAH("UM", "Murrah"),
    CARABAO("CO", "Carabao"),
    SINDI("SD", "Sindi"),
    SINGER("SJ", "Sinjer"),
    WAGYU("WAG", "Wagyu"),
    ULTRABLACK("UB", "Ultrablack"),
    ABERDEEN_ANGUS_NELORE("CI-AN+NE", "CI - ½AN + ½NE"),
    BELGIAN_BLUE_NELORE("CI-BB+NE", "CI - ½BB + ½NE"),
    ABERDEEN_ANGUS_NELORE_BRAFORD("TR-AN+NE+BO", "TR - ¼AN + ¼NE + ½BO");

    private String codigo;
    private String descricao;

    /**
     * All codes are distinct, so at most one constant can match. A null argument matches none and
     * yields null, and "JA" without the accent does not find JAFARABADI.
     */
    public static Raca obterPorCodigo(String codigo) {
        for (Raca raca : values()) {
            if (raca.getCodigo().equals(codigo))
                return raca;
        }
        return null;
    }

    public static Raca obterPorDescricao(String descricao) {
        // Normalises the query the same way as each label below: underscores become spaces,
        // accents are stripped, then the text is lowercased in the default locale and trimmed. For
        // example, "NELORE_MOCHO" becomes "nelore mocho" and finds NELORE_MOCHO, and "CHAROLES"
        // finds "Charolês". A null descricao throws NullPointerException at replaceAll.
        String descricaoProcurada = StringUtils.stripAccents(descricao.replaceAll("_", " ")).toLowerCase(Locale.getDefault()).trim();
        for (Raca raca : values()) {
            // Labels get no underscore conversion, so a hyphen stays. "MAINE_ANJOU" becomes "maine
            // anjou", which does not equal "maine-anjou", so the lookup returns null.
            String descricaoRaca = StringUtils.stripAccents(raca.getDescricao()).toLowerCase(Locale.getDefault()).trim();

            if (descricaoRaca.equals(descricaoProcurada)) return raca;
        }
        return null;
    }

    Raca(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
