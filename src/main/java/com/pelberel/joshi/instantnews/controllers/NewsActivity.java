/*
 * Main screen that pages through news articles and lets the user pick which sources feed them. The
 * drawer list and the navigation menu replace the source list in NewsApplication, and they and the
 * refresh button reset its cursor and call getArticles(true); getArticles takes the next source
 * from that cursor, fetches its articles and passes them to updateAdapter, which fills the single
 * article list shown by the pager. Further paging is driven by scroll callbacks: dragging from the
 * second-to-last page fetches the next source with refresh false, so its articles are appended
 * instead of replacing the list.
 */
package com.pelberel.joshi.instantnews.controllers;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.controllers.adpters.CustomNavigationAdapter;
import com.pelberel.joshi.instantnews.controllers.adpters.CustomPagerAdapter;
import com.pelberel.joshi.instantnews.databinding.ActivityNewsBinding;
import com.pelberel.joshi.instantnews.models.NewsArticle;
import com.pelberel.joshi.instantnews.models.NewsSources;
import com.pelberel.joshi.instantnews.models.dao.NewsSourcesDao;
import com.pelberel.joshi.instantnews.models.dao.impl.NewsSourcesDaoImpl;
import com.pelberel.joshi.instantnews.models.services.NewsServices;
import com.pelberel.joshi.instantnews.models.services.impl.NewsServicesImpl;
import com.pelberel.joshi.instantnews.models.session.DeviceSession;
import com.pelberel.joshi.instantnews.models.session.impl.DeviceSessionImpl;
import com.pelberel.joshi.instantnews.rest.ResponseCallback;
import com.pelberel.joshi.instantnews.rest.ResponseCallbackListener;
import com.pelberel.joshi.instantnews.utility.GenericDialogs;

import java.util.ArrayList;
import java.util.List;

import shiva.joshi.common.callbacks.GenericDialogsCallbacks;
import shiva.joshi.common.receivers.ConnectivityReceiver;

public class NewsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        NavigationView.OnNavigationItemSelectedListener{

    private final String TAG = NewsActivity.class.getName();


    private Toolbar mToolbar;
    private ActivityNewsBinding mActivityNewsBinding;
    private ViewPager mViewPager;
    private CustomPagerAdapter mCustomPagerAdapter;
    private NewsSourcesDao mNewsSourcesDao;
    private DeviceSession mDeviceSession;
    private NewsServices mNewsServices;
    private FragmentActivity mActivity;
    private List<NewsArticle> mNewsArticles=new ArrayList<>();
    private String mStringList[];
    private CustomNavigationAdapter mCustomNavigationAdapter;
    private ListView mListView;
    private DrawerLayout mDrawerLayout;
    /**
     * True only while a drag that began on the second-to-last page is in progress and has not yet
     * loaded the next source.
     */
    private boolean lastPageChange;
    private ImageView mCatCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collaborators are created before setUpPagerAdapterUI, whose first fetch uses
        // mNewsServices.
        mNewsSourcesDao=new NewsSourcesDaoImpl();
        mNewsServices=new NewsServicesImpl();
        mDeviceSession=new DeviceSessionImpl();
        mActivityNewsBinding=DataBindingUtil.setContentView(this, R.layout.activity_news);
        // Must run after the binding exists, since it reads the toolbar, drawer and list from it.
        setNavigationView();
        mViewPager=mActivityNewsBinding.newsContentLayout.newsPager;
        mCatCancel=mActivityNewsBinding.newsCatCancel;
        // The page change listener drives loading of further sources; see onPageScrollStateChanged
        // and onPageScrolled.
        mViewPager.addOnPageChangeListener(this);
        mActivity=this;

