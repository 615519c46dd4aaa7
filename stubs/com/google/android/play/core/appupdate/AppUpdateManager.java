// Stand-in for the Play Store's in-app updates: no update until a test sets updateOnStore;
// a flow once started stays in progress for this manager.
package com.google.android.play.core.appupdate;

import static com.google.android.play.core.install.model.UpdateAvailability.*;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public static boolean updateOnStore;
    private boolean inProgress;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(inProgress ? DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                : updateOnStore ? UPDATE_AVAILABLE : UPDATE_NOT_AVAILABLE));
    }

    public void startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(getClass().getName()), requestCode);
        inProgress = true;
    }
}
