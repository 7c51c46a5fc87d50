package com.daldaza.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Base of the native components: attached to the running ActivityBase by init(), they receive its
 * lifecycle and fire events to the script side with dispatchEvent.
 */
public abstract class Component {

    private static final String TAG = Component.class.getSimpleName();

    public abstract void init();

    /**
     * Every hook is a no-op by default. The activity calls them after its own super call, in
     * attach order.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Hands the event to the script side's listener; with none set the event is only logged.
     */
    public void dispatchEvent(String name, Map data) {
        // Must only run while an ActivityBase is the context, since getContext() is null
        // otherwise.
        ActivityBase.EventListener listener = ActivityBase.getContext().eventListener;
        if (listener != null) {
            listener.onEvent(name, data);
        } else {
            Log.d(TAG, "dispatchEvent without listener " + name + ": " + data);
        }
    }
}
