package com.pelberel.joshi.instantnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelberel.joshi.instantnews.app.NewsApplication;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiStandIn;

/**
 * Test helpers: the News API stand-in the app is pointed at, the device's network, and waiting for
 * answers that arrive on the main looper.
 */
public final class StandIn {
    private static NewsApiStandIn sStandIn;

    /**
     * Starts the stand-in once and points the app's Retrofit client at it.
     */
    public static void use() throws IOException {
        if (sStandIn == null) {
            sStandIn = NewsApiStandIn.start(new File("stubs/newsapi"));
        }
        System.setProperty(NewsApplication.BASE_URL_PROPERTY, sStandIn.getBaseUrl());
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper, moving the clock on with real time so that delayed messages of
     * background loopers (Picasso's) come due too, until the condition holds; fails after ten
     * seconds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
