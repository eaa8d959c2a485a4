/*
 * Closed set of outcomes for a company change: addition success, deletion success or failure.
 */
package com.syleto.squirrel.common.model

sealed class CompanyUpdateResult {
    object AdditionSuccess : CompanyUpdateResult()
    object DeletionSuccess : CompanyUpdateResult()
    object Failure : CompanyUpdateResult()
}
