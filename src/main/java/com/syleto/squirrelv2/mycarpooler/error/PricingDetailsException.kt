/*
 * Exception with a fixed message that takes no arguments and no cause.
 */
package com.syleto.squirrelv2.mycarpooler.error

class PricingDetailsException : Exception("Something went wrong when trying to compute and retrieve pricing details")
