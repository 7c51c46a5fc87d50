// Stand-in for the Facebook SDK's callback manager (not the real SDK): hands each activity result
// to the login or dialog that asked for that request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class d_2 {
    private final Map<Integer, Function<Intent, Object>> successes = new HashMap<>();
    private final Map<Integer, f_2<?>> callbacks = new HashMap<>();

    public static class a_2 {
        public static d_2 a() {
            return new d_2();
        }
    }

    /** The callback of requestCode gets onSuccess with what success makes of a RESULT_OK. */
    public <T> void register(int requestCode, f_2<T> callback, Function<Intent, T> success) {
        callbacks.put(requestCode, callback);
        successes.put(requestCode, success::apply);
    }

    @SuppressWarnings("unchecked")
    public boolean a(int requestCode, int resultCode, Intent data) {
        f_2<Object> callback = (f_2<Object>) callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (data != null && data.hasExtra("error")) {
            callback.onError(new e_2(data.getStringExtra("error")));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(successes.get(requestCode).apply(data));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
