/*
 * Declares a memberless interface; a separate interface with the same name is in the
 * partnersubscription package.
 */
package com.syleto.squirrelv2.domain.partner

interface PartnerSubscription
