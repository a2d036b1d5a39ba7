/*
 * Stand-in for the QQ Open SDK's callback (no registry serves it; QQ sign-in is not rebuilt):
 * the answer of a sign-in or user-info call.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
