/*
 * Plain data holder for a nullable company id and company name.
 */
package com.syleto.squirrel.common.net.api

data class CompanyLinkUpdate(
    val id: String?,
    val company_name: String?
)
