/*
 * Shows one race stage's results for a handful of competitors, either as a ranked table or as a
 * grid of per-race outcomes, with a button to switch between them. newInstance packs the results,
 * stage type, title and an empty flag into arguments. onCreate restores them from saved state or
 * arguments, and onCreateView picks a layout and starts in list mode through loadViews(false).
 * loadViews sorts the full list in place, copies its leading entries into challengerResults, and
 * shows one mode; the inner adapters read challengerResults and resultType directly whenever they
 * bind or count. The instance is retained across recreation, so onDestroyView clears the manually
 * looked-up right-column views before the next view is built.
 */
package com.seldelix.acplus.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.DividerItemDecoration;
import com.seldelix.acplus.custom_classes.GridDividerItemDecoration;
import com.seldelix.acplus.custom_classes.SectionedRecyclerViewAdapter;
import com.seldelix.acplus.models.CompetitorResult;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fields below live as long as the retained instance, so list contents and the current mode
 * carry over when the view is rebuilt.
 */
public class ResultsChallengerFragment extends Fragment {

    /**
     * Full result list for the stage, sorted in place on every loadViews call; stays null if
     * neither saved state nor arguments held a list.
     */
    ArrayList<CompetitorResult> competitorResults;
    /**
     * Leading slice of competitorResults, rebuilt on each loadViews call; both inner adapters
     * index into this field at bind time, so they see the newest slice.
     */
    ArrayList<CompetitorResult> challengerResults;

    /**
     * 1 marks qualifiers (two pairs, two-column grid); any other value inflates results_final_ac,
     * and the comparators and adapters handle 2 and 3 explicitly.
     */
    int resultType = 1;
    /**
     * Becomes true only through the EMPTY argument; then onCreateView shows just the no-results
     * text and title, and loadViews never runs.
     */
    boolean isEmpty = false;
    /**
     * Current display mode, read by toggleGrid to decide which mode to load next.
     */
    boolean isListView = true;

    String titleString;

    @BindView(R.id.challenger_left_first_image)
    ImageView leftFirstImage;

    @BindView(R.id.challenger_left_second_image)
    ImageView leftSecondImage;

    /**
     * Not bound by annotation because these views are looked up only for the qualifiers layout;
     * they stay null for other stage types.
     */
    ImageView rightFirstImage;
    ImageView rightSecondImage;

    @BindView(R.id.challenger_left_recycleview)
    RecyclerView leftRecyclerView;

    /**
     * Same as the right images: set by findViewById in onCreateView for resultType 1, cleared in
     * onDestroyView.
     */
    RecyclerView rightRecyclerView;

    @BindView(R.id.challenger_grid_container)
    ConstraintLayout challengerGridContainer;

    @BindView(R.id.include)
    ConstraintLayout resultsFragmentHeader;

    @BindView(R.id.results_list_layout)
    LinearLayout resultsListLayout;

    @BindView(R.id.results_list_recycler_view)
    RecyclerView resultsListRecyclerView;

    /**
     * Nullable so binding succeeds on a layout that has no such view; the empty branch checks for
     * null before use.
     */
    @Nullable @BindView(R.id.no_results_text)
    TextView noResultsText;

    @BindView(R.id.results_list_header_image)
    ImageView resultsListHeaderImage;

    @BindView(R.id.results_top_title)
    TextView resultsTopTitle;

    @BindView(R.id.results_toggle_grid)
    ImageView resultsToggleGrid;

    Unbinder unbinder;

