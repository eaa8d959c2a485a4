/*
 * Extension helpers that turn the drawable resource names carried by ItemImage and ItemAction into
 * drawables on views. Each one resolves the name with getIdentifier against the app's own package
 * at call time, so the names must match drawable resource files. The file is exposed to Java as
 * ItemKt.
 */
@file:JvmName("ItemKt")

package com.syleto.squirrel.base.item.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.syleto.android.ui.badgeimageview.BadgeImageView
import androidx.appcompat.content.res.AppCompatResources

@SuppressLint("DiscouragedApi")
fun BadgeImageView.applyBadgeFor(itemImage: ItemImage) {
    if (itemImage.badge == null) {
        badgeDrawable = null
        return
    }
    // getIdentifier returns 0 when no drawable has this name, for example a misspelled badge, and
    // the next line turns that into no badge.
    val resID = context.resources.getIdentifier(
        itemImage.badge, "drawable",
        context.packageName
    )
    badgeDrawable = if (resID == 0) null else AppCompatResources.getDrawable(context, resID)
}

@SuppressLint("DiscouragedApi")
fun ItemAction.applyIconTo(imageView: ImageView) {
    // A null icon clears any drawable that was set earlier.
    if (icon == null) {
        imageView.setImageDrawable(null)
        return
    }
    val context = imageView.context
    imageView.setImageDrawable(
        AppCompatResources.getDrawable(
            context,
            context.resources.getIdentifier(icon, "drawable", context.packageName)
        )
    )
}

@SuppressLint("DiscouragedApi")
fun ItemImage.applyTo(imageView: ImageView) {
    // A null source hides the view entirely (GONE, taking no layout space), and a later call with
    // a source makes it visible again.
    if (source == null) {
        imageView.visibility = View.GONE
        return
    }
    imageView.visibility = View.VISIBLE
    val context = imageView.context
    imageView.setImageDrawable(
        AppCompatResources.getDrawable(
            context,
            context.resources.getIdentifier(source, "drawable", context.packageName)
        )
    )
}

@SuppressLint("DiscouragedApi")
fun ItemAction.iconDrawable(context: Context): Drawable? {
    // Returns the drawable instead of setting it, with null when the action has no icon.
    if (icon == null) return null
    return AppCompatResources.getDrawable(
        context,
        context.resources.getIdentifier(icon, "drawable", context.packageName)
    )
}
