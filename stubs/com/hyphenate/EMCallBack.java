// Stand-in for the chat SDK (com.hyphenate): result of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
