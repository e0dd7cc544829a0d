/*
 * Runs SplashActivity under Robolectric on four start-up paths: a first launch that fetches
 * sources, a later launch from stored sources, a status error answer, and offline with nothing
 * stored. Each test reads the outcome from the stored row count, the saved country,
 * NewsApplication's source list, the next started activity, the latest dialog and whether the
 * splash is finishing. The hand-over to NewsActivity is due two seconds in, so tests move the main
 * looper's clock by 2000 ms before looking for it, and find no next activity before that.
 */
package com.pelberel.joshi.instantnews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.StandIn;
import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.NewsSources;
import com.pelberel.joshi.instantnews.models.dao.impl.NewsSourcesDaoImpl;
import com.pelberel.joshi.instantnews.models.session.impl.DeviceSessionImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchStoresSourcesSavesCountryAndOpensNewsAfterTheDelay() throws Exception {
        StandIn.use();
        // The SIM country is set before the activity is created; the test then expects gb saved
        // and gb sources listed first.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // Checked right after create, before the rest of the lifecycle, so the animation must be
        // set during onCreate.
        assertNotNull(splash.findViewById(R.id.splash_text).getAnimation());
        controller.start().resume().visible();
        NewsSourcesDaoImpl dao = new NewsSourcesDaoImpl();

        // The source list turning non-null marks the fetch as handled; the counts below follow it.
        StandIn.waitUntil(() -> NewsApplication.getNewsApplication().getNewsSourcesList() != null);

        assertEquals(10, dao.getCount());
        assertEquals("gb", new DeviceSessionImpl().getCountry());
        List<NewsSources> sources = NewsApplication.getNewsApplication().getNewsSourcesList();
        assertEquals(10, sources.size());
        // gb first follows the DAO rule of listing sources of the saved country ahead of the
        // others.
        assertEquals("gb", sources.get(0).getCountry());
        // Nothing has started yet, as the looper clock has not moved.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 2000 ms of looper time runs the delayed start of NewsActivity, which also finishes the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchWithStoredSourcesNeedsNoNetwork() {
        NewsSources stored = new NewsSources();
        stored.setSourceId("stored");
        stored.setCountry("us");
        new NewsSourcesDaoImpl().saveList(Collections.singletonList(stored));
        // Going offline after storing means any fetch would fail, so the absent dialog shows the
        // stored row was enough.
        StandIn.goOffline();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("stored",
                NewsApplication.getNewsApplication().getNewsSourcesList().get(0).getSourceId());
        assertEquals(NewsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sourcesAnswerWithStatusErrorStoresNothingAndItsDialogClosesTheApp()
            throws Exception {
        // Counts the requests that reach the server; every one gets a status error body.
        AtomicInteger answered = new AtomicInteger();
        HttpServer server = StandIn.serve(query -> {
            answered.incrementAndGet();
            return "{\"status\":\"error\",\"code\":\"apiKeyInvalid\",\"message\":\"No.\"}";
        });
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            // Exactly one request marks the fetch as made.
            StandIn.waitUntil(() -> answered.get() == 1);
            // The half-second pause gives the error answer time to be handled before the looper
            // clock moves, so the checks see its outcome.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

            // A status error stores nothing and leaves the source list null, so no NewsActivity is
            // started even after the delay.
            assertEquals(0, new NewsSourcesDaoImpl().getCount());
            assertNull(NewsApplication.getNewsApplication().getNewsSourcesList());
            assertNull(shadowOf(splash).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Unable fetch feed,please check after some time.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The splash stays open until OK is pressed; idle then runs the work the click queued.
            assertFalse(splash.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            server.stop(0);
            // Clearing the base URL property keeps later tests from reading a value set for this
            // one.
            System.clearProperty(NewsApplication.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void offlineWithNothingStoredAsksForInternetAndOkClosesTheApp() {
        StandIn.goOffline();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is already showing straight after setup, without advancing the looper.
        assertTrue(dialog.isShowing());
        assertEquals("Please check your internet.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
