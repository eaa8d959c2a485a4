/*
 * Shows an image chosen by a LoadState: the state is read from XML attributes (EMPTY by default),
 * and setState replaces it and at once loads the image resource that state.getImageRes() returns.
 */
package com.syleto.squirrel.common.view;

import app.popup.LoadState;

import app.ui.attributes.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class StateImageView extends AppCompatImageView {

    private LoadState state = LoadState.EMPTY;

    public StateImageView(Context context) {
        super(context);
        init(context, null);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.stateImageView);
            state = LoadState.fromTypedArray(ta, LoadState.EMPTY);
            ta.recycle();
        }
        // Runs even without attributes, so the EMPTY image is shown from construction.
        updateImage();
    }

    private void updateImage() {
        setImageResource(state.getImageRes());
    }

    public void setState(LoadState state) {
        this.state = state;
        updateImage();
    }
}
