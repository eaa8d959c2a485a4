/*
 * Offers a fixed list of two document formats as a state flow: a folded document tied to country
 * code "FR", and a card with no country code.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import model.DocumentFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.R
import androidx.core.os.toStateFlow
import kotlinx.coroutines.flow.flowOf

internal class DrivingLicenceDocumentFormatsViewModel : ViewModel() {
    private val formats = listOf(
        DocumentFormat(
            type = "FOLDED",
            countryCode = "FR",
            imageResId = R.drawable.ixsafen_folded_document,
            nameResId = R.string.ixsafen_doc_capture_prompt_button_paper
        ),
        DocumentFormat(
            type = "CARD",
            countryCode = null,
            imageResId = R.drawable.ixsafen_plastic_card,
            nameResId = R.string.ixsafen_doc_capture_prompt_button_card
        )
    )

    /**
     * The same list is both the single value that flowOf emits and the second argument to
     * toStateFlow, so collectors only ever see this one list.
     */
    val formatsFlow = flowOf(formats)
        .toStateFlow(viewModelScope, formats)
}
