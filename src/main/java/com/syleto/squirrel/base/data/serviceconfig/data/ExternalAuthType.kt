/*
 * Lists the external sign-in kinds an ExternalAuthConfig can name.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

enum class ExternalAuthType {
    ALTETRO,
    NONE
}
