/* Stand-in for the Ixsafen capture SDK's document formats (the ones the app's format chooser offers). */
package com.ixsafen.android.sdk.capture

enum class DocumentFormat { CARD, FOLDED }
