/*
 * Stand-in for the AMoAd SDK's video ads (the ad service is not rebuilt here): one video is
 * prepared at a time, while the device is online; a trigger loads while one is prepared and the
 * device is online, and a click plays the video, which ends on the main thread's next turn: it
 * reports the reward and closes through the landing-page listener, or fails there when offline.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amoad.amoadsdk.video.APVideoLPEventListener;
import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoPrepareAdListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

import java.security.SecureRandom;

public class AMoAdSdk {

    private static final String ID_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();

    private static Context context;
    private static boolean videoPrepared = false;
    private static APVideoLPEventListener lpEventListener;

    public static void initVideoAd(Context context, String appKey, APVideoListener listener) {
        AMoAdSdk.context = context;
        listener.onSuccess();
    }

    public static void prepareAdDelegate(APVideoPrepareAdListener listener) {
        if (!online()) {
            listener.onFailure("the device is offline");
            return;
        }
        videoPrepared = true;
        listener.onSuccess();
    }

    public static void addLPEventListener(APVideoLPEventListener listener) {
        lpEventListener = listener;
    }

    public static void loadTrigger(String triggerId, APVideoLoadTriggerListener listener) {
        if (!videoPrepared) {
            listener.onFailedToLoadTrigger("NOT_PREPARED", "no video is prepared");
        } else if (!online()) {
            listener.onFailedToLoadTrigger("OFFLINE", "the device is offline");
        } else {
            listener.onLoadTrigger(new APVideoTrigger());
        }
    }

    public static String createRegisteredUserId(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    public static void onTriggerClick(Activity activity, APVideoTrigger trigger, String userId, String rewardId,
            final APVideoOnTriggerClickListener listener) {
        videoPrepared = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCompletedRewardJudge(new APVideoReward());
                if (online()) {
                    lpEventListener.onClose();
                } else {
                    lpEventListener.onFailure("the landing page cannot load offline");
                }
            }
        });
    }

    private static boolean online() {
        NetworkInfo network = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
