/* Stand-in for the Ixsafen capture SDK's screen theme (the value the app passes). */
package com.ixsafen.android.sdk.capture

enum class IxsafenTheme { LIGHT }
