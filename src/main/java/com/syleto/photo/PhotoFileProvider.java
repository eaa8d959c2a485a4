/*
 * Subclasses the androidx FileProvider without adding or overriding any members.
 */
package com.syleto.photo;

import androidx.core.content.FileProvider;

public final class PhotoFileProvider extends FileProvider {
}
