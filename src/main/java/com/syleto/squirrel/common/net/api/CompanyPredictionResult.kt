/*
 * Wraps the list of company predictions returned as one result.
 */
package com.syleto.squirrel.common.net.api

data class CompanyPredictionResult(val predictions: List<CompanyPrediction>)
