/*
 * Carries a company's display name and optional logo, made Parcelable by Parcelize.
 */
package company.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyUiModel(
    val displayName: String,
    val logoUrl: String?,
) : Parcelable
