/*
 * Shows a six-by-six results grid built from a list of competitor results passed in the fragment
 * arguments, with two sets of flag images (top and bottom) and a legend cell. newInstance packs
 * the list into the arguments, onCreate reads it back, and onCreateView binds the views and then
 * calls loadViews, which loads the flags, gives the legend its background once it has a size, and
 * sets up the RecyclerView. The adapter turns each position into a row and column, blanks the
 * diagonal cells, and fills the rest from two result lists of that row's entry. It uses
 * checkColumn and the team-code mapping to pick the entry whose first element matches the cell's
 * column. SpacesItemDecoration spaces the cells through getGridItemOffsets, and onDestroyView
 * releases the bindings made in onCreateView.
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
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.models.CompetitorResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends Fragment {

    @BindView(R.id.results_grid)
    RecyclerView resultsRecyclerView;

    @BindView(R.id.jpn_top)
    ImageView jpnTop;

    @BindView(R.id.swe_top)
    ImageView sweTop;

    @BindView(R.id.nz_top)
    ImageView nzTop;

    @BindView(R.id.gb_top)
    ImageView gbTop;

    @BindView(R.id.usa_top)
    ImageView usaTop;

    @BindView(R.id.fra_top)
    ImageView fraTop;

    @BindView(R.id.jpn_bottom)
    ImageView jpnBottom;

    @BindView(R.id.swe_bottom)
    ImageView sweBottom;

    @BindView(R.id.nz_bottom)
    ImageView nzBottom;

    @BindView(R.id.gb_bottom)
    ImageView gbBottom;

    @BindView(R.id.usa_bottom)
    ImageView usaBottom;

    @BindView(R.id.fra_bottom)
    ImageView fraBottom;

    @BindView(R.id.cell_legend)
    ConstraintLayout cellLegend;

    @BindView(R.id.topFlags)
    LinearLayout topFlags;

    /**
     * One entry per grid row. onBindViewHolder reads it by row index for rows 0 to 5, so a
     * non-diagonal cell needs an entry at its row.
     */
    List<CompetitorResult> competitorResults;

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Number of columns per row, used by the layout manager, the adapter's row and column maths
     * and the item decoration; with getItemCount's 36 this also gives six rows.
     */
    static final int ROW_SPAN = 6;


    /**
     * The list is copied into an ArrayList because Bundle.putParcelableArrayList takes an
     * ArrayList. This lets the results survive in the arguments when the fragment is recreated.
     */
    public static ResultsFragment newInstance(List<CompetitorResult> competitorResults){
        ResultsFragment fragment = new ResultsFragment();
        Bundle bundle = new Bundle();
        ArrayList<CompetitorResult> competitorResultArrayList = new ArrayList<CompetitorResult>();
        competitorResultArrayList.addAll(competitorResults);

        bundle.putParcelableArrayList("RESULTS", competitorResultArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, competitorResults stays null.
        if (getArguments() != null) {
            competitorResults = getArguments().getParcelableArrayList("RESULTS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View fragmentItemView = inflater.inflate(R.layout.results_quals_fragment, container, false);
        // Binding must happen before loadViews, because loadViews and loadFlags use the bound
        // fields.
        unbinder = ButterKnife.bind(this, fragmentItemView);

        loadViews();
        return fragmentItemView;
    }

    /**
     * Loops over all twelve ids. Each top case has no break and falls into its bottom case, so a
     * top id loads both that top and bottom flag; for gb the bottom case falls into the top one.
     * Every flag view is therefore loaded more than once in a single call.
     */
    public void loadFlags() {
        Integer[] flags = {R.id.swe_top, R.id.swe_bottom, R.id.usa_top, R.id.usa_bottom, R.id.nz_top, R.id.nz_bottom,
                R.id.gb_bottom, R.id.gb_top, R.id.jpn_top, R.id.jpn_bottom, R.id.fra_top, R.id.fra_bottom};

        for (Integer flagId : flags) {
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
     * Splits the spacing so that every column has the same width and adjacent cells share one gap.
     * Example with spacing 12 and spanCount 6: column 0 gets left 12, right 2; column 1 gets left
     * 10, right 4; column 5 gets left 2, right 12. The right edge of column 0 plus the left edge
     * of column 1 is 2 + 10 = 12, the full spacing.
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int spanCount, int spacing) {
        outRect.left = (spanCount - column) * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row (positions 0 to 5) gets a top inset. Every item gets a bottom inset,
        // so each lower row's gap above it comes from the row above, and vertical gaps are not
        // doubled.
        if (position < spanCount) { // top edge
            outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null; the null check on cellLegend in the Glide callback
        // guards against a load that finishes after this.
        unbinder.unbind();
    }

    public void loadViews() {
        loadFlags();
        // The legend has no size until layout, so the background load waits for a global layout
        // pass in which both dimensions are positive.
        cellLegend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                // we can safely query the various views sizes here
                if (cellLegend.getWidth() > 0 && cellLegend.getHeight() > 0) {
                    // Removed on the first pass with a real size, so the bitmap is requested only
                    // once; passes with zero width or height keep the listener attached.
                    cellLegend.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Passing the view's width and height to SimpleTarget makes Glide decode the
                    // drawable at exactly the legend's size before it becomes the background.
                    Glide.with(getActivity()).load(R.drawable.result_cell).asBitmap().
                            into(new SimpleTarget<Bitmap>(cellLegend.getWidth(), cellLegend.getHeight()) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = new BitmapDrawable(resource);
                                    // The callback is asynchronous and may run after onDestroyView
                                    // has cleared the field.
                                    if (cellLegend != null) {
                                        cellLegend.setBackground(drawable);
                                    }
                                }
                            });
                }
            }
        });
        // Vertical grid with ROW_SPAN columns; the adapter's positions fill it row by row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), ROW_SPAN, GridLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        resultsRecyclerView.setLayoutManager(mLayoutManager);

        resultsRecyclerView.setNestedScrollingEnabled(false);
        resultsRecyclerView.setHasFixedSize(true);
        ResultsRecyclerViewAdapter mAdapter = new ResultsRecyclerViewAdapter();
        resultsRecyclerView.setAdapter(mAdapter);
        // The gap is 5dp, converted to pixels by BaseActivity.dpToPixel; this cast requires the
        // hosting activity to be a BaseActivity.
        resultsRecyclerView.addItemDecoration(new SpacesItemDecoration((int) ((BaseActivity) getActivity()).dpToPixel(5)));

        // Every position takes a single span, so each row holds exactly ROW_SPAN cells.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });


    }

    /**
     * Maps a team code to its grid column 0 to 5 and returns -1 for any other code; it is the
     * inverse of getTeamForColum.
     */
    public int getColumnForTeam(int team) {
        int index;
        switch (team) {
            case 2701:
                index = 0;
                break;
            case 2801:
                index = 1;
                break;
            case 2901:
                index = 2;
                break;
            case 3001:
                index = 3;
                break;
            case 3101:
                index = 4;
                break;
            case 3201:
                index = 5;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }

    /**
     * Maps a column 0 to 5 to its team code and returns -1 outside that range. The adapter uses
     * this to find the result entry whose first element carries this code.
     */
    public int getTeamForColum(int column) {
        int index;
        switch (column) {
            case 0:
                index = 2701;
                break;
            case 1:
                index = 2801;
                break;
            case 2:
                index = 2901;
                break;
            case 3:
                index = 3001;
                break;
            case 4:
                index = 3101;
                break;
            case 5:
                index = 3201;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }


    /**
     * Builds one cell per position of the fixed 6x6 grid; cells are recycled, so every bind resets
     * visibility and text.
     */
    class ResultsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ResultsViewHolder viewHolder = (ResultsViewHolder) holder;

            // Integer row from the position, for example position 8 gives 8 / 6.0 = 1.33 and
            // floors to row 1.
            int row = (int) Math.floor((position / ((float) ROW_SPAN)));

            // A cell is blank when its column equals its row, so the diagonal (0, 7, 14, 21, 28,
            // 35) shows no result.
            boolean isEmpty = position % ROW_SPAN == row;

            if (isEmpty) {
                viewHolder.topLeftResultText.setVisibility(View.GONE);
                viewHolder.bottomRightResultText.setVisibility(View.GONE);
                viewHolder.cellHolder.setBackgroundColor(Color.TRANSPARENT);
            } else {
                viewHolder.topLeftResultText.setVisibility(View.VISIBLE);
                viewHolder.bottomRightResultText.setVisibility(View.VISIBLE);
                int column;
                // Columns to the right of the diagonal are shifted left by one, giving an index
                // into the row's result lists. For example, position 8 is raw column 2, which is
                // greater than row 1, so it uses index 1.
                if (position % ROW_SPAN > row) {
                    column = position % ROW_SPAN - 1;
                } else {
                    column = position % ROW_SPAN;
                }
                ArrayList<int[]> firstResults = null;
                ArrayList<int[]> secondRRResults = null;
                int[] firstCompResult = null;
                int[] secondCompResult = null;

                CompetitorResult result = competitorResults.get(row);
                if (result != null) {
                    firstResults = result.getFirstRrResults();
                }
                if (result != null) {
                    secondRRResults = result.getSecondRrResults();
                }

                // The size checks keep the index in range; this is only a first guess and
                // checkColumn may replace it.
                if (firstResults != null && firstResults.size() > column) {
                    firstCompResult = firstResults.get(column);
                }
                if (secondRRResults != null && secondRRResults.size() > column) {
                    secondCompResult = secondRRResults.get(column);
                }

                // Uses the raw column, not the shifted index, so the team code matches the column
                // the cell sits under.
                int teamCol = getTeamForColum(position % ROW_SPAN);

                // Keeps the guessed entry if its first element equals teamCol; otherwise it
                // searches the whole list for a match, and clears the entry when none is found.
                firstCompResult = checkColumn(firstCompResult, firstResults, teamCol); // Check if the comp result corresponds to the current column
                secondCompResult = checkColumn(secondCompResult, secondRRResults, teamCol);

                if (secondCompResult != null) {
                    // -1 is the default when the entry has no second element, and it falls through
                    // the switch to an empty label.
                    int btmPos = -1;
                    if (secondCompResult.length > 1) {
                        btmPos = secondCompResult[1]; // Check if the finish position corresponds to DSQ or DNF etc...
                    }

                    String btmRes = "";
                    // Element 1 is the outcome code: 1 is W, 2 is L, 91 is DNF and 90 is DSQ; any
                    // other value leaves the text empty.
                    switch (btmPos) {
                        case 1:
                            btmRes = "W";
                            break;
                        case 2:
                            btmRes = "L";
                            break;
                        case 91:
                            btmRes = "DNF";
                            break;
                        case 90:
                            btmRes = "DSQ";
                            break;
                    }
                    viewHolder.bottomRightResultText.setText(btmRes);
                } else {
                    viewHolder.bottomRightResultText.setText("");
                }

                if (firstCompResult != null) {
                    int topPos = -1;
                    if (firstCompResult.length > 1) {
                        topPos = firstCompResult[1]; // Check if the finish position corresponds to DSQ or DNF etc...
                    }

                    String topRes = "";
                    switch (topPos) {
                        case 1:
                            topRes = "W";
                            break;
                        case 2:
                            topRes = "L";
                            break;
                        case 91:
                            topRes = "DNF";
                            break;
                        case 90:
                            topRes = "DSQ";
                            break;
                    }
                    viewHolder.topLeftResultText.setText(topRes);
                } else {
                    viewHolder.topLeftResultText.setText("");
                }

                // The cell's size is known only after layout, so the background bitmap is loaded
                // at the cell's measured width and height on the first layout pass; the listener
                // removes itself straight away so it runs once per bind.
                viewHolder.cellHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewHolder.cellHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // gets called after layout has been done but before display
                        // we can safely query the various views sizes here
                        Glide.with(getActivity()).load(R.drawable.result_cell).asBitmap().
                                into(new SimpleTarget<Bitmap>(viewHolder.cellHolder.getWidth(), viewHolder.cellHolder.getHeight()) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        final Drawable drawable = new BitmapDrawable(resource);
                                        viewHolder.cellHolder.setBackground(drawable);
                                    }
                                });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at 36 (six rows by ROW_SPAN columns), whatever the size of competitorResults.
            return 36;
        }


        /**
         * Returns input unchanged when its first element equals column. Otherwise it returns the
         * entry in results whose first element equals column, or null when there is none. Example:
         * for column 2801, a guess starting with 2701 is replaced by the list entry that starts
         * with 2801.
         */
        public int[] checkColumn(int[] input, ArrayList<int[]> results, int column) {

            if (input != null && input.length > 0) {
                if (input[0] != column) {
                    boolean foundRes = false;

                    // results is not checked for null here; in onBindViewHolder a non-null input
                    // always came from that same list. The loop does not stop at a match, so the
                    // last matching entry wins.
                    for (int[] res : results) {
                        if (res.length > 0 && res[0] == column) {
                            input = res;
                            foundRes = true;
                        }
                    }

                    if (!foundRes) {
                        input = null;
                    }
                }
            } else {
                boolean foundRes = false;

                // Here input may be null because the row had no list at all, so results is checked
                // first.
                if (results != null) {
                    for (int[] res : results) {
                        if (res.length > 0 && res[0] == column) {
                            input = res;
                            foundRes = true;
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
     * Gives each grid cell its insets through getGridItemOffsets, using the spacing given in the
     * constructor in pixels.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Column from the adapter position, which matches the grid because every item spans
            // one column.
            int column = position % ROW_SPAN;

            getGridItemOffsets(outRect, position, column, ROW_SPAN, space);
        }
    }
}
