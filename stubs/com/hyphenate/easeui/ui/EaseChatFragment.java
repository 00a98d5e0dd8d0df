// Stand-in for the chat SDK's UI kit (com.hyphenate.easeui): chat screen of one conversation, built in code.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.regex.Matcher;

/**
 * Arguments: "chatType" (1 single chat, 2 group chat) and "userId" (the peer's name or the group id).
 */
public class EaseChatFragment extends Fragment {
    protected static final int CHATTYPE_GROUP = 2;
    private static final String CLICK_URL_ACTION = "COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION";
    private static final String CLICK_URL_DATA = "COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_DATA";

    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EditText inputView;
    protected Button sendButton;
    private EaseChatFragmentHelper chatFragmentHelper;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen is only a title bar, the message list and a plain text field with a send
        // button; the real EaseUI inflates its layout and has an input menu with extend items.
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputView = new EditText(context);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        setUpView();
        // After the subclass's set-up, so rows use the profile provider it installs.
        messageList.refresh();
    }

    /**
     * Of the helper's callbacks only onSetMessageAttributes, onMessageBubbleClick and
     * onMessageBubbleLongClick are ever called here; the real EaseUI also calls the avatar,
     * chat-details, extend-menu and custom-row callbacks.
     */
    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        messageList.init(toChatUsername);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMMessage message = (EMMessage) parent.getItemAtPosition(position);
                if (chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message)) {
                    return;
                }
                clickUrl(message.getText());
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick((EMMessage) parent.getItemAtPosition(position));
                }
                return true;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // The message is stored and delivered at once, with no status or send callback, unlike the
        // real SDK, which sends asynchronously.
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * Tapping a message that holds a link broadcasts its first link.
     */
    private void clickUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (matcher.find()) {
            Intent intent = new Intent(CLICK_URL_ACTION);
            intent.putExtra(CLICK_URL_DATA, matcher.group());
            getActivity().sendBroadcast(intent);
        }
    }
}
