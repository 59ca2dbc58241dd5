/*
 * Shows the same banner as a frameless dialog over an existing screen instead of as a launch
 * activity. getInstance keeps one shared instance in a static field, which onDestroy clears so the
 * next call builds a fresh dialog. onCreateView inflates the splash layout and asks
 * SplashController for a banner at once. A loaded image reveals the banner panel, while a failed
 * request or image error dismisses the dialog. Dismissal by the close button or by a failure
 * notifies the optional SplashFragmentDialogListener.
 */
package com.miravio.translator.kmen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miravio.translator.kmen.controller.SplashController;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.view.RSButton;
import com.miravio.translator.myen.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class SplashFragmentDialog extends DialogFragment implements View.OnClickListener, SplashController.SplashControllerListener {

    /**
     * Returned by getInstance while it is non-null; reset in onDestroy.
     */
    private static SplashFragmentDialog splashFragmentDialog;
    private View mRootView;
    private static String TAG = SplashFragmentDialog.class.getSimpleName();
    private BannerModel mBannerModel;
    private SplashFragmentDialogListener mListener;

    public SplashFragmentDialog() {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar);
    }

    /**
     * Repeated calls before onDestroy return the same dialog, together with whatever listener was
     * set on it.
     */
    public static SplashFragmentDialog getInstance() {
        if (splashFragmentDialog == null) {
            splashFragmentDialog = new SplashFragmentDialog();
        }
        return splashFragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView must be assigned before the request below, because a cached banner is
        // delivered synchronously inside requestBannerAds, before onCreateView returns.
        mRootView = inflater.inflate(R.layout.activity_splash, container, false);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);

        // getContext is available here because onCreateView runs only while the fragment is
        // attached.
        SplashController splashController = new SplashController(getContext());
        splashController.setSplashControllerListener(this);
        splashController.requestBannerAds();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        splashFragmentDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_banner:
                onButtonBannerClick();
                break;
        }
    }

    @Override
    public void onLoadBannerAds(BannerModel bannerModel) {
        // A reply that comes after the dialog has closed has no context to load the image with.
        if (getContext() == null) {
            return;
        }
        mBannerModel = bannerModel;
        // Views are found through mRootView because getView still returns null while a
        // synchronously delivered banner is handled during onCreateView.
        ImageView bannerImage = mRootView.findViewById(R.id.img_banner);
        Picasso.with(getContext()).load(mBannerModel.getBannerImage()).into(bannerImage, new Callback() {
            @Override
            public void onSuccess() {
                mRootView.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                mRootView.findViewById(R.id.banner_panel).setVisibility(View.VISIBLE);
                ((RSButton) mRootView.findViewById(R.id.btn_banner)).setText(mBannerModel.getButtonLabel());
            }

            @Override
            public void onError() {
                // Closing the dialog here also runs onDismiss, so the listener learns about image
                // failures too.
                dismiss();
            }
        });

        mRootView.findViewById(R.id.btn_banner).setOnClickListener(this);
    }

    @Override
    public void onLoadBannerAdsFail() {
        // A failed banner request closes the dialog, which in turn notifies the listener through
        // onDismiss.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onSplashFragmentDialogDismiss();
        }
    }

    /**
     * Opens the banner's link with ACTION_VIEW while the dialog stays open.
     */
    public void onButtonBannerClick() {
        String bannerImageUrl = "";
        if (mBannerModel != null) {
            bannerImageUrl = mBannerModel.getBannerImageUrl();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerImageUrl));
        startActivity(intent);
    }

    public void setSplashFragmentDialogListener(SplashFragmentDialogListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the host screen to learn when the dialog has closed.
     */
    public interface SplashFragmentDialogListener {
        void onSplashFragmentDialogDismiss();
    }
}
