/*
 * Provides a comparator that ranks each purpose by the list index of the category whose purposeId
 * equals the purpose's id.
 */
package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.purpose.common.model.PurposeCategory

// Orders purposes by the position of their category; purposes without a category come last
internal class PurposeCategoryComparator(
    private val categories: List<PurposeCategory>
) : Comparator<Purpose> {

    override fun compare(purpose1: Purpose, purpose2: Purpose): Int {
        // Int.MAX_VALUE stands for no match, so two unmatched purposes compare as equal.
        var index1 = Int.MAX_VALUE
        var index2 = Int.MAX_VALUE

        categories.forEachIndexed { i, category ->
            when (purpose1.id) {
                category.purposeId -> index1 = i
                else -> {
                    if (purpose2.id == category.purposeId) {
                        index2 = i
                    }
                }
            }
        }
        // Example: with categories for ids a, b and c, comparing purpose c with purpose a gives 2
        // against 0, a positive result, so a sorts first.
        return index1.compareTo(index2)
    }
}
