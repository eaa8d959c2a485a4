/*
 * Internal exception with a fixed message, for a phone number that is null or empty.
 */
package com.syleto.squirrelv2.commonui.contactcarpooler.error

internal class PhoneNumberIsNullException : Exception("Phone number is null or empty")
