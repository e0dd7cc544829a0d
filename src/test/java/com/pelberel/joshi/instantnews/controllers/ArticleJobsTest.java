/*
 * Exercises the article screens: opening the detail screen from a news page, sharing a page, and
 * filling article pages through CustomPagerAdapterTwo. Tests that start with StandIn.openNews run
 * with frames paused and driven by the clock, so each step that changes views is followed by
 * frames(), which moves the main looper on by 50 ms. Articles come from the stored answers StandIn
 * serves, so the asserted URLs, titles and headlines are theirs.
 */
package com.pelberel.joshi.instantnews.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.StandIn;
import com.pelberel.joshi.instantnews.controllers.adpters.CustomPagerAdapterTwo;
import com.pelberel.joshi.instantnews.models.NewArticlesTwo;
import com.pelberel.joshi.instantnews.models.NewsArticle;
import com.pelberel.joshi.instantnews.models.services.impl.NewsServicesImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs each test on Robolectric, which supplies the Android classes on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    @Test
    public void readFullStoryShowsThatPagesArticleInTheWebViewBehindTheProgressDialog()
            throws Exception {
        // Leaves the news screen with its two pages built and frames paused.
        NewsActivity news = StandIn.openNews();
        ViewPager pager = news.findViewById(R.id.news_pager);
        // Switching to page 1 first makes the click open the second page's article, and frames()
        // lets the pager lay that page out.
        pager.setCurrentItem(1, false);
        frames();

        // The buttons on each page carry the page position as their tag, so tag 1 is the button of
        // page 1.
        pager.findViewWithTag(1).performClick();
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail activity is built from the intent the click fired, so it receives the article
        // the news screen put there.
        NewsDetailActivity detail =
                Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();

        WebView webView = detail.findViewById(R.id.news_detail_web_view);
        // Page 1's article URL is loaded at once, and the shadow records it without any network
        // access.
        assertEquals("https://us-morning-post.example/heat-wave",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client returns true and loads the URL itself, so links stay inside this WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://us-morning-post.example/more"));
        assertEquals("https://us-morning-post.example/more", shadowOf(webView).getLastLoadedUrl());
        // The test calls the client's page callbacks itself and checks the progress fragment after
        // each one.
        client.onPageStarted(webView, "https://us-morning-post.example/more", null);

        // The dialog fragment is committed through the looper, so a frame must pass before the
        // lookup finds it.
        frames();
        assertTrue(progress(detail).getDialog().isShowing());
        client.onPageFinished(webView, "https://us-morning-post.example/more");
        frames();
        // After onPageFinished the fragment is removed, so the lookup by its tag returns null.
        assertNull(progress(detail));
    }

    /**
     * Lets a frame pass: the frames follow the clock, and each view traversal holds back the
     * looper's other messages until its frame.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Looks the progress dialog up by the tag the detail screen adds it under; this is null when
     * none is showing.
     */
    private static DialogFragment progress(NewsDetailActivity detail) {
        return (DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("fragment_edit_name");
    }

    @Test
    public void detailWithoutAnArticleClosesAtOnce() {
        // With no article in its intent, the detail screen finishes during setup.
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void shareOffersAChooserForThePagesUrlAndTitle() throws Exception {
        NewsActivity news = StandIn.openNews();
        ViewPager pager = news.findViewById(R.id.news_pager);

        ((View) pager.findViewWithTag(0).getParent()).findViewById(R.id.share).performClick();

        // The share button sits under the same parent as page 0's tagged button. Its click fires a
        // chooser wrapping a plain-text SEND intent, with the page's URL as text and its title as
        // subject.
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://us-morning-post.example/transit-plan",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("City council approves new transit plan",
                send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void twoArticlePagesShowUpperCasedHeadlinesAndPicturesOfTheArticlesPresent()
            throws Exception {
        StandIn.use();
        List<NewsArticle> articles = new ArrayList<>();
        // Fetches us-tech-beat's articles from the server; the callback arrives on the main
        // looper, so waitUntil drives it.
        new NewsServicesImpl().getNewsFromGoogleApi("us-tech-beat", "", "key",
                callback -> articles.addAll((List<NewsArticle>) callback.getValue()));
        StandIn.waitUntil(() -> !articles.isEmpty());
        Context context = RuntimeEnvironment.getApplication();
        // Page 0 holds two articles, and page 1 holds one article with a null second slot, the
        // case the half page must handle.
        CustomPagerAdapterTwo adapter = new CustomPagerAdapterTwo(context, Arrays.asList(
                new NewArticlesTwo(articles.get(0), articles.get(1)),
                new NewArticlesTwo(articles.get(1), null)));
        FrameLayout container = new FrameLayout(context);

        assertEquals(2, adapter.getCount());
        // instantiateItem adds each page to the container and returns it, so the page view is also
        // its key object, as isViewFromObject confirms below.
        View full = (View) adapter.instantiateItem(container, 0);
        View half = (View) adapter.instantiateItem(container, 1);
        assertEquals(2, container.getChildCount());
        assertEquals("NEW PHONE FOLDS IN THREE", text(full, R.id.news_head_line));
        assertEquals("OPEN SOURCE PROJECT REACHES VERSION ONE", text(full, R.id.news_head_line_2));
        // Headlines are upper-cased, and a null second article leaves the second headline empty.
        assertEquals("OPEN SOURCE PROJECT REACHES VERSION ONE", text(half, R.id.news_head_line));
        assertEquals("", text(half, R.id.news_head_line_2));
        // Pictures load asynchronously, so waitUntil runs the loopers until the three present
        // articles have drawables; the missing article's image stays empty.
        StandIn.waitUntil(() -> picture(full, R.id.pager_item_image) != null
                && picture(full, R.id.pager_item_image_2) != null
                && picture(half, R.id.pager_item_image) != null);
        assertNull(picture(half, R.id.pager_item_image_2));
        assertTrue(adapter.isViewFromObject(full, full));
        // destroyItem takes the page's view out of the container.
        adapter.destroyItem(container, 0, full);
        assertFalse(container.indexOfChild(full) >= 0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Object picture(View page, int id) {
        return ((ImageView) page.findViewById(id)).getDrawable();
    }
}
