/*
 * Declares a final utility class that has no members at all.
 */
package com.syleto.squirrel.common.viewmodel;

public final class ViewModelUtils {
}
