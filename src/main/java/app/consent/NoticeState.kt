package app.consent

/**
 * The SDK's UI state holder: ComponentFactory2.createConsentState makes one per component and
 * DidomiMembersInjector hands it to Didomi (uiStateRepository). No class of the copy reads a member
 * of it.
 */
internal class NoticeState
