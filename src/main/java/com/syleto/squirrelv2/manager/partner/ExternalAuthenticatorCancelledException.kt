/*
 * Defines one shared exception instance with no message; its stack trace is captured once, at
 * first use, not at each throw.
 */
package com.syleto.squirrelv2.manager.partner

object ExternalAuthenticatorCancelledException : Exception()
