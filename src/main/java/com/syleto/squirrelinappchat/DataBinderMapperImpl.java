/*
 * Turns layout resource ids into binding objects for this module's eighteen layouts, and turns
 * layout tags back into resource ids. getDataBinder first maps the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local index. A switch on that index then checks the root
 * view's tag and builds the matching binding class. getLayoutId does the reverse through
 * InnerLayoutIdLookup, and convertBrIdToString resolves binding field ids through InnerBrLookup.
 * All tables are static and filled once, so the local indexes, both lookup tables and the switch
 * cases must be changed together when a layout is added or removed.
 */
package com.syleto.squirrelinappchat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelinappchat.databinding.ActivityMainBindingImpl;
import com.syleto.squirrelinappchat.databinding.ChatListItemBindingImpl;
import com.syleto.squirrelinappchat.databinding.FragmentChatConversationListBindingImpl;
import com.syleto.squirrelinappchat.databinding.FragmentChatMessageListBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatConversationBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotTripCompletedBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactBotBralaNexBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactStatusBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserBotBralaNexBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserFailedStatusBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserStatusBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemEmptyListBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotChangeDepartureTimeBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotChangeEmptyBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotChangeMeetingPointBindingImpl;
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotRejectTripRequestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout ids from other modules miss every table here, so for them these methods return null or 0.
 * collectDependencies lists the other mappers that are consulted besides this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder the value 0 can mean that the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_CHATLISTITEM = 2;

  private static final int LAYOUT_FRAGMENTCHATCONVERSATIONLIST = 3;

  private static final int LAYOUT_FRAGMENTCHATMESSAGELIST = 4;

  private static final int LAYOUT_LISTITEMCHATCONVERSATION = 5;

  private static final int LAYOUT_LISTITEMCHATMESSAGEBOTTRIPCOMPLETED = 6;

  private static final int LAYOUT_LISTITEMCHATMESSAGECONTACT = 7;

  private static final int LAYOUT_LISTITEMCHATMESSAGECONTACTBOTNEWTRIPREQUEST = 8;

  private static final int LAYOUT_LISTITEMCHATMESSAGECONTACTSTATUS = 9;

  private static final int LAYOUT_LISTITEMCHATMESSAGEUSER = 10;

  private static final int LAYOUT_LISTITEMCHATMESSAGEUSERBOTNEWTRIPREQUEST = 11;

  private static final int LAYOUT_LISTITEMCHATMESSAGEUSERFAILEDSTATUS = 12;

  private static final int LAYOUT_LISTITEMCHATMESSAGEUSERSTATUS = 13;

  private static final int LAYOUT_LISTITEMEMPTYLIST = 14;

  private static final int LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEDEPARTURETIME = 15;

  private static final int LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEEMPTY = 16;

  private static final int LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEMEETINGPOINT = 17;

  private static final int LAYOUT_LISTITEMCHATMESSAGEBOTREJECTTRIPREQUEST = 18;

  // Maps layout resource ids to the local LAYOUT_* indexes
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each entry pairs a layout resource id with its local index. A layout left out here counts as
    // foreign, and getDataBinder returns null for it even if a case exists for its index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_item, LAYOUT_CHATLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_conversation_list, LAYOUT_FRAGMENTCHATCONVERSATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_message_list, LAYOUT_FRAGMENTCHATMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_conversation, LAYOUT_LISTITEMCHATCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_bot_trip_completed, LAYOUT_LISTITEMCHATMESSAGEBOTTRIPCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_contact, LAYOUT_LISTITEMCHATMESSAGECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_contact_bot_new_trip_request, LAYOUT_LISTITEMCHATMESSAGECONTACTBOTNEWTRIPREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_contact_status, LAYOUT_LISTITEMCHATMESSAGECONTACTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_user, LAYOUT_LISTITEMCHATMESSAGEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_user_bot_new_trip_request, LAYOUT_LISTITEMCHATMESSAGEUSERBOTNEWTRIPREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_user_failed_status, LAYOUT_LISTITEMCHATMESSAGEUSERFAILEDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_user_status, LAYOUT_LISTITEMCHATMESSAGEUSERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_empty_list, LAYOUT_LISTITEMEMPTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_bot_change_departure_time, LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEDEPARTURETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_bot_change_empty, LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_bot_change_meeting_point, LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEMEETINGPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat_message_bot_reject_trip_request, LAYOUT_LISTITEMCHATMESSAGEBOTREJECTTRIPREQUEST);
  }

  // Mappers of the modules whose layouts this module may use
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are created on every call. The initial capacity of 6
    // matches the six entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For R.layout.chat_list_item this yields 2, and the switch takes the LAYOUT_CHATLISTITEM
    // case. For a resource id from another module the lookup misses and returns 0, the if is
    // skipped, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module, so an untagged view
      // from another module does not throw here. A known layout whose root view has no tag is
      // rejected with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one tag, the string layout/<layout name>_0, and builds one binding class
      // from the given component and view. Any other tag raises IllegalArgumentException carrying
      // the received value, so a mismatched view fails at once instead of falling through to null.
      switch(localizedLayoutId) {
        // Example: R.layout.activity_main gives index 1, and the tag "layout/activity_main_0" then
        // yields a new ActivityMainBindingImpl. The tag "layout/chat_list_item_0" throws in this
        // case, even though it is valid for another layout of this module.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTITEM: {
          if ("layout/chat_list_item_0".equals(tag)) {
            return new ChatListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATCONVERSATIONLIST: {
          if ("layout/fragment_chat_conversation_list_0".equals(tag)) {
            return new FragmentChatConversationListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_conversation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATMESSAGELIST: {
          if ("layout/fragment_chat_message_list_0".equals(tag)) {
            return new FragmentChatMessageListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATCONVERSATION: {
          if ("layout/list_item_chat_conversation_0".equals(tag)) {
            return new ListItemChatConversationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEBOTTRIPCOMPLETED: {
          if ("layout/list_item_chat_message_bot_trip_completed_0".equals(tag)) {
            return new ListItemChatMessageBotTripCompletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_bot_trip_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGECONTACT: {
          if ("layout/list_item_chat_message_contact_0".equals(tag)) {
            return new ListItemChatMessageContactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_contact is invalid. Received: " + tag);
        }
        // This layout is bound by ListItemChatMessageContactBotBralaNexBindingImpl, whose name
        // differs from the layout name. The tag checked is still the one built from the layout
        // name.
        case  LAYOUT_LISTITEMCHATMESSAGECONTACTBOTNEWTRIPREQUEST: {
          if ("layout/list_item_chat_message_contact_bot_new_trip_request_0".equals(tag)) {
            return new ListItemChatMessageContactBotBralaNexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_contact_bot_new_trip_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGECONTACTSTATUS: {
          if ("layout/list_item_chat_message_contact_status_0".equals(tag)) {
            return new ListItemChatMessageContactStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_contact_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEUSER: {
          if ("layout/list_item_chat_message_user_0".equals(tag)) {
            return new ListItemChatMessageUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_user is invalid. Received: " + tag);
        }
        // The same pattern as the contact variant: the tag follows the layout name, and the
        // binding class built is ListItemChatMessageUserBotBralaNexBindingImpl.
        case  LAYOUT_LISTITEMCHATMESSAGEUSERBOTNEWTRIPREQUEST: {
          if ("layout/list_item_chat_message_user_bot_new_trip_request_0".equals(tag)) {
            return new ListItemChatMessageUserBotBralaNexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_user_bot_new_trip_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEUSERFAILEDSTATUS: {
          if ("layout/list_item_chat_message_user_failed_status_0".equals(tag)) {
            return new ListItemChatMessageUserFailedStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_user_failed_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEUSERSTATUS: {
          if ("layout/list_item_chat_message_user_status_0".equals(tag)) {
            return new ListItemChatMessageUserStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_user_status is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEMPTYLIST: {
          if ("layout/list_item_empty_list_0".equals(tag)) {
            return new ListItemEmptyListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_empty_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEDEPARTURETIME: {
          if ("layout/list_item_chat_message_bot_change_departure_time_0".equals(tag)) {
            return new ListItemChatMessageBotChangeDepartureTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_bot_change_departure_time is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEEMPTY: {
          if ("layout/list_item_chat_message_bot_change_empty_0".equals(tag)) {
            return new ListItemChatMessageBotChangeEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_bot_change_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEBOTCHANGEMEETINGPOINT: {
          if ("layout/list_item_chat_message_bot_change_meeting_point_0".equals(tag)) {
            return new ListItemChatMessageBotChangeMeetingPointBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_bot_change_meeting_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATMESSAGEBOTREJECTTRIPREQUEST: {
          if ("layout/list_item_chat_message_bot_reject_trip_request_0".equals(tag)) {
            return new ListItemChatMessageBotRejectTripRequestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat_message_bot_reject_trip_request is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, because every index from 1 to 18 has a case that
    // either returns or throws. A null result therefore marks a layout that is not registered in
    // this module.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0. For example,
    // "layout/list_item_empty_list_0" returns R.layout.list_item_empty_list, while
    // "layout/list_item_empty_list_1" returns 0.
    if (tag == null) {
      return 0;
    }
    // The holder class is loaded, and its map filled, the first time this line runs, not when
    // DataBinderMapperImpl itself loads. The null check below is needed because unboxing a missing
    // entry would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // No layout of this module binds to multiple root views
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup. For a known layout only the first
    // view's tag is checked: a missing tag still throws, but a present tag ends in null just like
    // an unknown layout, because no case builds a binding from several views.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id it does not hold, so only id 0 resolves, to "_all",
    // and every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  /**
   * Holder for the binding field id table, initialized on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Each key must match the literal
   * checked in the corresponding getDataBinder case, or getLayoutId and getDataBinder will
   * disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/chat_list_item_0", R.layout.chat_list_item);
      sKeys.put("layout/fragment_chat_conversation_list_0", R.layout.fragment_chat_conversation_list);
      sKeys.put("layout/fragment_chat_message_list_0", R.layout.fragment_chat_message_list);
      sKeys.put("layout/list_item_chat_conversation_0", R.layout.list_item_chat_conversation);
      sKeys.put("layout/list_item_chat_message_bot_trip_completed_0", R.layout.list_item_chat_message_bot_trip_completed);
      sKeys.put("layout/list_item_chat_message_contact_0", R.layout.list_item_chat_message_contact);
      sKeys.put("layout/list_item_chat_message_contact_bot_new_trip_request_0", R.layout.list_item_chat_message_contact_bot_new_trip_request);
      sKeys.put("layout/list_item_chat_message_contact_status_0", R.layout.list_item_chat_message_contact_status);
      sKeys.put("layout/list_item_chat_message_user_0", R.layout.list_item_chat_message_user);
      sKeys.put("layout/list_item_chat_message_user_bot_new_trip_request_0", R.layout.list_item_chat_message_user_bot_new_trip_request);
      sKeys.put("layout/list_item_chat_message_user_failed_status_0", R.layout.list_item_chat_message_user_failed_status);
      sKeys.put("layout/list_item_chat_message_user_status_0", R.layout.list_item_chat_message_user_status);
      sKeys.put("layout/list_item_empty_list_0", R.layout.list_item_empty_list);
      sKeys.put("layout/list_item_chat_message_bot_change_departure_time_0", R.layout.list_item_chat_message_bot_change_departure_time);
      sKeys.put("layout/list_item_chat_message_bot_change_empty_0", R.layout.list_item_chat_message_bot_change_empty);
      sKeys.put("layout/list_item_chat_message_bot_change_meeting_point_0", R.layout.list_item_chat_message_bot_change_meeting_point);
      // These entries must stay one-to-one with the puts in the outer static block. A layout
      // present there but missing here can still be bound, but getLayoutId returns 0 for its tag.
      sKeys.put("layout/list_item_chat_message_bot_reject_trip_request_0", R.layout.list_item_chat_message_bot_reject_trip_request);
    }
  }
}
