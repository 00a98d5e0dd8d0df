/*
 * Chat screen built on the EaseUI chat fragment. setUpView builds profiles for the signed-in user
 * and for the peer, titles the screen from its arguments, and installs a profile provider so
 * message rows can show names and avatars. It then sends any pending question message and adds a
 * clear-history button. The fragment registers itself as the chat helper, so it also stamps each
 * outgoing message with the sender's name and avatar.
 */
package com.caltelor.tsbridge.module.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.utils.log.L;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    private EaseUser toUser;
    private EaseUser myUser;

    @Override
    protected void setUpView() {
        super.setUpView();


        // Makes this fragment the helper whose callbacks below the base chat fragment invokes.
        setChatFragmentListener(this);

        // Both profiles must exist before the provider below runs, since the provider reads
        // myUser.getUsername().
        initMyUserInfo();

        initToUserInfo();


        // 1: 单聊
        if (chatType == 1) {
            // Any chatType other than 1 is titled with the group name.
            titleBar.setTitle(getArguments().getString(ChatActivity.CHAT_USER_NAME));
        } else {
            titleBar.setTitle(getArguments().getString(ChatActivity.CHAT_GROUP_NAME));
        }

        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Matches case-insensitively, first on the peer id and then on the user's own
                // account name; any other name, including another group member, gets null.
                if (TextUtils.isEmpty(username)) {
                    return null;
                } else if (username.equalsIgnoreCase(toChatUsername)) {
                    return toUser;
                } else if (username.equalsIgnoreCase(myUser.getUsername())) {
                    return myUser;
                }
                return null;
            }
        });

        // Runs every time the view is set up; the question text is sent only the first time.
        sendHelloMessage();

        titleBar.setRightImageResource(R.drawable.ease_mm_title_remove);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confirmText = getResources().getString(R.string.Whether_to_empty_all_chats);
                new EaseAlertDialog(getActivity(), null, confirmText, null, new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (confirmed) {
                            // true also deletes the stored messages, not only the conversation
                            // entry; refresh then redraws the now-empty list.
                            EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                            messageList.refresh();
                        }
                    }
                }, true).show();
            }
        });
    }

    /**
     * Sends "name url", joined with one space, only when both arguments are non-empty. The name is
     * then taken out of the arguments and the screen's intent, so a rebuilt view (or a new fragment
     * from the same intent) does not send it again.
     */
    private void sendHelloMessage() {
        String nameQ = getArguments().getString(ChatActivity.CHAT_USER_NAME_Q);
        String urlQ = getArguments().getString(ChatActivity.CHAT_USER_URL_Q);
        if (!TextUtils.isEmpty(nameQ) && !TextUtils.isEmpty(urlQ)) {
            sendTextMessage(nameQ + " " + urlQ);
            getArguments().remove(ChatActivity.CHAT_USER_NAME_Q);
            getActivity().getIntent().removeExtra(ChatActivity.CHAT_USER_NAME_Q);
        }
    }

    public void initMyUserInfo() {
        // The user's own account name is "user" followed by the uid, so uid "42" gives "user42";
        // the display name goes into setInitialLetter.
        myUser = new EaseUser("user" + UserManager.getUser().uid);
        myUser.setInitialLetter(UserManager.getUser().name);
        myUser.setAvatar(UserManager.getUser().picurl);
    }

    public void initToUserInfo() {
        String toUserAvatar = getArguments().getString(ChatActivity.CHAT_USER_PIC);
        L.d("toUserAvatar " + toUserAvatar);
        String toUserName = getArguments().getString(ChatActivity.CHAT_USER_NAME);
        // The peer profile uses the chat id as its username, with the passed avatar and the
        // display name set through setInitialLetter.
        toUser = new EaseUser(toChatUsername);
        toUser.setAvatar(toUserAvatar);
        toUser.setInitialLetter(toUserName);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Null means no custom row types, so the default rows are used.
        return null;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Reads the current user on each call, so a name or picture changed through UserManager
        // shows on later messages.
        message.setAttribute("nickName", UserManager.getUser().name);
        message.setAttribute("avatar", UserManager.getUser().picurl);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }
}
