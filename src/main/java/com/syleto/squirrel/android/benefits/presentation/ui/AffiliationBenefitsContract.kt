/*
 * Launches AffiliationBenefitsActivity with no input and discards its result code and returned
 * data, so the caller's callback only receives Unit once that screen closes.
 */
package com.syleto.squirrel.android.benefits.presentation.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class AffiliationBenefitsContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, AffiliationBenefitsActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
