/*
 * Shows the qualifier results passed to newInstance in one of two forms, toggled by the grid icon:
 * a ranked list, or a 6-by-6 head-to-head grid with a three-row summary grid below it. newInstance
 * stores the results in a Bundle, and onCreate reads them back into competitorResults, which all
 * three adapters index directly by position. loadList and loadGrid each re-sort that shared list
 * in place, by rank or by competitor id, before showing their layout. Each builds its RecyclerView
 * only while its adapter is still null. Grid cells map columns to competitor ids through
 * getTeamForColum and pick round-robin entries by their first element through checkColumn.
 */
package com.seldelix.acplus.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.custom_classes.DividerItemDecoration;
import com.seldelix.acplus.models.CompetitorResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds one list of results that all three RecyclerViews read, so the current sort order decides
 * which competitor each row, column or list position shows.
 */
public class ResultsQualifiersFragment extends Fragment {

    /**
     * Column count of both grids; the grid adapter also uses it to turn a position into a column
     * with position % ROW_SPAN.
     */
    static final int ROW_SPAN = 6;
    /**
     * Filled from the "RESULTS" argument in onCreate and stays null when the fragment has no
     * arguments.
     */
    List<CompetitorResult> competitorResults;
    /**
     * Starts true because onCreateView shows the list first; toggleGrid reads it to pick the other
     * mode, and loadGrid and loadList set it.
     */
    boolean isListView = true;
    Unbinder unbinder;
    String titleString;

    @BindView(R.id.results_grid)
    RecyclerView resultsRecyclerView;
    @BindView(R.id.results_grid_layout)
    ConstraintLayout resultsGridLayout;
    @BindView(R.id.results_toggle_grid)
    ImageView resultsToggleGrid;
    @BindView(R.id.results_list_layout)
    LinearLayout resultsListLayout;
    @BindView(R.id.swe_top)
    ImageView sweTop;
    @BindView(R.id.swe_bottom)
    ImageView sweBottom;
    @BindView(R.id.usa_top)
    ImageView usaTop;
    @BindView(R.id.usa_bottom)
    ImageView usaBottom;
    @BindView(R.id.nz_top)
    ImageView nzTop;
    @BindView(R.id.nz_bottom)
    ImageView nzBottom;
    @BindView(R.id.gb_top)
    ImageView gbTop;
    @BindView(R.id.gb_bottom)
    ImageView gbBottom;
    @BindView(R.id.jpn_top)
    ImageView jpnTop;
    @BindView(R.id.jpn_bottom)
    ImageView jpnBottom;
    @BindView(R.id.fra_top)
    ImageView fraTop;
    @BindView(R.id.fra_bottom)
    ImageView fraBottom;
    @BindView(R.id.results_bottom_grid)
    RecyclerView resultsBottomGrid;
    @BindView(R.id.results_list_recycler_view)
    RecyclerView resultsListRecyclerView;
    @BindView(R.id.topFlags)
    LinearLayout topFlags;
    @BindView(R.id.results_top_title)
    TextView resultsTopTitle;
    @BindView(R.id.cell_legend)
    ConstraintLayout cellLegend;
    @BindView(R.id.include)
    ConstraintLayout resultsFragmentHeader;
    @BindView(R.id.results_list_header_image)
    ImageView resultsListHeaderImage;

    public ResultsQualifiersFragment() {
    }

