/*
 * Wraps a locale string; as a data class it compares by value.
 */
package com.syleto.tracktor.user

data class UserLocale(
        val locale: String
)
