/*
 * Fetches a results index, then one results feed for each active qualifier, semi, final or match
 * event. It merges every parsed feed into one list per competitor and shows one pager tab per
 * index event. The index listener calls processResultsIndex, which records an empty flag per event
 * and starts loadResultsData for each active feed. Each parsed batch returns through the parser
 * callback to setCompetitorResults, which merges it by competitor id and then calls
 * LoadResultsFragment to create or refresh the adapter. The fields resultsIndex, competitorResults
 * and isEmpty are shared by these callbacks, and the adapter is only ever given copies of them.
 */
package com.seldelix.acplus.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.ConnectivityStatus;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.custom_classes.ResultsNetworkHandler;
import com.seldelix.acplus.custom_classes.ResultsParser;
import com.seldelix.acplus.fragments.ResultsChallengerFragment;
import com.seldelix.acplus.fragments.ResultsQualifiersFragment;
import com.seldelix.acplus.fragments.ResultsWebviewFragment;
import com.seldelix.acplus.json_models.Results;
import com.seldelix.acplus.json_models.ResultsIndex;
import com.seldelix.acplus.json_models.ResultsIndexItem;
import com.seldelix.acplus.models.CompetitorResult;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Activity for results. This class handles the network calls and fills the main page.
 * It is also responsible for making the correct fragments for the different events
 */

public class ResultsActivity extends BaseActivity {

