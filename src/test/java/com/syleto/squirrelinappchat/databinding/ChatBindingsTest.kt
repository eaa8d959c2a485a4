/*
 * Inflates chat layouts and wraps each one in its generated data binding implementation, checking
 * that the binding's view fields are the very views that carry the layout's ids. Each layout is
 * inflated against a throwaway FrameLayout parent without attaching, so layout params resolve
 * while the view stays standalone. The first test also checks that the binding registers itself as
 * the root's binding and that executePendingBindings clears its pending state.
 */
package com.syleto.squirrelinappchat.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.syleto.squirrelinappchat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatBindingsTest {
    /**
     * Wraps the plain Application set in Config with the app theme, so theme attributes referenced
     * by the chat layouts can resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.syleto.squirrel.R.style.Theme_App)
    /**
     * With attachToRoot false, inflate returns the inflated root itself, not the FrameLayout
     * parent.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun messageItemsBindTheirTextViews() {
        val root = inflate(R.layout.list_item_chat_message_user)
        // Builds the binding directly over the already inflated root with a null
        // DataBindingComponent, instead of inflating through DataBindingUtil.
        val binding = ListItemChatMessageUserBindingImpl(null, root)
        binding.tvListItemChatMessageText.text = "On my way"
        // Text set through the binding field shows up on the view found by id, which proves both
        // reach the same TextView.
        assertEquals("On my way", root.findViewById<android.widget.TextView>(R.id.tv_list_item_chat_message_text)!!.text.toString())
        // Uses assertSame rather than equals because the binding stored on the root must be this
        // exact instance.
        assertSame(binding, DataBindingUtil.getBinding<ListItemChatMessageUserBinding>(root))
        // A freshly built binding has pending bindings; running them synchronously leaves none.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun conversationListAndScreenFindTheirViews() {
        // Each binding is checked by comparing a field's id with the layout id, which fails if the
        // field was bound to another view.
        val list = FragmentChatConversationListBindingImpl(null, inflate(R.layout.fragment_chat_conversation_list))
        assertEquals(R.id.recycler_view, list.recyclerView.id)
        assertEquals(R.id.pb_loader, list.pbLoader.id)
        val messages = FragmentChatMessageListBindingImpl(null, inflate(R.layout.fragment_chat_message_list))
        // Text typed into the binding's EditText is read back through the root's findViewById,
        // showing that the field is the view in the hierarchy.
        messages.etChatNewMessage.setText("Hello")
        assertEquals("Hello", messages.root.findViewById<android.widget.EditText>(R.id.et_chat_new_message)!!.text.toString())
        assertEquals(R.id.bt_send_new_message, messages.btSendNewMessage.id)
    }

    @Test
    fun conversationAndBotItemsBindTheBadgeAvatar() {
        val conversation = ListItemChatConversationBindingImpl(null, inflate(R.layout.list_item_chat_conversation))
        conversation.tvChatContactName.text = "Camille"
        assertEquals(R.id.iv_chat_contact_picture, conversation.ivChatContactPicture.id)
        assertEquals("Camille", conversation.root.findViewById<android.widget.TextView>(R.id.tv_chat_contact_name)!!.text.toString())
        // For the bot meeting-point item only the ids are compared: the logo image and both
        // meeting-point text views.
        val meetingPoint = ListItemChatMessageBotChangeMeetingPointBindingImpl(null, inflate(R.layout.list_item_chat_message_bot_change_meeting_point))
        assertEquals(R.id.iv_logo, meetingPoint.ivLogo.id)
        assertEquals(R.id.tv_meeting_point_place, meetingPoint.tvMeetingPointPlace.id)
        assertEquals(R.id.tv_meeting_point_time_title, meetingPoint.tvMeetingPointTimeTitle.id)
    }
}
