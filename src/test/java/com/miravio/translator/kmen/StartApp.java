/*
 * Boots the app inside Robolectric against a local ApiServer listening on the port of the app's
 * api_endpoint resource, then drives the launcher activity. It waits until the splash's banner
 * panel is visible, saves a PNG of it, clicks close, builds whichever activity the splash started
 * and saves a PNG of that. The server is stopped in a finally block, so a failed wait or launch
 * does not leave it running.
 */
package com.miravio.translator.kmen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.miravio.translator.myen.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host (not a test; run it with mvn test -Dtest=StartApp):
 * the stand-in API server, then the LAUNCHER activity; writes a PNG of the splash once its banner
 * shows, taps close and writes one of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = ApiServer.start(Uri.parse(app.getString(R.string.api_endpoint)).getPort());
        // Set before any activity is built, so code reading ANDROID_ID during launch sees this
        // fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        try {
            Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Await.until(() -> splash.findViewById(R.id.banner_panel).getVisibility() == View.VISIBLE);
            // Runs main-looper tasks due within one more second of simulated time, so delayed
            // posts land before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screenshot(splash, "splash");
            splash.findViewById(R.id.btn_close).performClick();
            // Robolectric records the intent without starting it, so launch builds it here; if the
            // click started nothing this is null and launch throws.
            Activity home = launch(shadowOf(splash).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(home, "home");
        } finally {
            server.stop(0);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component; a class that is not an Activity fails with
        // ClassCastException.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() moves the activity through create, start, resume and visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; with NATIVE graphics draw renders real pixels, and
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
