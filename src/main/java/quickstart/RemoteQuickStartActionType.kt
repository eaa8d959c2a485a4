/*
 * Lists the quick-start action kinds, each encoded by its constant name.
 */
package quickstart

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteQuickStartActionType {
    CONFIRM_AVAILABILITIES,

    CREATE_QUICKSTART
}
