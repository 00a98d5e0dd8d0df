// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): list of the text messages of one conversation.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private String conversationId;

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * Takes only the conversation id; the real EaseUI init also takes the chat type and a custom
     * chat row provider.
     */
    public void init(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Reloads the conversation, which counts as read once shown, and scrolls to the last message.
     */
    public void refresh() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A row is the sender (his avatar text, else his name) over the text; own messages sit on the right.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            EMMessage message = getItem(position);
            boolean mine = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());

            EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
            EaseUser user = provider == null ? null : provider.getUser(message.getFrom());
            String name = user != null && user.getInitialLetter() != null ? user.getInitialLetter() : message.getFrom();

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            row.setPadding(pad, pad, pad, pad);
            TextView nameView = new TextView(context);
            nameView.setTextColor(Color.GRAY);
            nameView.setText(name);
            row.addView(nameView);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.parseColor(mine ? "#CDEBFA" : "#EEEEEE"));
            textView.setPadding(pad, pad, pad, pad);
            textView.setText(message.getText());
            row.addView(textView);
            return row;
        }
    }
}
