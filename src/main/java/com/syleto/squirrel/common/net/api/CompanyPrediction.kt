/*
 * Carries one company suggestion: required id and title, optional description.
 */
package com.syleto.squirrel.common.net.api

data class CompanyPrediction(
    val id: String,
    val title: String,
    val description: String?
)
