/*
 * Unchecked exception for a card authentication timeout; it carries no message.
 */
package com.syleto.squirrelpayment.management.exception

class CardAuthenticationTimeout : RuntimeException()
