/*
 * StdDecimal specialization for an animal's average daily gain over a period, with getScale fixed
 * at 3. Constants, valueOf factories and constructors mirror Decimal2 and pass each input type
 * unchanged to StdDecimal, so only the scale tells the two apart.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Representa o ganho médio de um animal em um período.
 *
 */
public class GanhoMedioDiario extends StdDecimal<GanhoMedioDiario> {

    private static final long serialVersionUID = 1L;

    public static final GanhoMedioDiario ZERO = new GanhoMedioDiario(BigDecimal.ZERO);

    /**
     * BigDecimal.valueOf(0.5) gives exactly 0.5, because it converts through the double's
     * canonical string.
     */
    public static final GanhoMedioDiario HALF = new GanhoMedioDiario(BigDecimal.valueOf(0.5));

    public static final GanhoMedioDiario ONE = new GanhoMedioDiario(BigDecimal.ONE);

    public static final GanhoMedioDiario TEN = new GanhoMedioDiario(BigDecimal.TEN);

    public static final GanhoMedioDiario HUNDRED = new GanhoMedioDiario(BigDecimal.valueOf(100));

    /**
     * Converts through BigDecimal.valueOf, so 1.25 stays 1.25. The double constructor passes the
     * raw double to StdDecimal instead.
     */
    public static GanhoMedioDiario valueOf(double d) {
        return new GanhoMedioDiario(BigDecimal.valueOf(d));
    }

    public static GanhoMedioDiario valueOf(long l) {
        return new GanhoMedioDiario(BigDecimal.valueOf(l));
    }

    protected GanhoMedioDiario() {
        super();
    }

    public GanhoMedioDiario(BigDecimal bd) {
        super(bd);
    }

    public GanhoMedioDiario(BigInteger bi) {
        super(bi);
    }

    public GanhoMedioDiario(double d) {
        super(d);
    }

    public GanhoMedioDiario(long l) {
        super(l);
    }

    public GanhoMedioDiario(int i) {
        super(i);
    }

    public GanhoMedioDiario(char[] cs) {
        super(cs);
    }

    public GanhoMedioDiario(String str) {
        super(str);
    }

    public GanhoMedioDiario(Object obj) {
        super(obj);
    }

    /**
     * Scale 3 allows one more decimal digit than Decimal2, e.g. 0.875 rather than 0.88.
     */
    @Override
    public int getScale() {
        return 3;
    }

}
