/*
 * Exception whose message reports a failed partner-login signature check.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

class InvalidSignatureException :
    Exception("🔓 App-PartnerLogin authentication failed due to invalid signature => possible attack")
