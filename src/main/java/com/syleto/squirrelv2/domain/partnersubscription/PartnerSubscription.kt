/*
 * Declares a memberless interface, distinct from the same-named one in domain.partner, so
 * implementing one does not implement the other.
 */
package com.syleto.squirrelv2.domain.partnersubscription

interface PartnerSubscription
