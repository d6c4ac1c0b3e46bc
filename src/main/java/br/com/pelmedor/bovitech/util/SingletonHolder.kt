/*
 * Lazily builds one instance per holder from the argument of the first getInstance call. It uses
 * double-checked locking on a volatile field, and arguments passed on later calls are ignored.
 */
package br.com.pelmedor.bovitech.util

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator lets it be collected; instance is set from now on, so the
                // creator is not needed again.
                creator = null
                created
            }
        }
    }
}
