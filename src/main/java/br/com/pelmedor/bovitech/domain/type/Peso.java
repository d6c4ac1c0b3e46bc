/*
 * Defines a StdDecimal subtype whose getScale reports 3, plus shared constants and valueOf
 * factories so callers need not build a BigDecimal themselves. Every constructor only forwards to
 * the StdDecimal constructor taking the same argument type.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Tipo Peso baseado no StdDecimal
 * Armazena a informação com 3 casas decimais
 */
public class Peso extends StdDecimal<Peso> {

	private static final long serialVersionUID = 1L;

	public static final Peso ZERO = new Peso(BigDecimal.ZERO);
	public static final Peso HALF = new Peso(BigDecimal.valueOf(0.5));
	public static final Peso ONE = new Peso(BigDecimal.ONE);
	public static final Peso TEN = new Peso(BigDecimal.TEN);
	public static final Peso HUNDRED = new Peso(BigDecimal.valueOf(100));

	/**
	 * Goes through BigDecimal.valueOf, which uses the double's canonical string, so 0.1 becomes
	 * exactly 0.1 rather than the long binary expansion that new BigDecimal(0.1) would give.
	 */
	public static Peso valueOf(final double value) {
		return new Peso(BigDecimal.valueOf(value));
	}

	public static Peso valueOf(final long value) {
		return new Peso(BigDecimal.valueOf(value));
	}

	// constructors

	protected Peso() {}

	public Peso(BigDecimal bigDecimal) {
		super(bigDecimal);
	}

	public Peso(BigInteger bigDecimal) {
		super(bigDecimal);
	}

	public Peso(double value) {
		super(value);
	}

	public Peso(long value) {
		super(value);
	}

	public Peso(int value) {
		super(value);
	}

	public Peso(char[] value) {
		super(value);
	}

	public Peso(String value) {
		super(value);
	}

	public Peso(Object value) {
		super(value);
	}

	// public methods

	@Override public int getScale() {
		return 3;
	}

}
