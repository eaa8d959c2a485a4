/*
 * Ignores its Unit argument and returns the label unchanged, whatever it holds.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

private class AddressSwapResultMapper {
    suspend operator fun invoke(unit: Unit, label: String): String = label
}
