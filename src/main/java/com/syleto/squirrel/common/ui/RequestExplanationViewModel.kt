package com.syleto.squirrel.common.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Content of RequestExplanationMessageActivity, passed as its "extra_view_model".
 */
@Parcelize
data class RequestExplanationViewModel(
    val title: String,
    val description: String,
    val buttonText: String,
) : Parcelable
