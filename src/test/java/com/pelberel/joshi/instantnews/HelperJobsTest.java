/*
 * Checks the helper classes on Robolectric. GenericDialogs' dialogs are shown and their buttons
 * pressed to see which callbacks run and with which ids. DeviceSessionImpl's settings are read
 * back from a fresh instance and from the preferences file. The database handler runs
 * parameterised queries on the sources table. The logging interceptor's messages are collected
 * from the log for two API calls. Dialog steps need the main looper idled after each show and
 * click, which shown and press do.
 */
package com.pelberel.joshi.instantnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.NewsApiClient;
import com.pelberel.joshi.instantnews.models.NewsApiResponse;
import com.pelberel.joshi.instantnews.models.db.DatabaseHandler;
import com.pelberel.joshi.instantnews.models.session.impl.DeviceSessionImpl;
import com.pelberel.joshi.instantnews.rest.LoggingInterceptor;
import com.pelberel.joshi.instantnews.utility.GenericDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;
import shiva.joshi.common.callbacks.GenericDialogsCallbacks;

/**
 * The helper jobs: dialogs, device settings, table access and request logging.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {

    /**
     * Idling runs the messages that show posts, so the dialog's views are ready for getButton and
     * findViewById.
     */
    private static AlertDialog shown(AlertDialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        // The click reaches the dialog's listener through a message on the main looper, so the
        // idle is what makes the callback run before the next assertion.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogButtonsAndCancelReachTheirCallbacks() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> calls = new ArrayList<>();
        // Records each callback with the id it receives, so the final list shows both the order
        // and which button led to it.
        GenericDialogsCallbacks.ConfirmDialogs callbacks = new GenericDialogsCallbacks.ConfirmDialogs() {
            @Override
            public void PositiveMethod(DialogInterface dialog, int id) {
                calls.add("positive " + id);
            }

            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
                calls.add("negative " + id);
            }
        };

        // The info dialog's button carries the given text, and pressing it dismisses the dialog
        // without any callback.
        AlertDialog info = shown(new GenericDialogs(activity, "Saved.").getInfoDialog(true, "Fine"));
        assertEquals("Fine", info.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(info, DialogInterface.BUTTON_POSITIVE);
        assertFalse(info.isShowing());
        GenericDialogs single = new GenericDialogs(activity, "Retry?");
        // Pressing the single button calls the listener with BUTTON_POSITIVE, which is -1.
        press(shown(single.getInfoDialogBoxWithSingleButton("Go", true, callbacks::PositiveMethod)),
                DialogInterface.BUTTON_POSITIVE);
        // Cancelling the same kind of dialog also reaches the positive callback, this time with id
        // 0, so a cancel counts as the one action.
        shown(single.getInfoDialogBoxWithSingleButton("Go", true, callbacks::PositiveMethod)).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        GenericDialogs confirm = new GenericDialogs(activity, "Delete?");
        // The confirm dialog routes its positive button to PositiveMethod with -1 and its negative
        // button to NegativeMethod with -2.
        press(shown(confirm.getGenericConfirmDialog("Yes", "No", callbacks)),
                DialogInterface.BUTTON_POSITIVE);
        press(shown(confirm.getGenericConfirmDialog("Yes", "No", callbacks)),
                DialogInterface.BUTTON_NEGATIVE);
        // The order follows the steps above: single press, single cancel, confirm yes, confirm no.
        assertEquals(Arrays.asList("positive -1", "positive 0", "positive -1", "negative -2"), calls);

        // The under-development alert has an "Ok" button and shows the constructor's message in
        // the standard message view.
        AlertDialog underDevelopment = shown(new GenericDialogs(activity, "Soon.")
                .getUnderDevelopmentAlert());
        assertEquals("Ok", underDevelopment.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("Soon.", text(underDevelopment, android.R.id.message));
    }

    @Test
    public void dialogsTitleIsTheAppNameUnlessGivenAndSetIconNullDropsTheIcon() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

        // With two arguments the title is the app's name and an icon shows. With three, the title
        // comes first, and setIcon(null) hides the icon view.
        AlertDialog withIcon = shown(new GenericDialogs(activity, "Hi.").getInfoDialog(true, "Ok"));
        assertEquals("Instant News", text(withIcon, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(View.VISIBLE, withIcon.findViewById(android.R.id.icon).getVisibility());
        GenericDialogs titled = new GenericDialogs("Notice", "Hi.", activity);
        titled.setIcon(null);
        AlertDialog withoutIcon = shown(titled.getInfoDialog(true, "Ok"));
        assertEquals("Notice", text(withoutIcon, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(View.GONE, withoutIcon.findViewById(android.R.id.icon).getVisibility());
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceSettingsAreKeptInTheInstantPreferences() {
        // Separate instances write and read, so the values must pass through the preferences file
        // rather than an instance field.
        new DeviceSessionImpl().saveAskForLocation(true);
        new DeviceSessionImpl().saveCountry("in");

        DeviceSessionImpl readBack = new DeviceSessionImpl();
        assertTrue(readBack.isAskForPermission());
        assertEquals("in", readBack.getCountry());
        // The file name "instant_1_0" and the key "country" are checked directly, so renaming
        // either in DeviceSessionImpl fails this test.
        assertEquals("in", RuntimeEnvironment.getApplication()
                .getSharedPreferences("instant_1_0", Context.MODE_PRIVATE).getString("country", null));
    }

    /**
     * Builds a row for news_sources_entry with the three columns that the queries below filter and
     * sort on.
     */
    private static ContentValues row(String id, String name, String country) {
        ContentValues values = new ContentValues();
        values.put("source_id", id);
        values.put("name", name);
        values.put("country", country);
        return values;
    }

    @Test
    public void tableAccessInsertsGetsCountsUpdatesAndDeletesWithParameters() {
        // Uses the application's handler, so the rows land in the app's own database file, whose
        // name is checked below.
        DatabaseHandler db = NewsApplication.getNewsApplication().getDatabaseHandler();
        String table = "news_sources_entry";
        // insert returns the new row id, which is positive on success and -1 on failure.
        assertTrue(db.insert(table, row("a", "Alpha", "us")) > 0);
        db.insert(table, row("b", "Beta", "gb"));
        db.insert(table, row("c", "Gamma", "us"));
        assertTrue(RuntimeEnvironment.getApplication()
                .getDatabasePath("instant_message_V_1_0.db").exists());

        // Two of the three rows, a and c, have country "us".
        Cursor us = db.get(table, new String[]{"source_id"}, "country=?", new String[]{"us"}, null);
        assertEquals(2, us.getCount());
        us.close();
        // Sorting by name descending puts Gamma ahead of Beta and Alpha.
        Cursor sorted = db.get(table, new String[]{"name"}, null, null, null, "name DESC");
        sorted.moveToFirst();
        assertEquals("Gamma", sorted.getString(0));
        sorted.close();
        assertEquals(3, db.rowCount(table, null, null, null, null));
        // update returns the count of changed rows, and only b matches. Its new name holds a
        // quote, which passes as a bound argument rather than as SQL text.
        assertEquals(1, db.update(table, row("b", "Beta'", "in"), "source_id=?", new String[]{"b"}));
        assertEquals(1, db.rowCount(table, null, "name=? AND country=?", new String[]{"Beta'", "in"}, null));
        // Deleting country "us" removes a and c, leaving only b, as the next count shows.
        assertEquals(2, db.delete(table, "country=?", new String[]{"us"}));
        assertEquals(1, db.rowCount(table, null, null, null, null));
    }

    @Test
    public void everyApiCallIsLoggedAndItsResponseHandedOnUnchanged() throws Exception {
        // Points the Retrofit client at StandIn's server before the client is built.
        StandIn.use();
        NewsApplication application = NewsApplication.getNewsApplication();
        NewsApiClient client = application.getRetrofitClient(application.getGsonBuilder())
                .create(NewsApiClient.class);

        Response<NewsApiResponse> sources = client.getNewsSources().execute();
        // An empty sort and key make the server answer 401, which Retrofit returns as a response
        // code rather than an exception.
        Response<NewsApiResponse> missingKey = client.getNewsArticles("us-tech-beat", "", "").execute();

        assertEquals("ok", sources.body().getStatus());
        assertEquals(10, sources.body().getNewsSources().size());
        assertEquals(401, missingKey.code());
        List<String> logged = new ArrayList<>();
        // Timings vary and the base URL changes per run, so the time suffix is stripped and the
        // base URL replaced by "/" before comparing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LoggingInterceptor.class.getName())) {
            logged.add(item.msg.replaceAll(" in \\d+ ms", "").replace(System.getProperty(
                    NewsApplication.BASE_URL_PROPERTY), "/"));
        }
        // Each call logs two messages, the request line and then the code, in call order; empty
        // query parameters still appear.
        assertEquals(Arrays.asList("Sending GET /v1/sources", "Received 200 for /v1/sources",
                "Sending GET /v1/articles?source=us-tech-beat&sortBy=&apiKey=",
                "Received 401 for /v1/articles?source=us-tech-beat&sortBy=&apiKey="), logged);
    }
}
