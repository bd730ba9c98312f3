/*
 * Stand-in for the QQ SDK (sign-in and sharing), which can't be had here: see Tencent.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
