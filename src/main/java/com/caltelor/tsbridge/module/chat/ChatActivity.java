/*
 * Screen that hosts one chat. Static intent helpers pack a Bundle with the chat type, the peer or
 * group id under "userId" and the display data. initActivity hands those extras unchanged to a
 * ChatFragment, which does the work. While the activity is alive it also registers a
 * UrlClickReceiver for the chat URL-click action and unregisters it in onDestroy. onNewIntent
 * keeps a single chat screen by restarting itself when a different id arrives.
 */
package com.caltelor.tsbridge.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.caltelor.tsbridge.R;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

public class ChatActivity extends BaseActivity {
    public static final String CHAT_USER_NAME = "com.caltelor.tsbridge.chat_user_name";
    public static final String CHAT_USER_PIC = "com.caltelor.tsbridge.chat_user_pic";
    public static final String CHAT_GROUP_NAME = "com.caltelor.tsbridge.chat_group_name";

    public static final String CHAT_USER_NAME_Q = "com.caltelor.tsbridge.chat_user_name_q";
    public static final String CHAT_USER_URL_Q = "com.caltelor.tsbridge.chat_user_url_q";
    /**
     * Peer or group id from the launching intent; onNewIntent compares incoming ids against it.
     */
    String toChatUsername;
    UrlClickReceiver urlClickReceiver;

    protected InputMethodManager inputMethodManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        urlClickReceiver = new UrlClickReceiver();
        IntentFilter intentFilter = new IntentFilter();//实例化过滤器并设置要过滤的广播
        intentFilter.addAction("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION");
        // Registered in onCreate and released in onDestroy, so the two calls must stay paired.
        registerReceiver(urlClickReceiver, intentFilter);

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        toChatUsername = getIntent().getExtras().getString("userId");
        ChatFragment chatFragment = new ChatFragment();
        // The fragment reads the same extras as its arguments, including the optional question
        // keys.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // For the same id the existing screen is reused. For a different id this screen finishes
        // and a fresh one starts with the new intent. A null incoming id also falls into the
        // restart branch.
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }


    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the window is not already set to the hidden state and some
        // view holds focus, since the window token comes from that view.
        if (ChatActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Opens a one-to-one chat (chatType 1), which ChatFragment titles from CHAT_USER_NAME. An
     * empty name returns without starting anything, so the caller gets no signal.
     */
    public static void intent(Activity activity, String name, String headUrl, String chatId) {
        L.d("开始和" + name + "聊天");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", chatId);
        bundle.putString(CHAT_USER_PIC, headUrl);
        bundle.putString(CHAT_USER_NAME, name);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * @param nameQ    问题的名字
     * @param urlQ     问题的链接
     */
    public static void intent(Activity activity, String userName, String picUrl, String userId, String nameQ, String urlQ) {
        // Works like the four-argument form but also passes the question name and link, which
        // ChatFragment sends once as the first message.
        L.d("开始和" + userName + "聊天");
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", userId);
        bundle.putString(CHAT_USER_PIC, picUrl);
        bundle.putString(CHAT_USER_NAME, userName);
        bundle.putString(CHAT_USER_NAME_Q, nameQ);
        bundle.putString(CHAT_USER_URL_Q, urlQ);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Opens a group chat (chatType 2), with the group id under "userId" and the title under
     * CHAT_GROUP_NAME; no avatar is passed.
     */
    public static void intentGroup(Activity activity, String name, String groupId) {
        L.d("开始进入群" + name + "聊天");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        bundle.putString(CHAT_GROUP_NAME, name);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(urlClickReceiver);
    }
}
