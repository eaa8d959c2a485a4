/*
 * Writes a company into a fragment's arguments and reads it back as a StateFlow from a
 * SavedStateHandle; both use the same key.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import company.ui.CompanyUiModel
import kotlinx.coroutines.flow.StateFlow

fun SavedStateHandle.getCompanyStateFlow(): StateFlow<CompanyUiModel?> =
    getStateFlow("daily.personal_info.arg.company", null)

fun Fragment.withCompanyArgument(company: CompanyUiModel): Fragment = apply {
    // Keeps any existing arguments, creating a Bundle only if none exist.
    arguments = (arguments ?: Bundle()).apply {
        putParcelable("daily.personal_info.arg.company", company)
    }
}
