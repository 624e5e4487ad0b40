/*
 * Loads the news JSON through a NetworkHandler and shows it in a grid RecyclerView driven by a
 * NewsController. The cache callback and any modified network response store the result in news
 * and call initViews. On its first call initViews builds the grid and the controller; afterwards
 * it only hands the new News to the existing controller. The request is made once, in onCreate;
 * onResume only reapplies the portrait lock on phones.
 */
package com.seldelix.acplus.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.controllers.NewsController;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.json_models.News;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import timber.log.Timber;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.news_recycler)
    RecyclerView newsRecycler;
    @BindView(R.id.news_background)
    ImageView newsBackground;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    News news;
    NetworkHandler<News> newsNetworkHandler;
    NewsController newsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_news);
        unbinder = ButterKnife.bind(this);

        callBaseFunctions();
        Glide.with(this)
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(newsBackground);
        newsNetworkHandler = new NetworkHandler<>(this, new NetworkHandler.NetworkHandlerCacheListener<News>() {
            @Override
            public void cacheResponse(News responseObject) {
                news = responseObject;
                initViews();
            }

            @Override
            public void response(News responseObject, boolean modified) {
                if(modified) {
                    news = responseObject;
                    initViews();
                }
            }

            @Override
            public void networkError(ANError error) {
                Timber.e(error);
            }
        });

        newsNetworkHandler.loadData("https://www.regatta-app.example/en/app/2017/news.json", true, false, new TypeToken<News>(){});
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void initViews() {
        // Skipped when the bound views are gone, so a late callback after unbinding does nothing.
        if (newsRecycler != null) {
            if (newsRecycler.getAdapter() == null) {
                // Columns come from resource flags: 4 on a landscape tablet, 3 on other tablets, 2
                // otherwise. The same expression feeds setSpanCount below, so the controller lays
                // items out for the same column count as the grid.
                GridLayoutManager llm = new GridLayoutManager(this, getResources().getBoolean(R.bool.isTabletLand) ? 4 : getResources().getBoolean(R.bool.isTablet) ? 3 : 2,GridLayoutManager.VERTICAL, false);
                newsRecycler.setLayoutManager(llm);
                newsRecycler.setHasFixedSize(true);
                newsRecycler.setNestedScrollingEnabled(true);

                // Created only together with the first adapter; later calls reach it through the
                // else branch.
                newsController = new NewsController(this);
                newsController.setFilterDuplicates(true);
                newsController.setSpanCount(getResources().getBoolean(R.bool.isTabletLand) ? 4 : getResources().getBoolean(R.bool.isTablet) ? 3 : 2);
                newsRecycler.setAdapter(newsController.getAdapter());

                // News is set after the adapter is attached, so the controller's first build lands
                // in the visible list.
                newsController.SetNews(news);

                // The loader is hidden only on first setup; later updates leave it as it is.
                avi.smoothToHide();

            }else{
                if(newsController != null) {
                    newsController.SetNews(news);
                }
            }

        }
    }
}
