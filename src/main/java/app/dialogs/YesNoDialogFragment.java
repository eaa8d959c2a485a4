/*
 * Yes/no dialog on top of BaseDialogFragment; it also defines the YesNoDialogListener callback
 * that ConfirmDialogFragment reuses. newInstance stores the request code, view state, title and
 * subtitle as arguments, and onAttach picks the listener. The base class's onCreateDialog calls
 * createDialogBuilder, which inflates the icon/title/subtitle view and adds buttons with the
 * yes/no labels. Each press reports the request code and then dismisses.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.popup.LoadState;
import app.quickstart.common.ExtraResourceIds;
import app.ui.databinding.IconTextBinding;
import com.syleto.squirrel.common.LayoutIds;
import util.ImageSourceChecker;

public class YesNoDialogFragment extends BaseDialogFragment {

    /**
     * The arguments Bundle is what survives recreation of the fragment, so every setting goes into
     * it. A null viewState is stored as-is and turned into WARNING by onCreateDialog.
     */
    public static YesNoDialogFragment newInstance(int requestCode,
                                           LoadState viewState,
                                           String title,
                                           String subtitle) {

        final YesNoDialogFragment fragment = new YesNoDialogFragment();
        fragment.setCancelable(false);

        Bundle extras = new Bundle();
        extras.putInt(KEY_REQUEST_CODE, requestCode);
        extras.putString(KEY_TITLE, title);
        extras.putString(KEY_SUBTITLE,subtitle);
        extras.putSerializable(KEY_VIEW_STATE, viewState);
        fragment.setArguments(extras);

        return fragment;
    }

    public static YesNoDialogFragment newWarningInstance(int requestCode,
                                            String title,
                                            String subtitle) {
        return newInstance(requestCode, LoadState.WARNING, title, subtitle);
    }

    /**
     * onAttach either assigns this or throws, so it is non-null whenever a button can be pressed.
     */
    private YesNoDialogListener listener;

    /**
     * This is called from inflateContent while the dialog is being built, after the base class has
     * read the arguments. The subtitle view is set to GONE when ImageSourceChecker.isEmpty says
     * the subtitle is empty; otherwise it shows the text.
     */
    protected void bindViews(ImageView imageView, TextView titleText, TextView subtitleText) {
        imageView.setImageResource(getViewState().getIconRes());
        titleText.setText(getTitle());
        if (ImageSourceChecker.isEmpty(getSubtitle())) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setText(getSubtitle());
        }
    }

    /**
     * Both dialog classes call this interface. The int is the request code passed to newInstance,
     * so one implementer can handle several dialogs.
     */
    public interface YesNoDialogListener {
        void onNoClicked(int requestCode);

        void onYesClicked(int requestCode);
    }

    /**
     * The framework needs this public no-argument constructor to rebuild the fragment after
     * recreation.
     */
    public YesNoDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment that implements the listener takes precedence over the context.
        // Without either, attaching fails with a ClassCastException whose message lists the
        // context class and parent fragment class, or "null" for each one that is missing.
        if (getParentFragment() instanceof YesNoDialogListener) {
            listener = (YesNoDialogListener) getParentFragment();
        } else if (context instanceof YesNoDialogListener) {
            listener = (YesNoDialogListener) context;
        } else {
            String contextFormatString = (context == null) ? "null" : context.getClass().getSimpleName();
            String fragmentFormatString = (getParentFragment() != null)
                    ? getParentFragment().getClass().getSimpleName()
                    : "null";
            throw new ClassCastException(
                    String.format(
                            "Activity (%s) or target fragment (%s) must implement YesNoDialogListener for %s",
                            contextFormatString,
                            fragmentFormatString,
                            getClass().getSimpleName()
                    )
            );
        }
    }

    @Override
    protected AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        // The buttons first get this class's empty onClick. BaseDialogFragment.onStart replaces
        // those handlers after showing the dialog, so a press does not dismiss it automatically.
        return new AlertDialog
                .Builder(getContext())
                .setView(inflateContent())
                .setPositiveButton(ExtraResourceIds.yesNoPositiveLabel, this)
                .setNegativeButton(ExtraResourceIds.yesNoNegativeLabel, this);
    }

    @Override
    protected void onNegativeClick(View view) {
        // The listener is called before the dialog closes; a dialog made with requestCode 7
        // delivers onNoClicked(7).
        listener.onNoClicked(getRequestCode());
        dismiss();
    }

    @Override
    protected void onPositiveClick(View view) {
        listener.onYesClicked(getRequestCode());
        dismiss();
    }

    /**
     * The view is inflated detached, since setView adds it to the dialog. The layout constant
     * comes from the imported LayoutIds, and the cast requires its binding to be an
     * IconTextBinding.
     */
    protected final View inflateContent() {
        final IconTextBinding binding = (IconTextBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.layoutDialogGenericYesNo, null, false);
        bindViews(binding.iconImage,binding.titleText,binding.subtitleText);
        return binding.getRoot();
    }


}
