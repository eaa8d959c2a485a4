/*
 * Declares the three texts an error display provides: title, subtitle and description.
 */
package app.live.model

interface ErrorContent {

  val title: String
  val subtitle: String
  val description: String
}