    /**
     * The list is copied into an ArrayList because the Bundle stores a parcelable ArrayList. EMPTY
     * is written only when true, so in onCreate the key's presence alone selects empty mode.
     */
    public static ResultsChallengerFragment newInstance(List<CompetitorResult> results, int resultType, String raceTitle, boolean isEmpty){
        ResultsChallengerFragment fragment = new ResultsChallengerFragment();
        Bundle args = new Bundle();
        ArrayList<CompetitorResult> newResults = new ArrayList<>();
        newResults.addAll(results);
        args.putParcelableArrayList("RESULTS", newResults);
        args.putInt("TYPE", resultType);
        args.putString("TITLE", raceTitle);
        if (isEmpty){
            args.putBoolean("EMPTY", true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so fields persist through configuration changes; for a retained instance the
        // framework does not call onCreate again, so this restore logic runs once per instance.
        setRetainInstance(true);

        // Assumes arguments exist, as newInstance always sets them. In empty mode neither results
        // nor type are read, so resultType stays 1.
        if (getArguments().containsKey("EMPTY")){
            isEmpty = getArguments().getBoolean("EMPTY");
            titleString = getArguments().getString("TITLE");
        } else {
            // Saved state is read first; the argument block below may then replace the list and
            // always overwrites type and title.
            if (savedInstanceState != null){
                competitorResults = savedInstanceState.getParcelableArrayList("RESULTS");
                resultType = savedInstanceState.getInt("TYPE");
                titleString = savedInstanceState.getString("TITLE");
            }

            if (getArguments() != null){
                ArrayList<CompetitorResult> argumentResults = getArguments().getParcelableArrayList("RESULTS");
                // Arguments win when no list was saved, or when the saved list lacks any argument
                // entry (containsAll relies on CompetitorResult.equals). Example: saved [A,B] with
                // arguments [A,B,C] switches to the arguments; saved [A,B,C] with arguments [A,B]
                // keeps the saved list.
                if (competitorResults == null){
                    competitorResults = argumentResults;
                } else if (argumentResults != null){
                    if (!competitorResults.containsAll(argumentResults)){
                        competitorResults = argumentResults;
                    }
                }
                // Falls back to 1, the qualifiers type, when TYPE is absent.
                resultType = getArguments().getInt("TYPE", 1);
                titleString = getArguments().getString("TITLE");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The list and title are written only when set; on restore a missing key leaves the field
        // to be filled from arguments.
        if (competitorResults != null){
            outState.putParcelableArrayList("RESULTS", competitorResults);
        }
        outState.putInt("TYPE", resultType);
        if (titleString != null){
            outState.putString("TITLE", titleString);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Empty mode always uses the qualifiers layout and only toggles visibility; no adapters
        // are attached.
        if (isEmpty){
            rootView = inflater.inflate(R.layout.results_challenger, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // set the visibility of the different views if empty
            if (noResultsText != null){
                noResultsText.setVisibility(View.VISIBLE);
            }
            if (challengerGridContainer != null){
                challengerGridContainer.setVisibility(View.GONE);
            }
            if (resultsFragmentHeader != null){
                resultsFragmentHeader.setVisibility(View.GONE);
            }
            if (resultsTopTitle != null){
                // A null or blank title leaves the layout's own text in the title view.
                if (titleString != null && !titleString.equals("")){
                    resultsTopTitle.setText(titleString);
                }
            }
        } else {
            // Qualifiers get the two-column challenger layout; every other type uses the finals
            // layout.
            int layout = R.layout.results_challenger;
            if (resultType != 1){
                layout = R.layout.results_final_ac;
            }
            rootView = inflater.inflate(layout, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The null checks keep references that are already set; onDestroyView nulls them so
            // each new view gets fresh lookups.
            if (resultType == 1){
                // qualifiers - the right column views are looked up manually
                if (rightRecyclerView == null){
                    rightRecyclerView = rootView.findViewById(R.id.challenger_right_recycleview);
                }
                if (rightFirstImage == null){
                    rightFirstImage = rootView.findViewById(R.id.challenger_right_first_image);
                }
                if (rightSecondImage == null){
                    rightSecondImage = rootView.findViewById(R.id.challenger_right_second_image);
                }
            }

            // resultsTopTitle is bound without @Nullable, so both layouts must contain it for this
            // branch to work.
            if (titleString != null) {
                if (!titleString.equals("")) {
                    resultsTopTitle.setText(titleString);
                }
            }

            // start in list mode
            loadViews(false);

            // The cup icon goes into the list header after loadViews(false) has made the list
            // layout visible.
            Glide.with(getContext()).load(R.drawable.icon_cup).into(resultsListHeaderImage);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The instance is retained, so the next view looks its right column up again.
        rightRecyclerView = null;
        rightFirstImage = null;
        rightSecondImage = null;
    }

    @OnClick(R.id.results_toggle_grid)
    public void toggleGrid(){
        // Ignored in empty mode because neither grid nor list was populated.
        if (!isEmpty){
            if (isListView){
                loadViews(true);
            } else {
                loadViews(false);
            }
        }
    }

    /**
     * Every call re-sorts competitorResults, rebuilds challengerResults and shows one mode.
     * Adapters, layout managers and decorations are attached only when a RecyclerView has no
     * adapter yet, so repeated toggles on the same view add no duplicate dividers.
     */
    public void loadViews(boolean isGrid){
        // The qualifiers sort orders by group; other types order by race count for their stage.
        if (resultType == 1){
            // qualifiers
            sortResultsByGroup();
        } else {
            // Finals and AC
            sortByRaceType();
        }

        challengerResults = new ArrayList<>();
        // Takes the first four entries for qualifiers and the first two otherwise, capped at the
        // list size. Example: type 1 with 6 results copies indices 0–3; type 2 with 1 result
        // copies only index 0.
        if (competitorResults != null)
            challengerResults.addAll(competitorResults.subList(0, resultType == 1 ? competitorResults.size() >= 4 ? 4 : competitorResults.size() : competitorResults.size() >= 2 ? 2 : competitorResults.size()));

        if (isGrid){
            // Grid mode: hides the table and header, shows the challenger container and switches
            // the toggle icon to the list symbol.
            isListView = false;

            // hide the header and show the challenger container
            Glide.with(getActivity()).load(R.drawable.icon__list_view).into(resultsToggleGrid);

            resultsFragmentHeader.setVisibility(View.GONE);
            challengerGridContainer.setVisibility(View.VISIBLE);
            resultsListLayout.setVisibility(View.GONE);

            // Descending by the number of semi results, so the competitor with the most races
            // comes first. Example: counts 3,5,4,5 become 5,5,4,3; Collections.sort is stable, so
            // the two fives keep their group order.
            if (resultType == 1){
                // we need to sort by number of races
                Collections.sort(challengerResults, new Comparator<CompetitorResult>() {
                    @Override
                    public int compare(CompetitorResult competitorResult, CompetitorResult t1) {
                        return Integer.valueOf(t1.getSemisResults().size()).compareTo(Integer.valueOf(competitorResult.getSemisResults().size()));
                    }
                });
            }

            // we need to sort by teamrank so the winner returns to index 0
            switch (resultType) {
                case 1:
                    // Each pair, 0/1 and 2/3, is ordered so the lower semi rank comes first. The
                    // size checks let a stage with fewer entries show a partial grid.
                    if (challengerResults.size() > 1 && challengerResults.get(0).getSemiRank() > challengerResults.get(1).getSemiRank()){
                        CompetitorResult tempCompResult = challengerResults.get(0);
                        challengerResults.set(0, challengerResults.get(1));
                        challengerResults.set(1, tempCompResult);
                    }

                    if (challengerResults.size() > 3 && challengerResults.get(2).getSemiRank() > challengerResults.get(3).getSemiRank()){
                        CompetitorResult tempCompResult = challengerResults.get(2);
                        challengerResults.set(2, challengerResults.get(3));
                        challengerResults.set(3, tempCompResult);
                    }
                    break;
                case 2:
                    // Finals show a single pair, so only indices 0 and 1 are ordered, by final
                    // rank.
                    if (challengerResults.size() > 1 && challengerResults.get(0).getFinalRank() > challengerResults.get(1).getFinalRank()){
                        CompetitorResult tempCompResult = challengerResults.get(0);
                        challengerResults.set(0, challengerResults.get(1));
                        challengerResults.set(1, tempCompResult);
                    }
                    break;
                case 3:
                    // Same pair ordering as finals, using the AC rank.
                    if (challengerResults.size() > 1 && challengerResults.get(0).getAcRank() > challengerResults.get(1).getAcRank()){
                        CompetitorResult tempCompResult = challengerResults.get(0);
                        challengerResults.set(0, challengerResults.get(1));
                        challengerResults.set(1, tempCompResult);
                    }
                    break;
            }

            // One transparent drawable serves as both horizontal and vertical divider in each
            // grid.
            Drawable transparentDivider = ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent);

            // only set up the grid once
            if (leftRecyclerView.getAdapter() == null){
                CompetitorResult comp1 = challengerResults.get(0);
                CompetitorResult comp2 = challengerResults.size() > 1 ? challengerResults.get(1) : null;

                // Flags come from getFlagIdByCompetitor; only the first image is center-cropped.
                Glide.with(getActivity()).load(getFlagIdByCompetitor(comp1.getCompetitorid())).centerCrop().into(leftFirstImage);
                if (comp2 != null)
                    Glide.with(getActivity()).load(getFlagIdByCompetitor(comp2.getCompetitorid())).into(leftSecondImage);

                // Three columns: race number, then the competitors at indices 0 and 1, as mapped
                // in ResultsChallengerViewAdapter.
                GridLayoutManager leftGridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                leftGridLayoutManager.setAutoMeasureEnabled(true);

                leftRecyclerView.setLayoutManager(leftGridLayoutManager);
                leftRecyclerView.setAdapter(new ResultsChallengerViewAdapter(true, 3));
                leftRecyclerView.setNestedScrollingEnabled(false);
                leftRecyclerView.setHasFixedSize(true);
                leftRecyclerView.addItemDecoration(new GridDividerItemDecoration(transparentDivider, transparentDivider, 3));
            }

            // The right grid exists only for qualifiers with a third entry; its two columns show
            // indices 2 and 3.
            if (rightRecyclerView != null && rightRecyclerView.getAdapter() == null && resultType == 1 && challengerResults.size() > 2){
                CompetitorResult comp1 = challengerResults.get(2);
                CompetitorResult comp2 = challengerResults.size() > 3 ? challengerResults.get(3) : null;

                Glide.with(getActivity()).load(getFlagIdByCompetitor(comp1.getCompetitorid())).centerCrop().into(rightFirstImage);
                if (comp2 != null)
                    Glide.with(getActivity()).load(getFlagIdByCompetitor(comp2.getCompetitorid())).into(rightSecondImage);

                GridLayoutManager rightGridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
                rightGridLayoutManager.setAutoMeasureEnabled(true);

                rightRecyclerView.setLayoutManager(rightGridLayoutManager);
                rightRecyclerView.setAdapter(new ResultsChallengerViewAdapter(false, 2));
                rightRecyclerView.setNestedScrollingEnabled(false);
                rightRecyclerView.setHasFixedSize(true);
                rightRecyclerView.addItemDecoration(new GridDividerItemDecoration(transparentDivider, transparentDivider, 2));
            }
        } else {
            // load a list view
            isListView = true;
            // hide the challenger container and show the header
            challengerGridContainer.setVisibility(View.GONE);
            // List mode: the header and table are shown, the grid container hidden, and the toggle
            // icon switched to the grid symbol.
            resultsFragmentHeader.setVisibility(View.VISIBLE);
            resultsListLayout.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(R.drawable.icon__grid_view).into(resultsToggleGrid);

            // Descending by race count for the current stage; for any type other than 1–3 the
            // comparator returns 0 and the order stays.
            Collections.sort(challengerResults, new Comparator<CompetitorResult>() {
                @Override
                public int compare(CompetitorResult competitorResult, CompetitorResult t1) {
                    switch (resultType){
                        case 1:
                            return Integer.valueOf(t1.getSemisResults().size()).compareTo(Integer.valueOf(competitorResult.getSemisResults().size()));
                        case 2:
                            return Integer.valueOf(t1.getFinalsResults().size()).compareTo(Integer.valueOf(competitorResult.getFinalsResults().size()));
                        case 3:
                            return Integer.valueOf(t1.getAcResults().size()).compareTo(Integer.valueOf(competitorResult.getAcResults().size()));
                    }
                    return 0;
                }
            });

            // we need to sort by teamrank so the winner returns to index 0
            switch (resultType) {
                // Re-applies the pair ordering after the count sort so each table section lists
                // its better-ranked entry first.
                case 1:
                    if (challengerResults.size() > 1 && challengerResults.get(0).getSemiRank() > challengerResults.get(1).getSemiRank()){
                        CompetitorResult tempCompResult = challengerResults.get(0);
                        challengerResults.set(0, challengerResults.get(1));
                        challengerResults.set(1, tempCompResult);
                    }

                    if (challengerResults.size() > 3 && challengerResults.get(2).getSemiRank() > challengerResults.get(3).getSemiRank()){
                        CompetitorResult tempCompResult = challengerResults.get(2);
                        challengerResults.set(2, challengerResults.get(3));
                        challengerResults.set(3, tempCompResult);
                    }
                    break;
                case 2:
                    if (challengerResults.size() > 1 && challengerResults.get(0).getFinalRank() > challengerResults.get(1).getFinalRank()){
                        CompetitorResult tempCompResult = challengerResults.get(0);
                        challengerResults.set(0, challengerResults.get(1));
                        challengerResults.set(1, tempCompResult);
                    }
                    break;
                case 3:
                    if (challengerResults.size() > 1 && challengerResults.get(0).getAcRank() > challengerResults.get(1).getAcRank()){
                        CompetitorResult tempCompResult = challengerResults.get(0);
                        challengerResults.set(0, challengerResults.get(1));
                        challengerResults.set(1, tempCompResult);
                    }
                    break;
            }

            // Created once per view; the sectioned adapter splits challengerResults into pairs of
            // rows.
            if (resultsListRecyclerView.getAdapter() == null){
                LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                listLayoutManager.setAutoMeasureEnabled(true);

                resultsListRecyclerView.setLayoutManager(listLayoutManager);
                resultsListRecyclerView.setAdapter(new ResultsHeaderListViewAdapter());
                resultsListRecyclerView.setNestedScrollingEnabled(false);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal_white);
                resultsListRecyclerView.addItemDecoration(dividerItemDecoration);
            }
        }
    }

    /**
     * Orders competitorResults in place by semiGroup, highest first, so loadViews takes its first
     * four from the top groups. Example: groups 1,1,1,2,2,2 become 2,2,2,1,1,1, and the slice
     * holds three group-2 entries and one group-1 entry.
     */
    public void sortResultsByGroup(){
        if (resultType == 1){
            Collections.sort(competitorResults, new Comparator<CompetitorResult>() {
                @Override
                public int compare(CompetitorResult competitorResult, CompetitorResult t1) {
                    return Integer.valueOf(t1.getSemiGroup()).compareTo(Integer.valueOf(competitorResult.getSemiGroup()));
                }
            });
        }
    }

    /**
     * Orders competitorResults in place by the length of the finals or AC result list, longest
     * first; for type 1 all compare equal and the order is left as is.
     */
    public void sortByRaceType(){
        Collections.sort(competitorResults, new Comparator<CompetitorResult>() {
            @Override
            public int compare(CompetitorResult competitorResult, CompetitorResult t1) {
                switch (resultType){
                    case 2:
                        return Integer.valueOf(t1.getFinalsResults().size()).compareTo(Integer.valueOf(competitorResult.getFinalsResults().size()));
                    case 3:
                        return Integer.valueOf(t1.getAcResults().size()).compareTo(Integer.valueOf(competitorResult.getAcResults().size()));
                }
                return 0;
            }
        });
    }

    /**
     * Turns an outcome code into the short label shown in a grid cell; 0 and any code not listed
     * give an empty string.
     */
    public String getOutcomeFromValue(final int outcome){
        String outcomeString = "";
        switch (outcome){
            case 0:
                outcomeString = "";
                break;
            case 1:
                outcomeString = "W";
                break;
            case 2:
                outcomeString = "L";
                break;
            case 90: outcomeString = "DSQ";
                break;
            case 91: outcomeString = "DNF";
                break;
            case 92: outcomeString = "DNS";
                break;
        }
        return outcomeString;
    }

    /**
     * Maps a competitor id to its flag drawable; any id not listed returns -1, which is passed to
     * Glide unchanged.
     */
    Integer getFlagIdByCompetitor(final int id) {
        switch (id){
            case 2701: return R.drawable.icon__flag_usa;
            case 3001: return R.drawable.icon__flag_nz;
            case 2901: return R.drawable.icon__flag_uk;
            case 3101: return R.drawable.icon__flag_fra;
            case 2801: return R.drawable.icon__flag_swe;
            case 3201: return R.drawable.icon__flag_jap;
        }
        return -1;
    }

    //region results list view adapter
    class ResultsHeaderListViewAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

        /**
         * Qualifiers get two sections, one per pair (indices 0/1 and 2/3); other types get one.
         */
        @Override
        public int getSectionCount() {
            return resultType == 1 ? 2 : 1;
        }

        @Override
        public int getItemCount(int section) {
            // Each section always reports two rows; onBindViewHolder sets no data on a row whose
            // index is past the end of challengerResults.
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // view type -2 is a section header
            int item_layout = R.layout.results_quals_table_item;
            // This relies on the sectioned base adapter using -2 as its header view type; all
            // other types inflate a table row.
            if (viewType == -2) {
                item_layout = R.layout.videos_header;
            }
            View rootView = LayoutInflater.from(parent.getContext()).inflate(item_layout, parent, false);
            RecyclerView.ViewHolder finalView;

            switch (viewType) {
                case -2: {
                    finalView = new HeaderViewHolder(rootView);
                    break;
                }
                default: {
                    finalView = new ResultsListViewHolder(rootView);
                }
            }
            return finalView;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
            // Turns a row number within its section into a list index: section 1, row 0 reads
            // index 2, and row 1 reads index 3.
            if (section != 0){
                relativePosition += 2;
            }

            // The cast assumes only table rows reach this method; headers go through
            // onBindHeaderViewHolder.
            ResultsListViewHolder resultsViewHolder = (ResultsListViewHolder) holder;
            if (challengerResults.size() > relativePosition){
                CompetitorResult compResult = challengerResults.get(relativePosition);
                String rankString = "", winsString = "", lossesString = "", pointString = "";
                switch (resultType){
                    case 1:
                        // A rank is shown only if it is at most the slice size. Example: with 4
                        // entries, semiRank 3 shows "3" and semiRank 5 shows an empty string.
                        rankString = compResult.getSemiRank() < challengerResults.size() + 1 ? String.valueOf(compResult.getSemiRank()) : "";
                        winsString = String.valueOf(compResult.getSemiWins());
                        lossesString = String.valueOf(compResult.getSemiLosses());
                        pointString = String.valueOf(compResult.getSemiPoints());
                        break;
                    case 2:
                        rankString = compResult.getFinalRank() < challengerResults.size() + 1 ? String.valueOf(compResult.getFinalRank()) : "";
                        winsString = String.valueOf(compResult.getFinalWins());
                        lossesString = String.valueOf(compResult.getFinalLosses());
                        pointString = String.valueOf(compResult.getFinalPoints());
                        break;
                    case 3:
                        rankString = compResult.getAcRank() < challengerResults.size() + 1 ? String.valueOf(compResult.getAcRank()) : "";
                        winsString = String.valueOf(compResult.getAcWins());
                        lossesString = String.valueOf(compResult.getAcLosses());
                        pointString = String.valueOf(compResult.getAcPoints());
                        break;
                }
                resultsViewHolder.rankText.setText(rankString);
                resultsViewHolder.teamText.setText(compResult.getAbbr());
                Glide.with(getActivity()).load(getFlagIdByCompetitor(compResult.getCompetitorid())).into(resultsViewHolder.teamFlag);
                resultsViewHolder.winsText.setText(winsString);
                resultsViewHolder.lossesText.setText(lossesString);
                resultsViewHolder.pointsText.setText(pointString);
            }
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            // Section 0 takes its title from the first entry's race name for the current stage.
            // Section 1, which exists only for qualifiers, uses index section + 2 (that is, 3) and
            // keeps its inflated text when fewer than four entries exist.
            HeaderViewHolder resultsHeaderViewHolder = (HeaderViewHolder) holder;
            if (section == 0){
                switch (resultType){
                    case 1:
                        resultsHeaderViewHolder.headerText.setText(challengerResults.get(section).getSemiRaceName());
                        break;
                    case 2:
                        resultsHeaderViewHolder.headerText.setText(challengerResults.get(section).getFinalRaceName());
                        break;
                    case 3:
                        resultsHeaderViewHolder.headerText.setText(challengerResults.get(section).getAcRaceName());
                        break;
                }

            } else {
                if (challengerResults.size() > section + 2) {
                    resultsHeaderViewHolder.headerText.setText(challengerResults.get(section + 2).getSemiRaceName());
                }
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            TextView headerText;

            HeaderViewHolder(View view) {
                super(view);
                // Headers reuse the video header layout, so its text view id is used here.
                headerText = view.findViewById(R.id.video_header_text);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        }

        class ResultsListViewHolder extends RecyclerView.ViewHolder {

            TextView rankText;
            ImageView teamFlag;
            TextView teamText;
            TextView winsText;
            TextView lossesText;
            TextView pointsText;

            ResultsListViewHolder(View view) {
                super(view);
                rankText = view.findViewById(R.id.results_quals_rank);
                teamFlag = view.findViewById(R.id.results_quals_flag);
                teamText = view.findViewById(R.id.results_quals_team);
                winsText = view.findViewById(R.id.results_quals_wins);
                lossesText = view.findViewById(R.id.results_quals_losses);
                pointsText = view.findViewById(R.id.results_quals_points);
                // Full width is forced so each row fills the list regardless of the inflated
                // root's own params.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }
    //endregion

    //region bottom rows recycleview adapter
    class ResultsChallengerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Selects the column-to-index mapping: the left grid has a race-number column, and the
         * right grid shows only the second qualifier pair.
         */
        boolean left;
        /**
         * Number of columns in the grid; set from the constructor to match the GridLayoutManager's
         * span count.
         */
        int ROW_SPAN = 3;
        public ResultsChallengerViewAdapter(boolean isLeft, int ROW_SPAN) {
            super();
            this.ROW_SPAN = ROW_SPAN;
            this.left = isLeft;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_qualts_bottom_item, parent, false);
            return new ResultsChallengerViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ResultsChallengerViewHolder viewHolder = (ResultsChallengerViewHolder) holder;

            // Integer division already truncates, so floor changes nothing. Example: ROW_SPAN 3,
            // position 7 gives row 2, column 1.
            int row = (int) Math.floor(position / ROW_SPAN);
            int column = position % ROW_SPAN;

            CompetitorResult compRes = null;
            // The left grid's first column numbers the races starting at 1.
            if (left && column == 0){
                viewHolder.resultText.setText(String.valueOf(row + 1));
            } else {
                // Left columns 1 and 2 read indices 0 and 1; right columns 0 and 1 read indices 2
                // and 3. Example: right grid, position 3 with ROW_SPAN 2 gives row 1, column 1, so
                // index 3.
                if (challengerResults.size() > (left ? column - 1 : column + 2)) {
                    int checkIndex = left ? column - 1 : column + 2;
                    compRes = challengerResults.get(checkIndex);
                }
                if (compRes != null){
                    ArrayList<Integer> raceOutcomes = null;
                    switch (resultType){
                        case 1:
                            raceOutcomes = compRes.getSemisResults();
                            break;
                        case 2:
                            raceOutcomes = compRes.getFinalsResults();
                            break;
                        case 3:
                            raceOutcomes = compRes.getAcResults();
                            break;
                    }
                    // A competitor with fewer races than the row number gets no text in that cell.
                    if (raceOutcomes != null && raceOutcomes.size() > row){
                        viewHolder.resultText.setText(getOutcomeFromValue(raceOutcomes.get(row)));
                    }
                } else {
                    viewHolder.resultText.setText("");
                }
            }
        }

        /**
         * Returns the pair's largest race count times ROW_SPAN, filling every column of every row.
         * Example: left qualifiers with 5 and 4 semi results gives 5 × 3 = 15 cells. The right
         * adapter is attached only for type 1, so its branches for types 2 and 3 go unused by this
         * fragment.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (left){
                switch (resultType){
                    case 1:
                        // Needs at least one entry; a missing second entry counts as zero races.
                        int count1 = challengerResults.get(0).getSemisResults().size();
                        int count2 = challengerResults.size() > 1 ? challengerResults.get(1).getSemisResults().size() : 0;
                        return (Math.max(count1, count2)) * ROW_SPAN;
                    case 2:
                        int count3 = challengerResults.get(0).getFinalsResults().size();
                        int count4 = challengerResults.size() > 1 ? challengerResults.get(1).getFinalsResults().size() : 0;
                        return (Math.max(count3, count4)) * ROW_SPAN;
                    case 3:
                        int count5 = challengerResults.get(0).getAcResults().size();
                        int count6 = challengerResults.size() > 1 ? challengerResults.get(1).getAcResults().size() : 0;
                        return (Math.max(count5, count6)) * ROW_SPAN;
                }
            } else {
                switch (resultType){
                    case 1:
                        // Requires a third entry, which loadViews checks before attaching the
                        // right adapter.
                        int count1 = challengerResults.get(2).getSemisResults().size();
                        int count2 = challengerResults.size() > 3 ? challengerResults.get(3).getSemisResults().size() : 0;
                        return (Math.max(count1, count2)) * ROW_SPAN;
                    case 2:
                        int count3 = challengerResults.get(0).getFinalsResults().size();
                        int count4 = challengerResults.get(1).getFinalsResults().size();
                        return (Math.max(count3, count4)) * ROW_SPAN;
                    case 3:
                        int count5 = challengerResults.get(0).getAcResults().size();
                        int count6 = challengerResults.get(1).getAcResults().size();
                        return (Math.max(count5, count6)) * ROW_SPAN;
                }
            }

            // Reached only when resultType is not 1, 2 or 3, giving an empty grid.
            return count;
        }

        class ResultsChallengerViewHolder extends RecyclerView.ViewHolder {

            TextView resultText;
            ResultsChallengerViewHolder(View view) {
                super(view);
                resultText = view.findViewById(R.id.results_text);
            }
        }
    }
    //endregion

    //region left row recycleview adapter
    class ResultsChallengerRaceNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_qualts_bottom_item, parent, false);
            return new ResultsChallengerRaceNumberHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ResultsChallengerRaceNumberHolder viewHolder = (ResultsChallengerRaceNumberHolder) holder;
            // Shows the race number, counting from 1.
            viewHolder.resultText.setText(String.valueOf((position + 1)));
        }

        @Override
        public int getItemCount() {
            // Counts the rows as the longest semi result list among all entries. Example: sizes 3,
            // 5 and 4 give five rows numbered 1 to 5.
            int maxCount = 0;
            for (CompetitorResult compResult : challengerResults) {
                maxCount = Math.max(maxCount, compResult.getSemisResults().size());
            }
            return maxCount;
        }

        class ResultsChallengerRaceNumberHolder extends RecyclerView.ViewHolder {

            TextView resultText;
            ResultsChallengerRaceNumberHolder(View view) {
                super(view);
                resultText = view.findViewById(R.id.results_text);
            }
        }
    }
    //endregion

}
