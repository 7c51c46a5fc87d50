// Stand-in for the Facebook SDK's callback (not the real SDK).
package com.facebook;

public interface f_2<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(h error);
}
