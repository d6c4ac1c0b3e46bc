/*
 * Generates a random six-digit numeric group ID.
 */
package br.com.pelmedor.bovitech.util

import kotlin.random.Random

class BioxIDUtils {
    companion object {

        const val STRING_LENGTH = 6
        /**
         * Leaving out 0 prevents a leading zero, so every ID has six digits, from 111111 to
         * 999999.
         */
        private val charPool: List<Char> = ('1'..'9').toList()

        fun generateGroupID(): Long {
            val randomString = (1..STRING_LENGTH)
                .map { Random.nextInt(0, charPool.size) }
                .map(charPool::get).joinToString("")
            return randomString.toLong()
        }
    }
}
