/*
 * Robolectric tests of SplashActivity, SplashFragmentDialog and CallbackWithCode against a local
 * HTTP server on the api_endpoint port. They cover a first launch that saves a token and shows the
 * banner, a launch with a saved token and banner, the direct route home when there is no network
 * or the banner image fails to load, the banner dialog shown over home when it restarts, and the
 * clearing of the token on a 401 reply. Waiting for replies goes through Await, and preferences
 * are read back through RSSharePreference.
 */
package com.miravio.translator.kmen;

import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.service.CallbackWithCode;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.myen.R;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Application mApp;
    private HttpServer mServer;
    private String mEndpoint;

    @Before
    public void setUp() throws IOException {
        mApp = RuntimeEnvironment.getApplication();
        mEndpoint = mApp.getString(R.string.api_endpoint);
        mServer = ApiServer.start(Uri.parse(mEndpoint).getPort());
        // A fixed ANDROID_ID gives the device a known id for the whole test.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private static void awaitBanner(View root) throws InterruptedException {
        // Waits until the banner panel is visible, which is the sign these tests use that the
        // banner is on screen.
        Await.until(() -> root.findViewById(R.id.banner_panel).getVisibility() == View.VISIBLE);
    }

    private static String nextStarted(SplashActivity splash) {
        // Each call takes the next started intent from the shadow's queue and returns the class
        // name of its target.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchRegistersShowsTheBannerAndItsButtons() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The banner and the saved token arrive asynchronously and independently, so each one is
        // waited for.
        awaitBanner(splash.getWindow().getDecorView());
        Await.until(() -> !RSSharePreference.getToken(mApp).isEmpty());
        assertEquals("See more apps", ((Button) splash.findViewById(R.id.btn_banner)).getText().toString());

        splash.findViewById(R.id.btn_banner).performClick();
        // The banner button opens a view intent on the endpoint's apps page for the app's package.
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(mEndpoint + "/apps/com.miravio.translator.myen", view.getDataString());

        // Close starts HomeActivity_ and finishes the splash.
        splash.findViewById(R.id.btn_close).performClick();
        assertEquals(HomeActivity_.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredTokenAndBannerAreKept() throws Exception {
        // Stored values are set before launch; the test expects them to be kept as they are, not
        // replaced by the server's.
        RSSharePreference.setToken(mApp, "stored-token");
        RSSharePreference.setBannerAds(mApp, banner(mEndpoint + "/banner.png", "Stored banner"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitBanner(splash.getWindow().getDecorView());
        assertEquals("Stored banner", ((Button) splash.findViewById(R.id.btn_banner)).getText().toString());
        assertEquals("stored-token", RSSharePreference.getToken(mApp));
    }

    @Test
    public void noConnectionOrAFailedImageGoesStraightHome() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network makes ConnectionDetector answer false, and the splash starts home
        // at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(HomeActivity_.class.getName(), nextStarted(Robolectric.setupActivity(SplashActivity.class)));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // With the network back, a stored banner whose image path the server does not serve makes
        // the splash finish and go home.
        RSSharePreference.setBannerAds(mApp, banner(mEndpoint + "/missing.png", "Broken"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Await.until(splash::isFinishing);
        assertEquals(HomeActivity_.class.getName(), nextStarted(splash));
    }

    @Test
    public void theBannerDialogOverHomeShowsAndCloseDismissesIt() throws Exception {
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        // Closed before the banner's reply arrives, the dialog takes the late reply quietly, even
        // before the splash has built Picasso.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        // Setting the private static field to null removes any Picasso instance already built.
        picasso.setAccessible(true);
        picasso.set(null, null);
        FragmentManager fragments = home.get().getFragmentManager();
        SplashFragmentDialog closed = SplashFragmentDialog.getInstance();
        closed.show(fragments, null);
        // Pending transactions are run so the dialog's view exists before its close button is
        // clicked, and again afterward so the dismissal takes effect.
        fragments.executePendingTransactions();
        closed.getView().findViewById(R.id.btn_close).performClick();
        fragments.executePendingTransactions();
        // The late reply still saves the banner in preferences, which is the point the test waits
        // for.
        Await.until(() -> RSSharePreference.getBannerAds(mApp) != null);

        // Driving the lifecycle through restart calls HomeActivity.onRestart, which shows the
        // dialog under its class's simple name when the network is connected and
        // show_splash_screen is true.
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        SplashFragmentDialog dialog = (SplashFragmentDialog) home.get().getFragmentManager()
                .findFragmentByTag(SplashFragmentDialog.class.getSimpleName());
        boolean[] dismissed = {false};
        // The listener is set after the dialog is found and before close is clicked, so its call
        // can be observed.
        dialog.setSplashFragmentDialogListener(() -> dismissed[0] = true);
        awaitBanner(dialog.getView());
        assertEquals("See more apps", ((Button) dialog.getView().findViewById(R.id.btn_banner)).getText().toString());

        dialog.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close calls the listener and removes the dialog from the fragment manager.
        assertTrue(dismissed[0]);
        assertNull(home.get().getFragmentManager().findFragmentByTag(SplashFragmentDialog.class.getSimpleName()));
    }

    @Test
    public void on401ClearsTheToken() {
        RSSharePreference.setToken(mApp, "expired-token");
        // A 401 Response with no headers and no body is wrapped as an HTTP RetrofitError.
        Response response = new Response(mEndpoint, 401, "Unauthorized", Collections.<Header>emptyList(), null);
        new CallbackWithCode<Object>().failure(RetrofitError.httpError(mEndpoint, response, null, null));
        // The stored token is replaced by an empty string.
        assertEquals("", RSSharePreference.getToken(mApp));
    }

    private static BannerModel banner(String image, String label) {
        // BannerModel has no setters, so it is built from JSON with Gson, and bannerImageUrl is
        // left null.
        return new Gson().fromJson("{\"bannerImage\":\"" + image + "\",\"buttonLabel\":\"" + label + "\"}", BannerModel.class);
    }
}
