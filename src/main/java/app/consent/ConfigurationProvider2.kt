package app.consent

import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * A list item with a three-state toggle (the bulk action and the purpose rows): its state, the
 * accessibility texts indexed by the state's ordinal, and whether the next bind announces the state.
 */
interface ConfigurationProvider2 : VendorListItem {
    var state: DidomiToggle.State
    val accessibilityStateActionDescription: List<String>
    val accessibilityStateDescription: List<String>
    var accessibilityAnnounceState: Boolean
}
