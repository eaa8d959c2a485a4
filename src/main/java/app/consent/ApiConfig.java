package app.consent;

import com.syleto.squirrel.R;

/**
 * Layout ids the copy's bindings inflate (ButtonStubBinding, ConstraintTextPairBinding,
 * FrameLayoutBinding, HeaderRecyclerBinding, ImageButtonTextBinding, LinearTextBinding2,
 * LinearTextViewBinding, ToggleTextBinding, TvSwitchBinding, ViewOnlyBinding). Static and not
 * final, like LayoutIds.
 */
public final class ApiConfig {
    public static int buttonStub = R.layout.consent_button_stub;
    public static int constraintTextPair = R.layout.consent_constraint_text_pair;
    public static int frameContainer = R.layout.consent_frame_container;
    public static int headerRecycler = R.layout.consent_header_recycler;
    public static int imageButtonText = R.layout.consent_image_button_text;
    public static int linearText = R.layout.consent_linear_text_label;
    public static int linearTextView = R.layout.consent_linear_text_view;
    public static int toggleText = R.layout.consent_toggle_text;
    public static int tvSwitch = R.layout.consent_tv_switch;
    public static int viewOnly = R.layout.consent_view_only;

    private ApiConfig() {
    }
}
