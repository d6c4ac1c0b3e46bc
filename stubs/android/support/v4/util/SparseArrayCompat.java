// Stand-in for the old support library's SparseArrayCompat (com.android.support:support-v4 is not served), which
// material-calendarview 1.4.3 caches its days in: the androidx SparseArrayCompat under the old name.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
