/*
 * A process-wide singleton that holds two strings passed between a notification launch and later
 * bridge calls: extData from the notification intent, and linkExtData. Incoming messages and
 * notification taps are routed through receiveMessage and receiveTapMessage, which log their
 * contents. The getters and setters log every read and write of the two strings.
 */
package com.daldaza.fcm;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class FCMReportData {

    private static final String TAG = FCMReportData.class.getSimpleName();
    private static final String Url = "http://reports.example/gate.php";

    private static FCMReportData fcmReportData = null;
    private FCMReportData(){}


    /**
     * FCMComponent sets this from the launch intent, and the bridge resets it to "" after reading
     * it.
     */
    public String extData ="";
    public String linkExtData = "";


    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static FCMReportData getInstance(){
        if (fcmReportData == null) {
            fcmReportData = new FCMReportData();
        }
        return  fcmReportData;
    }


    public void receiveMessage(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Only messages with a notification payload reach onReceiveMessage; data-only messages are
        // just logged.
        if (remoteMessage.getNotification() != null) {
            onReceiveMessage();
        }
    }

    private void onReceiveMessage(){
        Log.d(TAG,"onReceiveMessage.");
    }

    /**
     * The bundle must be non-null; FCMComponent calls this only after checking that the intent has
     * extras.
     */
    public void receiveTapMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            Log.d(TAG, "Key: " + key + " Value: " + value);
        }

        onClickNotification();
    }

    private void onClickNotification(){
        Log.d(TAG,"onClickNotification.");
    }

    private void report(){
        Log.d(TAG,"report.");
        httpService();
    }

    private void httpService(){
    }

    public void  setExtData(String data) {
        Log.d(TAG,"setExtData data:" + data);
        extData = data;
    }

    public  String getExtData(){
        Log.d(TAG,"getExtData data:" + extData);
        return  extData;
    }

    public void  setLinkExtData(String data) {
        Log.d(TAG,"setLinkExtData data:" + data);
        linkExtData = data;
    }

    public  String getLinkExtData(){
        Log.d(TAG,"getLinkExtData data:" + linkExtData);
        return  linkExtData;
    }


}
