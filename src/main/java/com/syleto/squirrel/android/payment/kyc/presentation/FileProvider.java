/*
 * Declares an empty subclass of the AndroidX FileProvider with no added behavior.
 */
package com.syleto.squirrel.android.payment.kyc.presentation;

public final class FileProvider extends androidx.core.content.FileProvider {
}
