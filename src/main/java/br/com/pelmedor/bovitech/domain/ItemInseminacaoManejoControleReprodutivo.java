/*
 * Associates one ManejoControleReprodutivo with one Touro as a persistable bean. It overrides
 * equals and hashCode so that two items match only when their inherited state and both references
 * match, which keeps them consistent inside hash-based collections.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Objects;

public class ItemInseminacaoManejoControleReprodutivo extends Associacao<ItemInseminacaoManejoControleReprodutivo> {

    private static final long serialVersionUID = 1L;

    @Column(name = "MANEJO_CONTROLE_REPRODUTIVO_ID")
    private ManejoControleReprodutivo manejoControleReprodutivo;

    @Column(name = "TOURO_ID")
    private Touro touro;

    public ItemInseminacaoManejoControleReprodutivo() {
    }

    public ManejoControleReprodutivo getManejoControleReprodutivo() {
        return manejoControleReprodutivo;
    }

    public void setManejoControleReprodutivo(final ManejoControleReprodutivo manejoControleReprodutivo) {
        this.manejoControleReprodutivo = manejoControleReprodutivo;
    }

    public Touro getTouro() {
        return touro;
    }

    public void setTouro(final Touro touro) {
        this.touro = touro;
    }

	/**
	 * Equality requires the exact same runtime class (a subclass never equals this class),
	 * agreement under super.equals, and equal manejoControleReprodutivo and touro references.
	 * Objects.equals treats two nulls as equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;

		final ItemInseminacaoManejoControleReprodutivo that = (ItemInseminacaoManejoControleReprodutivo) o;

		if (!Objects.equals(manejoControleReprodutivo, that.manejoControleReprodutivo))
			return false;
		return Objects.equals(touro, that.touro);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, starting from the superclass hash and folding in each
		// reference with multiplier 31, where a null reference adds 0. With a super hash of 7, a
		// manejo hash of 3 and a null touro, the result is 7*31+3=220, then 220*31+0=6820.
		int result = super.hashCode();
		result = 31 * result + (manejoControleReprodutivo != null ? manejoControleReprodutivo.hashCode() : 0);
		result = 31 * result + (touro != null ? touro.hashCode() : 0);
		return result;
	}
}
