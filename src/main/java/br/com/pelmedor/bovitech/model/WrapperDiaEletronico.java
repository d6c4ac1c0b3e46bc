/*
 * Holds one Saida with its item count, both fixed at construction, and two yes/no marks, cota
 * Hilton and não liberado. Only the two marks can be changed later, through their setters;
 * everything else is read-only.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.Saida;

public class WrapperDiaEletronico {

    private final Saida saida;
    private final int quantidadeItens;
    /**
     * Both marks are plain booleans, so a new wrapper reports false for each until its setter is
     * called.
     */
    private boolean isCotaHiltonChecked;
    private boolean isNaoLiberadoChecked;

    public WrapperDiaEletronico(Saida saida, int quantidadeItens) {
        this.saida = saida;
        this.quantidadeItens = quantidadeItens;
    }

    public Saida getSaida() {
        return saida;
    }

    public int getQuantidadeItens() {
        return quantidadeItens;
    }

    public boolean isCotaHiltonChecked() {
        return isCotaHiltonChecked;
    }

    public void setCotaHiltonChecked(boolean cotaHiltonChecked) {
        isCotaHiltonChecked = cotaHiltonChecked;
    }

    public boolean isNaoLiberadoChecked() {
        return isNaoLiberadoChecked;
    }

    public void setNaoLiberadoChecked(boolean naoLiberadoChecked) {
        isNaoLiberadoChecked = naoLiberadoChecked;
    }
}
