/*
 * Extension helpers that clean up, merge and index contact lists. Blank names can be filled from
 * phone numbers, entries sharing an id are merged into one MergedContact, and the merged list is
 * grouped under sorted initials.
 */
package app.interactor

import app.carpool.model.Contact
import app.carpool.model.MergedContact

/**
 * Drops contacts whose phone number is empty or only whitespace.
 */
internal fun List<Contact>.filterNotBlankItems() = filter { it.phoneNumber.isNotBlank() }

// Names not starting with a letter are grouped under '#', which is sorted after all letters.
internal fun List<MergedContact>.groupByFirstLetter() =
    sortedBy { it.name }
        .groupBy { it.name.firstOrNull()?.takeIf { char -> char.isLetter() }?.uppercaseChar() ?: '#' }
        .toSortedMap(compareBy<Char> { if (it == '#') Char.MAX_VALUE else it })

/**
 * A contact with a blank name takes its phone number as the name, so it can still be shown and
 * grouped.
 */
internal fun List<Contact>.replaceBlankValues() = map { contact ->
    when {
        contact.name.isBlank() -> contact.copy(name = contact.phoneNumber)
        else -> contact
    }
}

/**
 * Entries with the same id merge into one, keeping the first entry's name and each phone number
 * once in first-seen order; for example, numbers "a", "a", "b" give ["a", "b"].
 */
internal fun List<Contact>.groupByKey() = groupBy { it.id }.map { (id, contacts) ->
    MergedContact(
        id = id,
        name = contacts.first().name,
        phoneNumbers = contacts.map { it.phoneNumber }.distinct()
    )
}
