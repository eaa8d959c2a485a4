/*
 * Two states a photo check can report: OK or PENDING.
 */
package triprequest2

enum class RemotePhotoCheckStatus {
    OK,
    PENDING,
}