    /**
     * Built in onCreate. Its callback hands back each parsed batch with the same type code (0 to
     * 3) that loadResultsData was given for that feed.
     */
    ResultsParser resultsParser;
    /**
     * Stays null until the first parsed batch arrives. That first list is adopted as it is, and
     * every later batch is merged into it.
     */
    List<CompetitorResult> competitorResults;
    /**
     * Set by either index listener callback. It is read afterwards by processResultsIndex, by the
     * feed listeners for the acws points competitors, and by LoadResultsFragment.
     */
    ResultsIndex resultsIndex;
    /**
     * One entry per index event, in index order, true when the event is inactive or of an unknown
     * type; getItem reads it by page position.
     */
    ArrayList<Boolean> isEmpty = new ArrayList<>();
    /**
     * Created in onCreate. loadData reuses it for every reload of the index.
     */
    NetworkHandler<ResultsIndex> resultsIndexNetworkHandler;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.results_fragment_pager)
    ViewPager resultsPagerFragment;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.results_bg)
    ImageView background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        //Stuff only to be done for none tablet
        if(!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Binding has to follow setContentView because the bound views are looked up in that
        // layout.
        unbinder = ButterKnife.bind(this);
        callBaseFunctions();

        // The low-resolution drawable is shown until the full background has loaded.
        Glide.with(this).load(R.drawable.ac_background).placeholder(R.drawable.ac_background_low).into(background);

        // A parse error is only logged, so a feed that fails to parse adds nothing to the merged
        // competitor list.
        resultsParser = new ResultsParser(new ResultsParser.ResultsParserCallback() {
            @Override
            public void ResultsParsed(List<CompetitorResult> results, int resultsType) {
                setCompetitorResults(results, resultsType);
            }

            @Override
            public void ResultsError(Throwable t) {
                Timber.e(t);
            }
        });

        //Get the results index and process it
        resultsIndexNetworkHandler = new NetworkHandler<>(ResultsActivity.this, new NetworkHandler.NetworkHandlerCacheListener<ResultsIndex>() {
            @Override
            public void cacheResponse(ResultsIndex responseObject) {
                // A cached index is processed unconditionally, so pages can be built before the
                // network answers.
                ResultsActivity.this.resultsIndex = responseObject;
                processResultsIndex();
            }

            @Override
            public void response(ResultsIndex responseObject, boolean modified) {
                // Only a response flagged as modified replaces the index and reprocesses it. An
                // unchanged response leaves the state built from the earlier delivery in place.
                if(modified) {
                    ResultsActivity.this.resultsIndex = responseObject;
                    processResultsIndex();
                }
            }

            @Override
            public void networkError(ANError anError) {
                Timber.e(anError);
            }
        });

        // Offline, nothing is requested here. connectionRestored loads later, and onResume also
        // calls loadData each time the activity resumes, including right after onCreate.
        if(ConnectivityStatus.isConnected(this)) {
            loadData();
        }
    }

    //If connectivity restored trig refresh for the activity
    @Override
    public void connectionRestored() {
        super.connectionRestored();
        loadData();
    }

    public void loadData() {
        // The TypeToken gives the handler the generic target type for parsing the index JSON.
        resultsIndexNetworkHandler.loadData("https://www.seldelix.com/en/app/results-index.json", true, false, new TypeToken<ResultsIndex>(){});
    }

    void processResultsIndex() {
        if(resultsIndex != null) {
            // Cleared so that a reprocessed index rebuilds the flags instead of appending to them.
            // This keeps exactly one flag per event, aligned with pager positions.
            isEmpty.clear();
            // Set when a results feed is requested; its parsed batches then build the pages.
            boolean feedRequested = false;
            for(ResultsIndexItem resultsIndexItem : resultsIndex.getEvents()) {
                // Each feed type gets the code that setCompetitorResults switches on: qualifier 0,
                // semi 1, final 2, match 3.
                switch (resultsIndexItem.getEventType()) {
                    case "qualifier": {
                        // Active is compared as the string "1". Any other value marks the page
                        // empty and requests no feed.
                        if(resultsIndexItem.getActive().equals("1")) {
                            isEmpty.add(false);
                            feedRequested = true;
                            loadResultsData(resultsIndexItem.getJsonUrl(), 0);
                        } else {
                            isEmpty.add(true);
                        }
                        break;
                    }
                    case "semi": {
                        if(resultsIndexItem.getActive().equals("1")) {
                            isEmpty.add(false);
                            feedRequested = true;
                            loadResultsData(resultsIndexItem.getJsonUrl(), 1);
                        } else {
                            isEmpty.add(true);
                        }
                        break;
                    }
                    case "final": {
                        if(resultsIndexItem.getActive().equals("1")) {
                            isEmpty.add(false);
                            feedRequested = true;
                            loadResultsData(resultsIndexItem.getJsonUrl(), 2);
                        } else {
                            isEmpty.add(true);
                        }
                        break;
                    }
                    case "match": {
                        if(resultsIndexItem.getActive().equals("1")) {
                            isEmpty.add(false);
                            feedRequested = true;
                            loadResultsData(resultsIndexItem.getJsonUrl(), 3);
                        } else {
                            isEmpty.add(true);
                        }
                        break;
                    }
                    case "web": {
                        // A web event needs no feed, because its page is built from the event's
                        // own web URL in getItem.
                        if(resultsIndexItem.getActive().equals("1")) {
                            isEmpty.add(false);
                        } else {
                            isEmpty.add(true);
                        }
                        break;
                    }
                    // No feed exists for an unknown type, so its page shows no results.
                    default: {
                        isEmpty.add(true);
                        break;
                    }
                }
            }
            // With no feed to wait for, the pages are built from the index alone.
            if(!feedRequested) {
                // Example: an index holding only web events and inactive events requests no feed,
                // so the pages are built here at once. Otherwise the pages wait for the first
                // parsed batch.
                LoadResultsFragment();
            }
        }
    }

    /**
     * Creates a new handler for each feed. The handler keeps the type code and passes it back in
     * each callback, so the parser knows which event's fields to fill.
     */
    void loadResultsData(String url, int type) {
        //Get the results array and parse it
        ResultsNetworkHandler<Results> resultsNetworkHandler = new ResultsNetworkHandler<>(ResultsActivity.this, new ResultsNetworkHandler.ResultsNetworkCacheListener<Results>() {
            @Override
            public void cacheResponse(Results responseObject, int resultsType) {
                // Copies the acws points competitors from the index current at callback time into
                // the results before parsing.
                responseObject.setAcwsPointsCompetitors(resultsIndex.getAcwsPointsCompetitors());
                resultsParser.parseResults(responseObject, resultsType);
            }

            @Override
            public void response(Results responseObject, boolean modified, int resultsType) {
                if(modified) {
                    responseObject.setAcwsPointsCompetitors(resultsIndex.getAcwsPointsCompetitors());
                    resultsParser.parseResults(responseObject, resultsType);
                }
            }

            @Override
            public void networkError(ANError anError) {
                Timber.e(anError);
            }
        }, type);

        resultsNetworkHandler.loadData(url, true, false, new TypeToken<Results>(){});
    }

    /**
     * Merges one parsed batch into the shared list. Example: the list holds competitor 7 with
     * qualifier fields, and a semi batch (type 1) brings competitors 7 and 9. Competitor 7 gets
     * its semi fields copied onto the existing record, and 9 is appended.
     */
    void setCompetitorResults(List<CompetitorResult> competitorResults, int resultsType) {
        if(ResultsActivity.this.competitorResults != null) {
            for(CompetitorResult competitorResult : competitorResults) {
                boolean containedCompetitor = false;
                for(CompetitorResult result : ResultsActivity.this.competitorResults) {
                    // The inner loop does not stop at the first match, so every existing record
                    // with that id receives the fields.
                    if(competitorResult.getCompetitorid() == result.getCompetitorid()) {
                        containedCompetitor = true;
                        // Each type code overwrites only that event's fields, so data already
                        // merged from other events stays on the record.
                        switch (resultsType) {
                            case 0: {
                                result.setFirstRrResults(competitorResult.getFirstRrResults());
                                result.setSecondRrResults(competitorResult.getSecondRrResults());
                                result.setQualLosses(competitorResult.getQualLosses());
                                result.setQualPoints(competitorResult.getQualPoints());
                                result.setQualRank(competitorResult.getQualRank());
                                result.setQualWins(competitorResult.getQualWins());
                                break;
                            }
                            case 1: {
                                result.setSemisResults(competitorResult.getSemisResults());
                                result.setSemiRaceName(competitorResult.getSemiRaceName());
                                result.setSemiGroup(competitorResult.getSemiGroup());
                                result.setSemiLosses(competitorResult.getSemiLosses());
                                result.setSemiPoints(competitorResult.getSemiPoints());
                                result.setSemiWins(competitorResult.getSemiWins());
                                result.setSemiRank(competitorResult.getSemiRank());
                                break;
                            }
                            case 2: {
                                result.setFinalsResults(competitorResult.getFinalsResults());
                                result.setFinalRaceName(competitorResult.getFinalRaceName());
                                result.setFinalLosses(competitorResult.getFinalLosses());
                                result.setFinalPoints(competitorResult.getFinalPoints());
                                result.setFinalRank(competitorResult.getFinalRank());
                                result.setFinalWins(competitorResult.getFinalWins());
                                break;
                            }
                            case 3: {
                                result.setAcResults(competitorResult.getAcResults());
                                result.setAcRaceName(competitorResult.getAcRaceName());
                                result.setAcLosses(competitorResult.getAcLosses());
                                result.setAcPoints(competitorResult.getAcPoints());
                                result.setAcRank(competitorResult.getAcRank());
                                result.setAcWins(competitorResult.getAcWins());
                                break;
                            }
                        }
                    }
                }
                if(!containedCompetitor) {
                    // A competitor first seen in this batch is appended with all of its fields as
                    // parsed.
                    ResultsActivity.this.competitorResults.add(competitorResult);
                }
            }
            // Tells the current adapter about the changed data before LoadResultsFragment hands it
            // fresh copies.
            if(resultsPagerFragment != null && resultsPagerFragment.getAdapter() != null) {
                resultsPagerFragment.getAdapter().notifyDataSetChanged();
            }
        } else {
            // The first batch's list becomes the shared list itself, and later batches add to it.
            ResultsActivity.this.competitorResults = competitorResults;
        }
        // Pages are rebuilt after every batch, so each feed shows up as soon as it is parsed.
        LoadResultsFragment();
    }

    /**
     * Runs after every parsed batch, and for an index without feeds. The adapter gets fresh copies
     * of the index, competitors and empty flags, so later merges into the activity's lists do not
     * change the lists it holds.
     */
    void LoadResultsFragment() {
        //Put the data into the appropriate view pager
        if(resultsPagerFragment != null) {
            // The first call creates the adapter and tabs. Later calls only swap the adapter's
            // data.
            if(resultsPagerFragment.getAdapter() == null) {

                //Copy the items
                ResultsIndex newRes = new ResultsIndex();
                List<ResultsIndexItem> resEventsItems = new ArrayList<>();
                // A new list of the same event items, so the adapter's event list is separate from
                // the index's list.
                resEventsItems.addAll(resultsIndex.getEvents());
                newRes.setEvents(resEventsItems);
                List<CompetitorResult> newComps = new ArrayList<>();
                if(competitorResults != null) {
                    newComps.addAll(competitorResults);
                }
                ArrayList<Boolean> newEmpty = new ArrayList<>();
                newEmpty.addAll(isEmpty);

                //Create a new pager adapter if none exists
                ResultsPagerFragmentAdapter resultsPagerFragmentAdapter = new ResultsPagerFragmentAdapter(getSupportFragmentManager(), newRes, newComps, newEmpty);
                resultsPagerFragment.setAdapter(resultsPagerFragmentAdapter);
                // Tab labels come from the adapter's getPageTitle.
                tabLayout.setupWithViewPager(resultsPagerFragment);

                List<ResultsIndexItem> indexItems = resultsIndex.getEvents();
                // The loop does not break, so the last event that is both active and current wins.
                // Example: if events 1 and 3 both qualify, the pager ends on page 3.
                for(int i = 0; i < indexItems.size(); i++) {
                    if(indexItems.get(i).getActive().equals("1") && indexItems.get(i).getCurrent().equals("1")) {
                        resultsPagerFragment.setCurrentItem(i);
                    }
                }
            } else {
                //Copy the items
                ResultsIndex newRes = new ResultsIndex();
                List<ResultsIndexItem> resEventsItems = new ArrayList<>();
                resEventsItems.addAll(resultsIndex.getEvents());
                newRes.setEvents(resEventsItems);
                List<CompetitorResult> newComps = new ArrayList<>();
                if(competitorResults != null) {
                    newComps.addAll(competitorResults);
                }
                ArrayList<Boolean> newEmpty = new ArrayList<>();
                newEmpty.addAll(isEmpty);

                //Reset the adapter's items
                ((ResultsPagerFragmentAdapter) resultsPagerFragment.getAdapter()).resetItems(newRes, newComps, newEmpty);
                // Because getItemPosition returns POSITION_NONE, this notification makes the pager
                // recreate every page from the new copies.
                resultsPagerFragment.getAdapter().notifyDataSetChanged();
            }
        }

        //Hide the loading indicator
        if (avi != null) {
            // Hidden after every build, including builds for an index without feeds.
            avi.smoothToHide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reloads the index on every resume, which in turn requests the active feeds again.
        loadData();
    }

    /**
     * Serves one page per index event from the copies it is given. The activity replaces those
     * copies through resetItems.
     */
    public class ResultsPagerFragmentAdapter extends FragmentStatePagerAdapter {

        ResultsIndex resIndex;
        List<CompetitorResult> compResults;
        ArrayList<Boolean> empty;

        public ResultsPagerFragmentAdapter(FragmentManager fm, ResultsIndex resIndex, List<CompetitorResult> compResults, ArrayList<Boolean> empty) {
            super(fm);
            this.resIndex = resIndex;
            this.compResults = compResults;
            this.empty = empty;
        }

        /**
         * Only swaps references. The caller must follow it with notifyDataSetChanged for the pages
         * to change.
         */
        public void resetItems(ResultsIndex resIndex, List<CompetitorResult> compResults, ArrayList<Boolean> empty) {
            this.resIndex = resIndex;
            this.compResults = compResults;
            this.empty = empty;
        }

        /**
         * Reads the adapter's copies: resIndex, compResults and empty. Returns null when the event
         * or its type is missing. Any type other than qualifier and web gets a challenger page:
         * semi 1, final 2, match 3, otherwise 0.
         */
        @Override
        public Fragment getItem(int position) {
            String title = "";
            if(!resIndex.getEvents().isEmpty() && resIndex.getEvents().get(position) != null) {
                if(resIndex.getEvents().get(position).getEventTitle() != null) {
                    title = resIndex.getEvents().get(position).getEventTitle();
                }
                if(resIndex.getEvents().get(position).getEventType() != null) {
                    switch (resIndex.getEvents().get(position).getEventType()) {
                        case "qualifier": {
                            // Every qualifier page receives the whole merged competitor list.
                            return ResultsQualifiersFragment.newInstance(compResults, title);
                        }
                        case "web": {
                            return ResultsWebviewFragment.newInstance(resIndex.getEvents().get(position).getWebUrl(), resIndex.getEvents().get(position).getEventTitle());
                        }
                        default: {
                            int type = 0;
                            switch (resIndex.getEvents().get(position).getEventType()) {
                                case "semi": {
                                    type = 1;
                                    break;
                                }
                                case "final": {
                                    type = 2;
                                    break;
                                }
                                case "match": {
                                    type = 3;
                                    break;
                                }
                            }
                            // The empty flag is read at the same position as the event, which
                            // relies on isEmpty having one entry per event in index order.
                            return ResultsChallengerFragment.newInstance(compResults, type, title, empty.get(position));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // One page per event, whether or not the event is active.
            return resIndex.getEvents().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab shows the event selector, or an empty label when the index, the event or the
            // selector is missing.
            return (resIndex != null && !resIndex.getEvents().isEmpty() && resIndex.getEvents().get(position) != null && resIndex.getEvents().get(position).getEventSelector() != null) ? resIndex.getEvents().get(position).getEventSelector() : "";
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as stale, so each data change rebuilds all pages instead
            // of keeping old fragments.
            return POSITION_NONE;
        }

    }
}
