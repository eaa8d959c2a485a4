/*
 * A configuration counts as valid only once loaded and out of maintenance.
 */
@file:JvmName("ValidationUtilsKt")

package app.network3

internal fun AppConfiguration.isNotValid() = !isValid()

internal fun AppConfiguration.isValid() = isLoaded() && !isInMaintenance()
