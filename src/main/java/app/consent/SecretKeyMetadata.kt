/*
 * Adds an algorithm, an optional expiration and a secret id to UserAuth.
 */
package app.consent

interface SecretKeyMetadata : UserAuth {

  val algorithm: String

  val expiration: Long?

  val secretId: String
}
