/*
 * Data-class exception whose only property is its message, so two instances are equal when their
 * messages match.
 */
package com.syleto.squirrel.common.di

data class RecordedEventException(override val message: String) : Exception(message)
