/*
 * Stand-in for the AID SDK's AdController (the ad service is not rebuilt here): every dialog
 * request is counted by type and, unless the DialogBlocker blocks it, shows a plain AlertDialog.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.EnumMap;
import java.util.Map;

public class AdController {

    public enum CreativeStyle { PLAIN_TEXT }

    public enum DialogType { ON_DEMAND, ON_EXIT }

    public interface DialogBlocker {
        boolean shouldBlock(AdController ctrl, DialogType dialogType);
    }

    private final Activity activity;
    private final Map<DialogType, Integer> attempts = new EnumMap<DialogType, Integer>(DialogType.class);
    private DialogBlocker dialogBlocker;
    private boolean preloading = false;

    public AdController(String mediaId, Activity activity) {
        this.activity = activity;
    }

    public void setCreativeStyle(CreativeStyle style) {
    }

    public void setDialogBlocker(DialogBlocker blocker) {
        dialogBlocker = blocker;
    }

    public void startPreloading() {
        preloading = true;
    }

    public void stopPreloading() {
        preloading = false;
    }

    /** The number of earlier requests to show a dialog of this type. */
    public int countAttemptsToShowDialogOfType(DialogType dialogType) {
        Integer count = attempts.get(dialogType);
        return count == null ? 0 : count;
    }

    public void showDialog(DialogType dialogType) {
        boolean blocked = dialogBlocker != null && dialogBlocker.shouldBlock(this, dialogType);
        attempts.put(dialogType, countAttemptsToShowDialogOfType(dialogType) + 1);
        if (blocked) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage("AID " + dialogType);
        if (dialogType == DialogType.ON_EXIT) {
            builder.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            }).setNegativeButton("Stay", null);
        } else {
            builder.setNegativeButton("Close", null);
        }
        builder.show();
    }
}
