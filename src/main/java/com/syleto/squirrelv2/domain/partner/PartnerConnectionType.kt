/*
 * Lists the two partner connection kinds; the constants carry no data or behaviour.
 */
package com.syleto.squirrelv2.domain.partner

enum class PartnerConnectionType {
  EXTERNAL_USER,
  LINK_ACCOUNT
}
