/* Stand-in for the consent SDK's io.didomi.sdk.purpose.common.model.PurposeCategory: an entry of the
   preferences' category list of the configuration (a category with its children, or a single purpose), as the
   app's copy of the SDK reads it (PurposeCategoryKt, PurposeCategoryDialog, the purposes view models). Parsed by
   Gson; handed to the category dialog as a Parcelable argument. */
package io.didomi.sdk.purpose.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class PurposeCategory(
    /** The category id (empty for a purpose entry). */
    val id: String = "",
    /** The purpose id (empty for a category entry). */
    val purposeId: String = "",
    /** A drawable name of the category's icon. */
    val icon: String = "",
    /** The name, a text key the copy translates. */
    val name: String = "",
    /** The description, a text key the copy translates. */
    val description: String = "",
    /** "category" or "purpose"; see [Type.fromString]. */
    @SerializedName("type") val typeAsString: String = "",
    val children: MutableList<PurposeCategory> = mutableListOf(),
) : Parcelable {

    enum class Type(val value: String) {
        Purpose("purpose"),
        Category("category"),
        Unknown("unknown");

        companion object {
            /** The type named by [value], Unknown for any other text. */
            fun fromString(value: String?): Type =
                values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: Unknown
        }
    }
}
