/*
 * Drives NewsActivity under Robolectric and checks what its views show: pager headlines and
 * pictures, paging that appends the next source, refresh, the category drawer and its rows, a
 * category whose first source is empty, and the offline dialog. Most tests open the activity with
 * openNews, which also keeps its pager, then act on views and poll through StandIn.waitUntil,
 * because headlines and pictures appear only after the activity has handled its answers. Several
 * assertions read NewsApplication.getCurrentNewsSource, which hands out the next source on every
 * call, so such a read both checks and moves the source cursor.
 */
package com.pelberel.joshi.instantnews.controllers;

import static com.pelberel.joshi.instantnews.StandIn.headline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * Set by openNews, or directly by a test that builds the activity itself; waitForHeadline and
     * drawFrames read these fields, so one of those must run first.
     */
    private NewsActivity mNews;
    private ViewPager mPager;

    private void openNews() throws Exception {
        mNews = StandIn.openNews();
        mPager = mNews.findViewById(R.id.news_pager);
    }

    /**
     * Only page 0 is compared, so this waits for the first page of a newly loaded list; equals is
     * called on title, so a null headline counts as not yet loaded.
     */
    private void waitForHeadline(String title) throws InterruptedException {
        StandIn.waitUntil(() -> title.equals(headline(mPager, 0)));
    }

    @Test
    public void firstSourceArticlesBecomePagesWithPannedPicturesBehindTheProgressDialog()
            throws Exception {
        openNews();

        // The latest dialog being present but not showing means a progress dialog was made and
        // already closed by the time openNews returns with the first pages.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        assertEquals("City council approves new transit plan", headline(mPager, 0));
        assertEquals("Heat wave expected across the south", headline(mPager, 1));
        ImageView picture = StandIn.page(mPager, 0).findViewById(R.id.pager_item_image);
        // An X below 0 means the picture has moved left past its page's edge, which the test takes
        // as panning; it is polled because the picture arrives after the page does.
        StandIn.waitUntil(() -> picture.getDrawable() != null && picture.getX() < 0);
    }

    @Test
    public void dragFromTheSecondToLastPageAppendsTheNextSourceKeepingThePage() throws Exception {
        openNews();

        // Two drags of 30% each move 60% of the width leftward, for a 320 px pager 96 px twice,
        // past half a page, so releasing settles on page 1; with two pages, page 0 was the second
        // to last.
        mPager.beginFakeDrag();
        mPager.fakeDragBy(-mPager.getWidth() * 0.3f);
        mPager.fakeDragBy(-mPager.getWidth() * 0.3f);
        mPager.endFakeDrag();
        // Four pages means the two of the first source plus two appended from the next; the
        // polling covers the load that the drag starts.
        StandIn.waitUntil(() -> mPager.getAdapter().getCount() == 4);

        // The pager stays on the page the drag reached instead of moving when pages are appended.
        assertEquals(1, mPager.getCurrentItem());
        assertEquals("Stocks close higher on strong earnings", headline(mPager, 2));
        // This read moves the cursor too: it returns the source after the two the activity took,
        // the first one and the appended one.
        assertEquals("us-tech-beat",
                NewsApplication.getNewsApplication().getCurrentNewsSource().getSourceId());
    }

    @Test
    public void refreshGoesBackToTheFirstSourceAndReplacesThePages() throws Exception {
        openNews();
        // The discarded read moves the cursor one source on, so the headline check below passes
        // only if refresh rewinds to the first source instead of taking the next.
        NewsApplication.getNewsApplication().getCurrentNewsSource();
        // Smooth scrolling is off, so page 1 is current at once and the wait below can pass only
        // when refresh moves the pager back.
        mPager.setCurrentItem(1, false);

        mNews.findViewById(R.id.refresh).performClick();
        StandIn.waitUntil(() -> mPager.getCurrentItem() == 0);

        // Two pages, not four, shows refresh replaced the pages rather than adding to them.
        assertEquals(2, mPager.getAdapter().getCount());
        assertEquals("City council approves new transit plan", headline(mPager, 0));
    }

    @Test
    public void drawerOpensFromHomeAndCancelAndItsChosenRowLoadsThatCategory() throws Exception {
        openNews();
        // The drawer is taken as the content layout's parent, so this cast fails if that layout is
        // moved out of the DrawerLayout.
        DrawerLayout drawer = (DrawerLayout) mNews.findViewById(R.id.news_content_layout).getParent();
        View cancel = mNews.findViewById(R.id.news_cat_cancel);
        Toolbar toolbar = mNews.findViewById(R.id.tool_bar);
        // The toolbar's navigation button is found as an ImageButton child; the loop keeps the
        // last such child, and if there is none home stays null and the first click fails.
        View home = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                home = toolbar.getChildAt(i);
            }
        }

        // Home toggles the drawer; each click is followed by drawFrames before checking, and the
        // cancel view is visible only while the drawer is open.
        home.performClick();
        drawFrames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        home.performClick();
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, cancel.getVisibility());
        home.performClick();
        drawFrames();
        // Cancel must close the drawer as home does, and be hidden again afterwards.
        cancel.performClick();
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, cancel.getVisibility());

        ListView list = mNews.findViewById(R.id.news_category_list_view);
        String[] labels = mNews.getResources().getStringArray(R.array.cat_list);
        assertEquals(labels.length, list.getAdapter().getCount());
        // Each row is built with a null convertView, so getView inflates a fresh one; every row
        // needs a background and the cat_list label of its position.
        for (int i = 0; i < labels.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertNotNull(row.getBackground());
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.nav_item_cat_name)).getText());
        }
        home.performClick();
        // Clicks position 1 with id 1 and no row view; the second category's first source should
        // load and the drawer close.
        list.performItemClick(null, 1, 1);
        waitForHeadline("Stocks close higher on strong earnings");
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Only the chosen row's label gets the selected background, and row 0 is then deselected.
        assertEquals(R.drawable.nav_selected_item_background, rowBackground(list, 1));
        assertEquals(R.drawable.nav_deselected_item_background, rowBackground(list, 0));
    }

    /**
     * Draws the window for a second of frames, as the screen would: the drawer slides only while
     * it is drawn.
     */
    private void drawFrames() {
        // Sixty frames of 16 ms each move the main looper's clock 960 ms; each frame draws the
        // whole window into an offscreen 320 by 480 bitmap whose pixels nothing reads.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            mNews.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Builds a fresh row for position and returns the drawable resource its label's background
     * came from, so the check depends on what the adapter sets for that position, not on rows
     * already on screen.
     */
    private static int rowBackground(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(row.findViewById(R.id.nav_item_cat_name).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void categoryRowsAndMenuItemsLoadTheirSourcesFirst() throws Exception {
        openNews();
        ListView list = mNews.findViewById(R.id.news_category_list_view);
        // The country is saved after the activity opened, so the category loads that follow are
        // the ones expected to use it.
        new DeviceSessionImpl().saveCountry("gb");

        // Rows 7, 8 and 0 are chosen in turn; each must replace page 0 with its own first headline
        // before the next click.
        list.performItemClick(null, 7, 7);
        waitForHeadline("Rare owl spotted in the highlands");
        list.performItemClick(null, 8, 8);
        waitForHeadline("Underdogs win the championship");
        list.performItemClick(null, 0, 0);
        waitForHeadline("Rail fares to rise next year");
        // A category menu item reports true and loads that category.
        assertTrue(mNews.onNavigationItemSelected(new RoboMenuItem(R.id.cat_tech)));
        waitForHeadline("New phone folds in three");
        // Refresh reports false yet still reloads; the headline it brings back is the one row 0
        // loaded, not the tech one.
        assertFalse(mNews.onNavigationItemSelected(new RoboMenuItem(R.id.refresh)));
        waitForHeadline("Rail fares to rise next year");
    }

    @Test
    public void aChosenCategoryWhoseFirstSourceHasNoArticlesLeavesNoPagesNorLatePictures()
            throws Exception {
        StandIn.use();
        // A picture no other test loads, so that it arrives after the pages are gone.
        String picture =
                System.getProperty(NewsApplication.BASE_URL_PROPERTY) + "images/red.png?only";
        // Every query gets status ok; only a query containing source=full gets the one article
        // with the picture, so a source=empty query gets an empty article list.
        HttpServer server = StandIn.serve(query -> "{\"status\":\"ok\",\"articles\":["
                + (query.contains("source=full")
                ? "{\"title\":\"Only story\",\"urlToImage\":\"" + picture + "\"}" : "") + "]}");
        try {
            // Source full is general and empty is music, so the general list is full then empty,
            // and the music list, matching rows first, is empty then full.
            NewsSources full = new NewsSources();
            full.setSourceId("full");
            full.setSourceCategory("general");
            NewsSources empty = new NewsSources();
            empty.setSourceId("empty");
            empty.setSourceCategory("music");
            NewsSourcesDaoImpl dao = new NewsSourcesDaoImpl();
            dao.saveList(Arrays.asList(full, empty));
            // The activity starts from the general list, so its first load is full and shows Only
            // story.
            NewsApplication.getNewsApplication()
                    .setNewsSourcesList(dao.getSourcesByCategory("general"));
            mNews = Robolectric.setupActivity(NewsActivity.class);
            mPager = mNews.findViewById(R.id.news_pager);
            waitForHeadline("Only story");

            mNews.onNavigationItemSelected(new RoboMenuItem(R.id.cat_music));
            // Choosing music loads empty first, which must leave no pages.
            StandIn.waitUntil(() -> mPager.getAdapter().getCount() == 0);
            // The layout request gives a picture that lands late a layout pass in which it could
            // add a view.
            mPager.requestLayout();
            // Two seconds of wall time allow the late picture to arrive before the pager's
            // children are counted.
            long pictureDue = System.currentTimeMillis() + 2000;
            StandIn.waitUntil(() -> System.currentTimeMillis() > pictureDue);

            assertEquals(0, mPager.getChildCount());
        } finally {
            // Stops with no delay, and runs even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void offlineShowsTheInternetDialogAndMakesNoRequest() throws Exception {
        StandIn.storeSources();
        StandIn.goOffline();

        Robolectric.setupActivity(NewsActivity.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please check your internet.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // idle runs the main looper's pending work before isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The cursor still gives the first source, so the activity never took one, which fits no
        // request having been made.
        assertEquals("us-morning-post",
                NewsApplication.getNewsApplication().getCurrentNewsSource().getSourceId());
    }
}
