/*
 * An empty final class with no fields or methods, carrying no state.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

public final class ReferralStubHolder {
}
