/*
 * Connects push messaging to the host activity's lifecycle. When the activity is created, onCreate
 * reads the launch intent's extras, stores any "extData" string in the FCMReportData singleton,
 * and passes the extras on as a notification tap. FCMJavaBridge calls getToken on the UI thread.
 * It fetches the Firebase registration token and, if the token is non-empty, sends it with the
 * stored extData back through FCMJavaBridge.onToken. It then clears the stored value so it is
 * delivered only once.
 */
package com.daldaza.fcm;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.daldaza.common.ActivityBase;
import com.daldaza.common.Component;

public class FCMComponent extends Component {
    private static final String TAG = FCMComponent.class.getSimpleName();
    @Override
    public void init() {
        // Registers with the shared activity so that lifecycle callbacks such as onCreate reach
        // this component.
        ActivityBase.getContext().attach(this);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);


        // Extras are present when the activity was opened from a notification built by
        // MyFirebaseMessagingService, which puts extData into the intent bundle.
        if ( activity.getIntent().getExtras() != null ) {
            for (String key : activity.getIntent().getExtras().keySet()) {
                Object value = activity.getIntent().getExtras().get(key);
                Log.d(TAG, "Key: " + key + " Value: " + value);
                if ( key.equals("extData") ) {
                    // The cast requires the extra to be a String; a value of any other type throws
                    // ClassCastException.
                    FCMReportData.getInstance().setExtData((String) value);
                }
            }

            FCMReportData.getInstance().receiveTapMessage(activity.getIntent().getExtras());
        }

    }


    void refreshData(){
    }


    /**
     * Get Token.
     */
    void getToken() {
        Log.d(TAG,"get token before");

        String token = "";
        try{
            // A caught IllegalStateException leaves the token as the empty string, so the
            // empty-token branch below runs.
            token = FirebaseInstanceId.getInstance().getToken();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty is true for both null and "", so neither value triggers the push-token
        // event.
        if(!TextUtils.isEmpty(token)) {
            FCMJavaBridge.onToken(token, FCMReportData.getInstance().getExtData());
            // Clearing the value means a later token request does not resend the same extData.
            FCMReportData.getInstance().setExtData("");
        }else {
            Log.d(TAG,"getToken token is null.");
        }

        Log.d(TAG,"get token end");
    }


}
