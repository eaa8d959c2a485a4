package com.syleto.squirrel.common.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Content of ExplanationMessageActivity, passed as its "extra_view_model". A null title, second
 * subtitle or warning hides its view; imageResId 0 keeps the layout's image.
 */
@Parcelize
data class ExplanationMessageViewModel(
    val themeResId: Int,
    val imageResId: Int,
    val title: String?,
    val secondSubTitle: String?,
    val description: String,
    val warningMessage: String?,
    val buttonText: String,
) : Parcelable
