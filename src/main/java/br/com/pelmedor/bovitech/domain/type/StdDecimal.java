package br.com.pelmedor.bovitech.domain.type;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Base of the fixed-scale decimal types (Peso, GanhoMedioDiario, Idade, Decimal2, PesoDecimal2):
 * a BigDecimal kept at the subclass's getScale() digits, rounded half up. Arithmetic takes any
 * number (another StdDecimal, a BigDecimal) and returns a new value of the same type; division also
 * rounds to that scale.
 */
public abstract class StdDecimal<T extends StdDecimal<T>> extends Number implements Comparable<T>, Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal value;

    protected StdDecimal() {
        this(BigDecimal.ZERO);
    }

    public StdDecimal(BigDecimal value) {
        this.value = value.setScale(getScale(), RoundingMode.HALF_UP);
    }

    public StdDecimal(BigInteger value) {
        this(new BigDecimal(value));
    }

    public StdDecimal(double value) {
        this(BigDecimal.valueOf(value));
    }

    public StdDecimal(long value) {
        this(BigDecimal.valueOf(value));
    }

    public StdDecimal(int value) {
        this(BigDecimal.valueOf(value));
    }

    public StdDecimal(char[] value) {
        this(new BigDecimal(value));
    }

    public StdDecimal(String value) {
        this(new BigDecimal(value));
    }

    /** A StdDecimal or BigDecimal is taken as is, any other value through its text. */
    public StdDecimal(Object value) {
        this(value instanceof StdDecimal ? ((StdDecimal<?>) value).value
                : value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString()));
    }

    public abstract int getScale();

    public BigDecimal getValue() {
        return value;
    }

    public T add(Number other) {
        return create(value.add(decimal(other)));
    }

    public T subtract(Number other) {
        return create(value.subtract(decimal(other)));
    }

    public T multiply(Number other) {
        return create(value.multiply(decimal(other)));
    }

    public T divide(Number other) {
        return create(value.divide(decimal(other), getScale(), RoundingMode.HALF_UP));
    }

    /** Another StdDecimal or a BigDecimal as it is, any other number through its text. */
    private static BigDecimal decimal(Number number) {
        return number instanceof StdDecimal ? ((StdDecimal<?>) number).value
                : number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(number.toString());
    }

    @SuppressWarnings("unchecked")
    private T create(BigDecimal result) {
        try {
            Constructor<?> constructor = getClass().getDeclaredConstructor(BigDecimal.class);
            return (T) constructor.newInstance(result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int intValue() {
        return value.intValue();
    }

    @Override
    public long longValue() {
        return value.longValue();
    }

    @Override
    public float floatValue() {
        return value.floatValue();
    }

    @Override
    public double doubleValue() {
        return value.doubleValue();
    }

    @Override
    public int compareTo(T other) {
        return value.compareTo(other.getValue());
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && value.compareTo(((StdDecimal<?>) obj).value) == 0;
    }

    @Override
    public int hashCode() {
        return value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return value.toPlainString();
    }
}
