/* Stand-in for the Ixsafen capture SDK's document countries (the one the app's format chooser offers). */
package com.ixsafen.android.sdk.capture.utils

enum class CountryCode { FR }
