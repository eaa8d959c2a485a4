/*
 * Activity that, once the base onCreate has run, sets its content to
 * KycEntrypointComposables.INSTANCE.getContent(), adding no callbacks, navigator or state of its
 * own.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.entrypoint;

import android.os.Bundle;

import unnamed.ActivityContent;
import unnamed.BaseKycEntrypointActivity;
import unnamed.KycEntrypointComposables;

public final class KycEntrypointActivity extends BaseKycEntrypointActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContent.setContent(this, null, KycEntrypointComposables.INSTANCE.getContent(), 1, null);
    }
}
