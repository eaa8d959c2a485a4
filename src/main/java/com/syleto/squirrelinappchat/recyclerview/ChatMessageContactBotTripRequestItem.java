/*
 * Renders one contact-side trip-request message as a collapsible list row. The constructor keeps
 * the message and a Context. bind resets the reused views to collapsed, then adds a click listener
 * that shows or hides the details and animates the arrow. It then fills in the departure date, the
 * passenger count, and the pickup and dropoff places and times from the message. The stored
 * Context serves both the date formatting and the arrow animation, so it has to stay valid for as
 * long as the row can be tapped.
 */
package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.syleto.squirrel.common.util.ArrowAnimator;
import com.syleto.squirrel.common.util.DateFormatter;
import com.syleto.squirrelinappchat.R;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactBotBralaNexBinding;
import com.syleto.squirrelinappchat.model.ChatMessageBralaNexBot;
import com.syleto.tally.BindableItem;

public final class ChatMessageContactBotTripRequestItem
    extends BindableItem<ListItemChatMessageContactBotBralaNexBinding> {

  private final ChatMessageBralaNexBot message;
  private final Context context;

  public ChatMessageContactBotTripRequestItem(ChatMessageBralaNexBot message, Context context) {
    this.message = message;
    this.context = context;
  }

  @Override public int getLayoutRes() {
    return R.layout.list_item_chat_message_contact_bot_new_trip_request;
  }

  @Override public void bind(ListItemChatMessageContactBotBralaNexBinding binding,
      int position) {
    // A reused binding starts collapsed with the arrow at rest.
    binding.clDetailsContainer.setVisibility(View.GONE);
    // Clearing any running animation before the reset keeps a rotation left over from a previous
    // item from moving the arrow off 0.
    binding.ivArrow.clearAnimation();
    binding.ivArrow.setRotation(0);
    // Tapping the item toggles the details and rotates the arrow accordingly.
    binding.getRoot().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // State is read from the view. bind resets it to collapsed each time.
        if (binding.clDetailsContainer.getVisibility() == View.VISIBLE) {
          binding.clDetailsContainer.setVisibility(View.GONE);
          ArrowAnimator.INSTANCE.animate(180, 0, binding.ivArrow, context);
        } else {
          binding.clDetailsContainer.setVisibility(View.VISIBLE);
          ArrowAnimator.INSTANCE.animate(0, 180, binding.ivArrow, context);
        }
      }
    });

    binding.tvDepartureDate.setText(
        DateFormatter.format(message.getDepartureDate(), context, true));
    // String.valueOf stops setText(int) from taking the count as a string resource id.
    binding.tvPassengerCount.setText(String.valueOf(message.getPassengerCount()));

    binding.tvPickup.setText(message.getPickup());
    // FORMAT_SHOW_TIME alone yields only the clock time, such as 14:30 or 2:30 PM depending on the
    // device's 24-hour setting, so the pickup day is not shown.
    String pickupDate = DateUtils.formatDateTime(context, message.getPickupDate()
        .toCalendar()
        .getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
    binding.tvPickupDate.setText(pickupDate);

    String dropoffDate = DateUtils.formatDateTime(context, message.getDropoffDate()
        .toCalendar()
        .getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
    binding.tvDropoffDate.setText(dropoffDate);
    binding.tvDropoff.setText(message.getDropoff());
  }
}
