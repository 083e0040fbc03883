// Stand-in for the Facebook SDK (sign-in service, not rebuilt): result callback.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);
    void onCancel();
    void onError(FacebookException error);
}
