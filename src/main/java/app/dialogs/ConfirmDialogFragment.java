/*
 * Confirmation dialog on top of BaseDialogFragment. newInstance packs the request code, view
 * state, title and subtitle into arguments. onAttach finds a
 * YesNoDialogFragment.YesNoDialogListener, and createDialogBuilder inflates an icon/title/subtitle
 * view with the confirm button labels. Either button reports the request code to that listener and
 * then dismisses. The class matches YesNoDialogFragment in everything except the two label
 * resources.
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

public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * setCancelable(false), together with the base class's builder settings, keeps the dialog up
     * until a button is pressed. A null viewState is allowed and becomes WARNING when the dialog
     * is created.
     */
    public static ConfirmDialogFragment newInstance(int requestCode,
                                           LoadState viewState,
                                           String title,
                                           String subtitle) {

        final ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setCancelable(false);

        Bundle extras = new Bundle();
        extras.putInt(KEY_REQUEST_CODE, requestCode);
        extras.putString(KEY_TITLE, title);
        extras.putString(KEY_SUBTITLE,subtitle);
        extras.putSerializable(KEY_VIEW_STATE, viewState);
        fragment.setArguments(extras);

        return fragment;
    }

    public static ConfirmDialogFragment newWarningInstance(int requestCode,
                                                           String title,
                                                           String subtitle) {
        return newInstance(requestCode, LoadState.WARNING, title, subtitle);
    }

    /**
     * This is set in onAttach, which throws rather than leave it null, so the click handlers call
     * it without a check.
     */
    private YesNoDialogFragment.YesNoDialogListener listener;

    /**
     * This runs inside createDialogBuilder, after onCreateDialog has already filled the title,
     * subtitle and view state. When ImageSourceChecker.isEmpty reports the subtitle empty, its
     * view becomes GONE. A fresh view is inflated for each dialog, so nothing needs to be reset to
     * visible.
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
     * The fragment framework recreates instances through this public no-argument constructor,
     * which is why all settings live in the arguments Bundle.
     */
    public ConfirmDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is checked before the context, so when both implement the listener,
        // the parent fragment gets the clicks. When neither does, a ClassCastException names the
        // context class and the parent fragment class, printing "null" for whichever is absent.
        if (getParentFragment() instanceof YesNoDialogFragment.YesNoDialogListener) {
            listener = (YesNoDialogFragment.YesNoDialogListener) getParentFragment();
        } else if (context instanceof YesNoDialogFragment.YesNoDialogListener) {
            listener = (YesNoDialogFragment.YesNoDialogListener) context;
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
        // Registering this class installs only its empty onClick. The base class's onStart later
        // replaces those handlers with onPositiveClick and onNegativeClick.
        return new AlertDialog
                .Builder(getContext())
                .setView(inflateContent())
                .setPositiveButton(ExtraResourceIds.confirmPositiveLabel, this)
                .setNegativeButton(ExtraResourceIds.confirmNegativeLabel, this);
    }

    @Override
    protected void onNegativeClick(View view) {
        // The request code lets one listener tell dialogs apart: a dialog created with requestCode
        // 3 delivers onNoClicked(3) here, and onYesClicked(3) from the positive button.
        listener.onNoClicked(getRequestCode());
        dismiss();
    }

    @Override
    protected void onPositiveClick(View view) {
        listener.onYesClicked(getRequestCode());
        dismiss();
    }

    /**
     * This method is final, so subclasses adjust the content through bindViews. The layout comes
     * from the imported LayoutIds, not the app.ids2 class of the same name. It is inflated with no
     * parent because setView attaches it, and its binding must be an IconTextBinding or the cast
     * throws.
     */
    protected final View inflateContent() {
        final IconTextBinding binding = (IconTextBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.layoutDialogGenericYesNo, null, false);
        bindViews(binding.iconImage,binding.titleText,binding.subtitleText);
        return binding.getRoot();
    }


}
