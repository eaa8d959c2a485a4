/*
 * Shows how long ago a stored moment was, as one abbreviated relative-time label in a status row.
 */
package com.syleto.squirrelinappchat.recyclerview;

import android.text.format.DateUtils;

import com.syleto.android.localdatetime.LocalDateTime;
import com.syleto.squirrelinappchat.R;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactStatusBinding;
import com.syleto.tally.BindableItem;

import java.util.Calendar;

public final class ChatMessageContactStatusItem extends BindableItem<ListItemChatMessageContactStatusBinding> {
  private final LocalDateTime date;

  public ChatMessageContactStatusItem(LocalDateTime date) {
    this.date = date;
  }

  @Override public int getLayoutRes() {
    return R.layout.list_item_chat_message_contact_status;
  }

  @Override public void bind(ListItemChatMessageContactStatusBinding binding, int position) {
    long timestamp = date.toCalendar().getTimeInMillis();
    // The current time is read at bind, so the label keeps this value until the row is rebound.
    // With a minimum resolution of 0, a moment 90 seconds back reads as something like 1 min. ago.
    CharSequence relativeStatus = DateUtils.getRelativeTimeSpanString(timestamp, Calendar.getInstance()
        .getTimeInMillis(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE);

    binding.tvElapsedTime.setText(relativeStatus);
  }
}
