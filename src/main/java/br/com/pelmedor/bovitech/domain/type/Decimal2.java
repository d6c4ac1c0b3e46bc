/*
 * StdDecimal specialization whose getScale is fixed at 2. It adds shared constants, valueOf
 * factories and constructors that pass each input type straight to StdDecimal.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Decimal2 extends StdDecimal<Decimal2> {

    private static final long serialVersionUID = 1L;

    public static final Decimal2 ZERO = new Decimal2(BigDecimal.ZERO);

    /**
     * BigDecimal.valueOf(0.5) yields exactly 0.5, since that value converts through the double's
     * canonical string.
     */
    public static final Decimal2 HALF = new Decimal2(BigDecimal.valueOf(0.5));

    public static final Decimal2 ONE = new Decimal2(BigDecimal.ONE);

    public static final Decimal2 TEN = new Decimal2(BigDecimal.TEN);

    public static final Decimal2 HUNDRED = new Decimal2(BigDecimal.valueOf(100));

    /**
     * Goes through BigDecimal.valueOf, so 0.1 becomes 0.1. The double constructor instead hands
     * the raw double to StdDecimal.
     */
    public static Decimal2 valueOf(double d) {
        return new Decimal2(BigDecimal.valueOf(d));
    }

    public static Decimal2 valueOf(long l) {
        return new Decimal2(BigDecimal.valueOf(l));
    }

    protected Decimal2() {
        super();
    }

    public Decimal2(BigDecimal bd) {
        super(bd);
    }

    public Decimal2(BigInteger bi) {
        super(bi);
    }

    public Decimal2(double d) {
        super(d);
    }

    public Decimal2(long l) {
        super(l);
    }

    public Decimal2(int i) {
        super(i);
    }

    public Decimal2(char[] cs) {
        super(cs);
    }

    public Decimal2(String str) {
        super(str);
    }

    public Decimal2(Object obj) {
        super(obj);
    }

    /**
     * Every Decimal2 reports scale 2, unlike GanhoMedioDiario with 3 and Idade with 1.
     */
    @Override
    public int getScale() {
        return 2;
    }

}
