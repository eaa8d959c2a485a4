@file:JvmName("ContextExtensionsKt")

package com.syleto.squirrel.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import values.BooleanResourceIds

/**
 * Goes through ContextCompat because Context.getColor(int) is missing below API 23. Named apart
 * from that member, which a call on a Context would otherwise pick.
 */
fun Context.getColorCompat(@ColorRes
res: Int): Int = ContextCompat.getColor(this, res)

fun Context.getDimensionPixelOffset(@DimenRes
res: Int): Int = resources.getDimensionPixelOffset(res)

fun Context.getDrawable(@DrawableRes
res: Int): Drawable? = AppCompatResources.getDrawable(this, res)

/**
 * Unchecked cast: a wrong type or a missing id only fails where the result is used, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.bindView(@IdRes
res: Int): T = findViewById<View>(res) as T

/**
 * Shortcut to extract a [Boolean] from the resource [BooleanResourceIds.resId]
 */
fun Context.readBooleanResource(): Boolean = resources.getBoolean(BooleanResourceIds.resId)

/**
 * Reads the text from the raw resource [id].
 */
fun Context.readRawResource(@RawRes
id: Int): String = resources.openRawResource(id).bufferedReader().use { it.readText() }
