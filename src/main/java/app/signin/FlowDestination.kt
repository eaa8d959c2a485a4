/*
 * Names the flow that follows a completed sign-up, or Unsupported.
 */
package app.signin

enum class FlowDestination { Unsupported, Home, ScheduleEdition }
