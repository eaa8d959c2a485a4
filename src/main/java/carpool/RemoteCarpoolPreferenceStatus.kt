/*
 * Serializable preference status levels; UNSUPPORTED is what a proposal's type decodes to when the
 * field is absent.
 */
package carpool

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.tortalio.RemoteCarpoolPreferenceStatus")
enum class RemoteCarpoolPreferenceStatus {
  NO,
  PARTIAL,
  OK,
  UNSUPPORTED,
}
