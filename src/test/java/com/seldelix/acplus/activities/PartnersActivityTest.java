package com.seldelix.acplus.activities;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.json_models.PartnersItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartnersActivityTest {
    private PartnersActivity activity;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        activity = Robolectric.buildActivity(PartnersActivity.class).setup().get();
        recycler = activity.findViewById(R.id.partnerRecyclerView);
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 7);
        recycler.measure(1080, 4000);
        recycler.layout(0, 0, 1080, 4000);
    }

    @Test
    public void gridPutsEachCategoryHeaderBeforeItsPartners() {
        List<String> rows = new ArrayList<>();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) recycler.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 7; i++) {
            PartnersItem item = activity.partnersItems.get(i);
            rows.add(item.getPartnerName().isEmpty()
                    ? "header " + ((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.section_title)).getText()
                    : item.getPartnerName() + " " + spans.getSpanSize(i));
        }
        assertEquals(List.of("header Presenting partner", "Harbour Bank 2", "header Official partners",
                "North Sails Co 1", "Tide Watches 1", "header Suppliers", "Ocean Water 1"), rows);
    }

    @Test
    public void logoOpensItsPartnersPage() {
        recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.regatta.example/partners/tide-watches", intent.getDataString());
    }
}
