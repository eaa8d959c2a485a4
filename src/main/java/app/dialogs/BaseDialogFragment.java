/*
 * Base for two-button alert dialogs whose settings travel in the arguments Bundle under the KEY_
 * constants. onCreateDialog copies those arguments into fields, asks the subclass for a builder,
 * and makes the dialog non-cancelable. onStart runs once the dialog is shown: it swaps the button
 * listeners for onPositiveClick and onNegativeClick, then styles the buttons.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import resources.BalanceChipColors;
import app.popup.LoadState;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener{

    public static final String KEY_REQUEST_CODE = "request_code_key";
    public static final String KEY_TITLE = "title_key";
    public static final String KEY_SUBTITLE = "subtitle_key";
    public static final String KEY_VIEW_STATE = "view_state_key";

    /**
     * These fields are set only in onCreateDialog, so the getters return 0 or null before the
     * dialog exists.
     */
    private int requestCode;
    private String title;
    private String subtitle;
    private LoadState viewState;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be non-null, which the subclasses' newInstance ensures. A missing
        // request code reads as 0, and a missing title or subtitle reads as null.
        requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        title = getArguments().getString(KEY_TITLE);
        subtitle = getArguments().getString(KEY_SUBTITLE);
        viewState = (LoadState) getArguments().getSerializable(KEY_VIEW_STATE);

        // A null view state falls back to WARNING, so getViewState() is never null after this
        // point.
        if(viewState == null){
            viewState = LoadState.WARNING;
        }

        // With these settings, neither the back key nor an outside tap closes the dialog; closing
        // is left to the button handlers.
        Dialog dialog = createDialogBuilder(savedInstanceState)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // Button clicks are handled by the listeners set in onStart.
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public LoadState getViewState() {
        return viewState;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    protected abstract AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState);

    protected abstract void onNegativeClick(View view);

    protected abstract void onPositiveClick(View view);

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart() shows the dialog before the buttons are fetched. Setting a View listener
        // here overrides AlertDialog's own handling, which would dismiss the dialog on every
        // press.
        final Button shareButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
        shareButton.setOnClickListener(this::onPositiveClick);

        final Button cancelButton = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_NEGATIVE);
        cancelButton.setOnClickListener(this::onNegativeClick);

        shareButton.setBackgroundColor(getResources().getColor(BalanceChipColors.buttonBackground));
        shareButton.setTextColor(getResources().getColor(BalanceChipColors.buttonText));
        // The cast assumes LinearLayout params. Both buttons share this one params object with
        // weight 10, so they split the row equally, and any later edit to it changes both.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        layoutParams.weight = 10;
        shareButton.setLayoutParams(layoutParams);
        cancelButton.setLayoutParams(layoutParams);

    }
}
