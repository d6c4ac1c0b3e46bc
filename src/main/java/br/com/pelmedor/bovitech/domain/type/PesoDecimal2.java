/*
 * Same shape as Peso, but getScale reports 2. The constructors forward unchanged to StdDecimal,
 * and the constants and valueOf factories wrap BigDecimal values, so a caller picks this type or
 * Peso only by the scale it needs.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.math.BigDecimal;
import java.math.BigInteger;

public class PesoDecimal2 extends StdDecimal<PesoDecimal2> {

	private static final long serialVersionUID = 1L;

	public static final PesoDecimal2 ZERO = new PesoDecimal2(BigDecimal.ZERO);
	/**
	 * BigDecimal.valueOf(0.5) goes through Double.toString, so HALF holds exactly 0.5 with no
	 * binary rounding residue.
	 */
	public static final PesoDecimal2 HALF = new PesoDecimal2(BigDecimal.valueOf(0.5));
	public static final PesoDecimal2 ONE = new PesoDecimal2(BigDecimal.ONE);
	public static final PesoDecimal2 TEN = new PesoDecimal2(BigDecimal.TEN);
	public static final PesoDecimal2 HUNDRED = new PesoDecimal2(BigDecimal.valueOf(100));

	public static PesoDecimal2 valueOf(final double value) {
		return new PesoDecimal2(BigDecimal.valueOf(value));
	}

	/**
	 * A long converts to BigDecimal without loss, so for example 450 becomes 450 with scale 0
	 * before it reaches the constructor.
	 */
	public static PesoDecimal2 valueOf(final long value) {
		return new PesoDecimal2(BigDecimal.valueOf(value));
	}

	// constructors

	protected PesoDecimal2() {}

	public PesoDecimal2(BigDecimal bigDecimal) {
		super(bigDecimal);
	}

	public PesoDecimal2(BigInteger bigDecimal) {
		super(bigDecimal);
	}

	public PesoDecimal2(double value) {
		super(value);
	}

	public PesoDecimal2(long value) {
		super(value);
	}

	public PesoDecimal2(int value) {
		super(value);
	}

	public PesoDecimal2(char[] value) {
		super(value);
	}

	public PesoDecimal2(String value) {
		super(value);
	}

	public PesoDecimal2(Object value) {
		super(value);
	}

	// public methods

	@Override	public int getScale() {
		// This is the only behaviour that differs from Peso, which returns 3.
		return 2;
	}

}
