// Stand-in for QQ's open SDK UiError (com.tencent.tauth), only what this app uses.
package com.tencent.tauth;

/** Passed to IUiListener.onError. */
public class UiError {
}
