/*
 * A ViewPager whose swiping and key paging can be switched off with setPagingEnabled. While it is
 * disabled, the three input overrides return false without calling the superclass, so touches and
 * keys are neither intercepted nor consumed. Page changes made in code are unaffected.
 */
package com.syleto.squirrel.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PagingEnabledViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager acts normally until disabled.
     */
    private boolean pagingEnabled = true;

    public PagingEnabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return pagingEnabled && super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
