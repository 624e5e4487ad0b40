/*
 * Supplies ViewPager pages, one per media item, each showing a Glide-loaded image. The image size
 * is picked from whether the device is a tablet and whether it is on Wi-Fi, and video items also
 * get a play icon and open the YouTube player when tapped.
 */
package com.seldelix.acplus.custom_classes;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.MediaItem;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.nightlynexus.viewstatepageradapter.ViewStatePagerAdapter;

import java.util.List;

public class CustomPagerAdapter extends ViewStatePagerAdapter {

    /**
     * ButterKnife.bind rebinds these fields on every createView, so they point at the most
     * recently created page and are used only inside that call.
     */
    @BindView(R.id.main_image)
    ImageView mainImage;
    @BindView(R.id.pager_video_icon)
    ImageView pagerVideoIcon;

    boolean isWifi;
    boolean isTablet;
    private List<MediaItem> mediaItems;
    private Activity context;

    public CustomPagerAdapter(Activity context, List<MediaItem> mediaItemList) {
        this.context = context;
        mediaItems = mediaItemList;
        // Both flags are read once here; a network change after construction does not alter which
        // image size is chosen.
        isWifi = Connectivity.isConnectedWifi(context);
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    protected View createView(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        ButterKnife.bind(this, view);
        // An item counts as a video only when its video string is neither null nor empty. A tap
        // does nothing when the YouTube API service is not available.
        if (mediaItems.get(position).getVideo() != null && !mediaItems.get(position).getVideo().equals("")) {
            Glide.with(context).load(R.drawable.play).into(pagerVideoIcon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(v.getContext().getApplicationContext())
                            .equals(YouTubeInitializationResult.SUCCESS)) {
                        String ytId = VideoUrlExtractor.extractYTId(mediaItems.get(position).getVideo());
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(context,
                                "YOUR_YOUTUBE_API_KEY", ytId, 0, true, false);
                        context.startActivity(intent);
                    }
                }
            });
        }
        MediaItem mediaItem = mediaItems.get(position);
        String url = mediaItem.getMed();
        // Tablet on Wi-Fi loads the high image, phone off Wi-Fi loads the low one, and the other
        // two cases load the medium one.
        if (isTablet && !isWifi) {
            url = mediaItem.getMed(); //medium
        }
        if (isTablet && isWifi) {
            url = mediaItem.getHi(); //hi
        }
        if (!isTablet && !isWifi) {
            url = mediaItem.getLo(); //lo
        }
        if (!isTablet && isWifi) {
            url = mediaItem.getMed(); //med
        }
        Glide.with(context)
                .load(url)
                .centerCrop()
                .into(mainImage);
        return view;
    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

}
