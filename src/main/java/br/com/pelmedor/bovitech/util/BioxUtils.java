package br.com.pelmedor.bovitech.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared limits (ages in months, weights in kg, the animal unit) and small helpers.
 */
public final class BioxUtils {

    public static final int ANIMAL_AGE_MONTHS_MIN = 0;
    public static final int ANIMAL_AGE_MONTHS_12 = 12;
    public static final int ANIMAL_AGE_MONTHS_24 = 24;
    public static final int ANIMAL_AGE_MONTHS_36 = 36;
    /** Upper bound of the last age band (37 to 120 months). */
    public static final int ANIMAL_AGE_MONTHS_MAX = 120;
    /** Oldest age, in months, that a calf still counts from its birth. */
    public static final int ANIMAL_AGE_MONTHS_MAX_NASCIMENTO = 12;
    /** A calf younger than this ("Cria com menos de 6 meses") is not weaned. */
    public static final Integer ANIMAL_AGE_MONTHS_IDADE_MINIMA_DESMAMA = 6;

    public static final int ANIMAL_PESO_MIN = 0;
    public static final int ANIMAL_PESO_MAX = 1500;

    /** One animal unit (UA) weighs 450 kg. */
    public static final Double PESO_UNIDADE_ANIMAL = 450.0;

    /** Value of the excluido column for a record that is not deleted. */
    public static final String BOOLEAN_EXCLUIDO_FALSE = "0";

    private BioxUtils() {
    }

    public static <T> List<T> asList(LongSparseArray<T> sparseArray) {
        if (sparseArray == null) return null;
        List<T> list = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            list.add(sparseArray.valueAt(i));
        }
        return list;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    /** A whole number of batches shows without decimals ("3"), a fraction as is ("2.5"). */
    public static String convertQuantidadeBatidasText(double quantidade) {
        if (quantidade == Math.rint(quantidade)) {
            return String.valueOf((long) quantidade);
        }
        return String.valueOf(quantidade);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
