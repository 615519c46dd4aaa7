/*
 * Offers the Play Store's blocking in-app update when the activity is created, and on each resume
 * restarts an update flow that is already under way. CheckForUpdate sets up the static
 * AppUpdateManager and starts the IMMEDIATE flow when an update is found and allowed. UpdateResume
 * reuses that manager, so it depends on CheckForUpdate having run first, which onCreate does
 * before the first onResume. Both flows use request code UPREQUEST, which onActivityResult checks.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UpdateManager extends AppActivity {
    private static UpdateManager classref = null;
    private static AppUpdateManager appUpdateManager = null;
    /**
     * Request code given to startUpdateFlowForResult; onActivityResult compares against it to pick
     * out update-flow results from other activity results.
     */
    public static int UPREQUEST = 1122;
    public static String TAG = "UPDATEMANAGER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckForUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateResume();
    }

    public void CheckForUpdate()
    {
        // The version code is only read and logged; it stays 0 if the package lookup fails and has
        // no effect on the update check.
        int versionCode = 0;
        try {
            versionCode = Cocos2dxActivity.getContext().getPackageManager().getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0).versionCode;
            Log.e(TAG, String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        me.runOnUiThread(new Runnable() {
            public void run() {
                // Updates are requested only on API 21 and above; on older devices
                // appUpdateManager stays null and UpdateResume skips its work under the same
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    appUpdateManager = AppUpdateManagerFactory.create(Cocos2dxActivity.getContext());
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                            (appUpdateInfo) -> {
                                // Both conditions must hold, so an update that the store offers
                                // only as a non-IMMEDIATE type falls to the else branch and is
                                // just logged.
                                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                    Log.e(TAG, "AVAILIABLE");
                                    try {
                                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, me, UPREQUEST);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e(TAG, "NOT AVAILIABLE");
                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPREQUEST) {
            // A cancelled or failed update only logs the result code; the activity keeps running.
            if (resultCode != RESULT_OK) {
                Log.e(TAG,"Update flow failed! Result code: " + resultCode);
            }
        }
    }

    protected void UpdateResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            me.runOnUiThread(new Runnable() {
                public void run() {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener((appUpdateInfo) -> {

                        // Any other availability state is ignored here, including a newly
                        // available update, which only CheckForUpdate offers.
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, me, UPREQUEST);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }
}
