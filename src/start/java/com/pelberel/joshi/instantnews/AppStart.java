/*
 * Drives the app from splash to news to detail in one run. Each screen is built from the intent
 * the previous one fired, and the main looper is advanced until the awaited data has arrived. Each
 * screen's text is then printed and its window drawn to a PNG. The news screen can only page once
 * the splash screen has filled the application's source list.
 */
package com.pelberel.joshi.instantnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.controllers.NewsActivity;
import com.pelberel.joshi.instantnews.controllers.NewsDetailActivity;
import com.pelberel.joshi.instantnews.controllers.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: runs the app in its host, Robolectric, as a user meets it on a fresh install with a
 * connection, against the News API stand-in. It prints what each screen shows and writes a PNG of
 * each to target/screens/. It asserts nothing and is not a test: its name matches no test pattern,
 * so the normal test run leaves it out. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come before the splash screen starts, since its requests go to the base URL this
        // sets.
        StandIn.use();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Splash screen: "
                + ((TextView) splash.findViewById(R.id.splash_text)).getText());
        screenshot(splash, "1-splash.png");
        StandIn.waitUntil(() -> NewsApplication.getNewsApplication().getNewsSourcesList() != null);
        // Two more seconds on the clock, so that the splash screen has started its next activity
        // before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewPager pager = news.findViewById(R.id.news_pager);
        // Pages arrive asynchronously, and then the first picture, so both are polled. The extra
        // 500 ms lets pending frames run before the screenshot.
        StandIn.waitUntil(() -> pager.getAdapter().getCount() > 0);
        ImageView picture = StandIn.page(pager, 0).findViewById(R.id.pager_item_image);
        StandIn.waitUntil(() -> picture.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("News screen: toolbar \""
                + ((Toolbar) news.findViewById(R.id.tool_bar)).getTitle() + "\"");
        screenshot(news, "2-news.png");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            // Idling after each switch lets the pager build that page before its headline is read;
            // a page that is not built yet prints null.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("  page " + i + ": " + StandIn.headline(pager, i));
        }

        // Page 0 is made current again so that the view tagged 0 is attached and its click fires
        // the intent read below.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewWithTag(0).performClick();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        // Robolectric's WebView fetches nothing; its shadow only records the URL it was asked to
        // load.
        System.out.println("Detail screen: the WebView loaded " + shadowOf(
                (WebView) detail.findViewById(R.id.news_detail_web_view)).getLastLoadedUrl());
        screenshot(detail, "3-detail.png");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // The relative path resolves against the working directory, and mkdirs does nothing once
        // the folder exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
