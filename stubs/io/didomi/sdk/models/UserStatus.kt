/* Stand-in for the consent SDK's io.didomi.sdk.models.UserStatus: the global enabled/disabled purpose and vendor ids. */
package io.didomi.sdk.models

class UserStatus(val purposes: Purposes, val vendors: Vendors) {
    class Ids(val enabled: Set<String>, val disabled: Set<String>)
    class Purposes(val global: Ids)
    class Vendors(val global: Ids)
}
