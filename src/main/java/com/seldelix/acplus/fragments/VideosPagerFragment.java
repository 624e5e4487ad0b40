/*
 * Shows one section's videos in a 12-span grid driven by a VideosController, with subsection
 * titles as full-width headers. onCreate unpacks the SectionsItem and records headerPositions, the
 * adapter positions where titled subsections start. The item decoration uses these to find each
 * item's column counted from the last header. Items take 3, 4 or 6 of the 12 spans depending on
 * the isTabletLand and isTablet resources, headers take all 12, and loadContent builds the layout
 * once and re-sends the subsections on later calls.
 */
package com.seldelix.acplus.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.controllers.VideosController;
import com.seldelix.acplus.json_models.ContentSecondaryItem;
import com.seldelix.acplus.json_models.SectionsItem;
import com.seldelix.acplus.json_models.SubSectionsItem;
import com.seldelix.acplus.models.HeaderModel_;

import java.util.ArrayList;
import java.util.List;

public class VideosPagerFragment extends Fragment{
    SectionsItem sectionsItem;
    List<SubSectionsItem> subSectionsItems;
    /**
     * Filled in ascending order; the counting assumes every subsection takes one position for its
     * header slot plus one for each secondary item.
     */
    ArrayList<Integer> headerPositions = new ArrayList<>();

    @BindView(R.id.videos_recycler_view)
    RecyclerView videoRecyclerView;
    VideosController videosController;

    public VideosPagerFragment(){}

    /**
     * Create a new instance of VideosPagerFragment, providing "sectionsItem"
     * as an argument.
     */
    public static VideosPagerFragment newInstance(SectionsItem sectionsItem) {
        VideosPagerFragment videosPagerFragment = new VideosPagerFragment();

        Bundle args = new Bundle();
        args.putParcelable("SECTIONS", sectionsItem);
        videosPagerFragment.setArguments(args);

        return videosPagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionsItem = getArguments().getParcelable("SECTIONS");
            // Assumes the arguments hold a non-null SectionsItem with a non-null subsection list,
            // otherwise this throws NullPointerException.
            subSectionsItems = sectionsItem.getSubSections();

            int position = 0;

            for (SubSectionsItem subSectionsItem : subSectionsItems)
            {
                // Only titles that are not null, empty or a single space count as headers.
                if(subSectionsItem.getTitle() != null && !subSectionsItem.getTitle().equals("") && !subSectionsItem.getTitle().equals(" "))
                {
                    headerPositions.add(position);
                }
                // Moves the counter past this subsection's items. Example: A (titled, 2 items), B
                // (blank title, 3 items), C (titled): A is recorded at 0, the counter reaches 3
                // after A and 7 after B, and C is recorded at 7, giving [0, 7].
                for (ContentSecondaryItem contentSecondaryItem : subSectionsItem.getContentSecondary()) {
                    position++;
                }
                position++;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentItemView = inflater.inflate(R.layout.videos_pager_fragment_item, container, false);
        ButterKnife.bind(this, fragmentItemView);

        loadContent();


        return fragmentItemView;

    }

    public void loadContent() {

        if (videoRecyclerView.getAdapter() == null) {
            //Creating LayoutManager
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 12);
            mLayoutManager.setAutoMeasureEnabled(true);
            videoRecyclerView.setLayoutManager(mLayoutManager);

            // The host activity must be a BaseActivity; the spacing is 10 dp in pixels.
            SpacesItemDecoration decoration = new SpacesItemDecoration( (int) ( (BaseActivity) getActivity()).dpToPixel(10) );
            videoRecyclerView.addItemDecoration(decoration);


            videoRecyclerView.setHasFixedSize(true);

            videosController = new VideosController();
            videosController.setFilterDuplicates(true);
            videoRecyclerView.setAdapter(videosController.getAdapter());

            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    // Reads the Epoxy model at each position, so the adapter must be an
                    // EpoxyControllerAdapter; the exact-class check does not count subclasses as
                    // headers.
                    Class cls = ((EpoxyControllerAdapter)videoRecyclerView.getAdapter()).getModelAtPosition(position).getClass();
                    if(cls == HeaderModel_.class) {
                        return 12;
                    }
                    else
                    {
                        // For example, a landscape tablet gives each item 3 of 12 spans, which is
                        // 4 items per row.
                        if (getResources().getBoolean(R.bool.isTabletLand))
                        {
                            return 3;
                        }
                        else if (getResources().getBoolean(R.bool.isTablet))
                        {
                            return 4;
                        }
                        else
                        {
                            return 6;
                        }
                    }
                }
            });

            // Matches the layout manager's 12 spans.
            videosController.setSpanCount(12);
            videosController.setSubSections( subSectionsItems, getActivity() );
        } else {

            // Later calls re-send the subsections to the existing controller without rebuilding
            // the layout.
            videosController.setSubSections( subSectionsItems, getActivity() );
        }
    }


    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            parent.getChildViewHolder(view);
            int position = parent.getChildLayoutPosition(view);
            // Headers get only a bottom inset, with no side spacing.
            if(((EpoxyControllerAdapter)parent.getAdapter()).getModelAtPosition(position).getClass() == HeaderModel_.class) {
                outRect.bottom = space;
            }
            else {
                // These column counts must agree with the span sizes in the lookup: 4, 3 and 2
                // columns for 3, 4 and 6 spans.
                int spanCount = 2;
                if (getResources().getBoolean(R.bool.isTabletLand)) {
                    spanCount = 4;
                } else if (getResources().getBoolean(R.bool.isTablet)) {
                    spanCount = 3;
                }
                int realPosition = position;
                // Finds the last header strictly before this position (the loop stops at the first
                // header not below it) and counts from just after it. With headers [0, 7],
                // position 9 gives realPosition 1, which is column 1 of 2. If no header comes
                // before it, the base stays -1 and realPosition equals position.
                if (headerPositions != null) {
                    Integer lastHeaderIndex = -1;
                    for (Integer idx : headerPositions) {
                        if (position > idx.intValue())
                        {
                            lastHeaderIndex = idx;
                        } else{
                            break;
                        }
                    }
                    realPosition = position - (lastHeaderIndex.intValue() + 1);
                }
                int column = realPosition % spanCount;
                getGridItemOffsets( outRect, position, column, spanCount, space );
            }
        }
    }

    /**
     * Splits the spacing between neighbouring cells; with spacing 30 and 2 columns, column 0 gets
     * left 30 and right 15, and column 1 gets left 15 and right 30.
     */
    private void getGridItemOffsets(Rect outRect, int position, int column, int spanCount, int spacing) {


        outRect.left = (spanCount - column) * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Every grid item gets the full spacing below it.
        outRect.bottom = spacing;

    }
}
