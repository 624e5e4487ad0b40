/*
 * Embeds a YouTube player that plays the video given to newInstance. The id is stored in the
 * argument bundle under "url", onCreate starts player initialization, and the success callback
 * keeps the player and loads that video from the start.
 */
package com.seldelix.acplus.fragments;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class PlayerYoutubeFrag extends YouTubePlayerSupportFragment {

    private YouTubePlayer activePlayer;
    private String currentVideoID="video_id";

    /**
     * Create the fragment through this factory, because the success listener reads the video from
     * the arguments set here.
     */
    public static PlayerYoutubeFrag newInstance(String videoUrl) {
        PlayerYoutubeFrag fragment = new PlayerYoutubeFrag();
        Bundle args = new Bundle();
        args.putString("url", videoUrl);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        initialize("YOUR_YOUTUBE_API_KEY",new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            activePlayer = player;
            activePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            // A restored player keeps its own video and position, so loading again would restart
            // playback at 0 ms.
            if (!wasRestored) {
                activePlayer.loadVideo(getArguments().getString("url"), 0);
            }
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        }
    });
    }
}
