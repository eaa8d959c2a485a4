/* Stand-in for the consent SDK's io.didomi.sdk.apiEvents.User (the user an API event carries), with only the member the app's copy of the SDK reads. */
package io.didomi.sdk.apiEvents

class User(val id: String)
