/*
 * Sends analytics events to Firebase Analytics. onCreate obtains the FirebaseAnalytics instance
 * for the host activity, and trackEvent depends on that instance, so onCreate must run first.
 * trackEvent parses a JSON request and copies the nested params object into a Bundle of strings.
 * It then maps the numeric event code to a standard Firebase event name or to a custom name taken
 * from the params.
 */
package com.daldaza.googleanalytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daldaza.common.ActivityBase;
import com.daldaza.common.Component;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAnalyticsComponent extends Component {

    private static final String TAG = "GoogleAnalyticsCP";

    /**
     * Null until onCreate runs; calling trackEvent before then throws NullPointerException at
     * logEvent.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void init(){
        ActivityBase.getContext().attach(this);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Log.i("GoogleAnalytics","trackEvent");

    }

    /**
     * data is JSON such as {"event":1,"params":"{\"k\":\"v\"}"}; params must itself be a JSON
     * string, and every value is sent as a string.
     */
    void trackEvent(String data) {
        String eventTag = "";
        Bundle bundle = new Bundle();

        try {
            JSONObject jsonObj = new JSONObject(data);
            // optString returns "" when params is absent, and parsing "" throws JSONException, so
            // the event is logged as none.
            JSONObject paramsObj = new JSONObject(jsonObj.optString("params"));

            Iterator<String> keys = paramsObj.keys();
            while(keys.hasNext()) {
                String keyString = keys.next();
                String valueString = paramsObj.getString(keyString);
                Log.i(TAG, keyString + " : " + valueString);
                bundle.putString(keyString,valueString);
            }

            // optInt returns 0 when event is missing or not numeric, which selects SIGN_UP. For
            // example, {"event":3,"params":"{\"name\":\"level_up\"}"} logs the event level_up.
            Integer eventType = jsonObj.optInt("event");
            if (eventType == 0) {
                eventTag = FirebaseAnalytics.Event.SIGN_UP;
            } else if (eventType == 1) {
                eventTag = FirebaseAnalytics.Event.LOGIN;
            } else if (eventType == 2) {
                eventTag = FirebaseAnalytics.Event.ADD_PAYMENT_INFO;
            } else if (eventType == 3) {
                eventTag=bundle.getString("name");
            } else {
                eventTag = "none";
            }
        } catch (JSONException e) {
            // Parameters copied before the failure stay in the bundle and are still sent with the
            // event none.
            eventTag = "none";
            e.printStackTrace();
        }

        Log.i(TAG, "pushEvent: " + eventTag);
        Log.i(TAG, "params: " + bundle);

        mFirebaseAnalytics.logEvent(eventTag,bundle);
    }

}