    /**
     * Copies the given results into a fresh ArrayList because Bundle.putParcelableArrayList takes
     * an ArrayList, then stores it with the title under the "RESULTS" and "TITLE" keys that
     * onCreate reads.
     */
    public static ResultsQualifiersFragment newInstance(List<CompetitorResult> competitorResults, String title) {
        ResultsQualifiersFragment fragment = new ResultsQualifiersFragment();
        Bundle bundle = new Bundle();
        ArrayList<CompetitorResult> newCompResults = new ArrayList<>();
        newCompResults.addAll(competitorResults);

        bundle.putString("TITLE", title);
        bundle.putParcelableArrayList("RESULTS", newCompResults);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both competitorResults and titleString stay null.
        if (getArguments() != null) {
            competitorResults = getArguments().getParcelableArrayList("RESULTS");
            titleString = getArguments().getString("TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views must be bound before loadViews runs, because loadList reaches into several
        // bound views.
        View fragmentItemView = inflater.inflate(R.layout.results_quals_fragment, container, false);
        unbinder = ButterKnife.bind(this, fragmentItemView);

        // Opens in list mode, which sorts by rank and builds the list RecyclerView the first time.
        loadViews(false);

        Glide.with(getContext()).load(R.drawable.icon__grid_view).into(resultsToggleGrid);

        // A null or empty title leaves the layout's own text in the header.
        if (titleString != null && !titleString.equals("")) {
            resultsTopTitle.setText(titleString);
        }

        return fragmentItemView;
    }

    /**
     * Loads a flag drawable into each of the twelve bound flag ImageViews above and below the
     * grid, picking the drawable in the switch by view id.
     */
    public void loadFlags() {
        Integer[] flags = new Integer[]{
                R.id.swe_top,
                R.id.swe_bottom,
                R.id.usa_top,
                R.id.usa_bottom,
                R.id.nz_top,
                R.id.nz_bottom,
                R.id.gb_bottom,
                R.id.gb_top,
                R.id.jpn_top,
                R.id.jpn_bottom,
                R.id.fra_top,
                R.id.fra_bottom
        };

        // A top case has no break, so it runs on into the bottom case of the same country; a top
        // id therefore loads both views of that country.
        for (int flagId : flags) {
            switch (flagId) {
                case R.id.swe_top:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_swe).into(sweTop);
                case R.id.swe_bottom:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_swe).into(sweBottom);
                    break;
                case R.id.usa_top:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_usa).into(usaTop);
                case R.id.usa_bottom:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_usa).into(usaBottom);
                    break;
                case R.id.nz_top:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_nz).into(nzTop);
                case R.id.nz_bottom:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_nz).into(nzBottom);
                    break;
                case R.id.gb_bottom:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_uk).into(gbBottom);
                case R.id.gb_top:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_uk).into(gbTop);
                    break;
                case R.id.jpn_top:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_jap).into(jpnTop);
                case R.id.jpn_bottom:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_jap).into(jpnBottom);
                    break;
                case R.id.fra_top:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_fra).into(fraTop);
                case R.id.fra_bottom:
                    Glide.with(getActivity()).load(R.drawable.icon__flag_fra).into(fraBottom);
                    break;
            }
        }

    }

    /**
     * Switches to the other mode on every tap: from the list it calls loadViews(true), from the
     * grid loadViews(false).
     */
    @OnClick(R.id.results_toggle_grid)
    public void toggleGrid() {
        if (isListView) {
            loadViews(true);
        } else {
            loadViews(false);
        }
    }

    /**
     * Spaces the cells of a six-column grid evenly; the column count is fixed at 6 here, matching
     * ROW_SPAN.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * The column comes from the item's layout position, for example position 14 gives column
         * 14 % 6 = 2.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //Get the position of the item we are trying to find the offsets on
            int position = parent.getChildLayoutPosition(view);

            //Number of columns we have
            int SPAN_COUNT = 6;

            //Get what column the item is in
            int column = position % SPAN_COUNT;
            getGridItemOffsets(outRect, position, column, SPAN_COUNT, space);
        }
    }

    /**
     * Splits the spacing across neighbours so every gap between columns adds up to one spacing.
     * With spacing 12 and 6 columns, column 0 gets left 12 and right 2, and column 5 gets left 2
     * and right 12.
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int spanCount, int spacing) {
        // Integer division truncates, so at some spacings the two sides of a gap can add up to a
        // pixel less than the spacing.
        outRect.left = (spanCount - column) * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the first row gets top spacing; every row gets bottom spacing, so the rows below
        // are separated by the previous row's bottom.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * true shows the head-to-head grid, false shows the ranked list.
     */
    public void loadViews(boolean grid) {
        if (grid) {
            loadGrid();
        } else {
            loadList();
        }
    }

    /**
     * Hides the list and header and shows the grid layout. It sorts the shared list by competitor
     * id so that grid row i and summary column i read the i-th lowest id. Setup inside the
     * null-adapter checks runs only on the first call; later calls only re-sort and switch
     * visibility.
     */
    public void loadGrid() {
        isListView = false;
        resultsFragmentHeader.setVisibility(View.GONE);
        Glide.with(getActivity()).load(R.drawable.icon__list_view).into(resultsToggleGrid);
        resultsGridLayout.setVisibility(View.VISIBLE);
        resultsListLayout.setVisibility(View.GONE);

        // After sorting by id, a list holding exactly ids 2701, 2801, 2901, 3001, 3101 and 3201
        // puts them in the same order as getTeamForColum's columns 0 to 5, so row i and column i
        // are the same competitor.
        sortResultsByCompetitor();

        // A null adapter marks the first time the grid is shown; the flags, legend background and
        // grid setup are done only then.
        if (resultsRecyclerView.getAdapter() == null) {
            loadFlags();

            // The legend's size is only known after layout, and the bitmap target below needs a
            // width and height, so the load waits for a global layout pass.
            cellLegend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that still report zero width or height are ignored, and the
                    // listener stays registered for the next pass.
                    if (cellLegend.getWidth() > 0 && cellLegend.getHeight() > 0) {

                        // Removed before loading so the bitmap is requested once and not on every
                        // later layout pass.
                        cellLegend.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        Glide.with(getActivity())
                                .load(R.drawable.result_cell)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>(cellLegend.getWidth(), cellLegend.getHeight()) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Drawable drawable = new BitmapDrawable(resource);

                                        if (cellLegend != null) {
                                            cellLegend.setBackground(drawable);

                                        }
                                    }
                                });
                    }
                }
            });

            // Six columns, one per competitor, giving 36 cells for the 36 items the grid adapter
            // reports.
            RecyclerView.LayoutManager resultsRecyclerViewLayoutManager = new GridLayoutManager(getContext(), ROW_SPAN, GridLayoutManager.VERTICAL, false);
            ((GridLayoutManager) resultsRecyclerViewLayoutManager).setAutoMeasureEnabled(true);
            resultsRecyclerView.setLayoutManager(resultsRecyclerViewLayoutManager);
            resultsRecyclerView.setNestedScrollingEnabled(false);

            resultsRecyclerView.setHasFixedSize(true);
            ResultsRecyclerViewAdapter resultsAdapter = new ResultsRecyclerViewAdapter();
            resultsRecyclerView.setAdapter(resultsAdapter);

            // Both grids space their cells by 5 dp converted to pixels through the hosting
            // BaseActivity, which assumes the host is a BaseActivity.
            resultsRecyclerView.addItemDecoration(new SpacesItemDecoration((int) ((BaseActivity) getActivity()).dpToPixel(5)));

            ((GridLayoutManager) resultsRecyclerViewLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }

        // The summary grid is set up independently, also only while it has no adapter, with the
        // same six columns and spacing as the main grid.
        if (resultsBottomGrid.getAdapter() == null) {
            RecyclerView.LayoutManager resultsBottomRecyclerViewLayoutManager = new GridLayoutManager(getContext(), ROW_SPAN, GridLayoutManager.VERTICAL, false);
            ((GridLayoutManager) resultsBottomRecyclerViewLayoutManager).setAutoMeasureEnabled(true);
            resultsBottomGrid.setLayoutManager(resultsBottomRecyclerViewLayoutManager);
            resultsBottomGrid.setNestedScrollingEnabled(false);

            resultsBottomGrid.setHasFixedSize(true);
            ResultsBottomRecyclerViewAdapter resultsBottomRecyclerViewAdapter = new ResultsBottomRecyclerViewAdapter();
            resultsBottomGrid.setAdapter(resultsBottomRecyclerViewAdapter);

            resultsBottomGrid.addItemDecoration(new SpacesItemDecoration((int) ((BaseActivity) getActivity()).dpToPixel(5)));
        }

    }

    /**
     * Shows the list layout and header, hides the grid, and re-sorts the shared list by qualifier
     * rank so that list position 0 is the lowest rank value.
     */
    public void loadList() {
        isListView = true;
        Glide.with(getActivity()).load(R.drawable.icon__grid_view).into(resultsToggleGrid);
        resultsGridLayout.setVisibility(View.GONE);
        resultsListLayout.setVisibility(View.VISIBLE);
        resultsFragmentHeader.setVisibility(View.VISIBLE);

        // The sort happens on every call, including when the adapter already exists, because
        // loadGrid may have reordered the list by competitor id in between.
        sortResultsByRank();

        // As in loadGrid, the cup image, layout manager, adapter and divider are set up only the
        // first time.
        if (resultsListRecyclerView.getAdapter() == null) {
            Glide.with(getActivity()).load(R.drawable.icon_cup).into(resultsListHeaderImage);

            RecyclerView.LayoutManager resultsRecyclerViewLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            ((LinearLayoutManager) resultsRecyclerViewLayoutManager).setAutoMeasureEnabled(true);
            resultsListRecyclerView.setLayoutManager(resultsRecyclerViewLayoutManager);
            resultsListRecyclerView.setAdapter(new ResultsListRecyclerAdapter());
            resultsListRecyclerView.setHasFixedSize(true);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal_white);

            resultsListRecyclerView.addItemDecoration(dividerItemDecoration);

        }
    }

    // ***** Results List Recycler Adapter ***** \\

    class ResultsListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Caches the six views of one list row so binding does not look them up again.
         */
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

                // Forces each row to the full RecyclerView width with its natural height.
                view.setLayoutParams(new RecyclerView.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_quals_table_item, parent, false);
            return new ResultsListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ResultsListViewHolder viewHolder = (ResultsListViewHolder) holder;

            // Uses the list in its current order, which loadList has just set to rank order.
            CompetitorResult competitorResult = competitorResults.get(position);

            // A rank is shown only when it is at most the number of competitors. With 6 results,
            // ranks 1 to 6 appear, and rank 7 or higher shows an empty cell.
            String rankString = competitorResult.getQualRank() < (competitorResults.size() + 1 )? String.valueOf(competitorResult.getQualRank()) : "";
            viewHolder.rankText.setText(rankString);

            viewHolder.teamText.setText(competitorResult.getAbbr());

            // Looks up the flag drawable from the competitor id; an id missing from
            // getFlagIdByCompetitor yields -1, which is passed to Glide as is.
            Glide.with(getActivity()).load(getFlagIdByCompetitor(competitorResult.getCompetitorid())).into(viewHolder.teamFlag);

            String winsText = String.valueOf(competitorResult.getQualWins());
            viewHolder.winsText.setText(winsText);

            String lossesText = String.valueOf(competitorResult.getQualLosses());
            viewHolder.lossesText.setText(lossesText);

            String pointsText = String.valueOf(competitorResult.getQualPoints());
            viewHolder.pointsText.setText(pointsText);
        }

        @Override
        public int getItemCount() {
            // One row per competitor; this dereferences competitorResults, so it relies on
            // onCreate having read the arguments.
            return competitorResults.size();
        }
    }

    /**
     * Maps the six known competitor ids to flag drawables, for example 2801 to icon__flag_swe; any
     * other id gives -1.
     */
    Integer getFlagIdByCompetitor(int competitorId) {
        Integer flagId;

         switch (competitorId) {
             case 2801:
                 flagId = R.drawable.icon__flag_swe;
                 break;

             case 3001:
                 flagId = R.drawable.icon__flag_nz;
                 break;

             case 2701:
                 flagId = R.drawable.icon__flag_usa;
                 break;

             case 2901:
                 flagId = R.drawable.icon__flag_uk;
                 break;

             case 3201:
                 flagId = R.drawable.icon__flag_jap;
                 break;

             case 3101:
                 flagId = R.drawable.icon__flag_fra;
                 break;

             default:
                 flagId = -1;
         }


        return flagId;
    }

    /**
     * Sorts the shared list in place by ascending qualifier rank; equal ranks keep their previous
     * relative order, because Collections.sort is stable.
     */
    public void sortResultsByRank() {
        Collections.sort(competitorResults, new Comparator<CompetitorResult>() {
            @Override public int compare(CompetitorResult p1, CompetitorResult p2) {
                return Integer.valueOf(p1.getQualRank()).compareTo( p2.getQualRank() );
            }

        });
    }

    /**
     * Sorts the shared list in place by ascending competitor id, which makes list index match the
     * grid's team columns.
     */
    public void sortResultsByCompetitor() {
        Collections.sort(competitorResults, new Comparator<CompetitorResult>() {
            @Override public int compare(CompetitorResult p1, CompetitorResult p2) {
                return Integer.valueOf(p1.getCompetitorid()).compareTo( p2.getCompetitorid() );
            }

        });
    }

    // ***** Results Grid Recycler Adapter ***** \\

    class ResultsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Caches one grid cell's two result labels and its container, whose background receives
         * the cell bitmap.
         */
        class ResultsViewHolder extends RecyclerView.ViewHolder {
            TextView topLeftResultText;
            TextView bottomRightResultText;
            ConstraintLayout cellHolder;

            ResultsViewHolder(View view) {
                super(view);

                topLeftResultText = view.findViewById(R.id.topLeftResultText);
                bottomRightResultText = view.findViewById(R.id.bottomRightResultText);
                cellHolder = view.findViewById(R.id.resultCell);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_quals_recycler_item, parent, false);
            return new ResultsViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Fixed at 36 cells, six rows by six columns, whatever the number of results; missing
            // data leaves cells blank.
            return 36;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ResultsViewHolder viewHolder = (ResultsViewHolder) holder;

            // Row and column come from the position: position 8 gives row 1 and column 8 % 6 = 2.
            int row = (int) Math.floor((position / 6.0f));

            // Diagonal cells pair a team with itself and stay empty
            boolean isEmpty = (position % ROW_SPAN) == row;

            // A cell whose column equals its row, such as position 7 (row 1, column 1), hides both
            // labels and gets a transparent background.
            if (isEmpty) {
                viewHolder.topLeftResultText.setVisibility(View.GONE);
                viewHolder.bottomRightResultText.setVisibility(View.GONE);
                viewHolder.cellHolder.setBackgroundColor(Color.TRANSPARENT);

            } else {
                viewHolder.topLeftResultText.setVisibility(View.VISIBLE);
                viewHolder.bottomRightResultText.setVisibility(View.VISIBLE);
                int currentRow;
                // Skips the diagonal when indexing a competitor's round-robin entries. Row 1,
                // column 3 gives index 2, while row 1, column 0 gives index 0, because a
                // competitor has five opponents and so at most five entries.
                if (position % ROW_SPAN > row) {
                    currentRow = (position % ROW_SPAN) - 1;
                } else {
                    currentRow = (position % ROW_SPAN);
                }

                CompetitorResult results = null;
                ArrayList<int[]> compResults = null;
                ArrayList<int[]> backQuals = null;

                int[] compResult = null;
                int[] backResult = null;

                // Rows beyond the available results leave results null, which blanks both labels
                // below.
                if (competitorResults.size() > row) {
                    results = competitorResults.get(row);
                }

                // The first round-robin entries feed the top-left label and the second round-robin
                // entries feed the bottom-right label.
                if (results != null)
                    compResults = results.getFirstRrResults();
                if (results != null)
                    backQuals = results.getSecondRrResults();

                if (compResults != null && compResults.size() > currentRow) {
                    compResult = compResults.get(currentRow);
                }

                if (backQuals != null && backQuals.size() > currentRow) {
                    backResult = backQuals.get(currentRow);
                }

                // Turns the column into the competitor id expected there. Column 2 gives 2901, and
                // unknown columns give -1, which no entry's first element is expected to match.
                int teamColum = getTeamForColum((position % ROW_SPAN));

                // The index-based pick above is only a first guess; checkColumn keeps it when its
                // first element is the column's team id, otherwise it searches by id.
                compResult = checkColumn(compResult, compResults, teamColum);
                backResult = checkColumn(backResult, backQuals, teamColum);

                // Element 1 of an entry is the result code; entries shorter than two elements fall
                // through the switch as -1 and show an empty string.
                if (backResult != null) {
                    int resultNum = -1;

                    if (backResult.length > 1) {
                        resultNum = backResult[1];
                    }

                    String resText = "";

                    // Codes 1, 2, 90 and 91 map to W, L, DSQ and DNF; any other code leaves the
                    // label empty.
                    switch (resultNum) {
                        case 1:
                            resText = "W";
                            break;
                        case 2:
                            resText = "L";
                            break;
                        case 90:
                            resText = "DSQ";
                            break;
                        case 91:
                            resText = "DNF";
                            break;
                    }

                    viewHolder.bottomRightResultText.setText(resText);

                } else {
                    viewHolder.bottomRightResultText.setText("");
                }

                // Decodes the first round-robin entry the same way as the second, for the top-left
                // label.
                if (compResult != null) {
                    int resultNum = -1;
                    if (compResult.length > 1) {
                        resultNum = compResult[1];
                    }

                    String resText = "";

                    switch (resultNum) {
                        case 1:
                            resText = "W";
                            break;
                        case 2:
                            resText = "L";
                            break;
                        case 90:
                            resText = "DSQ";
                            break;
                        case 91:
                            resText = "DNF";
                            break;
                    }

                    viewHolder.topLeftResultText.setText(resText);

                } else {
                    viewHolder.topLeftResultText.setText("");
                }

                // Each bind adds a one-shot listener; after the cell's next layout it loads
                // result_cell as a bitmap sized to the cell and sets it as the background.
                viewHolder.cellHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewHolder.cellHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        Glide.with(getActivity())
                                .load(R.drawable.result_cell)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>(viewHolder.cellHolder.getWidth(), viewHolder.cellHolder.getHeight()) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Drawable drawable = new BitmapDrawable(resource);

                                        viewHolder.cellHolder.setBackground(drawable);

                                    }
                                });
                    }
                });
            }
        }

        /**
         * Returns the entry whose element 0 equals the given id, preferring input when it already
         * matches, and null when nothing matches. The caller passes a team id from getTeamForColum
         * as column, not a column index.
         */
        public int[] checkColumn(int[] input, ArrayList<int[]> results, int column) {
            if (input != null && input.length > 0) {
                boolean foundRes = false;

                // Scans every entry without stopping, so when several entries carry the same id
                // the last one wins.
                if (input[0] != column) {
                    // Check for the proper column
                    for (int res[] : results) {
                        if (res.length > 0) {

                            if (res[0] == (column)) {
                                input = res;
                                foundRes = true;
                            }
                        }
                    }
                } else {
                    foundRes = true;
                }

                // A non-matching input that has no matching entry elsewhere is dropped, so the
                // cell shows nothing rather than another team's result.
                if (!foundRes) {
                    input = null;
                }
            } else {
                // With no usable input, the same search runs over the whole list; a null list of
                // entries also yields null.
                boolean foundRes = false;
                if (results != null) {
                    for (int res[] : results) {
                        if (res.length > 0) {
                            if (res[0] == (column)) {
                                input = res;
                                foundRes = true;
                            }
                        }
                    }
                }

                if (!foundRes) {
                    input = null;
                }
            }
            return input;
        }
    }

    /**
     * Maps a competitor id to its grid column, the inverse of getTeamForColum: 2701 gives 0 and
     * 3201 gives 5, and any other id gives -1.
     */
    public int getColumnForTeam(int teamId) {

        int column = -1;

        switch (teamId) {
            case 2801:
                column = 1;
                break;
            case 2701:
                column = 0;
                break;
            case 2901:
                column = 2;
                break;
            case 3001:
                column = 3;
                break;
            case 3101:
                column = 4;
                break;
            case 3201:
                column = 5;
                break;
        }

        return column;
    }

    /**
     * Maps a grid column 0 to 5 to the competitor id shown there, in ascending id order; any other
     * column gives -1.
     */
    public int getTeamForColum(int column) {

        int teamId = -1;

        switch (column) {
            case 1:
                teamId = 2801;
                break;
            case 0:
                teamId = 2701;
                break;
            case 2:
                teamId = 2901;
                break;
            case 3:
                teamId = 3001;
                break;
            case 4:
                teamId = 3101;
                break;
            case 5:
                teamId = 3201;
                break;
        }

        return teamId;
    }



    // ***** Results Bottom Grid Recycler Adapter ***** \\

    class ResultsBottomRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Caches the single text view of one summary cell.
         */
        class ResultsBottomViewHolder extends RecyclerView.ViewHolder {
            TextView resultText;

            ResultsBottomViewHolder(View view) {
                super(view);

                resultText = view.findViewById(R.id.results_text);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_qualts_bottom_item, parent, false);
            return new ResultsBottomViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Three rows of six cells: row 0 shows qualifier wins, row 1 shows ACWS points and row
            // 2 shows qualifier points.
            return 18;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ResultsBottomViewHolder viewHolder = (ResultsBottomViewHolder) holder;

            // Position 13 gives row 2 and column 1, so it shows the qualifier points of the second
            // competitor in the current order.
            int row = (int) Math.floor((position / 6.0f));

            int column = (position % ROW_SPAN);

            // Unlike the main grid, the column picks the competitor here, so each column lists one
            // competitor's totals top to bottom.
            CompetitorResult result = null;

            // Check if data exists
            if (competitorResults.size() > column) {
                result = competitorResults.get(column);

            }

            if (result != null) {
                // Rows other than 0 to 2 never occur with 18 items. ACWS points of 0 or less show
                // as an empty cell, while zero wins or points still print as 0.
                switch (row) {
                    case 0:
                        viewHolder.resultText.setText(String.valueOf(result.getQualWins()));
                        break;
                    case 1:
                        viewHolder.resultText.setText(result.getAcwsPoints() > 0 ? String.valueOf(result.getAcwsPoints()) : "");
                        break;
                    case 2:
                        viewHolder.resultText.setText(String.valueOf(result.getQualPoints()));
                        break;
                }
            }

        }
    }
}
