/*
 * Collects layout view ids in one holder of static int fields, each set from the R class when
 * FragmentIds is first loaded. Any code can assign a field, and every later reader then sees the
 * new value instead of the resource id. The private constructor keeps the class from being
 * instantiated.
 */
package app.consent;

import com.syleto.squirrel.R;

/**
 * View ids the copy's bindings look up in their layouts (ButtonStubBinding, ConstraintTextPairBinding,
 * FrameLayoutBinding, HeaderRecyclerBinding, ImageButtonTextBinding, LinearTextBinding2,
 * LinearTextViewBinding, ToggleTextBinding, TvSwitchBinding). Static and not final, like ViewIds.
 */
public final class FragmentIds {
    /**
     * First group: ids for a view stub layout and the views around it, all prefixed consent_stub
     * or consent_view_stub.
     */
    public static int stubActionButton = R.id.consent_stub_action_button;
    public static int stubDivider = R.id.consent_stub_divider;
    public static int viewStub = R.id.consent_view_stub;
    public static int stubTitle = R.id.consent_stub_title;
    public static int stubBody = R.id.consent_stub_body;
    public static int stubFooter = R.id.consent_stub_footer;
    public static int pairFirstText = R.id.consent_pair_first_text;
    public static int pairSecondText = R.id.consent_pair_second_text;
    public static int firstFrame = R.id.consent_first_frame;
    public static int secondFrame = R.id.consent_second_frame;
    public static int frameContainerView = R.id.consent_frame_container_view;
    public static int headerButton = R.id.consent_header_button;
    public static int headerFooter = R.id.consent_header_footer;
    public static int headerView = R.id.consent_header_view;
    public static int headerList = R.id.consent_header_list;
    public static int headerDivider = R.id.consent_header_divider;
    public static int imageActionButton = R.id.consent_image_action_button;
    public static int imageIcon = R.id.consent_image_icon;
    public static int imageText = R.id.consent_image_text;
    public static int linearTextLabel = R.id.consent_linear_text_label;
    public static int linearTextViewText = R.id.consent_linear_text_view_text;
    public static int linearTextViewDivider = R.id.consent_linear_text_view_divider;
    public static int toggle = R.id.consent_toggle;
    public static int toggleTitle = R.id.consent_toggle_title;
    public static int toggleDescription = R.id.consent_toggle_description;
    public static int switchIcon = R.id.consent_switch_icon;
    /**
     * The same id that FooterItemBinding looks up for its toggle, so both refer to one resource.
     */
    public static int switchToggle = R.id.consent_switch_toggle;
    public static int switchTitle = R.id.consent_switch_title;
    public static int switchDescription = R.id.consent_switch_description;
    /**
     * Points to consent_disclosure_content_frame, not to the consent_disclosure_content layout
     * that DisclosureContentBinding inflates.
     */
    public static int disclosureContent = R.id.consent_disclosure_content_frame;
    /**
     * The only id here without the consent prefix.
     */
    public static int containerId = R.id.container_main;

    /**
     * Private so that no instance is made; all access goes through the static fields.
     */
    private FragmentIds() {
    }
}
