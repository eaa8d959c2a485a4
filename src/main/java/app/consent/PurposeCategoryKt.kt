package app.consent

import io.didomi.sdk.purpose.common.model.PurposeCategory

/**
 * Parsed from typeAsString on every access.
 */
internal val PurposeCategory.typeValue: PurposeCategory.Type
    get() = PurposeCategory.Type.fromString(typeAsString)

/**
 * Filter and remove duplicated categories in input categories list.<br></br>
 *
 *
 * As we are building the model categories with consent and legitimate interests information, it
 * can create the following situation :
 * <pre>
 * [
 * { type: "category", id: "1", children: [{ "2": "2 consent" }] },
 * { type: "purpose", purposeId: "3", showLI: false, viewIds: [ "3", "10" ] },
 * { type: "purpose", purposeId: "4", showLI: false, viewIds: [ "4" ] },
 * { type: "purpose", purposeId: "2", showLI: false, viewIds: [ "2" ] },
 * { type: "category", id: "4", children: [{ purposeId: "4", viewId: "4" }] }
 * ]
 * </pre>
 * In order to display properly to the user only the elements concerning him we are filtering the
 * view models with the format.<br></br>
 * <br></br>
 * Input:
 * <pre>
 * [
 * { type: "category", id: "1", children: [{ "2": "2 consent" }] },
 * { type: "purpose", purposeId: "3", showLI: false, viewIds: [ "3", "10" ] },
 * { type: "purpose", purposeId: "4", showLI: false, viewIds: [ "4" ] },
 * { type: "purpose", purposeId: "2", showLI: false, viewIds: [ "2" ] },
 * { type: "category", id: "4", children: [{ purposeId: "4", viewId: "4" }] }
 * ]
 * </pre>
 * <br></br>
 * Output:
 * <br></br>
 * <pre>
 * [
 * { type: "category", id: "1", children: [{ "2": "2 consent" }] },
 * { type: "purpose", purposeId: "3", showLI: false, viewIds: [ "3", "10" ] },
 * { type: "purpose", purposeId: "4", showLI: false, viewIds: [ "4" ] },
 * ]
 * </pre>
 */
@Suppress("ComplexMethod")
internal fun MutableList<PurposeCategory>.filterDuplicateCategories(): List<PurposeCategory> {
    val keptCategoriesIds = mutableSetOf<String>()
    val keptPurposesIds = mutableSetOf<String>()
    // Removal waits until the loop ends, because removing from this list inside forEach would
    // throw ConcurrentModificationException.
    val item2RemoveList = mutableSetOf<PurposeCategory>()

    // A purpose id recorded here, top-level or as a child, drops every later item with that
    // purpose id. In the example above, category 1 records child 2, so top-level purpose 2 is
    // removed. Purpose 4 records 4, so category 4 loses its child and is removed.
    this.forEach { currentItem ->
        // We store the item type for later use
        val currentItemType = currentItem.typeValue

        // We check if the current item is already processed
        if (!currentItem.isKeepableCategory(keptCategoriesIds, keptPurposesIds)) {
            // We mark the old category id as already kept
            when (currentItemType) {
                PurposeCategory.Type.Purpose -> {
                    keptPurposesIds.add(currentItem.purposeId)
                }
                PurposeCategory.Type.Category -> {
                    keptCategoriesIds.add(currentItem.id)
                }
                PurposeCategory.Type.Unknown -> {
                    /* Nothing to mark */
                }
            }

            // We create a new children list to filter out the child categories already present
            val goodChildren = mutableSetOf<PurposeCategory>()
            currentItem.children.forEach { child ->
                if (child.isKeepablePurpose(keptPurposesIds)) {
                    // A true result here means the child is dropped: goodChildren holds the
                    // children removed just below, not the ones kept.
                    goodChildren.add(child)
                } else {
                    // We also keep a list of purposes ids to filter them out later
                    keptPurposesIds.add(child.purposeId)
                }
            }

            // We filter out the already kept purposes

            currentItem.children.removeAll(goodChildren)

            // We remove the current item if the children list is empty and it is not a purpose
            // in order to not have an unneeded vertical category in the list
            if (currentItem.children.isEmpty() && currentItemType != PurposeCategory.Type.Purpose) {
                item2RemoveList.add(currentItem)
            }
        } else {
            // A true isKeepableCategory result means duplicate or malformed, so the whole item
            // goes.
            item2RemoveList.add(currentItem)
        }
    }
    // Finally we remove all the filtered child categories from the base categories list
    this.removeAll(item2RemoveList)

    // The receiver is also changed in place, and this returns a separate copy of what remains.
    return this.toList()
}

/**
 * Check if a child category has to be filtered out.
 * A purpose is filtered out if:
 * - it has an ID
 * - or its purpose ID is empty
 * - or its purpose ID has already been processed
 * Any other type is always filtered out.
 *
 * @param purposesIds The IDs of the purposes already kept
 * @return true if the current category has to be filtered out, false otherwise
 */
private fun PurposeCategory.isKeepablePurpose(purposesIds: MutableSet<String>?): Boolean {
    val myType = typeValue

    return when (myType) {
        // A null set counts as nothing seen yet. Any child that is not a Purpose is dropped.
        PurposeCategory.Type.Purpose -> (id.isNotEmpty() || purposeId.isEmpty() || purposesIds?.contains(purposeId) == true)
        else -> true
    }
}

/**
 * Check if a top-level category has to be filtered out.
 *   For type set to purpose
 *     * it has an ID
 *     * || its purpose ID is empty
 *     * || its purpose ID has already been processed
 *   For type set to category
 *     * its ID is empty
 *     * || it has a purpose ID
 *     * || its ID has already been processed
 *   Any other type is always filtered out.
 *
 * @param categoriesIds The IDs of the categories already kept
 * @param purposesIds   The IDs of the purposes already kept
 * @return true if the current category has to be filtered out, false otherwise
 */
private fun PurposeCategory.isKeepableCategory(categoriesIds: MutableSet<String>?,
                                               purposesIds: MutableSet<String>?,
): Boolean = when (this.typeValue) {
    PurposeCategory.Type.Purpose -> (id.isNotEmpty() || purposeId.isEmpty() || purposesIds?.contains(purposeId) == true)
    // A Category stays only with a non-empty id, no purposeId, and an id not seen before. Unknown
    // types always go.
    PurposeCategory.Type.Category -> (id.isEmpty() || purposeId.isNotEmpty() || categoriesIds?.contains(id) == true)
    else -> true
}
