/*
 * Swaps or tints the compound drawables of a TextView by their relative positions. Each method
 * reads all four drawables, changes one, and writes all four back so the other three stay in
 * place. tintDrawable is the shared step both tint methods use.
 */
package com.syleto.squirrel.common;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TextViewDrawables {
    public static void tintEndDrawable(TextView textView, int colorRes) {
        // Relative order is start, top, end, bottom, so index 2 is the end drawable.
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        Drawable drawableEnd = drawables[2];
        // With no end drawable the method does nothing.
        if (drawableEnd != null) {
            // colorRes is a color resource id, resolved to a color int through the view's context.
            drawableEnd = tintDrawable(
                drawableEnd,
                ContextCompat.getColor(textView.getContext(), colorRes),
                PorterDuff.Mode.SRC_ATOP
            );
            // The plain setter keeps the drawable's current bounds instead of resetting them to
            // intrinsic size.
            textView.setCompoundDrawablesRelative(
                drawables[0],
                drawables[1],
                drawableEnd,
                drawables[3]
            );
        }
    }

    public static void setStartDrawable(TextView textView, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(textView.getContext(), drawableRes);
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        // This setter gives all four drawables their intrinsic bounds; the newly loaded one starts
        // with empty bounds.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable,
                drawables[1],
                drawables[2],
                drawables[3]
        );
    }

    public static void tintStartDrawable(TextView textView, int colorRes) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        Drawable drawableStart = drawables[0];
        // With no start drawable the method does nothing.
        if (drawableStart != null) {
            drawableStart = tintDrawable(
                    drawableStart,
                    ContextCompat.getColor(textView.getContext(), colorRes),
                    PorterDuff.Mode.SRC_ATOP
            );
            textView.setCompoundDrawablesRelative(
                    drawableStart,
                    drawables[1],
                    drawables[2],
                    drawables[3]
            );
        }
    }

    public static Drawable tintDrawable(
        final Drawable drawable,
        int color,
        final PorterDuff.Mode tintMode
    ) {
        // mutate() keeps the tint from reaching other drawables loaded from the same resource. A
        // null drawable throws NullPointerException here, so both tint methods check for null
        // first.
        final Drawable tintedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tintedDrawable, color);
        // SRC_ATOP paints the color only where the drawable has pixels, keeping its shape and
        // transparency.
        DrawableCompat.setTintMode(tintedDrawable, tintMode);
        return tintedDrawable;
    }
}
