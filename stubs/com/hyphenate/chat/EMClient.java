// Stand-in for the chat SDK (com.hyphenate): the chat client, working on the device without a server.
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String TAG = "EMClient";
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private boolean debugMode;
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Nothing to set up: there is no server, conversations live in this process.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Accounts are not checked: any user name logs in. Callbacks run on the caller's thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        if (debugMode) {
            Log.d(TAG, "login " + username);
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindToken) {
        if (debugMode) {
            Log.d(TAG, "logout " + currentUser);
        }
        currentUser = null;
    }

    /**
     * A listener added while logged in hears onConnected at once.
     */
    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
        if (currentUser != null) {
            listener.onConnected();
        }
    }

    /**
     * The server drops the connection with this error (207: account removed, 206: logged in on
     * another device): listeners hear of it.
     */
    public void disconnect(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
