package com.syleto.squirrelinappchat.recyclerview;

import android.content.Context;
import android.widget.TextView;

import com.syleto.android.localdatetime.LocalDateTime;
import com.syleto.squirrel.common.datetime.LocalDateTimeFormatter;
import com.syleto.squirrelinappchat.R;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotTripCompletedBinding;
import com.syleto.tally.BindableItem;
import com.syleto.tally.TallyItem;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0018\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0014J\u0010\u0010\u0011\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0014J\b\u0010\u0012\u001a\u00020\fH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {
        "Lcom/syleto/squirrelinappchat/recyclerview/ChatMessageBotTripCompletedItem;",
        "Lcom/syleto/tally/BindableItem;",
        "Lcom/syleto/squirrelinappchat/databinding/ListItemChatMessageBotTripCompletedBinding;",
        "completedTripDate",
        "Lcom/syleto/android/localdatetime/LocalDateTime;",
        "context",
        "Landroid/content/Context;",
        "(Lcom/syleto/android/localdatetime/LocalDateTime;Landroid/content/Context;)V",
        "bind",
        "",
        "binding",
        "position",
        "",
        "checkSameContent",
        "",
        "other",
        "Lcom/syleto/tally/TallyItem;",
        "checkSameId",
        "getLayoutRes",
        "squirrelinappchat_release"
}, mv = {1, 1, 16})
public final class ChatMessageBotTripCompletedItem extends BindableItem<ListItemChatMessageBotTripCompletedBinding> {
  private final LocalDateTime completedTripDate;
  private final Context context;

  public ChatMessageBotTripCompletedItem(LocalDateTime completedTripDate, Context context) {
    super();
    Intrinsics.checkParameterIsNotNull(completedTripDate, "completedTripDate");
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.completedTripDate = completedTripDate;
    this.context = context;
  }

  @Override protected boolean checkSameId(TallyItem other) {
    Intrinsics.checkParameterIsNotNull(other, "other");
    return checkSameContent(other);
  }

  @Override protected boolean checkSameContent(TallyItem other) {
    Intrinsics.checkParameterIsNotNull(other, "other");
    return other instanceof ChatMessageBotTripCompletedItem && Intrinsics.areEqual(completedTripDate, ((ChatMessageBotTripCompletedItem) other).completedTripDate);
  }

  @Override public int getLayoutRes() {
    return R.layout.list_item_chat_message_bot_trip_completed;
  }

  @Override public void bind(ListItemChatMessageBotTripCompletedBinding binding, int position) {
    Intrinsics.checkParameterIsNotNull(binding, "binding");
    TextView tvListItemChatMessageBotText = binding.tvListItemChatMessageBotText;
    Intrinsics.checkExpressionValueIsNotNull(tvListItemChatMessageBotText, "binding.tvListItemChatMessageBotText");
    Context context = this.context;
    tvListItemChatMessageBotText.setText(context.getString(R.string.chat_message_trip_completed, LocalDateTimeFormatter.format(completedTripDate, context, true)));
  }
}
