/*
 * Shows a static verify-email success screen whose close button finishes the activity.
 */
package com.syleto.squirrel.userprofile.changeinfo

import android.os.Bundle
import databinding.VerifyEmailSuccessBinding

class VerifyEmailSuccessScreenActivity : HiltVerifyEmailSuccessActivity() {

  /**
   * Inflated on first access, which happens in setContentView.
   */
  private val binding: VerifyEmailSuccessBinding by lazy {
    VerifyEmailSuccessBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    binding.close.setOnClickListener {
      finish()
    }
  }
}
