/*
 * Subclasses the AndroidX FileProvider without changes, giving this package its own provider
 * class.
 */
package com.syleto.squirrel.android.statistics.presentation.ui;

public final class FileProvider extends androidx.core.content.FileProvider {
}
