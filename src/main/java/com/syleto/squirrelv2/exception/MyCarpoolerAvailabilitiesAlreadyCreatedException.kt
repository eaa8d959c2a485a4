/*
 * Exception with no message or cause, recognised by type alone.
 */
package com.syleto.squirrelv2.exception

class MyCarpoolerAvailabilitiesAlreadyCreatedException : Exception()
