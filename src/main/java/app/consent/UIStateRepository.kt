/*
 * Holds one mutable flag, noticeWasHidden, initially false.
 */
package app.consent

data class UIStateRepository(

    var noticeWasHidden: Boolean = false,
)
