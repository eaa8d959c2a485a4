/*
 * A text view that can apply a line height from a style while t returns true, which depends on
 * Ek.b_2.b with mk.c_2.u0 and a default of true. During construction, v first asks x whether the
 * view's own attributes already yield one of the q6/r6 dimensions. If they do, it does nothing.
 * Otherwise it reads a style resource id through u, and s applies the m6/n6 line height from that
 * style. setTextAppearance repeats the s step for each appearance set later.
 */
package Kk;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.generated.m_2;

/**
 * A text view that can take its line height from the theme's text appearance or view appearance,
 * when line height support is turned on in the theme.
 */
public class a_2 extends AppCompatTextView {

    public a_2(@NonNull Context context) {
        this(context, null);
    }

    public a_2(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public a_2(@NonNull Context context, AttributeSet attrs, int defStyle) {
        // The superclass receives the context returned by Lk.a_2.c. v runs only after super
        // because it reads getContext(). A defStyleRes of 0 means no fallback style resource.
        super(Lk.a_2.c(context, attrs, defStyle, 0), attrs, defStyle);
        v(attrs, defStyle, 0);
    }

    private void s(@NonNull Resources.Theme theme, int styleRes) {
        TypedArray typedArray = theme.obtainStyledAttributes(styleRes, m_2.k6);
        // m6 is tried before n6, and the first non-negative dimension wins.
        int lineHeight = w(getContext(), typedArray, m_2.m6, m_2.n6);
        typedArray.recycle();

        // A negative result means neither attribute gave a value, so the current line height is
        // kept.
        if (lineHeight >= 0) setLineHeight(lineHeight);
    }

    private static boolean t(Context context) {
        return Ek.b_2.b(context, mk.c_2.u0, true);
    }

    private static int u(@NonNull Resources.Theme theme, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, m_2.o6, defStyle, defStyleRes);
        // -1 is the "no resource" sentinel that v checks before calling s.
        int lineHeightResource = typedArray.getResourceId(m_2.p6, -1);
        typedArray.recycle();
        return lineHeightResource;
    }

    private void v(AttributeSet attrs, int defStyle, int defStyleRes) {
        Context context = getContext();
        if (!t(context)) return;

        Resources.Theme theme = context.getTheme();
        // An explicit q6/r6 value on the view takes priority, so the style-based line height is
        // skipped rather than overwriting it.
        if (x(context, theme, attrs, defStyle, defStyleRes)) return;

        int lineHeightResource = u(theme, attrs, defStyle, defStyleRes);

        if (lineHeightResource != -1) {
            s(theme, lineHeightResource);
        }
    }

    // Returns the first non-negative dimension found among the given attribute indices, or -1.
    private static int w(
            @NonNull Context context,
            @NonNull TypedArray typedArray,
            @NonNull int... attrs) {
        int value = -1;
        // The loop stops at the first value >= 0. For example, with {m6, n6}, if m6 gives 24 then
        // n6 is never read. An empty attrs list returns -1.
        for (int i = 0; i < attrs.length && value < 0; i++) {
            value = Ek.c_2.c(context, typedArray, attrs[i], -1);
        }
        return value;
    }

    private static boolean x(
            @NonNull Context context,
            @NonNull Resources.Theme theme,
            AttributeSet attrs,
            int defStyle,
            int defStyleRes
    ) {
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, m_2.o6, defStyle, defStyleRes);
        int overrideValue = w(context, typedArray, m_2.q6, m_2.r6);
        typedArray.recycle();
        // Any result other than -1 counts as explicitly set, including 0.
        return overrideValue != -1;
    }

    @Override
    public void setTextAppearance(@NonNull Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (t(context)) {
            // This uses the context passed in, not getContext(), for both the t check and the
            // theme lookup.
            s(context.getTheme(), resid);
        }
    }
}
