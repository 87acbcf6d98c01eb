/*
 * Signs an activity in to Play Games and reports the outcome to one listener. setup builds the
 * client and must run before onStart, onStop or onActivityResult, since each of them uses it. A
 * connect call answers at once through onConnected or onConnectionFailed. A failure opens the
 * resolution screen, and the activity has to hand its result to onActivityResult, which retries or
 * gives up.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games sign-in for AppActivity: onStart connects the games client, a connection signs in,
 * and a failed connection starts its resolution, whose result finishes the flow.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

    public static final int CLIENT_GAMES = 1;

    /** The request code of the sign-in resolution. */
    static final int RC_RESOLVE = 9001;

    private static String LOG_TAG = "GameHelper";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity activity;
    private GameHelperListener listener;
    private GoogleApiClient apiClient;
    private boolean debugLog = false;

    /** Only the games client is offered, so clients is always CLIENT_GAMES. */
    public GameHelper(Activity activity, int clients) {
        // The clients argument is not stored, so every helper builds the same single client.
        this.activity = activity;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        // The helper is the client's callbacks, so connect results land in onConnected and
        // onConnectionFailed below.
        apiClient = new GoogleApiClient(activity, this);
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void onStart(Activity act) {
        debugLog("onStart: connecting");
        apiClient.connect();
    }

    public void onStop() {
        debugLog("onStop: disconnecting");
        apiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Other request codes belong to other screens, and returning keeps their results from
        // being read as a refused sign-in.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        debugLog("onActivityResult: resolution returned " + responseCode);
        if (responseCode == Activity.RESULT_OK) {
            // RESULT_OK retries the connection, so a newly added account reaches onConnected. Any
            // other code, a cancel included, ends the flow as failed with no retry.
            apiClient.connect();
        } else {
            listener.onSignInFailed();
        }
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public void onConnected() {
        debugLog("onConnected: signed in");
        listener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(GoogleApiClient.Resolution resolution) {
        debugLog("onConnectionFailed: starting its resolution");
        // The screen's outcome comes back through onActivityResult under RC_RESOLVE.
        resolution.startResolutionForResult(activity, RC_RESOLVE);
    }

    private void debugLog(String message) {
        if (debugLog) {
            Log.d(LOG_TAG, message);
        }
    }
}
