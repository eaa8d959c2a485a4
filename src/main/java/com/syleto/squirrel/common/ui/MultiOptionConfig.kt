package com.syleto.squirrel.common.ui

import android.os.Parcelable
import com.syleto.squirrel.common.model.Option
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Title, description and options of a MultiOptionActivity, passed as its "key_options" extra.
 */
@Parcelize
data class MultiOptionConfig(
    val titleRes: Int,
    val descriptionRes: Int,
    val options: @RawValue List<Option>,
) : Parcelable
