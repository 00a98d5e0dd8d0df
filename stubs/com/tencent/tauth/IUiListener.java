// Stand-in for QQ's open SDK IUiListener (com.tencent.tauth), only what this app uses.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
