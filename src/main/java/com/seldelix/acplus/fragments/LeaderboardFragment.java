/*
 * Shows a live race leaderboard: racing-data callbacks feed boat, course, penalty, rounding and
 * audio packets into a per-boat map, which is sorted into ranks and bound to a RecyclerView. Most
 * handlers post their work to the UI thread. There the map, the ranked list and the timing fields
 * are changed alongside a half-second Timer tick that advances a local race clock between packets.
 * Each tick either runs a rank-change animation queued by a boat update or refreshes the visible
 * rows with interpolated values. Buttons flip the speed/leg and distance/delta columns and drive
 * audio playback through the host activity, which must implement the listener interface.
 */
package com.seldelix.acplus.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.DividerItemDecoration;
import com.seldelix.acplus.custom_classes.RacingDataListener;
import com.seldelix.acplus.util.Cerp1d;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class LeaderboardFragment extends Fragment implements RacingDataListener {

    private static final String TAG = LeaderboardFragment.class.getName();

    /**
     * Distances from leader closer than this are treated as a tie in the rank comparator; since
     * distance_from_leader is a long, only equal values fall inside a margin of 1.
     */
    public static final double DISTANCE_COMPARISON_MARGIN = 1;
    /**
     * Multiplier applied to the interpolated speed before it is shown; for example a sample of
     * 1000 gives 19.4, displayed as "19 knts".
     */
    public static final double CMPERSEC_TO_KNOTS = 0.019438445568084717;

    /**
     * Seconds after a rank change during which the row keeps showing its up or down arrow,
     * measured against the race clock in currentTime.
     */
    private final double GAINLOSSARROW_DISPLAYTIME_SECS = 30.0f ;
    /**
     * Expected gap between boat packets; it sets the period of each boat's Cerp1d series, and
     * twice this value is how far behind the clock the rows read those series.
     */
    private final double BOAT_DATA_REFRESH_FREQ_SECS = 2.0f;
    /**
     * Used for both move and change animations of the RecyclerView, so a reordering takes one
     * second to slide rows into place.
     */
    private final long RANK_CHANGE_ANIMATIONDURATION_MS = 1 * 1000;
    /**
     * Delay before a queued rank change is animated; refreshBoat converts it to seconds and adds
     * it to currentTime, so the clock tick runs the animation about half a second later.
     */
    private final long RANK_CHANGE_ANIMATIONDELAY_MS = 500;
    /**
     * Period of the Timer that calls refreshClock, which also drives row refreshes, so rows update
     * at this rate even without new packets.
     */
    private final long CLOCK_REFRESH_FREQ_MS = 500;

    Unbinder unbinder;

    /**
     * Set to the host activity in onCreate; every audio action and audio button state goes through
     * it.
     */
    LeaderboardFragmentListener fragmentListener;

    @BindView(R.id.leaderboard_clock) TextView clockTextView;
    @BindView(R.id.leaderboard_sub_title) TextView subtitleTextView;

    @BindView(R.id.leaderboard_list_recycler_view)  RecyclerView leaderboardRecyclerView;
    LeaderboardListViewAdapter leaderboardListViewAdapter;

    @BindView(R.id.leaderboard_speed_button) Button speedButton;
    @BindView(R.id.leaderboard_dist_button) Button distButton;
    @BindView(R.id.leaderboard_comm_button) Button audioCommsButton;
    @BindView(R.id.leaderboard_comm_progress) ProgressBar audioCommsLoadingSpinner;
    /**
     * Created in onCreateView and cancelled in onDestroyView, so the clock only ticks while the
     * views are bound.
     */
    private Timer clockTimer;

    /**
     * True shows speed in the second column, false shows the leg as "current/total"; toggled by
     * speedButton.
     */
    private boolean showingSpeed = true;
    /**
     * True shows distance from leader, false shows the time gap behind the first boat to round the
     * top leg; toggled by distButton.
     */
    private boolean showingDist = true;

    /**
     * Boats keyed by their BID cast to int; the same LeaderboardBoat objects are shared with
     * boatsOrdedByRank and the adapter list, so updating one updates every list holding it.
     */
    private HashMap<Integer, LeaderboardBoat> boatData;
    /**
     * Replaced by refreshBoat only when some rank changes; the adapter receives it on the next
     * clock tick or when a column button is pressed.
     */
    private ArrayList<LeaderboardBoat> boatsOrdedByRank;

    /**
     * Holds the RID of the race being shown and the number of legs; while null, boat packets from
     * any race are accepted and rows show the pre-race style.
     */
    private RacingDataListener.CourseInfoPacket currentCourseInfoPacket;
    /**
     * Race clock in the same scale as raceStartTime; set from boat packet times and advanced by
     * refreshClock using wall-clock time elapsed since timeClockUpdated.
     */
    private double currentTime;
    /**
     * Race-clock time after which a queued rank animation may run.
     */
    private double animateRankChangeTime;
    private boolean queueAnimateRankChange;

    /**
     * Seconds since midnight GMT of the race start; 0 hides the clock.
     */
    private double raceStartTime;

    /**
     * Wall-clock milliseconds when currentTime was last set, used to extrapolate the clock between
     * packets.
     */
    private long timeClockUpdated;

    /**
     * Channel index for race commentary, taken from audio packets whose team id is 255; -1 means
     * no such channel has been seen, so the commentary button shows a toast instead.
     */
    private int commentaryChannelIdx = -1;


    /**
     * Fragments are recreated by the framework through this no-argument constructor, so any setup
     * belongs in onCreate or newInstance.
     */
    public LeaderboardFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument bundle; all state comes from the racing data callbacks after
     * creation.
     */
    public static LeaderboardFragment newInstance() {
        LeaderboardFragment fragment = new LeaderboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data containers are created before the views exist, so callbacks arriving before
        // onCreateView still have maps to write to.
        initData();
        // The cast throws ClassCastException if the hosting activity does not implement
        // LeaderboardFragmentListener.
        fragmentListener = (LeaderboardFragmentListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentItemView = inflater.inflate(R.layout.leaderboard_fragment, container, false);
        // Binding must precede loadViews and the timer, since both touch the bound views.
        unbinder = ButterKnife.bind(this, fragmentItemView);
        loadViews();

        clockTimer = new Timer();
        // The Timer runs on its own thread; refreshClock hands the actual work to the UI thread,
        // and a delay of 0 gives an immediate first tick.
        clockTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshClock();
            }
        }, 0 /* delay */, CLOCK_REFRESH_FREQ_MS);

        return fragmentItemView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Cancelling before unbinding stops further ticks from reaching views that are about to be
        // released.
        clockTimer.cancel();
        clockTimer = null;
        unbinder.unbind();    }

    private void loadViews() {


        // The adapter and decorations are set up only once per RecyclerView instance; later calls
        // reattach just the button listeners.
        if (leaderboardRecyclerView.getAdapter() == null) {


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            leaderboardListViewAdapter = new LeaderboardListViewAdapter();
            leaderboardRecyclerView.setAdapter(leaderboardListViewAdapter);
            leaderboardRecyclerView.setLayoutManager(linearLayoutManager);
            // Move and change animations last one second so rank swaps are visible, while
            // additions and removals are instant.
            leaderboardRecyclerView.getItemAnimator().setMoveDuration(RANK_CHANGE_ANIMATIONDURATION_MS);
            leaderboardRecyclerView.getItemAnimator().setChangeDuration(RANK_CHANGE_ANIMATIONDURATION_MS);
            leaderboardRecyclerView.getItemAnimator().setAddDuration(0);
            leaderboardRecyclerView.getItemAnimator().setRemoveDuration(0);

            // The list does not scroll on its own, so it sizes to its content inside its parent
            // layout.
            leaderboardRecyclerView.setNestedScrollingEnabled(false);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal_white);
            leaderboardRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        speedButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                showingSpeed = !showingSpeed;
                speedButton.setText(showingSpeed ? "SPEED" : "LEG");
                // Rebinding without animation redraws each row with the new column mode at once
                // instead of waiting for the next clock tick.
                leaderboardListViewAdapter.updateList(boatsOrdedByRank,false);
            }
        });

        distButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                showingDist = !showingDist;
                distButton.setText(showingDist ? "DIST" : "DELTA");
                leaderboardListViewAdapter.updateList(boatsOrdedByRank,false);

            }
        });

        audioCommsButton.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A negative index means no commentary channel was announced; otherwise the button
                // toggles, stopping playback if commentary is the current channel and starting it
                // if not.
                if (commentaryChannelIdx < 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry, commentary is not available", Toast.LENGTH_LONG).show();
                } else {
                    if ( fragmentListener.getCurrentChannel() == commentaryChannelIdx ) {
                        fragmentListener.stopAudio();
                    } else {
                        fragmentListener.playAudioChannel(commentaryChannelIdx);
                    }
                }
            }
        });

        // Sets the commentary button's initial look from the current audio state.
        refreshAudioButton(commentaryChannelIdx,audioCommsButton,audioCommsLoadingSpinner);
    }

    /**
     * Called by the host when audio state changes; the parameters are not read, because
     * refreshAudioButton asks the listener for the current state itself. The null check skips the
     * refresh before views are bound.
     */
    public void refreshAudioUI(LeaderboardFragmentListener.AudioState state, int audioChannel) {

        if (audioCommsButton != null && audioCommsLoadingSpinner != null) {
            refreshAudioButton(commentaryChannelIdx, audioCommsButton, audioCommsLoadingSpinner);
        }
    }

    /**
     * Does nothing when the fragment is detached, so work posted after detaching is dropped
     * instead of failing on a null activity.
     */
    public void safeRunOnUIThread(Runnable runnable){
        if (getActivity() != null) {
           getActivity().runOnUiThread(runnable);
        }
    }

    public void setSubTitle(String text) {
        subtitleTextView.setText(text);
    }

    /**
     * Chooses visibility and tint for an audio button and its spinner. Audio disabled hides both.
     * An unavailable channel keeps the commentary button visible but tinted disabled and hides row
     * buttons. Otherwise the player state decides, and only the matching channel gets the spinner
     * or green tint.
     */
    private void refreshAudioButton(int audioChannel, Button button, ProgressBar progress) {

        boolean isAudioEnabled = fragmentListener.isAudioEnabled();
        if (!isAudioEnabled) {
            button.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else {

            boolean isAudioAvailable = fragmentListener.isAudioAvailable(audioChannel);
            if ( !isAudioAvailable ) {
                // Compares against the header button so the commentary control stays in place when
                // unavailable, while boat rows simply leave a blank.
                if (button.equals(audioCommsButton)) {
                    button.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                    setButtonTint(button, getResources().getColor(R.color.disabled));
                } else {
                    button.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                }
            } else {

                button.setVisibility(View.VISIBLE);

                boolean isCurrentChannel = fragmentListener.getCurrentChannel() == audioChannel;

                // White is the default look.
                int tintColor = Color.WHITE;
                int progressVisibility = View.INVISIBLE;
                int buttonVisibility = View.VISIBLE;
                switch (fragmentListener.getCurrentState()) {
                    case Stopped: {
                        tintColor = Color.WHITE;
                        progressVisibility = View.INVISIBLE;
                        buttonVisibility = View.VISIBLE;
                        break;
                    }
                    // While connecting or buffering, the spinner replaces the button only for the
                    // channel being loaded; other channels keep a visible button.
                    case Authenticating:
                    case Buffering: {
                        progressVisibility = isCurrentChannel ? View.VISIBLE : View.INVISIBLE;
                        boolean showButtonVisibility = !isCurrentChannel;
                        buttonVisibility = showButtonVisibility ? View.VISIBLE : View.INVISIBLE;
                        break;
                    }
                    case Playing: {
                        // Green marks the channel that is playing; every other channel stays
                        // white.
                        tintColor = isCurrentChannel ? getResources().getColor(R.color.liveGreen) : Color.WHITE;
                        progressVisibility = View.INVISIBLE;
                        buttonVisibility = View.VISIBLE;
                        break;
                    }
                    default:
                        break;
                }

                button.setVisibility(buttonVisibility);
                progress.setVisibility(progressVisibility);
                setButtonTint(button, tintColor);
            }
        }
    }

    /**
     * Tints every non-null compound drawable of the button; DrawableCompat.wrap lets the tint
     * apply on older platform versions too.
     */
    private void setButtonTint(Button button, int tintColor) {

        for (Drawable drawable : button.getCompoundDrawables()) {
            if (drawable != null) {
                Drawable wrapped = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrapped, tintColor);
                button.invalidate();
            }
        }
    }

    /**
     * Extrapolates the race clock by the wall time since the last update, stores it back as the
     * new base, and formats minutes and seconds relative to the start. For example currentTime
     * 47100, raceStartTime 47130 and 200 ms elapsed give 47100.2, a gap of 29 and "-00:29" in the
     * pre-race colour.
     */
    private void refreshClock() {
        safeRunOnUIThread(new Runnable(){
            @Override
            public void run(){
                if (clockTextView != null ){

                    // Either value still at 0 means no course info or no boat packet yet, so there
                    // is no meaningful clock to show.
                    if (raceStartTime == 0 || currentTime == 0.0f){
                        clockTextView.setVisibility(View.INVISIBLE);
                    } else {
                        clockTextView.setVisibility(View.VISIBLE);

                        long tNow = System.currentTimeMillis();
                        long tDelta = tNow - timeClockUpdated;
                        double dElapsedSecs = tDelta / 1000.0;

                        double currentSecs = currentTime + dElapsedSecs;

                        int currentSecsDelta = (int) Math.abs(currentSecs-raceStartTime);
                        int minutes = currentSecsDelta / 60;
                        int seconds = currentSecsDelta % 60;

                        // A sub-second gap before the start truncates to 0 and is shown as "00:00"
                        // without a minus sign.
                        boolean prerace = currentTime < raceStartTime && currentSecsDelta > 0;

                        // Writing back the advanced time makes each tick build on the previous one
                        // until setCurrentTime resets the base from a packet.
                        currentTime = currentSecs;
                        timeClockUpdated = tNow;

                        clockTextView.setTextColor(prerace ? getResources().getColor(R.color.leaderboard_prerace) : Color.WHITE);
                        clockTextView.setText(String.format("%s%02d:%02d", prerace ? "-" : "", minutes, seconds));

                        // A queued rank change is animated once the clock passes
                        // animateRankChangeTime, using DiffUtil moves; otherwise only the visible
                        // rows are rebound in place.
                        if ( queueAnimateRankChange && animateRankChangeTime < currentTime){
                            leaderboardListViewAdapter.updateList(boatsOrdedByRank,true);
                            queueAnimateRankChange = false;
                        } else {
                            leaderboardListViewAdapter.refreshBoatValues();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread: creates or updates the boat, feeds its leg rounding to
     * updateMarkRounding, re-sorts all boats and assigns ranks from 1. Ranks that moved record the
     * previous rank and the time of the move, and the new order is queued for animation.
     */
    void refreshBoat(final RacingDataListener.BoatPacket boatPacket) {
         safeRunOnUIThread(new Runnable() {
             @Override
             public void run() {

                 // The map is keyed by the BID cast to int, the same conversion used when boats
                 // are read back elsewhere.
                 Integer boatId = (int)boatPacket.BID;
                 LeaderboardBoat boat;
                 synchronized (boatData){
                     boat = boatData.get(boatId);

                     if ( boat == null ){
                        boat = new LeaderboardBoat(boatPacket);
                        boatData.put(boatId, boat);
                     } else {
                         boat.updateWithPacket(boatPacket);
                     }
                 }

                 updateMarkRounding(boatPacket.currentLeg, boatPacket.lastRoundingTime);

                 boolean ranksChanged = false;

                 ArrayList<LeaderboardBoat> newRanks = getBoatsOrderedByRank();

                 for (int i=0; i < newRanks.size(); i++ ){
                     int rank = i+1; // rank starts at 1 not zero
                     LeaderboardBoat b = newRanks.get(i);
                     // A new boat starts at rank -1, so its first sort always counts as a change;
                     // a boat that moves from 3 to 2 keeps previousRank 3 for the arrow.
                     if ( b.rank != rank){
                         b.previousRank = b.rank;
                         b.rank = rank;
                         b.lastRankMovementTime = currentTime;
                         ranksChanged = true;
                     }
                 }

                 if (ranksChanged){
                     queueAnimateRankChange = true;
                     // The new order is not shown at once; refreshClock applies it after the delay
                     // so row values refresh before the rows slide.
                     animateRankChangeTime = currentTime + (RANK_CHANGE_ANIMATIONDELAY_MS / 1000.0);

                     boatsOrdedByRank = newRanks;
                 }
             }
         });
    }

    /**
     * Penalty counts for boat ids not yet in the map are dropped, not stored for later.
     */
    void setPenaltyCountForBoat(final int boatId, final int penaltyCount){
        safeRunOnUIThread(new Runnable(){
            @Override
            public void run(){
                synchronized (boatData){
                    LeaderboardBoat boat = boatData.get(boatId);
                    if (boat != null ){
                        boat.numberOfPenalties = penaltyCount;
                    }
                }
            }
        });
    }

    /**
     * Keeps only the time of day in GMT, as seconds since midnight; the argument is in seconds and
     * is scaled to milliseconds for Date. For example a start at 13:05:30 GMT gives 13*3600 + 5*60
     * + 30 = 47130.
     */
    void setRaceStart( long startDateTime ){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date date = new Date(startDateTime * 1000);
        cal.setTime(date);
        int hours   = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);

        raceStartTime = (hours * 3600) + (minutes * 60) + (seconds);
    }

    /**
     * Highest leg any boat or mark packet has reported, -1 until one arrives; the delta column is
     * blank while it stays negative.
     */
    private long topLeg = -1;
    /**
     * Earliest rounding time reported for topLeg, which is the leader's rounding time the delta
     * column measures from.
     */
    private double topLegRoundingTime = Double.MAX_VALUE;

    /**
     * A higher leg replaces both fields, and the same leg keeps the smaller time. For example leg
     * 2 at 500 then leg 2 at 480 leaves 480, and leg 3 at 600 then moves the top to leg 3 at 600.
     * Lower legs and non-positive times or negative legs are ignored.
     */
    void updateMarkRounding(long leg, double time){
        if ( time <= 0 || leg < 0){
            return;
        }

        if ( leg > topLeg){
            topLegRoundingTime = time;
            topLeg = leg;
        } else if ( leg == topLeg){
            topLegRoundingTime = Math.min(topLegRoundingTime,time);
        }
     }

    /**
     * Reads the first numChannels entries of two parallel arrays, channel and team. Entries with
     * 254 in either are skipped and team 255 sets the commentary channel; any other team gives its
     * channel to the matching boat. Boats not matched in this packet then lose their channel (-1).
     */
    void updateAudioChannels(final long[] channels, final long[] teams, final long numChannels ){
        safeRunOnUIThread(new Runnable(){

            @Override
            public void run(){
                try {


                    HashSet<Integer> boatIDsWithAudio = new HashSet<>();
                    for (int i = 0; i < numChannels; i++) {

                        int channelId = (int) channels[i];
                        int teamId = (int) teams[i];

                        if (teamId == 254 || channelId == 254) {
                            continue;
                        } else if (teamId == 255) {
                            commentaryChannelIdx = channelId;
                        } else {
                            synchronized (boatData){
                                // getBoatForTeamId returns 0 when no boat has this team, and a
                                // null team from an out-of-range id never matches, so such entries
                                // find no boat unless one is stored under key 0.
                                Integer boatID = getBoatForTeamId(TeamID.getEnumForInt(teamId));
                                LeaderboardBoat boat = boatData.get(boatID);
                                if (boat != null) {
                                    boat.audioChannel = channelId;
                                    boatIDsWithAudio.add(boatID);
                                }
                            }
                        }
                    }

                    // Runs only after the whole packet was read; if the arrays are shorter than
                    // numChannels, the catch below skips this pass and keeps the channels set so
                    // far.
                    synchronized (boatData){
                        for (LeaderboardBoat boat : boatData.values()) {
                            Integer boatId = (int) boat.BID;

                            if (!boatIDsWithAudio.contains(boatId)) {
                                boat.audioChannel = -1;
                            }
                        }
                    }

                } catch (ArrayIndexOutOfBoundsException e) {
                    // The channel count is logged with the exception to tie the failure to the
                    // packet that declared it.
                    String msg = "numChannels " + numChannels;
                    Crashlytics.log(msg);
                    Crashlytics.logException(e);
                }
            }
        });
    }


    void setCurrentTime(final double time) {
        // The clock tick reads and rewrites these on the UI thread.
        safeRunOnUIThread(new Runnable() {
            public void run() {
                currentTime = time;
                timeClockUpdated = System.currentTimeMillis();
            }
        });
    }



    /**
     * Called from onCreate; zero start and current times keep the clock hidden until course info
     * and boat packets arrive.
     */
    public void initData() {
        boatData = new HashMap<>();
        boatsOrdedByRank = new ArrayList<>();
        raceStartTime = 0.0f;
        currentTime = 0.0f;
    }

    /**
     * Rules compare on the following order of priority:
     *   1. Finish time (if applicable)
     *   2. Leg
     *   3. Distance from leader
     *   4. BoatID
     */
    ArrayList<LeaderboardBoat> getBoatsOrderedByRank() {

        // Sorts a snapshot of the map's values, so the result is a new list and the map itself is
        // not reordered. Here the finish time is lastRoundingTime.
        ArrayList<LeaderboardBoat> boats = new ArrayList<>(boatData.values());

        class BoatRankComparator implements Comparator<LeaderboardBoat>{

            @Override
            public int compare(LeaderboardBoat left, LeaderboardBoat right){
                // negative value means the first boat is ahead of the second one

                int result = -1;

                // Only when both boats have finished does finish time decide, earlier first; a
                // finished boat against a running one falls through to the leg comparison.
                if ( left.finished && right.finished ) {
                    // both have finished
                    result = left.lastRoundingTime < right.lastRoundingTime ? -1 : 1;
                } else {
                    // compare leg at mark
                    if ( left.currentLeg == right.currentLeg ){ // compare distance from leader
                        // Within the same leg the smaller distance from the leader ranks higher;
                        // equal distances fall back to the lower BID first, so the order is stable
                        // between packets.
                        if ( Math.abs(left.distance_from_leader - right.distance_from_leader) < DISTANCE_COMPARISON_MARGIN){
                            // it's a tie
                            result = left.BID < right.BID ? -1 : 1;
                        } else {
                            result = left.distance_from_leader < right.distance_from_leader ? -1 : 1;
                        }

                    } else {
                        // A boat on a later leg is ahead regardless of distance.
                        result = left.currentLeg > right.currentLeg ? -1 : 1;
                    }
                }
                return result;
            }

        }

        Collections.sort(boats, new BoatRankComparator());
        return boats;
    }

    /**
     * The course packet and leg tracking are reset straight away on the calling thread, so the
     * next course packet stored by courseInfoData is not wiped by this call.
     */
    public void purgeRaceData(){
        currentCourseInfoPacket = null;

        topLeg = -1;
        topLegRoundingTime = Double.MAX_VALUE;

        // The lists are cleared on the UI thread, which sorts and binds them.
        safeRunOnUIThread(new Runnable() {
            public void run() {
                boatData.clear();
                boatsOrdedByRank.clear(); // implicitly clears boats, they should ge garbage collected
                leaderboardListViewAdapter.updateList(boatsOrdedByRank,false);
            }
        });
    }

    /////////////////////// ADAPTER CLASS ///////////////////////
    class LeaderboardListViewAdapter extends RecyclerView.Adapter<LeaderboardListViewAdapter.LeaderboardListViewHolder> {

        /**
         * The list currently bound to the rows; DiffUtil compares it with the incoming order
         * before replacing it.
         */
        private ArrayList<LeaderboardBoat> boatsList = new ArrayList<>();

        class LeaderboardListViewHolder extends RecyclerView.ViewHolder {

            TextView rankText;
            ImageView teamFlag;
            TextView teamText;
            TextView speedText;
            TextView distText;
            ImageView penaltyLight;
            ImageView upDownArrow;

            Button audioButton;
            /**
             * Copied from the boat on each bind so the click listener, created once per holder,
             * always targets the channel of the boat now shown.
             */
            int audioChannel = -1;
            ProgressBar audioProgress;

            /**
             * The boat last bound, read by refreshInterpolatedValuesForTime; null until the first
             * bind.
             */
            LeaderboardBoat boat;




            LeaderboardListViewHolder(View itemView){
                super(itemView);
                rankText = itemView.findViewById(R.id.leaderboard_rank);
                teamFlag = itemView.findViewById(R.id.leaderboard_flag);
                teamText = itemView.findViewById(R.id.leaderboard_team);
                speedText = itemView.findViewById(R.id.leaderboard_speed);
                distText = itemView.findViewById(R.id.leaderboard_dist);
                penaltyLight = itemView.findViewById(R.id.leaderboard_penalty_image);
                upDownArrow = itemView.findViewById(R.id.leaderboard_updown_image);

                audioButton = itemView.findViewById(R.id.leaderboard_boataudio_button);
                audioButton.setOnClickListener( new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "Boat Audio button clicked");
                        // Toggles like the commentary button: tapping the channel that is playing
                        // stops it, any other channel starts playing.
                        if ( fragmentListener.getCurrentChannel() == audioChannel ) {
                            fragmentListener.stopAudio();
                        } else {
                            fragmentListener.playAudioChannel(audioChannel);
                        }
                    }
                });

                audioProgress = itemView.findViewById(R.id.leaderboard_boataudio_progress);

                // Forces full width and content height, since the item was inflated against the
                // list as parent.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }

            /**
             * Picks one of three looks: pre-race (no leg yet or no course info) shows "-" as rank,
             * hides distance and uses the pre-race colour. A leg at or past n_legs shows the rank
             * in the post-race colour. Otherwise the rank shows in white and may show arrows.
             */
            void refreshValuesForBoat(LeaderboardBoat boat){
                this.boat = boat;

                // The team comes from bits of the boat id, which also chooses the flag and
                // abbreviation.
                TeamID teamId = teamIdFromBoatId((int)boat.BID);
                Integer flagResouceId = getFlagResourceIdForTeamId(teamId);
                String teamAbr = getTeamAbrForTeamId(teamId);

                int textColor;
                boolean showArrows = false;
                String rankTextString = "-";

                if ( boat.currentLeg < 0 || currentCourseInfoPacket == null ) {
                    textColor = getResources().getColor(R.color.leaderboard_prerace);
                    distText.setVisibility(View.INVISIBLE);
                } else if ( boat.currentLeg >= currentCourseInfoPacket.n_legs){
                    rankTextString = String.format("%d", boat.rank);
                    textColor = getResources().getColor(R.color.leaderboard_postrace);
                    distText.setVisibility(View.VISIBLE);
                } else {
                    rankTextString = String.format("%d", boat.rank);
                    textColor = Color.WHITE;
                    distText.setVisibility(View.VISIBLE);
                    showArrows = true;
                }

                rankText.setTextColor(textColor);
                speedText.setTextColor(textColor);
                distText.setTextColor(textColor);
                teamText.setTextColor(textColor);

                penaltyLight.setVisibility(boat.numberOfPenalties > 0 ? View.VISIBLE : View.INVISIBLE);

                // An arrow needs a real rank change between two non-negative ranks within the last
                // 30 race seconds, so a boat's first placement from -1 shows none. A lower rank
                // number means a gain and shows the up arrow.
                if (showArrows && (boat.previousRank != boat.rank) && (boat.previousRank >= 0 && boat.rank >= 0) && (currentTime - boat.lastRankMovementTime) < GAINLOSSARROW_DISPLAYTIME_SECS){
                    upDownArrow.setVisibility(View.VISIBLE);
                    Integer arrowResourceID = boat.rank < boat.previousRank
                                                        ? R.drawable.leaderboard_up_arrow
                                                        : R.drawable.leaderboard_down_arrow;
                    Glide.with(getActivity())
                                .load(arrowResourceID)
                                .into(upDownArrow);
                } else {
                    upDownArrow.setVisibility(View.INVISIBLE);
                }


                rankText.setText(rankTextString);
                teamText.setText(teamAbr );
                Glide.with(getActivity()).load(flagResouceId).into(teamFlag);

                audioChannel = boat.audioChannel;
                // Each row bind also refreshes the header commentary button, keeping it in step
                // with the audio state on every tick.
                refreshAudioButton(commentaryChannelIdx, audioCommsButton, audioCommsLoadingSpinner);
                refreshAudioButton(boat.audioChannel, audioButton, audioProgress);

                refreshInterpolatedValuesForTime(currentTime);
            }

            /**
             * Reads each series at time minus 4 seconds, twice the refresh period, so the value
             * falls between samples already received rather than after the latest one.
             */
            void refreshInterpolatedValuesForTime(double time){
                if ( boat == null){
                    return;
                }

                double tInpterpolation = time - BOAT_DATA_REFRESH_FREQ_SECS * 2.0f;

                double speedKnots = boat.interpolatedSpeed.getValueForTime(tInpterpolation) * CMPERSEC_TO_KNOTS;
                // Dividing by 1000 means values under 1000 truncate to 0 and show blank; for
                // example 250000 shows "+250 m".
                double distMeters = boat.interpolatedDFL.getValueForTime(tInpterpolation) / 1000.0;

                String speedLegText = "-";

                if ( currentCourseInfoPacket != null){
                    // FIN takes precedence over both speed and leg once the boat's leg reaches
                    // n_legs; without course info the column shows "-".
                    if ( boat.currentLeg >= currentCourseInfoPacket.n_legs){
                        speedLegText = "FIN";
                    } else if ( showingSpeed ){
                        speedLegText = String.format("%d knts", (int)speedKnots);
                    } else {
                        if ( boat.currentLeg < currentCourseInfoPacket.n_legs){
                            // Legs are shown 1-based: currentLeg 2 of n_legs 5 reads "3/5".
                            speedLegText = String.format("%d/%d", (boat.currentLeg + 1), currentCourseInfoPacket.n_legs);
                        }
                    }
                }

                speedText.setText(speedLegText);

                if (showingDist){
                    if ( (int)distMeters == 0 ){
                        distText.setText("");
                    } else {
                        distText.setText(String.format("+%d m", (int) distMeters));
                    }
                } else {

                    String distanceText = "";
                    if ( !(boat.currentLeg < 0 || topLeg < 0)){

                        double delta;

                        // A boat still behind the top leg shows how long ago the leader rounded
                        // it, which grows with the clock. A boat on the top leg shows its own
                        // rounding time minus the leader's, for example 645 - 600 reads "+00:45".
                        if ( boat.currentLeg < topLeg ){
                            delta = time - topLegRoundingTime;
                        } else {
                            delta = boat.lastRoundingTime - topLegRoundingTime;
                        }

                        int currentSecsDelta = (int) Math.abs(delta);
                        // A zero gap leaves the text blank, which is what the first boat round the
                        // mark shows.
                        if ( currentSecsDelta > 0 ) {
                            int minutes = currentSecsDelta / 60;
                            int seconds = currentSecsDelta % 60;

                            distanceText = String.format("+%02d:%02d", minutes, seconds);
                        }
                    }
                    distText.setText(distanceText);
                }

            }

        }

        @Override
        public LeaderboardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_table_item, parent, false);
            return new LeaderboardListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LeaderboardListViewHolder leaderboardListViewHolder, int position) {
            // Guards against a position beyond the current list while a list swap is in progress.
            if ( position < boatsList.size() ){
                LeaderboardBoat boat = boatsList.get(position);
                leaderboardListViewHolder.refreshValuesForBoat(boat);
            }
        }

        /**
         * With animation, the diff is computed before the list is swapped, so dispatchUpdatesTo
         * reports moves from the old order to the new. Without it, the whole list rebinds at once.
         */
        public void updateList( ArrayList<LeaderboardBoat> newRanks, boolean withAnimation ){

            if ( withAnimation ){
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RankDiffCallback(boatsList,newRanks));
                boatsList = newRanks;
                diffResult.dispatchUpdatesTo(this);
            } else {
                boatsList = newRanks;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount(){
            return boatsList.size();
        }


        /**
         * Rebinds only rows that have a view holder at their position, falling back to every index
         * when the layout manager is not linear; positions without a laid-out holder are skipped.
         */
        public void refreshBoatValues(){

            int firstVisibleIndex = 0 ;
            int lastVisibileIndex = getItemCount() - 1; // remember this is zero based

            if ( leaderboardRecyclerView.getLayoutManager() instanceof  LinearLayoutManager){
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)leaderboardRecyclerView.getLayoutManager();
                firstVisibleIndex = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibileIndex = linearLayoutManager.findLastVisibleItemPosition();
            }

            for ( int i = firstVisibleIndex; i <= lastVisibileIndex ; i++ ){
                LeaderboardListViewHolder row = (LeaderboardListViewHolder)leaderboardRecyclerView.findViewHolderForAdapterPosition(i);
                if ( row != null && i < boatsList.size() ){
                    LeaderboardBoat boat = boatsList.get(i);
                    row.refreshValuesForBoat(boat);
                }
            }
        }



    }

    /**
     * Lets DiffUtil match boats by BID so a rank change appears as a row moving rather than rows
     * being removed and added.
     */
    public class RankDiffCallback extends DiffUtil.Callback {

        ArrayList<LeaderboardBoat> oldRanks;
        ArrayList<LeaderboardBoat> newRanks;

        public RankDiffCallback(ArrayList<LeaderboardBoat> oldRanks, ArrayList<LeaderboardBoat> newRanks) {
            this.oldRanks = oldRanks;
            this.newRanks = newRanks;
        }

        @Override
        public int getOldListSize() {
            return oldRanks.size();
        }

        @Override
        public int getNewListSize() {
            return newRanks.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Called by the DiffUtil to decide whether two object represent the same Item.
            // For example, if your items have unique ids, this method should check their id equality.

            LeaderboardBoat boat1 = oldRanks.get(oldItemPosition);
            LeaderboardBoat boat2 = newRanks.get(newItemPosition);


            // Null entries never match, so they are treated as removed and inserted.
            if ( boat1 == null || boat2 == null){
                return false;
            }

            return boat1.BID == boat2.BID;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            LeaderboardBoat boat1 = oldRanks.get(oldItemPosition);
            LeaderboardBoat boat2 = newRanks.get(newItemPosition);

            // LeaderboardBoat does not override equals, so this is an identity check. The map
            // reuses the same object across both lists, so a boat present in both counts as
            // unchanged content.
            return boat1.equals(boat2);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {

            // No partial payload is supplied, so a changed row is rebound in full.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }

    /////////////////////// UTILS ///////////////////////

    public enum TeamID {
        TeamID_PLACEHOLDER0,
        TeamID_ARTR,
        TeamID_LBAR,
        TeamID_ETNZ,
        TeamID_OUSA,
        TeamID_TFRA,
        TeamID_TJPN,
        TeamID_PLACEHOLDER7,
        TeamID_PLACEHOLDER8,
        TeamID_PLACEHOLDER9,
        TeamID_PLACEHOLDER10,
        TeamID_PLACEHOLDER11,
        TeamID_PLACEHOLDER12,
        TeamID_PLACEHOLDER13,
        TeamID_PLACEHOLDER14;

        /**
         * Cached once so lookups do not copy the values array on each call.
         */
        private static TeamID[] teamVals =  TeamID.values();

        /**
         * Values at or above the count return null; the ordinal order must match
         * BoatAbbreviations, which getTeamAbrForTeamId indexes by ordinal.
         */
        public static TeamID getEnumForInt(int intVal){
            return intVal < teamVals.length ? teamVals[intVal] : null;
        }
    }

    /**
     * Indexed by TeamID ordinal, so it must keep the same order and length as the enum.
     */
    public static String[] BoatAbbreviations = {
            "TM0",
            "SWE",
            "GBR",
            "NZL",
            "USA",
            "FRA",
            "JPN",
            "TM7",
            "TM8",
            "TM9",
            "TM10",
            "TM11",
            "TM12",
            "TM13",
            "TM14"
    };


    /**
     * The team is the nine bits from bit 6 up. For example boat id 200 gives 200 >> 6 = 3, which
     * is TeamID_ETNZ and the abbreviation "NZL". Values past the enum fall back to
     * TeamID_PLACEHOLDER0.
     */
    public static TeamID teamIdFromBoatId(int boatId){
        int i = (boatId >> 6) & 0x1FF ;
        return (i < TeamID.values().length) ? TeamID.values()[i] : TeamID.TeamID_PLACEHOLDER0;
    }

    String getTeamAbrForTeamId( TeamID teamId ){
        return BoatAbbreviations[teamId.ordinal()];
    }

    /**
     * Returns 0 for teams without a flag case, including every placeholder.
     */
    Integer getFlagResourceIdForTeamId (TeamID teamId) {

        int flagResId = 0;
        switch (teamId){
            case TeamID_ARTR:  flagResId = R.drawable.icon__flag_swe; break;
            case TeamID_LBAR:  flagResId = R.drawable.icon__flag_uk; break;
            case TeamID_ETNZ:  flagResId = R.drawable.icon__flag_nz; break;
            case TeamID_OUSA:  flagResId = R.drawable.icon__flag_usa; break;
            case TeamID_TJPN:  flagResId = R.drawable.icon__flag_jap; break;
            case TeamID_TFRA:  flagResId = R.drawable.icon__flag_fra; break;
            default: break;
        }

        return flagResId;
    }


    /**
     * Returns the first stored boat whose id maps to the team, or 0 when none does; the HashMap
     * key order decides which boat wins if two share a team.
     */
    Integer getBoatForTeamId( TeamID teamId ){

        Set<Integer> keys = boatData.keySet();

        for (Integer boatId : keys ){
            if ( teamIdFromBoatId(boatId) == teamId){
                return boatId;
            }
        }
        return 0;
    }


    /**
     * Per-boat state: packet fields overwritten on each update, speed and distance kept as time
     * series for interpolation, and rank, penalty and audio fields set by the fragment.
     */
    public class LeaderboardBoat {

        int rank;
        int numberOfPenalties;

        int previousRank;
        int audioChannel;
        double lastRankMovementTime;

        Cerp1d interpolatedSpeed;
        Cerp1d interpolatedDFL;

        long BID;
        boolean finished;
        double lastRoundingTime;
        long currentLeg;
        long distance_from_leader;


        LeaderboardBoat( RacingDataListener.BoatPacket boatPacket ){
            // Rank and previousRank start at -1, so the first sort counts as a change but no arrow
            // is shown for it.
            rank = -1;
            numberOfPenalties = 0;
            previousRank = -1;
            audioChannel =-1;

            interpolatedSpeed = new Cerp1d(BOAT_DATA_REFRESH_FREQ_SECS);
            interpolatedDFL = new Cerp1d(BOAT_DATA_REFRESH_FREQ_SECS);

            BID = -1;
            finished = false;
            lastRoundingTime = 0;
            currentLeg = -1;
            distance_from_leader = 0;



            // Every boat is built from a packet, so its identity and first samples are set before
            // it enters the map.
            updateWithPacket(boatPacket);
        }

        void updateWithPacket(RacingDataListener.BoatPacket boatPacket){

            // Samples are keyed by packet time, the same scale the rows later query at currentTime
            // minus the lag.
            interpolatedSpeed.addSample(boatPacket.speed,boatPacket.time);
            interpolatedDFL.addSample(boatPacket.distance_from_leader,boatPacket.time);

            BID = boatPacket.BID;
            finished = boatPacket.finished;
            lastRoundingTime = boatPacket.lastRoundingTime;
            currentLeg = boatPacket.currentLeg;
            distance_from_leader = boatPacket.distance_from_leader;
        }
    }

    /**
     * The host activity implements this to own audio playback; the fragment only reads state and
     * asks it to play or stop a channel.
     */
    public interface LeaderboardFragmentListener {
        enum AudioState {
            Authenticating,
            Stopped,
            Buffering,
            Playing
        }
        void playAudioChannel(int channelIdx);
        void stopAudio();
        boolean isAudioEnabled();
        boolean isAudioAvailable(int audioChannel);
        int getCurrentChannel();
        AudioState getCurrentState();
    }

    // RacingDataListener methods

    @Override()
    public void serverHeartbeat( final String message){ /* Do nothing */ }

    @Override()
    public void warpboxHeartbeat( final String message){ /* Do nothing */ }

    @Override()
    public void boatData( final String message, final RacingDataListener.BoatPacket packet){

        // Boat packets are accepted before any course info, or when their RID matches the current
        // race. The boat is refreshed before the clock base is reset, and both run in order on the
        // UI thread.
        if (currentCourseInfoPacket == null || ((currentCourseInfoPacket != null) && (packet.RID == currentCourseInfoPacket.RID))) {
            refreshBoat(packet);
            setCurrentTime(packet.time);
        }
    }

    @Override()
    public void buoyData( final String message, final RacingDataListener.BuoyPacket packet){ /* Do nothing */ }

    @Override()
    public void penaltyData( final String message, final RacingDataListener.PenaltyPacket packet){
        // Counts are narrowed to int to match the map key and field types.
        setPenaltyCountForBoat((int)packet.boatID, (int)packet.numberOfPenalities);
    }

    @Override()
    public void courseInfoData( final String message, final RacingDataListener.CourseInfoPacket packet){

        // A course packet for a different race purges all boats first, so ranks from the previous
        // race do not mix with the new one.
        if (currentCourseInfoPacket != null && currentCourseInfoPacket.RID != packet.RID) {
            purgeRaceData();
        }
        currentCourseInfoPacket = packet;
        setRaceStart(currentCourseInfoPacket.start_time);
        // An immediate tick shows or hides the clock for the new start time without waiting for
        // the timer.
        refreshClock();
    }

    @Override()
    public void roundingMarkData(final String message,final RacingDataListener.RoundingMarkPacket packet){
        // The mark id is passed as the leg number, so mark roundings advance topLeg in the same
        // way boat packets do.
        updateMarkRounding(packet.markID, packet.time);
    };

    @Override()
    public void audioPacket( final String message, final RacingDataListener.AudioPacket packet){
        // The channel count travels with the arrays; updateAudioChannels logs the case where it
        // exceeds their length.
        updateAudioChannels(packet.channel_ids, packet.team_ids, packet.n_channels);
    }
}
