package com.pelberel.joshi.instantnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.controllers.NewsActivity;
import com.pelberel.joshi.instantnews.models.NewsSources;
import com.pelberel.joshi.instantnews.models.dao.impl.NewsSourcesDaoImpl;
import com.pelberel.joshi.instantnews.models.services.impl.NewsServicesImpl;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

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

    /**
     * Starts a server that answers every request with the JSON the function gives for its query
     * and points the app's Retrofit client at it; the caller stops it.
     */
    public static HttpServer serve(Function<String, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.apply(exchange.getRequestURI().getQuery())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(NewsApplication.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /**
     * Stores the stand-in's sources as the splash screen does and hands the application the
     * sources of "us" first.
     */
    public static void storeSources() throws Exception {
        use();
        List<List<NewsSources>> answer = new ArrayList<>();
        new NewsServicesImpl().getNewsSourcesFromGoogleApi(
                callback -> answer.add((List<NewsSources>) callback.getValue()));
        waitUntil(() -> !answer.isEmpty());
        NewsSourcesDaoImpl dao = new NewsSourcesDaoImpl();
        dao.saveList(answer.get(0));
        NewsApplication.getNewsApplication().setNewsSourcesList(dao.getSources("us"));
    }

    /**
     * Opens the news screen on the stand-in's sources, "us" first, and waits for its first two
     * pages. Frames follow the clock from then on, so that animations run in steps rather than
     * all at once.
     */
    public static NewsActivity openNews() throws Exception {
        ShadowChoreographer.setPaused(true);
        storeSources();
        NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
        ViewPager pager = news.findViewById(R.id.news_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return news;
    }

    /**
     * The pager's page at a position, or null while that page is not built: its buttons carry
     * the position as their tag.
     */
    public static View page(ViewPager pager, int position) {
        View button = pager.findViewWithTag(position);
        return button == null ? null : (View) button.getParent().getParent().getParent();
    }

    /**
     * The headline of the pager's page at a position, or null while that page is not built.
     */
    public static String headline(ViewPager pager, int position) {
        View page = page(pager, position);
        return page == null ? null
                : ((TextView) page.findViewById(R.id.news_head_line)).getText().toString();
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
