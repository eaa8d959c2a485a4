/*
 * Collects typed references to the notice screen's views, among them four ViewStub placeholders
 * for header and footer content, two inside the scroll view's flow and two outside it. inflate
 * creates the layout and passes its root to bind. bind looks up ten views in a fixed order and
 * throws naming the first one absent. bind casts the root to LinearLayout, so the layout's top
 * view must be one.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_notice: the notice's logo, title, text, partners and learn-more buttons, and
 * the stubs of its header and footer buttons (sticky ones outside the scroll view).
 */
public final class NoticeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A ViewStub removes itself from the hierarchy when inflated, so after that this field refers
     * to a detached stub and the inflated view must be taken from the stub's inflate result.
     */
    @NonNull
    public final ViewStub stubNoticeHeaderSticky;
    /**
     * The scrolling part of the notice; the two sticky stubs are looked up separately from the
     * in-scroll ones.
     */
    @NonNull
    public final ScrollView scrollNotice;
    @NonNull
    public final ViewStub stubNoticeHeader;
    @NonNull
    public final ImageView imageNoticeLogo;
    @NonNull
    public final TextView textNoticeTitle;
    @NonNull
    public final TextView textNoticeContent;
    @NonNull
    public final AppCompatButton partnersButton;
    @NonNull
    public final AppCompatButton learnMoreButton;
    @NonNull
    public final ViewStub stubNoticeFooter;
    @NonNull
    public final ViewStub stubNoticeFooterSticky;

    /**
     * Called only from bind once all ten lookups have succeeded, so every public field is
     * non-null.
     */
    private NoticeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewStub stubNoticeHeaderSticky,
                                @NonNull ScrollView scrollNotice, @NonNull ViewStub stubNoticeHeader,
                                @NonNull ImageView imageNoticeLogo, @NonNull TextView textNoticeTitle,
                                @NonNull TextView textNoticeContent, @NonNull AppCompatButton partnersButton,
                                @NonNull AppCompatButton learnMoreButton, @NonNull ViewStub stubNoticeFooter,
                                @NonNull ViewStub stubNoticeFooterSticky) {
        this.rootView = rootView;
        this.stubNoticeHeaderSticky = stubNoticeHeaderSticky;
        this.scrollNotice = scrollNotice;
        this.stubNoticeHeader = stubNoticeHeader;
        this.imageNoticeLogo = imageNoticeLogo;
        this.textNoticeTitle = textNoticeTitle;
        this.textNoticeContent = textNoticeContent;
        this.partnersButton = partnersButton;
        this.learnMoreButton = learnMoreButton;
        this.stubNoticeFooter = stubNoticeFooter;
        this.stubNoticeFooterSticky = stubNoticeFooterSticky;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoticeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters here; attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.consent_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoticeLayoutBinding bind(@NonNull View rootView) {
        // id carries the ID currently being searched, so after a break it identifies the missing
        // view for the message at the end.
        int id;
        missingId: {
            // bind expects the stubs to be still uninflated, since an inflated stub leaves the
            // tree. Order matters for error reporting: if both the sticky header stub and the
            // scroll view are absent, only consent_notice_header_sticky_stub is named.
            id = R.id.consent_notice_header_sticky_stub;
            ViewStub stubNoticeHeaderSticky = ViewBindings.findChildViewById(rootView, id);
            if (stubNoticeHeaderSticky == null) break missingId;
            id = R.id.consent_notice_scroll;
            ScrollView scrollNotice = ViewBindings.findChildViewById(rootView, id);
            if (scrollNotice == null) break missingId;
            id = R.id.consent_notice_header_stub;
            ViewStub stubNoticeHeader = ViewBindings.findChildViewById(rootView, id);
            if (stubNoticeHeader == null) break missingId;
            id = R.id.consent_notice_logo;
            ImageView imageNoticeLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageNoticeLogo == null) break missingId;
            id = R.id.consent_notice_title;
            TextView textNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (textNoticeTitle == null) break missingId;
            id = R.id.consent_notice_content;
            TextView textNoticeContent = ViewBindings.findChildViewById(rootView, id);
            if (textNoticeContent == null) break missingId;
            id = R.id.consent_notice_partners_button;
            // Found as AppCompatButton; a view of another class under this ID makes the assignment
            // throw ClassCastException.
            AppCompatButton partnersButton = ViewBindings.findChildViewById(rootView, id);
            if (partnersButton == null) break missingId;
            id = R.id.consent_notice_learn_more_button;
            AppCompatButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) break missingId;
            id = R.id.consent_notice_footer_stub;
            ViewStub stubNoticeFooter = ViewBindings.findChildViewById(rootView, id);
            if (stubNoticeFooter == null) break missingId;
            id = R.id.consent_notice_footer_sticky_stub;
            ViewStub stubNoticeFooterSticky = ViewBindings.findChildViewById(rootView, id);
            if (stubNoticeFooterSticky == null) break missingId;
            // Reached only when no lookup broke out; the cast requires the root to be a
            // LinearLayout.
            return new NoticeLayoutBinding((LinearLayout) rootView, stubNoticeHeaderSticky, scrollNotice,
                    stubNoticeHeader, imageNoticeLogo, textNoticeTitle, textNoticeContent, partnersButton,
                    learnMoreButton, stubNoticeFooter, stubNoticeFooterSticky);
        }
        // Runs only after a break; id still holds the failed lookup's ID, which getResourceName
        // expands into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
