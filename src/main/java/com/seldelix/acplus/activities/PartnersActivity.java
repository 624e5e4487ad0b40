/*
 * Loads the partner list through a NetworkHandler, inserts a header entry before each category,
 * and shows the result in a two-column grid where headers span the full width. The cache callback
 * and any modified network response refill partnersItems and call load. load inserts the headers
 * into that same list, then creates the adapter or hands the list to the existing one. An empty
 * partner name marks a header entry for span size, view type and binding alike. Partner tiles show
 * the first media image and open the partner URL when tapped.
 */
package com.seldelix.acplus.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.NetworkHandler;
import com.seldelix.acplus.json_models.Partners;
import com.seldelix.acplus.json_models.PartnersItem;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import timber.log.Timber;

public class PartnersActivity extends BaseActivity {


    @BindView(R.id.partnerRecyclerView)
    RecyclerView partnersRecycler;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.partners_background)
    ImageView background;
    /**
     * Holds both the response items and the inserted headers, and the adapter holds this same
     * list, so it is cleared before each refill.
     */
    ArrayList<PartnersItem> partnersItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_partners);
        unbinder = ButterKnife.bind(this);

        // The application context is used for the background load, while partner images use the
        // activity.
        Glide.with(getApplicationContext())
                .load(R.drawable.ac_background)
                .placeholder(R.drawable.ac_background_low)
                .into(background);

        super.callBaseFunctions();




        NetworkHandler<Partners> partnersNetworkHandler = new NetworkHandler<>(this, new NetworkHandler.NetworkHandlerCacheListener<Partners>() {
            @Override
            public void cacheResponse(Partners responseObject) {
                partnersItems.clear();
                partnersItems.addAll(responseObject.getPartners());
                load();
            }

            @Override
            public void response(Partners responseObject, boolean modified) {
                if(modified) {
                    partnersItems.clear();
                    partnersItems.addAll(responseObject.getPartners());
                    load();
                }
            }

            @Override
            public void networkError(ANError error) {
                Timber.e(error);
            }
        });

        // Set before loadData, so the tint is already in place while the loader is shown.
        partnersRecycler.setBackgroundColor(getResources().getColor(R.color.grey_transparent));

        partnersNetworkHandler.loadData("https://www.regatta-app.example/en/app/partners.json", true, false, new TypeToken<Partners>() {});
    }

    public void load(){
        //check for sections
        ArrayList<PartnersItem> finalPartners = partnersItems;
        // finalPartners is the same list object as partnersItems, so each insertion shifts the
        // items being looped over, and size() grows during the loop.
        for(int i =0; i<partnersItems.size(); i++){
            PartnersItem partnerItem = partnersItems.get(i);
            // The first entry always gets a header for its category. That pushes the original
            // first item to index 1, where the comparison with the new header finds equal
            // categories and adds nothing.
            if(i == 0){
                finalPartners.add(i,new PartnersItem(partnerItem.getPartnerCategory(),"","",null));
            }else{
                PartnersItem previousItem = partnersItems.get(i-1);
                // A category change inserts a header at i, which moves the changed item to i+1.
                // There its previous entry is that header, whose empty name stops a second header.
                // Example: categories A, A, B become header A, A, A, header B, B.
                if(!partnerItem.getPartnerCategory().equalsIgnoreCase(previousItem.getPartnerCategory())){
                    if(!previousItem.getPartnerName().equalsIgnoreCase("")){
                        finalPartners.add(i,new PartnersItem(partnerItem.getPartnerCategory(),"","",null));
                    }

                }
            }

        }


        if (partnersRecycler != null) {
            if (partnersRecycler.getAdapter() == null) {
                // Two columns; the lookup below decides which rows take both.
                GridLayoutManager mLayoutManager = new GridLayoutManager(this,2);
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        PartnersItem partnerItem = partnersItems.get(position);
                        // Headers take both spans, and so do the entries at positions 1 and 5
                        // whatever they hold; every other entry takes one column. With header A,
                        // A, A, header B, B, positions 0, 1 and 3 fill a whole row.
                        return  (partnerItem.getPartnerName().equalsIgnoreCase("") || position ==1 || position == 5)? 2:1 ;
                    }
                });
                if(partnersRecycler != null){
                    partnersRecycler.setLayoutManager(mLayoutManager);
                }

                PartnerRecyclerAdapter adapter = new PartnerRecyclerAdapter(partnersItems);
                partnersRecycler.setAdapter(adapter);

            }else{
                ((PartnerRecyclerAdapter)partnersRecycler.getAdapter()).setPartners(partnersItems);
                // The existing adapter gets the same list again and is told to rebind everything,
                // since inserted headers can shift every position.
                partnersRecycler.getAdapter().notifyDataSetChanged();
            }

        }

        // The null check covers a callback that arrives after the bound views were cleared.
        if(avi != null) {
            avi.smoothToHide();
        }
    }



    public class PartnerRecyclerAdapter extends RecyclerView.Adapter<PartnerRecyclerAdapter.ViewHolder> {
        
        /**
         * The list passed in, not a copy, so changes made by load are seen here.
         */
        ArrayList<PartnersItem> partners;

        public void  setPartners(ArrayList<PartnersItem> partners){
            this.partners = partners;
        }
        
        public PartnerRecyclerAdapter(ArrayList<PartnersItem> partners) {
            this.partners = partners;
        }


        @Override
        public int getItemCount() {
            // A null list shows as empty instead of failing.
            return partners != null ? partners.size() : 0;
        }
        
        @Override
        public int getItemViewType(int position) {
            PartnersItem partnerItem = partners.get(position);
            // Type 1 is a header and 0 a partner tile; onCreateViewHolder and onBindViewHolder
            // rely on exactly these two values.
            return  (partnerItem.getPartnerName().equalsIgnoreCase("")) ? 1:0 ;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            ViewHolder vh;
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.partner_item, parent, false);
                vh = new NormalViewHolder(v);
            } else {
                v  = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.partner_header, parent, false);
                vh = new HeaderViewHolder(v);

            }
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            PartnersItem partnerItem = partners.get(position);
            if(partnerItem.getPartnerName().equalsIgnoreCase("")){
                // The cast holds because getItemViewType gave this position type 1, and
                // onCreateViewHolder made a HeaderViewHolder for that type.
                HeaderViewHolder hvh = (HeaderViewHolder) holder;
                hvh.mSection.setText(partnerItem.getPartnerCategory());
                // The divider is hidden only for the top header, so the first section has no line
                // above it; visibility is set both ways because holders are reused.
                if(position ==0){
                    hvh.mDivider.setVisibility(View.GONE);
                }else{
                    hvh.mDivider.setVisibility(View.VISIBLE);
                }

            } else{
                NormalViewHolder nvh = (NormalViewHolder) holder;
                // Copied to a final local so the anonymous listener can read it; the listener is
                // replaced on each bind, so a reused holder opens its current partner's page.
                final String url = partnerItem.getPartnerUrl();
                nvh.mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });

                // Only the first media entry is shown, scaled with fitCenter to sit inside the
                // tile.
                Glide.with(PartnersActivity.this)
                        .load(partnerItem.getMedia().get(0))
                        .fitCenter()
                        .into(nvh.mImage);
            }

        }



        /**
         * Common base type, so onCreateViewHolder can return either holder kind to the adapter.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

        public class NormalViewHolder extends ViewHolder {
            public ImageView mImage;


            public NormalViewHolder(View v) {
                super(v);
                mImage = v.findViewById(R.id.partnerImage);
            }
        }

        public class HeaderViewHolder extends ViewHolder {
            public TextView mSection;
            public View mDivider;

            public HeaderViewHolder(View v) {
                super(v);
                mSection = v.findViewById(R.id.section_title);
                mDivider = v.findViewById(R.id.partnerDivider);

            }
        }




    }
}
