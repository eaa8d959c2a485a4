/*
 * Lets a caller open CarpoolingBonusExplanationActivity through the Activity Result API with no
 * input, ignoring whatever result the screen returns.
 */
package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CarpoolingBonusExplanationContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CarpoolingBonusExplanationActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
