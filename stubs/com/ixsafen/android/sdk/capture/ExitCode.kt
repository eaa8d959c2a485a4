/* Stand-in for the Ixsafen capture SDK's exit code of a capture the user left. */
package com.ixsafen.android.sdk.capture

enum class ExitCode { USER_LEFT_ACTIVITY }
