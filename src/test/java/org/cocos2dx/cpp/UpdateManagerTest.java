/*
 * Drives UpdateManager under Robolectric, choosing before each launch whether the store reports an
 * update. One test covers an offered update: exactly one flow starts, a cancel is logged, and a
 * new flow starts on resume. The other checks that no update only logs.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private ActivityController<UpdateManager> launch(boolean update) {
        // This is static, so it must be set before setup() runs the lifecycle.
        AppUpdateManager.updateOnStore = update;
        return Robolectric.buildActivity(UpdateManager.class).setup();
    }

    private String lastLog() {
        // This keeps the last entry, and get() throws if nothing was logged under the tag.
        return ShadowLog.getLogsForTag(UpdateManager.TAG).stream().reduce((first, last) -> last).get().msg;
    }

    @Test
    public void startsFlowLogsFailureAndResumes() {
        ActivityController<UpdateManager> app = launch(true);
        ShadowActivity shadow = shadowOf(app.get());
        ShadowActivity.IntentForResult flow = shadow.getNextStartedActivityForResult();
        assertEquals(UpdateManager.UPREQUEST, flow.requestCode);
        assertNull(shadow.getNextStartedActivityForResult());
        shadow.receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        // RESULT_CANCELED is 0, which gives the code in the message.
        assertEquals("Update flow failed! Result code: 0", lastLog());
        app.pause().resume();
        // Task results are posted to the main looper, so it must be idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The manager now reports the update in progress, and the flow starts again.
        assertEquals(UpdateManager.UPREQUEST, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void logsWhenNoUpdate() {
        ShadowActivity shadow = shadowOf(launch(false).get());
        // This must match the logged text letter for letter.
        assertEquals("NOT AVAILIABLE", lastLog());
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
