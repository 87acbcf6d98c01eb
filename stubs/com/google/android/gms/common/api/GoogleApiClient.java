/*
 * Stand-in for Google Play services' API client (sign-in is not rebuilt here): connecting
 * succeeds when the device holds a Google account, and otherwise fails with a resolution, the
 * add-account screen, that can be started for a result.
 */
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionFailed(Resolution resolution);
    }

    /** What the player can do to let a failed connection succeed. */
    public static class Resolution {
        private final Intent intent;

        Resolution(Intent intent) {
            this.intent = intent;
        }

        public void startResolutionForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    static final String ACCOUNT_TYPE = "com.google";

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connected = false;

    public GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * This stub calls back before connect() returns, unlike Play services, whose connect() returns
     * first and reports the result later.
     */
    public void connect() {
        if (AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0) {
            connected = true;
            callbacks.onConnected();
        } else {
            Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
                    .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {ACCOUNT_TYPE});
            callbacks.onConnectionFailed(new Resolution(addAccount));
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
