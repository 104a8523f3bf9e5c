package com.evletix.hdbeta;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The start command (README): starts the backend stand-in, then the app under Robolectric as
 * Android starts it (the Application, then the manifest's launcher activity), and prints what
 * the screen shows.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves its main thread running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Backend backend = Screen.backend();
            System.out.println("backend stand-in on 127.0.0.1:" + backend.port());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            final Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
            // The launcher asks the backend for its data; give it a moment to answer.
            long end = System.currentTimeMillis() + 3000;
            Screen.waitFor(() -> System.currentTimeMillis() > end);
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            for (String text : Screen.texts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            }
            backend.stop();
        }
    }
}
