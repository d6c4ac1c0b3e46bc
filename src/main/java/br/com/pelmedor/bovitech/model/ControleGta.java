/*
 * Keeps per-sex, per-age-band head counts that a caller loads and then draws down one animal at a
 * time. addFaixa adds quantities to the eight real counters. podeEmbarcar asks whether an animal
 * of a given sex and age in months still has room in its own band or a neighbouring one, and
 * subtrairEmbarque takes one unit from the same counter that check would have found. getTotal and
 * temGtas read only the real counters. The correspondente 25A120 counters are state shared between
 * the two age-based methods: a 37–48-month boarding can raise them, which later lets an animal of
 * 49 months or more draw from the 25A36 band.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.type.FaixaEtaria;
import br.com.pelmedor.bovitech.domain.type.Sexo;

public class ControleGta {
    /**
     * Real counters, one per sex and band; the boarding methods never push one below zero, since
     * each decrement is guarded by a check that it is positive.
     */
    private Integer realMacho0A12;
    private Integer realMacho13A24;
    private Integer realMacho25A36;
    private Integer realMacho37A120;

    private Integer realFemea0A12;
    private Integer realFemea13A24;
    private Integer realFemea25A36;
    private Integer realFemea37A120;

    /**
     * Correspondente counters; within this class only the 25A120 pair is read or changed by the
     * boarding logic, while the others start at zero and change only through their setters.
     */
    private Integer correspondenteMacho0A24;
    private Integer correspondenteMacho0A36;
    private Integer correspondenteMacho13A48;
    private Integer correspondenteMacho25A120;
    private Integer correspondenteMacho37A120;

    private Integer correspondenteFemea0A24;
    private Integer correspondenteFemea0A36;
    private Integer correspondenteFemea13A48;
    private Integer correspondenteFemea25A120;
    private Integer correspondenteFemea37A120;


    /**
     * Every counter starts at zero rather than null so the sums and comparisons below can unbox
     * them straight away.
     */
    public ControleGta() {
        this.realMacho0A12 = 0;
        this.realMacho13A24 = 0;
        this.realMacho25A36 = 0;
        this.realMacho37A120 = 0;

        this.realFemea0A12 = 0;
        this.realFemea13A24 = 0;
        this.realFemea25A36 = 0;
        this.realFemea37A120 = 0;

        this.correspondenteMacho0A24 = 0;
        this.correspondenteMacho0A36 = 0;
        this.correspondenteMacho13A48 = 0;
        this.correspondenteMacho25A120 = 0;
        this.correspondenteMacho37A120 = 0;

        this.correspondenteFemea0A24 = 0;
        this.correspondenteFemea0A36 = 0;
        this.correspondenteFemea13A48 = 0;
        this.correspondenteFemea25A120 = 0;
        this.correspondenteFemea37A120 = 0;
    }

    /**
     * Sums the eight real counters only, leaving the correspondente values out; any counter set to
     * null through its setter makes this throw a NullPointerException on unboxing.
     */
    public Integer getTotal() {
        return realMacho0A12 + realMacho13A24 + realMacho25A36 + realMacho37A120 +
                realFemea0A12 + realFemea13A24 + realFemea25A36 + realFemea37A120;
    }

    /**
     * Adds quantidade, which may be negative, to the real counter picked by sex and band. Any sex
     * other than MACHO goes to the female counters, a null sex throws on the equals call, and a
     * band not listed in the switch, such as VINTE_CINCO_CENTO_VINTE, leaves every counter
     * unchanged. Example: (MACHO, TREZE_VINTE_QUATRO, 5) on a fresh object sets realMacho13A24 to
     * 5 and getTotal to 5.
     */
    public void addFaixa(Sexo sexo, FaixaEtaria faixa, int quantidade) {
        if (sexo.equals(Sexo.MACHO)) {
            switch (faixa) {
                case ZERO_DOZE:
                    realMacho0A12 += quantidade;
                    break;
                case TREZE_VINTE_QUATRO:
                    realMacho13A24 += quantidade;
                    break;
                case VINTE_CINCO_TRINTA_SEIS:
                    realMacho25A36 += quantidade;
                    break;
                case TRINTA_SETE_CENTO_VINTE:
                    realMacho37A120 += quantidade;
                    break;
            }
        } else {
            switch (faixa) {
                case ZERO_DOZE:
                    realFemea0A12 += quantidade;
                    break;
                case TREZE_VINTE_QUATRO:
                    realFemea13A24 += quantidade;
                    break;
                case VINTE_CINCO_TRINTA_SEIS:
                    realFemea25A36 += quantidade;
                    break;
                case TRINTA_SETE_CENTO_VINTE:
                    realFemea37A120 += quantidade;
                    break;
            }
        }
    }

    /**
     * Maps an age in months to a band: 0–12 ZERO_DOZE, 13–24 TREZE_VINTE_QUATRO, 25–36
     * VINTE_CINCO_TRINTA_SEIS, 37–48 VINTE_CINCO_CENTO_VINTE, and anything else, negative ages
     * included, falls through to TRINTA_SETE_CENTO_VINTE. Example: 40 gives
     * VINTE_CINCO_CENTO_VINTE and 49 gives TRINTA_SETE_CENTO_VINTE.
     */
    private FaixaEtaria obterFaixaEtaria(int idadeEmMeses) {
        if ((idadeEmMeses >= 0) && (idadeEmMeses < 13)) {  
            return FaixaEtaria.ZERO_DOZE;
        } 
        if ((idadeEmMeses > 12) && (idadeEmMeses < 25)) {  
            return FaixaEtaria.TREZE_VINTE_QUATRO;
        } 
        if ((idadeEmMeses > 24) && (idadeEmMeses < 37)) {  
            return FaixaEtaria.VINTE_CINCO_TRINTA_SEIS;

        } if ((idadeEmMeses > 36) && (idadeEmMeses < 49)) {  
            return FaixaEtaria.VINTE_CINCO_CENTO_VINTE;

        } else {
            return FaixaEtaria.TRINTA_SETE_CENTO_VINTE;
        }
    }

    /**
     * Verifica se ainda ha saldo na faixa etaria do animal ou, na falta dela, numa faixa vizinha.
     */
    public boolean podeEmbarcar(Sexo sexoAnimal, Integer idadeAnimal){
        // Each age range checks its own counter first, then neighbours in a fixed order, and
        // returns true on the first positive one; ages below 0 or from 1000 up match no range and
        // give false. A null idadeAnimal or sexoAnimal throws when unboxed or compared. Example: a
        // 30-month male with realMacho25A36 = 0 and realMacho13A24 = 2 returns true through the
        // second check.
        if (sexoAnimal.equals(Sexo.MACHO)) {
            if ((idadeAnimal > -1) && (idadeAnimal < 13)) {  //FaixaEtaria = ZERO _DOZE;
                if (realMacho0A12 > 0){
                    return true;
                }
                if (realMacho13A24 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 12) && (idadeAnimal < 25)) {  //FaixaEtaria = TREZE VINTE QUATRO;
                if (realMacho13A24 > 0){
                    return true;
                }
                if (realMacho0A12 > 0){
                    return true;
                }
                if (realMacho25A36 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 24) && (idadeAnimal < 37)) {  //FaixaEtaria = VINTE_CINCO_TRINTA_SEIS;
                if (realMacho25A36 > 0){
                    return true;
                }
                if (realMacho13A24 > 0){
                    return true;
                }
                if (realMacho37A120 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 36) && (idadeAnimal < 49)) {  //FaixaEtaria = VINTE_CINCO_CENTO__VINTE
                if (realMacho37A120 > 0){
                    return true;
                }
                if (realMacho25A36 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 48) && (idadeAnimal < 1000)) {  //FaixaEtaria = TRINTA_SETE_CENTO__VINTE
                if (realMacho37A120 > 0){
                    return true;
                }
                // From 49 months the 25A36 band counts only while a credit exists in
                // correspondenteMacho25A120, which subtrairEmbarque creates for 37–48-month
                // boardings; with realMacho37A120 = 0, realMacho25A36 = 3 and no credit the result
                // is false.
                if ((correspondenteMacho25A120 > 0) && (realMacho25A36 > 0)){
                    return true;
                }
            }
        }  else {
            // Female ages follow the same ranges and fallback order as the male branch, using the
            // female counters and correspondenteFemea25A120.
            if ((idadeAnimal > -1) && (idadeAnimal < 13)) {  //FaixaEtaria = ZERO _DOZE;
                if (realFemea0A12 > 0){
                    return true;
                }
                if (realFemea13A24> 0){
                    return true;
                }
            } else if ((idadeAnimal > 12) && (idadeAnimal < 25)) {  //FaixaEtaria = TREZE VINTE QUATRO;
                if (realFemea13A24 > 0){
                    return true;
                }
                if (realFemea0A12 > 0){
                    return true;
                }
                if (realFemea25A36 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 24) && (idadeAnimal < 37)) {  //FaixaEtaria = VINTE_CINCO_TRINTA_SEIS;
                if (realFemea25A36 > 0){
                    return true;
                }
                if (realFemea13A24 > 0){
                    return true;
                }
                if (realFemea37A120 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 36) && (idadeAnimal < 49)) {  //FaixaEtaria = VINTE_CINCO_CENTO__VINTE
                if (realFemea37A120 > 0){
                    return true;
                }
                if (realFemea25A36 > 0){
                    return true;
                }
            } else if ((idadeAnimal > 48) && (idadeAnimal < 1000)) {  //FaixaEtaria = TRINTA_SETE_CENTO__VINTE
                if (realFemea37A120 > 0){
                    return true;
                }
                if ((correspondenteFemea25A120 > 0) && (realFemea25A36 > 0)){
                    return true;
                }
            }
        }
        // Reached when no checked counter is positive or the age lies outside every range.
        return false;
    }

    /**
     * Walks the same ranges in the same order as podeEmbarcar and decrements the first positive
     * real counter, so whenever podeEmbarcar would return true for these arguments exactly one
     * real counter drops by one, and when it would return false nothing changes. Since this method
     * returns nothing, calling podeEmbarcar first is how a caller learns whether a unit will be
     * taken.
     */
    public void subtrairEmbarque(Sexo sexoAnimal, Integer idadeAnimal) {
        if (sexoAnimal.equals(Sexo.MACHO)) {
            if ((idadeAnimal > -1) && (idadeAnimal < 13)) {  //FaixaEtaria = ZERO _DOZE;
                if (realMacho0A12 > 0){
                    realMacho0A12--;
                    return;
                }
                if (realMacho13A24 > 0){
                    realMacho13A24--;
                    return;
                }
            } else if ((idadeAnimal > 12) && (idadeAnimal < 25)) {  //FaixaEtaria = TREZE VINTE QUATRO;
                if (realMacho13A24 > 0){
                    realMacho13A24--;
                    return;
                }
                if (realMacho0A12 > 0){
                    realMacho0A12--;
                    return;
                }
                if (realMacho25A36 > 0){
                    realMacho25A36--;
                    return;
                }
            } else if ((idadeAnimal > 24) && (idadeAnimal < 37)) {  //FaixaEtaria = VINTE_CINCO_TRINTA_SEIS;
                if (realMacho25A36 > 0){
                    realMacho25A36--;
                    return;
                }
                if (realMacho13A24 > 0){
                    realMacho13A24--;
                    return;
                }
                if (realMacho37A120 > 0){
                    realMacho37A120--;
                    return;
                }
            } else if ((idadeAnimal > 36) && (idadeAnimal < 49)) {  //FaixaEtaria = VINTE_CINCO_CENTO__VINTE
                // For 37–48 months the 37A120 band is used first; if it is taken and 25A36 still
                // has units, a credit is added to correspondenteMacho25A120 and 25A36 is left as
                // it is. Example: 37A120 = 1 and 25A36 = 3 end as 37A120 = 0, 25A36 = 3 and a
                // credit of 1.
                if (realMacho37A120 > 0) {
                    realMacho37A120--;
                    if (realMacho25A36 > 0) {
                        correspondenteMacho25A120++;
                        return;
                    }
                } else if (realMacho25A36 > 0){
                    // Only when 37A120 is empty does a 37–48-month animal take a unit from 25A36
                    // directly, and no credit is made.
                    realMacho25A36--;
                    return;
                }
            } else if ((idadeAnimal > 48) && (idadeAnimal < 1000)) {  //FaixaEtaria = TRINTA_SETE_CENTO__VINTE
                // From 49 months, 37A120 is used first; otherwise a unit of 25A36 is taken only by
                // spending a credit. Continuing the example above, a 60-month male then leaves the
                // credit at 0 and 25A36 at 2.
                if (realMacho37A120 > 0) {
                    realMacho37A120--;
                    return;
                } else if ((correspondenteMacho25A120 > 0) && (realMacho25A36 > 0)) {
                    correspondenteMacho25A120--;
                    realMacho25A36--;
                    return;
                }
            }
        }  else {
            // The female branch mirrors the male one step by step, with correspondenteFemea25A120
            // as its credit counter.
            if ((idadeAnimal > -1) && (idadeAnimal < 13)) {  //FaixaEtaria = ZERO _DOZE;
                if (realFemea0A12 > 0){
                    realFemea0A12--;
                    return;
                }
                if (realFemea13A24> 0){
                    realFemea13A24--;
                    return;
                }
            } else if ((idadeAnimal > 12) && (idadeAnimal < 25)) {  //FaixaEtaria = TREZE VINTE QUATRO;
                if (realFemea13A24 > 0){
                    realFemea13A24--;
                    return;
                }
                if (realFemea0A12 > 0){
                    realFemea0A12--;
                    return;
                }
                if (realFemea25A36 > 0){
                    realFemea25A36--;
                    return;
                }
            } else if ((idadeAnimal > 24) && (idadeAnimal < 37)) {  //FaixaEtaria = VINTE_CINCO_TRINTA_SEIS;
                if (realFemea25A36 > 0){
                    realFemea25A36--;
                    return;
                }
                if (realFemea13A24 > 0){
                    realFemea13A24--;
                    return;
                }
                if (realFemea37A120 > 0){
                    realFemea37A120--;
                    return;
                }
            } else if ((idadeAnimal > 36) && (idadeAnimal < 49)) {  //FaixaEtaria = VINTE_CINCO_CENTO__VINTE
                // Same credit rule as the male 37–48 case, applied to realFemea37A120,
                // realFemea25A36 and correspondenteFemea25A120.
                if (realFemea37A120 > 0) {
                    realFemea37A120--;
                    if (realFemea25A36 > 0) {
                        correspondenteFemea25A120++;
                        return;
                    }
                } else if (realFemea25A36 > 0){
                    realFemea25A36--;
                    return;
                }
            } else if ((idadeAnimal > 48) && (idadeAnimal < 1000)) {  //FaixaEtaria = TRINTA_SETE_CENTO__VINTE
                if (realFemea37A120 > 0) {
                    realFemea37A120--;
                    return;
                } else if ((correspondenteFemea25A120 > 0) && (realFemea25A36 > 0)) {
                    correspondenteFemea25A120--;
                    realFemea25A36--;
                    return;
                }
            }
        }
    }

    public Integer getRealMacho0A12() {
        return realMacho0A12;
    }

    /**
     * Setters store the value as given, null or negative included; a null real counter later makes
     * getTotal, temGtas and the boarding checks throw when they unbox it.
     */
    public void setRealMacho0A12(Integer realMacho0_12) {
        this.realMacho0A12 = realMacho0_12;
    }

    public Integer getRealMacho13A24() {
        return realMacho13A24;
    }

    public void setRealMacho13A24(Integer realMacho13_24) {
        this.realMacho13A24 = realMacho13_24;
    }

    public Integer getRealMacho25A36() {
        return realMacho25A36;
    }

    public void setRealMacho25A36(Integer realMacho25_36) {
        this.realMacho25A36 = realMacho25_36;
    }

    public Integer getRealMacho37A120() {
        return realMacho37A120;
    }

    public void setRealMacho37A120(Integer realMacho37_120) {
        this.realMacho37A120 = realMacho37_120;
    }

    public Integer getRealFemea0A12() {
        return realFemea0A12;
    }

    public void setRealFemea0A12(Integer realFemea0_12) {
        this.realFemea0A12 = realFemea0_12;
    }

    public Integer getRealFemea13A24() {
        return realFemea13A24;
    }

    public void setRealFemea13A24(Integer realFemea13_24) {
        this.realFemea13A24 = realFemea13_24;
    }

    public Integer getRealFemea25A36() {
        return realFemea25A36;
    }

    public void setRealFemea25A36(Integer realFemea25_36) {
        this.realFemea25A36 = realFemea25_36;
    }

    public Integer getRealFemea37A120() {
        return realFemea37A120;
    }

    public void setRealFemea37A120(Integer realFemea37_120) {
        this.realFemea37A120 = realFemea37_120;
    }

    public Integer getCorrespondenteMacho0A24() {
        return correspondenteMacho0A24;
    }

    public void setCorrespondenteMacho0A24(Integer correspondenteMacho0_24) {
        this.correspondenteMacho0A24 = correspondenteMacho0_24;
    }

    public Integer getCorrespondenteMacho0A36() {
        return correspondenteMacho0A36;
    }

    public void setCorrespondenteMacho0A36(Integer correspondenteMacho0_36) {
        this.correspondenteMacho0A36 = correspondenteMacho0_36;
    }

    public Integer getCorrespondenteMacho13A48() {
        return correspondenteMacho13A48;
    }

    public void setCorrespondenteMacho13A48(Integer correspondenteMacho13_48) {
        this.correspondenteMacho13A48 = correspondenteMacho13_48;
    }

    /**
     * This is the one correspondente value the male boarding methods use, so setting it directly
     * changes how many males of 49 months or more may draw from realMacho25A36.
     */
    public Integer getCorrespondenteMacho25A120() {
        return correspondenteMacho25A120;
    }

    public void setCorrespondenteMacho25A120(Integer correspondenteMacho25_120) {
        this.correspondenteMacho25A120 = correspondenteMacho25_120;
    }

    public Integer getCorrespondenteMacho37A120() {
        return correspondenteMacho37A120;
    }

    public void setCorrespondenteMacho37A120(Integer correspondenteMacho37_120) {
        this.correspondenteMacho37A120 = correspondenteMacho37_120;
    }

    public Integer getCorrespondenteFemea0A24() {
        return correspondenteFemea0A24;
    }

    public void setCorrespondenteFemea0A24(Integer correspondenteFemea0_24) {
        this.correspondenteFemea0A24 = correspondenteFemea0_24;
    }

    public Integer getCorrespondenteFemea0A36() {
        return correspondenteFemea0A36;
    }

    public void setCorrespondenteFemea0A36(Integer correspondenteFemea0_36) {
        this.correspondenteFemea0A36 = correspondenteFemea0_36;
    }

    public Integer getCorrespondenteFemea13A48() {
        return correspondenteFemea13A48;
    }

    public void setCorrespondenteFemea13A48(Integer correspondenteFemea13_48) {
        this.correspondenteFemea13A48 = correspondenteFemea13_48;
    }

    public Integer getCorrespondenteFemea25A120() {
        return correspondenteFemea25A120;
    }

    public void setCorrespondenteFemea25A120(Integer correspondenteFemea25_120) {
        this.correspondenteFemea25A120 = correspondenteFemea25_120;
    }

    public Integer getCorrespondenteFemea37A120() {
        return correspondenteFemea37A120;
    }

    public void setCorrespondenteFemea37A120(Integer correspondenteFemea37_120) {
        this.correspondenteFemea37A120 = correspondenteFemea37_120;
    }

    /**
     * True when the real counters sum to more than zero; the correspondente counters play no part.
     */
    public boolean temGtas() {
        return getTotal() > 0;
    }

}
