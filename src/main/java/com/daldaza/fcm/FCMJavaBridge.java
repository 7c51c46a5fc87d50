/*
 * Static entry points that link the FCM component to event listeners. Each one looks up the first
 * registered FCMComponent through the shared activity's component manager. If it finds one, it
 * either runs work on the UI thread or dispatches a named event with a map payload. getToken hands
 * off to FCMComponent.getToken, which calls back into onToken. getExtData and getLinkExtData read
 * a value from FCMReportData, reset it to empty and dispatch it, so each stored value is handed
 * out once.
 */
package com.daldaza.fcm;

import android.util.Log;

import com.daldaza.common.ActivityBase;
import com.daldaza.common.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FCMJavaBridge {
    private static final String TAG = FCMJavaBridge.class.getSimpleName();

    /**
     * Returns null when there is no activity context or no FCMComponent is registered; every
     * caller then skips its work.
     */
    private static FCMComponent getCompon(){
        FCMComponent compon = null;
        if (ActivityBase.getContext() != null) {
            List<Component> fcmComponents = ActivityBase.getContext().getComponentManager().findComponent(FCMComponent.class);
            if (fcmComponents != null && fcmComponents.size() > 0) {
                compon = (FCMComponent) fcmComponents.get(0);
            }
        }

        return  compon;
    }

    public static void getToken(){
        Log.d(TAG,"android getToken");

        final FCMComponent compon = getCompon();
        if ( compon != null ) {
            // The token is fetched on the UI thread, and compon is final so the Runnable can
            // capture it.
            ActivityBase.getContext().runOnUiThread(new Runnable() {
                public void run() {
                    compon.getToken();
                }
            });
        }
    }

    public static void getExtData(){
        String data = FCMReportData.getInstance().getExtData();
        // The reset happens before the component lookup, so the value is discarded even when no
        // event ends up being sent.
        FCMReportData.getInstance().setExtData("");
        Log.d(TAG,"getExtData data:" + data);
        FCMComponent compon = getCompon();
        if ( compon != null ) {
            Map data_js = new HashMap();
            data_js.put("extData", data);
            compon.dispatchEvent("push-extData", data_js);
        }
    }


    /**
     * FCMComponent.getToken calls this only with a non-empty token; the payload carries the keys
     * token and extData.
     */
    static void onToken(String result,String extData)
    {
        Log.d(TAG,"onToken result:" + result + ",extData:" + extData);


        FCMComponent compon = getCompon();
        if ( compon != null ) {
            Map data = new HashMap();
            data.put("token", result);
            data.put("extData", extData);
            compon.dispatchEvent("push-token", data);
        }
    }

    static void getLinkExtData(){
        Log.d(TAG,"getLinkExtData");
        String data = FCMReportData.getInstance().getLinkExtData();
        // As with getExtData, the link value is emptied before dispatch, so a second call sends an
        // empty string.
        FCMReportData.getInstance().setLinkExtData("");

        Log.d(TAG,"getLinkExtData data:" + data);
        FCMComponent compon = getCompon();
        if ( compon != null ) {
            Map data_js = new HashMap();
            data_js.put("linkExtData", data);
            compon.dispatchEvent("receive-link-extData", data_js);
        }
    }
}
