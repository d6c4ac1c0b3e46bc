/*
 * StdDecimal specialization for an age value, with getScale fixed at 1. Its constants, valueOf
 * factories and constructors match Decimal2 and hand every input unchanged to StdDecimal.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Idade extends StdDecimal<Idade> {

    private static final long serialVersionUID = 1L;

    public static final Idade ZERO = new Idade(BigDecimal.ZERO);

    public static final Idade HALF = new Idade(BigDecimal.valueOf(0.5));

    public static final Idade ONE = new Idade(BigDecimal.ONE);

    public static final Idade TEN = new Idade(BigDecimal.TEN);

    public static final Idade HUNDRED = new Idade(BigDecimal.valueOf(100));

    /**
     * Uses BigDecimal.valueOf, so a double like 2.5 converts through its canonical string as 2.5.
     */
    public static Idade valueOf(double d) {
        return new Idade(BigDecimal.valueOf(d));
    }

    public static Idade valueOf(long l) {
        return new Idade(BigDecimal.valueOf(l));
    }

    protected Idade() {
        super();
    }

    public Idade(BigDecimal bd) {
        super(bd);
    }

    public Idade(BigInteger bi) {
        super(bi);
    }

    public Idade(double d) {
        super(d);
    }

    public Idade(long l) {
        super(l);
    }

    public Idade(int i) {
        super(i);
    }

    public Idade(char[] cs) {
        super(cs);
    }

    public Idade(String str) {
        super(str);
    }

    public Idade(Object obj) {
        super(obj);
    }

    /**
     * Scale 1 keeps a single decimal digit, e.g. 2.5 instead of 2.50.
     */
    @Override
    public int getScale() {
        return 1;
    }
}
