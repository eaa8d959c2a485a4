package com.syleto.squirrel.android.blockedusers.presentation.ui

import android.widget.ImageView
import coil.load

/** Shows the picture at [url] in the row's avatar (the avatar stays empty without one). */
internal fun ImageView.loadImage(url: String?) {
    load(url)
}
