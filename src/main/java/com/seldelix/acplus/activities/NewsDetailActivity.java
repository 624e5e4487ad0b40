/*
 * Shows one news item passed in through the launching Intent: its title in a header, an optional
 * header background color, and its body as a vertical list built by a NewsDetailController.
 * onCreate unpacks the item and the color, then calls setupViews. setupViews creates the
 * controller and adapter when the list has none; otherwise it just passes the item to the existing
 * controller.
 */
package com.seldelix.acplus.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.controllers.NewsDetailController;
import com.seldelix.acplus.custom_classes.Connectivity;
import com.seldelix.acplus.json_models.NewsItem;
import com.wang.avi.AVLoadingIndicatorView;

import timber.log.Timber;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.news_detail_recycler)
    RecyclerView newsDetailRecycler;
    @BindView(R.id.news_header_title)
    TextView newsHeaderTitle;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    @BindView(R.id.news_header_container)
    ConstraintLayout newsHeaderContainer;
    /**
     * -1 marks that no color was passed, which leaves the layout's own header background in place.
     */
    int titleColor = -1;
    NewsDetailController controller;

    NewsItem newsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_news_detail);
        unbinder = ButterKnife.bind(this);

        callBaseFunctions();
        enableUpToolbar(true);

        Intent intent = getIntent();
        // Without extras nothing is set up, so the title stays empty and the loader keeps
        // spinning.
        if (intent.getExtras() != null) {
            // The item and color travel inside a nested Bundle under the key "bundle", not as
            // top-level extras.
            Bundle b = getIntent().getBundleExtra("bundle");
            newsItem = b.getParcelable("NEWS");
            titleColor = b.getInt("COLOR", -1);
            Timber.i("Got News Item");
            setupViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is not saved
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setupViews(){
        if(newsHeaderTitle != null){
            newsHeaderTitle.setText(newsItem.getTitle());
        }
        // Opaque white is also -1 as an int, so passing white leaves the header background
        // unchanged as well.
        if(titleColor != -1){
            if(newsHeaderContainer != null){
                newsHeaderContainer.setBackgroundColor(titleColor);
            }
        }

        if(newsDetailRecycler != null){
            if(newsDetailRecycler.getAdapter() == null) {
                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                newsDetailRecycler.setLayoutManager(llm);
                newsDetailRecycler.setHasFixedSize(true);
                newsDetailRecycler.setNestedScrollingEnabled(true);

                controller = new NewsDetailController();
                controller.setFilterDuplicates(true);
                // The tablet flag and Wi-Fi state are read only once, here; a later change of
                // network does not reach the controller.
                controller.SetMediaParams(getResources().getBoolean(R.bool.isTablet), Connectivity.isConnectedWifi(this));
                controller.SetActivity(this);
                newsDetailRecycler.setAdapter(controller.getAdapter());
                // The item is set after the adapter is attached, so the controller's first build
                // shows up in the list.
                controller.SetNewsItem(newsItem);

                avi.smoothToHide();
            }else{
                // Reached only if setupViews runs again while the list already has its adapter and
                // controller.
                controller.SetNewsItem(newsItem);
            }
        }

    }
}
