/*
 * Shows an optional banner screen at launch and then hands off to the home screen. onCreate starts
 * a background device registration when no token is stored. It then either asks SplashController
 * for a banner, or goes straight home when offline or when the show_splash_screen resource is
 * false. The controller answers through onLoadBannerAds or onLoadBannerAdsFail. A banner whose
 * image loads reveals the panel, close button and labelled action button, while a failed request
 * or image error navigates home.
 */
package com.miravio.translator.kmen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.miravio.translator.kmen.controller.SplashController;
import com.miravio.translator.kmen.helper.ConnectionDetector;
import com.miravio.translator.kmen.loader.RestClient;
import com.miravio.translator.kmen.model.AuthenticateResponse;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.service.CallbackWithCode;
import com.miravio.translator.kmen.share.RSApplication;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmen.view.RSButton;
import com.miravio.translator.myen.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, SplashController.SplashControllerListener {

    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Assigned in onLoadBannerAds before the banner button gets its listener, so
     * onButtonBannerClick reads the banner that is on screen.
     */
    private BannerModel mBannerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        findViewById(R.id.btn_close).setOnClickListener(this);
        // Runs alongside the banner flow below; the request is asynchronous and navigation never
        // waits for it.
        authenticateDevice();

        boolean isShowSplashScreen = getResources().getBoolean(R.bool.show_splash_screen);

        SplashController splashController = new SplashController(this);
        splashController.setSplashControllerListener(this);

        // A banner needs both a connection and the resource flag; otherwise the splash closes
        // immediately.
        if (ConnectionDetector.isConnectingToInternet(this) && isShowSplashScreen) {
            splashController.requestBannerAds();
        } else {
            navigateToHomeActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, dispatched by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_close:
                navigateToHomeActivity();
                break;
            case R.id.btn_banner:
                onButtonBannerClick();
                break;
        }
    }

    @Override
    public void onLoadBannerAds(BannerModel bannerModel) {

        mBannerModel = bannerModel;
        ImageView bannerImage = findViewById(R.id.img_banner);
        Picasso.with(getApplicationContext()).load(mBannerModel.getBannerImage()).into(bannerImage, new Callback() {
            @Override
            public void onSuccess() {
                findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
                findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                findViewById(R.id.banner_panel).setVisibility(View.VISIBLE);
                ((RSButton) findViewById(R.id.btn_banner)).setText(mBannerModel.getButtonLabel());
            }

            @Override
            public void onError() {
                navigateToHomeActivity();
            }
        });

        // Attached after mBannerModel is set, so a click always sees the banner that was just
        // delivered.
        findViewById(R.id.btn_banner).setOnClickListener(this);
    }

    @Override
    public void onLoadBannerAdsFail() {
        navigateToHomeActivity();
    }

    /**
     * Registers the device once, sending the package name and ANDROID_ID. An empty stored token
     * means no registration has succeeded yet. A successful reply saves the token so later
     * launches skip the request, while a failure stores nothing and the next launch tries again.
     */
    public void authenticateDevice() {
        String token = RSSharePreference.getToken(getApplicationContext());
        String androidId = Settings.Secure.getString(RSApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        if (token.isEmpty()) {
            RestClient.getApiNoAuthenticator().register("com.miravio.translator.myen", androidId, new CallbackWithCode<AuthenticateResponse>() {
                @Override
                public void success(AuthenticateResponse value, Response response) {
                    super.success(value, response);
                    RSSharePreference.setToken(getApplicationContext(), value.getToken());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                }
            });
        }
    }

    public void navigateToHomeActivity() {
        // finish removes the splash from the back stack, so Back from home does not return here.
        // The close button, the offline or disabled case and both banner failures all come through
        // this method.
        HomeActivity_.intent(this).start();
        finish();
    }

    /**
     * Opens the banner's link, getBannerImageUrl, which is separate from the image source
     * getBannerImage. It uses ACTION_VIEW and leaves the splash open underneath.
     */
    public void onButtonBannerClick() {
        String bannerImageUrl = "";
        if (mBannerModel != null) {
            bannerImageUrl = mBannerModel.getBannerImageUrl();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerImageUrl));
        startActivity(intent);
    }
}