        getWindow().getDecorView();

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh keeps the current source list but restarts it from the first source and
                // replaces the shown articles.
                NewsApplication.getNewsApplication().refreshSourceIndex();
                getArticles(true);
            }
        });
        // Runs last, after the pager and listener are set, and triggers the first fetch; if no
        // source list has been set yet, getCurrentNewsSource returns null and nothing is
        // requested.
        setUpPagerAdapterUI();
    }

    private void setNavigationView(){

        mStringList =getResources().getStringArray(R.array.cat_list);
        mToolbar=mActivityNewsBinding.newsContentLayout.toolBar;
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(R.drawable.ic_home);
        mDrawerLayout=mActivityNewsBinding.newsDrawerLayout;
        mListView=mActivityNewsBinding.activityNewsNavigationCustom.newsCategoryListView;

        mCustomNavigationAdapter=
                new CustomNavigationAdapter(this,R.layout.nav_list_item,mStringList);
        mListView.setAdapter(mCustomNavigationAdapter);
        setUpToggle();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 loads the sources for the device country, falling back to the default
                // country string when the session has none; any other row is a category name.
                if(position>0){
                    String catString=mStringList[position];
                    // Display names that differ from the stored category keys are mapped to those
                    // keys before lowercasing, e.g. the sports row is looked up by the sport
                    // string.
                    if(getString(R.string.science_and_nature).equalsIgnoreCase(catString)){
                        catString=getString(R.string.cat_science_and_nature);
                    } else
                    if(getString(R.string.sports).equalsIgnoreCase(catString)){
                        catString=getString(R.string.sport);
                    }
                    NewsApplication.getNewsApplication().setNewsSourcesList(
                            mNewsSourcesDao.getSourcesByCategory(catString.toLowerCase()));

                } else {
                    NewsApplication.getNewsApplication().setNewsSourcesList(
                            mNewsSourcesDao.getSources(
                                    (mDeviceSession.getCountry()== null)?
                                            getString(R.string.default_country) :
                                            mDeviceSession.getCountry()));
                }
                // Same order as the menu handler: reset the cursor, fetch with refresh so old
                // articles are cleared, then highlight the chosen row and close the drawer.
                NewsApplication.getNewsApplication().refreshSourceIndex();
                getArticles(true);
                mCustomNavigationAdapter.setCurrenPosition(position);
                mCustomNavigationAdapter.notifyDataSetChanged();
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });

    }

    private void setUpToggle(){
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                mToolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The cancel view is visible only while the drawer is open.
                mCatCancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mCatCancel.setVisibility(View.GONE);
            }
        };
        // The default drawer indicator is disabled and the home icon shown instead, so the toolbar
        // click listener below has to open and close the drawer itself.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_home);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Syncs the indicator with the drawer's current open state after the listener is attached.
        actionBarDrawerToggle.syncState();
    }

    /*
       Check if the source is available and then request for articles.
        response is received in updateAdapter method
     */
    private void getArticles(final boolean refresh){
        // Offline, nothing is requested and the source cursor is not advanced; the user only sees
        // a dismissible notice.
        if(!ConnectivityReceiver.isConnected(this)){
            GenericDialogs genericDialogs=new GenericDialogs(this,"Please check your internet.");
            AlertDialog alertDialog=genericDialogs.getInfoDialogBoxWithSingleButton(
                    "Ok",
                    false,
                    new GenericDialogsCallbacks.InfoDialogs(){

                        @Override
                        public void PositiveMethod(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // Advances the shared cursor; null means no list was set, it is empty, or every source
            // has been used, and then no request is made.
            NewsSources newsSources = NewsApplication.getNewsApplication().getCurrentNewsSource();
            if (newsSources != null) {
                // Passing refresh shows the progress dialog for a full reload; for an append it
                // only dismisses any open one.
                MyAlertDialogFragment.showDialog(mActivity, refresh);
                mNewsServices.getNewsFromGoogleApi(newsSources.getSourceId(), "",
                        getString(R.string.news_api_key), new ResponseCallbackListener() {
                            @Override
                            public void onResponse(ResponseCallback responseCallback) {
                                // The dialog is hidden on every response, including failures,
                                // before the result is checked.
                                MyAlertDialogFragment.showDialog(mActivity, false);
                                // Failed or null responses leave the current articles untouched.
                                // The value is cast on the assumption that the service returns
                                // article lists.
                                if (responseCallback.isExecuted() && responseCallback.getValue() != null) {
                                    updateAdapter((List<NewsArticle>) responseCallback.getValue(), refresh);
                                }
                            }
                        });
            }
        }
    }

    private void setUpPagerAdapterUI(){
        // The adapter is built over mNewsArticles, which is never reassigned; updateAdapter
        // changes its contents and then notifies the adapter.
        mCustomPagerAdapter=new CustomPagerAdapter(this,mNewsArticles);
        mViewPager.setAdapter(mCustomPagerAdapter);
        getArticles(true);
    }

    private void updateAdapter(final List<NewsArticle> newsArticles, boolean refresh){
        // A refresh replaces the shown articles; otherwise the new source's articles are appended
        // after them.
        if(refresh) {
            mNewsArticles.clear();
        }
        if(newsArticles.size()>0){
            mNewsArticles.addAll(newsArticles);
            // The adapter is told the total article count, not the size of this batch.
            mCustomPagerAdapter.setImageWidth(mNewsArticles.size());
            mCustomPagerAdapter.notifyDataSetChanged();
            if(refresh) {
                // Only a refresh jumps back to the first page; appends keep the user where they
                // are.
                mViewPager.setCurrentItem(0);
            }
        } else if(refresh) {
            // Nothing was added, but the pager must still hear of the cleared list.
            mCustomPagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Loads the next source once when a drag that started on the second-to-last page scrolls
        // there. Example: with 10 pages this is position 8.
        if(lastPageChange && getPagersSecondLastIndex() == position)  {
            // Cleared before the fetch so later scroll callbacks in the same drag do not request
            // another source.
            lastPageChange=false;
            getArticles(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tells the adapter which page became selected.
        mCustomPagerAdapter.animateTarget(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Uses the page current when the state changes, so a drag that begins on the
        // second-to-last page arms the flag, and the settling that follows the drag clears it
        // again.
        int curItem=mViewPager.getCurrentItem();
        // Any other state or page clears the flag.
        if (curItem == getPagersSecondLastIndex() && state==ViewPager.SCROLL_STATE_DRAGGING){
            lastPageChange=true;
        } else {
            lastPageChange=false;
        }
    }


    // Index of the second-to-last page, used to start loading more articles
    private int getPagersSecondLastIndex(){
        // With fewer than two pages this is negative, so no current item matches and no further
        // source is loaded; with 5 pages it is 3.
        return mCustomPagerAdapter.getCount()-2;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // -1 marks an unmatched menu id; then the country sources are loaded and the item is
        // reported as not selected.
        int categoryId=-1;
        boolean isSelected=false;
        switch (item.getItemId()){
            case R.id.cat_business:
                isSelected=true;
                categoryId=R.string.business;
                break;
            case R.id.cat_entertainment:
                isSelected=true;
                categoryId=R.string.entertainment;
                break;
            case R.id.cat_gaming:
                isSelected=true;
                categoryId=R.string.gaming;
                break;
            case R.id.cat_music:
                isSelected=true;
                categoryId=R.string.music;
                break;
            case R.id.cat_politics:
                isSelected=true;
                categoryId=R.string.politics;
                break;
            case R.id.cat_sci_nature:
                isSelected=true;
                categoryId=R.string.cat_science_and_nature;
                break;
            case R.id.cat_sport:
                isSelected=true;
                categoryId=R.string.sport;
                break;
            case R.id.cat_tech:
                isSelected=true;
                categoryId=R.string.technology;
                break;
        }
        // Category resources are lowercased to form the lookup key, as in the drawer list.
        if(categoryId!=-1) {
            NewsApplication.getNewsApplication().setNewsSourcesList(
                    mNewsSourcesDao.getSourcesByCategory(getString(categoryId).toLowerCase()));
        } else {
            NewsApplication.getNewsApplication().setNewsSourcesList(
                    mNewsSourcesDao.getSources(
                            (mDeviceSession.getCountry()== null)?
                                    getString(R.string.default_country) :
                                    mDeviceSession.getCountry()));
        }
        NewsApplication.getNewsApplication().refreshSourceIndex();
        getArticles(true);
        mDrawerLayout.closeDrawer(Gravity.START);
        // For unmatched ids this unchecks the item and returns false, yet the sources were still
        // replaced and reloaded above.
        item.setChecked(isSelected);
        return isSelected;
    }

    public void catCancel(View view){
        // Hides the clicked view itself and closes the drawer.
        view.setVisibility(View.GONE);
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mActivity is the reference the progress dialog calls use; it is cleared here.
        mActivity=null;
    }
}
