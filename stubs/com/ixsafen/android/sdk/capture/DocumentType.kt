/* Stand-in for the Ixsafen capture SDK's document types (the ones the app's document flow maps). */
package com.ixsafen.android.sdk.capture

enum class DocumentType { PASSPORT, NATIONAL_IDENTITY_CARD, DRIVING_LICENCE, RESIDENCE_PERMIT, VISA, WORK_PERMIT, GENERIC, UNKNOWN }
