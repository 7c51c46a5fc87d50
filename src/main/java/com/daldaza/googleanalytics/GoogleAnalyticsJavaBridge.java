/*
 * A static entry point that finds the first registered GoogleAnalyticsComponent through the shared
 * activity's component manager and runs its trackEvent on the UI thread. If there is no activity
 * context or no such component, the call is dropped without any error.
 */
package com.daldaza.googleanalytics;

import android.util.Log;

import com.daldaza.common.ActivityBase;
import com.daldaza.common.Component;

import java.util.List;

public class GoogleAnalyticsJavaBridge {

    private static final String TAG = "GoogleAnalyticsJB";

    private static GoogleAnalyticsComponent getCompon(){
        GoogleAnalyticsComponent compon = null;
        if (ActivityBase.getContext() != null) {
            List<Component> componentList = ActivityBase.getContext().getComponentManager().findComponent(GoogleAnalyticsComponent.class);
            if (componentList != null && componentList.size() > 0) {
                compon = (GoogleAnalyticsComponent) componentList.get(0);
            }
        }
        return  compon;
    }

    public static void trackEvent(String data){
        Log.i(TAG,"trackEvent");

        final GoogleAnalyticsComponent compon = getCompon();
        if ( compon != null ) {
            ActivityBase.getContext().runOnUiThread(new Runnable() {
                public void run() {
                    // The JSON string is passed on unchanged; parsing and its failure handling
                    // happen in the component.
                    compon.trackEvent(data);
                }
            });
        }
    }

}
