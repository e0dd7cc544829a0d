/*
 * Shows a bouncing splash text while it makes sure news sources are stored locally, then opens
 * NewsActivity after a two-second delay. onCreate creates the service, DAO and session objects and
 * calls getSources. If the DAO already holds sources it goes straight to setSplashTimeOut.
 * Otherwise it checks connectivity and fetches from the remote service, saving the list before
 * scheduling. With no connection or a failed response it shows a dialog whose Ok closes the
 * screen. setSplashTimeOut stores the device country once, hands that country's sources to the
 * application object and posts the delayed switch, which onDestroy removes if it is still pending.
 */
package com.pelberel.joshi.instantnews.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.dao.NewsSourcesDao;
import com.pelberel.joshi.instantnews.models.dao.impl.NewsSourcesDaoImpl;
import com.pelberel.joshi.instantnews.models.services.NewsServices;
import com.pelberel.joshi.instantnews.models.services.impl.NewsServicesImpl;
import com.pelberel.joshi.instantnews.models.session.DeviceSession;
import com.pelberel.joshi.instantnews.models.session.impl.DeviceSessionImpl;
import com.pelberel.joshi.instantnews.rest.ResponseCallback;
import com.pelberel.joshi.instantnews.rest.ResponseCallbackListener;
import com.pelberel.joshi.instantnews.utility.GenericDialogs;

import java.util.List;

import shiva.joshi.common.callbacks.GenericDialogsCallbacks;
import shiva.joshi.common.helpers.ChangeActivityHelper;
import shiva.joshi.common.receivers.ConnectivityReceiver;

/**
 * Splash screen shown while the news sources are loaded, before opening the news activity.
 */

public class SplashActivity extends AppCompatActivity {

    private final String TAG = SplashActivity.class.getName();
    /**
     * Delay in milliseconds between scheduling the switch and opening NewsActivity.
     */
    private final int SPLASH_TIME_OUT = 2000;

    // Data member
    private NewsServices mNewsServices;
    private DeviceSession mDeviceSession;
    private NewsSourcesDao mNewsSourcesDao;
    private Context mContext;
    private Runnable mRunnable;
    private Handler mHandler;
    private TextView mSplashText;
    private Animation mAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        mNewsServices = new NewsServicesImpl();
        mNewsSourcesDao = new NewsSourcesDaoImpl();
        mDeviceSession = new DeviceSessionImpl();
        // Set before getSources because showClosingDialog builds its dialog from mContext.
        mContext = this;
        // Get the sources first than delay for next screen
        getSources();

        mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        mSplashText = (TextView) findViewById(R.id.splash_text);
        mSplashText.startAnimation(mAnimation);
    }

    /**
     * Fetch the news sources first, after that set delay for the news activity
     */
    private void getSources() {
        // Any stored source skips the network completely, so an existing local list is never
        // refreshed here.
        if (mNewsSourcesDao.getCount() > 0){
            setSplashTimeOut();
        }else {
            // With an empty store and no connection nothing is fetched, and the user can only
            // close the screen.
            if (!ConnectivityReceiver.isConnected(this)) {
                showClosingDialog("Please check your internet.");
            } else {
                mNewsServices.getNewsSourcesFromGoogleApi(new ResponseCallbackListener() {
                    @Override
                    public void onResponse(ResponseCallback responseCallback) {
                        // Both the executed flag and a non-null value are needed; the raw cast
                        // below assumes the value is a List of the type saveList stores.
                        if (responseCallback.isExecuted() && responseCallback.getValue() != null) {
                            mNewsSourcesDao.saveList((List) responseCallback.getValue());
                            // Saving comes first because setSplashTimeOut reads the sources back
                            // from the DAO.
                            setSplashTimeOut();
                        } else if (!isFinishing()) {
                            // A failed request shows its message, closing as offline does.
                            showClosingDialog(responseCallback.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the message in an info dialog whose Ok closes this screen.
     */
    private void showClosingDialog(String message) {
        GenericDialogs genericDialogs = new GenericDialogs(mContext, message);
        AlertDialog alertDialog = genericDialogs.getInfoDialogBoxWithSingleButton("Ok", false, new GenericDialogsCallbacks.InfoDialogs() {
            @Override
            public void PositiveMethod(DialogInterface dialog, int id) {
                // Finishing here leaves the app without ever opening NewsActivity.
                SplashActivity.this.finish();
            }
        });
        alertDialog.show();
    }

     /*
      * Set the delay for this activity
      */
    private void setSplashTimeOut() {
        // The country is saved only on the first run, and later runs reuse the stored value.
        if (mDeviceSession.getCountry() == null) {
            String countryCode = NewsApplication.getNewsApplication().getCountryISOCode();
            mDeviceSession.saveCountry(countryCode);
        }
        // If the country is still null, for example because no ISO code was found, the
        // default_country string picks the sources instead.
        NewsApplication.getNewsApplication().setNewsSourcesList(mNewsSourcesDao.getSources(
                mDeviceSession.getCountry() == null ? getString(R.string.default_country) : mDeviceSession.getCountry()));

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                ChangeActivityHelper.changeActivity(SplashActivity.this, NewsActivity.class, true);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };

        // The runnable runs on the main thread 2000 ms later; keeping it in fields lets onDestroy
        // cancel it.
        mHandler.postDelayed(mRunnable, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Both are null when setSplashTimeOut never ran, as on the dialog paths.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }
}
