/*
 * Holds an ear-tag number and an animal id together with a mutable "utilizado" mark, and sorts by
 * the ear-tag text.
 */
package br.com.pelmedor.bovitech.model;

public class WrapperSaidaItemColeta implements Comparable<WrapperSaidaItemColeta> {

    private final String numeroBrinco;
    private final Long idAnimal;
    private boolean utilizado;

    public WrapperSaidaItemColeta(String numeroBrinco, Long idAnimal, boolean utilizado) {
        this.numeroBrinco = numeroBrinco;
        this.idAnimal = idAnimal;
        this.utilizado = utilizado;
    }

    public String getNumeroBrinco() {
        return numeroBrinco;
    }

    public Long getIdAnimal() {
        return idAnimal;
    }

    public boolean isUtilizado() {
        return utilizado;
    }

    public void setUtilizado(boolean utilizado) {
        this.utilizado = utilizado;
    }

    /**
     * Compares tag numbers as strings, so "10" sorts before "9"; a null tag on either item throws
     * NullPointerException.
     */
    @Override
    public int compareTo(WrapperSaidaItemColeta o) {
        return this.getNumeroBrinco().compareTo(o.getNumeroBrinco());
    }
}
