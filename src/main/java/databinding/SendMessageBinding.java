/*
 * Holds the views of the send-message-with-request layout: an app bar, four profile picture image
 * views, a background view and a count text, a message field, and send and cancel buttons. inflate
 * creates the hierarchy with no parent and passes it to bind, which does every lookup within a
 * single constructor call; bind also accepts a hierarchy made elsewhere if its root is a
 * LinearLayout. Fields are final and set once, so the same view objects are returned for the
 * binding's whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.syleto.squirrel.R;

/** View binding of layout/activity_send_message_with_request: the message sent with trip requests, its recipients' pictures. */
public final class SendMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appBar;

  /**
   * The four picture views are separate fields rather than an array, so code filling them picks
   * each one by name.
   */
  public final ImageView profilePicture1;

  public final ImageView profilePicture2;

  public final ImageView profilePicture3;

  public final ImageView profilePicture4;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  public final View sendMessageWithRequestOtherRecipientUserBg;

  public final TextView sendMessageWithRequestOtherRecipientUserCount;

  /**
   * An EditText, so the typed message is read back through getText.
   */
  public final EditText sendMessageWithRequestMessageContent;

  public final Button sendMessageWithRequestBtnSend;

  public final Button cancel;

  private SendMessageBinding(LinearLayout rootView, AppBarLayout appBar, ImageView profilePicture1,
      ImageView profilePicture2, ImageView profilePicture3, ImageView profilePicture4,
      View sendMessageWithRequestOtherRecipientUserBg, TextView sendMessageWithRequestOtherRecipientUserCount,
      EditText sendMessageWithRequestMessageContent, Button sendMessageWithRequestBtnSend, Button cancel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.profilePicture1 = profilePicture1;
    this.profilePicture2 = profilePicture2;
    this.profilePicture3 = profilePicture3;
    this.profilePicture4 = profilePicture4;
    this.sendMessageWithRequestOtherRecipientUserBg = sendMessageWithRequestOtherRecipientUserBg;
    this.sendMessageWithRequestOtherRecipientUserCount = sendMessageWithRequestOtherRecipientUserCount;
    this.sendMessageWithRequestMessageContent = sendMessageWithRequestMessageContent;
    this.sendMessageWithRequestBtnSend = sendMessageWithRequestBtnSend;
    this.cancel = cancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SendMessageBinding inflate(LayoutInflater inflater) {
    // Passing a null parent keeps the root detached; the caller must attach it.
    return bind(inflater.inflate(R.layout.activity_send_message_with_request, null, false));
  }

  public static SendMessageBinding bind(View rootView) {
    // The first argument casts the root to LinearLayout before any lookup runs, since Java
    // evaluates arguments left to right; a root of another type throws ClassCastException.
    return new SendMessageBinding((LinearLayout) rootView, rootView.findViewById(R.id.appBar),
        rootView.findViewById(R.id.profilePicture1), rootView.findViewById(R.id.profilePicture2),
        rootView.findViewById(R.id.profilePicture3), rootView.findViewById(R.id.profilePicture4),
        rootView.findViewById(R.id.sendMessageWithRequestOtherRecipientUserBg),
        rootView.findViewById(R.id.sendMessageWithRequestOtherRecipientUserCount),
        rootView.findViewById(R.id.sendMessageWithRequestMessageContent),
        rootView.findViewById(R.id.sendMessageWithRequestBtnSend), rootView.findViewById(R.id.cancel));
  }
}
