package br.com.pelmedor.bovitech.util

/**
 * Four formatter kinds, with DEFAULT first so its ordinal is 0.
 */
enum class FormatterType {
    DEFAULT, A, B, C
}
