/*
 * Android bound service that downloads an XML config, then keeps a TCP connection to a live race
 * data server and relays every parsed packet to attached data listeners. The success callback of
 * the config download parses the XML and then starts both the socket thread and a replayer that
 * plays a downloaded file. Server state is derived from which packet kinds arrive on the live tag,
 * with a delay before dropping to a lower state, and each change is pushed to state listeners. A
 * warpbox connection stops replay. Course info and the latest rounding mark per boat are cached so
 * late listeners get the course and boat packets get their leg.
 */
package com.seldelix.acplus.custom_classes;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.util.ArraySet;
import android.util.Log;
import android.util.Xml;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the sink for both the live parser and the replayer, so the live and replay packet
 * streams meet here and are told apart only by their tag.
 */
public class RacingDataService extends Service implements RacingDataListener, RacingReplayer.PlaybackStateListener {

    // ---------------------------------------------------------------------------------------------
    public interface RacingStateListener {
        /**
         * Called once with the current value when a listener attaches and again on each change, on
         * whichever thread caused the change.
         */
        void liveServerState(RacingServerState state);
        void replayerState(RacingReplayer.PlaybackState replayState);
    }

    /**
     * Declaration order matters: recordPacketState compares ordinals, so NotConnected <
     * ConnectedLive < ConnectedWarpBox < ConnectedLiveDataAvailable, and reordering changes which
     * packet outranks which.
     */
    public enum RacingServerState { NotConnected, ConnectedLive, ConnectedWarpBox, ConnectedLiveDataAvailable, Error };

    /**
     * Hands in-process clients the service instance itself, so they call its methods directly.
     */
    public class RacingServiceBinder extends Binder {
        public RacingDataService getService() {
            return RacingDataService.this;
        }
    }

    // ---------------------------------------------------------------------------------------------
    public static final String TAG = RacingDataService.class.getName();
    /**
     * Only packets carrying this tag move the server state; replay packets carry TAG_REPLAY_DATA
     * and are just relayed.
     */
    public static final String TAG_LIVE_DATA = "Live";
    public static final String TAG_REPLAY_DATA = "Replay";
    private final boolean LOG_DATA = false;

    /**
     * Milliseconds to sleep before a reconnect attempt.
     */
    private static final int RECONNECTION_WAITTIME = 5000;

    /**
     * Defaults that parseConfigXML overwrites only when the matching attribute is present and
     * non-empty.
     */
    private String connectionHost = "data.example";
    private int connectionPort = 4005;

    private String liveAudioURLPrefix = "http://audio.example:8000/stream";
    private String replayFileUrl = "http://config.example/mobile/SampleRace.bin";
    private String replayTitle = "Demo race";

    /**
     * Written by the processing thread and by disconnect.
     */
    private Socket socket;
    private Thread processThread;

    /**
     * Created in onStartCommand; its parseData runs on the processing thread, so live callbacks
     * below arrive on that thread.
     */
    RacingDataParser liveDataParser;
    /**
     * Stays null until the config download succeeds, and disconnect sets it back to null.
     */
    RacingReplayer racingReplayer;

    private ArraySet<RacingDataListener> serviceDataListeners = new ArraySet<>();
    public RacingServerState serverState = RacingServerState.NotConnected;
    public RacingReplayer.PlaybackState playbackState = RacingReplayer.PlaybackState.NoData;
    private ArraySet<RacingStateListener> serviceStateListeners = new ArraySet<>();
    private RacingServiceBinder serviceBinder = new RacingServiceBinder();

    /**
     * Ring buffer of the last STATE_WAIT_COUNT packet-derived states, scanned when the state is
     * allowed to drop.
     */
    private RacingServerState[] serverStateHistory = new RacingServerState[STATE_WAIT_COUNT];
    private int serverStateWritePos = 0;
    /**
     * Number of consecutive packets whose state ranked below serverState.
     */
    private int serverStateLowerStateCount = 0;
    private static final int STATE_WAIT_COUNT = 20;

    /**
     * Cached so a listener attaching later still receives the current course.
     */
    private RacingDataListener.CourseInfoPacket latestCourseInfo;
    private String latestCourseInfoTag;
    /**
     * Last rounding mark per boat, keyed by the boat's BID cast to int.
     */
    private HashMap<Integer, RacingDataListener.RoundingMarkPacket> latestRoundingMarks;

    // ---------------------------------------------------------------------------------------------
    public RacingDataService() {
        super();
        // Prefilling avoids null entries, so the history scan in recordPacketState can call
        // ordinal() before twenty packets have arrived.
        Arrays.fill(serverStateHistory, RacingServerState.NotConnected);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds a fresh parser and issues another config download.
        liveDataParser = new RacingDataParser(TAG_LIVE_DATA, this);
        loadConnectionConfig();
        latestRoundingMarks = new HashMap<>();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stops the socket thread and the replayer before the service goes away.
        disconnect();
        super.onDestroy();
    }

    /**
     * Adding the same listener twice is ignored. The cached course info is sent straight away,
     * outside the lock, on the caller's thread.
     */
    public void attachDataListener(RacingDataListener listener) {
        synchronized (serviceDataListeners) {
            if (serviceDataListeners.contains(listener)) {
                Log.d(TAG, "Data listener already attached");
            } else {
                serviceDataListeners.add(listener);
                Log.d(TAG, "Data listener attached, total " + serviceDataListeners.size());
            }
        }
        if (latestCourseInfo != null) {
            listener.courseInfoData(latestCourseInfoTag, latestCourseInfo);
        }
    }

    public void detachDataListener(RacingDataListener listener) {
        synchronized (serviceDataListeners) {
            if (!serviceDataListeners.contains(listener)) {
                Log.d(TAG, "Data listener not attached");
            } else {
                serviceDataListeners.remove(listener);
                Log.d(TAG, "Data listener removed, total " + serviceDataListeners.size());
            }
        }
    }

    /**
     * Lets each callback below share one locked loop over the data listeners.
     */
    interface RacingDataListenerOperation { void execute(RacingDataListener listener); }

    private void foreachDataListener(RacingDataListenerOperation operation) {
        // Holding the lock during dispatch makes attach and detach from another thread wait until
        // the current packet has reached every listener.
        synchronized (serviceDataListeners) {
            for (RacingDataListener listener : serviceDataListeners) {
                operation.execute(listener);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void attachStateListener(RacingStateListener listener) {
        synchronized (serviceStateListeners) {
            if (serviceStateListeners.contains(listener)) {
                Log.d(TAG, "State listener already attached");
            } else {
                serviceStateListeners.add(listener);
                Log.d(TAG, "State listener attached, total " + serviceStateListeners.size());
            }
        }
        listener.liveServerState(serverState);
        if (racingReplayer != null) {
            listener.replayerState(racingReplayer.replayState);
        }
    }

    public void detachStateListener(RacingStateListener listener) {
        synchronized (serviceStateListeners) {
            if (!serviceStateListeners.contains(listener)) {
                Log.d(TAG, "State listener not attached");
            } else {
                serviceStateListeners.remove(listener);
                Log.d(TAG, "State listener removed, total " + serviceStateListeners.size());
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void startReplay() {
        // Replay starts only while no warpbox state is active; racingReplayer exists only after
        // the config download succeeded.
        if (!isWarpboxConnected()) {
            racingReplayer.startReplayData();
        }
    }

    public String getReplayTitle() {
        return replayTitle;
    }

    public String getAudioURLPrefix() {
        return liveAudioURLPrefix;
    }

    // ---------------------------------------------------------------------------------------------
    // Extract configuration for connection parameters
    protected void loadConnectionConfig() {
        // On success, the config is parsed before connect, so the socket uses the downloaded host
        // and port and the replayer uses the downloaded replay URL. On error only a log line is
        // written: no connection or replayer is created and there is no retry.
        AndroidNetworking.get("http://config.example/mobile/mobileconfig.xml")
                .setTag(this)
                .setPriority(Priority.IMMEDIATE)
                .getResponseOnlyFromNetwork()
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                parseConfigXML(response);
                connect();
                racingReplayer = new RacingReplayer(TAG_REPLAY_DATA, RacingDataService.this, RacingDataService.this);
                racingReplayer.loadReplayData(RacingDataService.this, replayFileUrl);
            }
            @Override
            public void onError(ANError anError) {
                Log.e(TAG, "Failed to download config file " + anError.toString());
            }
        });
    }

    /**
     * Walks the pull events once. A platform element scopes its children: under type "android", or
     * outside any platform, they apply, while under another type they are skipped. For example, a
     * virtualeye tag under type "ios" leaves the host unchanged.
     */
    protected void parseConfigXML(String xmlFile) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xmlFile));
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            try {
                String platform = null;

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // For text events this name can be null, but it is only read on start and end
                    // tags.
                    String name = parser.getName();
                    if (eventType == XmlPullParser.START_TAG) {
                        if (platform != null && !platform.equals("android")) {
                            Log.d(TAG, "XML : skipping " + platform + ":" + name);
                        } else if (name.equals("platform")) {
                            platform = parser.getAttributeValue(null, "type");
                        } else if (name.equals("virtualeye")) {
                            String host = parser.getAttributeValue(null, "host");
                            String port = parser.getAttributeValue(null, "port");
                            if (host != null && host.length() > 0) {
                                connectionHost = host;
                            }
                            if (port != null && port.length() > 0) {
                                connectionPort = Integer.valueOf(port);
                            }
                        } else if (name.equals("livestreams")) {
                            String urlPrefix = parser.getAttributeValue(null, "urlprefix");
                            if (urlPrefix != null && urlPrefix.length() > 0) {
                                liveAudioURLPrefix = urlPrefix;
                            }
                        } else if (name.equals("liveresults")) {
                            String fileUrl = parser.getAttributeValue(null, "replayfileurl");
                            if (fileUrl != null && fileUrl.length() > 0) {
                                replayFileUrl = fileUrl;
                            }
                            String title = parser.getAttributeValue(null, "replaytitletxt");
                            if (title != null && title.length() > 0) {
                                replayTitle = title;
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Leaving any platform element restores the unscoped behaviour for the
                        // tags that follow.
                        if (name.equals("platform")) {
                            platform = null;
                        }
                    }
                    // Advances before reading the type, so the loop ends exactly when END_DOCUMENT
                    // is reached.
                    parser.next();
                    eventType = parser.getEventType();
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to parse xml file " + e.toString());
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "Failed to parse xml file " + e.toString());
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void connect() {
        // One background loop per connect call: open a socket, read until the stream ends or
        // fails, then go round again to reconnect until interrupted.
        processThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!processThread.isInterrupted()) {
                    try {
                        // The first attempt is immediate because socket is still null and the
                        // state is not Error. Every later attempt, and any attempt after a
                        // failure, waits RECONNECTION_WAITTIME first, and an interrupt during this
                        // sleep ends the loop.
                        if (socket != null || serverState == RacingServerState.Error) {
                            Thread.sleep(RECONNECTION_WAITTIME);
                        }
                        socket = new Socket(connectionHost, connectionPort, true);
                        socket.setKeepAlive(true);
                        Log.d(TAG, "Connected");
                        // Closing the stream closes this connection's socket.
                        try (InputStream inputStream = socket.getInputStream()) {
                            processStream(inputStream);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        // Setting Error means the next packet may raise the state at once,
                        // whatever its rank.
                        setServerState(RacingServerState.Error);
                    }
                    catch (InterruptedException e) {
                        Log.i(TAG, "Processing thread interrupted, aborting");
                        break;
                    }
                }
                Log.d(TAG, "Disconnecting");
                // Reached only once the loop exits, so listeners see NotConnected after the thread
                // stops.
                setServerState(RacingServerState.NotConnected);
                socket = null;
            }
        });
        processThread.start();
    }

    /**
     * Interrupting alone does not unblock a socket read. Closing the socket makes the read throw
     * IOException, the loop sees the interrupt flag, and the thread exits.
     */
    private void disconnect() {
        if (processThread != null && processThread.isAlive()) {
            processThread.interrupt();
            setServerState(RacingServerState.NotConnected);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            socket = null;
        }
        // The replayer is stopped and dropped even when no socket thread was running.
        if (racingReplayer != null) {
            racingReplayer.stopReplayData();
            racingReplayer = null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void setServerState(RacingServerState state) {
        // Repeated values are ignored, so listeners hear only real changes. Entering either
        // warpbox state stops any running replay before listeners are told.
        if (serverState != state) {
            serverState = state;
            if (isWarpboxConnected() && racingReplayer != null) {
                racingReplayer.stopReplayData();
            }
            synchronized (serviceStateListeners) {
                for (RacingStateListener listener : serviceStateListeners) {
                    listener.liveServerState(serverState);
                }
            }
        }
    }

    /**
     * True for both warpbox states, since live data availability also implies the warpbox
     * connection.
     */
    public boolean isWarpboxConnected() {
        switch (serverState) {
            case ConnectedWarpBox:
            case ConnectedLiveDataAvailable:
                return true;
            default:
                return false;
        }
    }

    public boolean isLiveDataAvailable() {
        switch (serverState) {
            case ConnectedLiveDataAvailable:
                return true;
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    private void processStream(InputStream inputStream) throws IOException {
        // Each read passes its bytes and count straight to the parser. Zero-length reads are
        // skipped, and -1 (end of stream) returns normally so the caller reconnects.
        byte[] inputBuffer = new byte[RacingDataParser.MAX_PACKET_SIZE];
        int bytesRead = inputStream.read(inputBuffer, 0, inputBuffer.length);
        while (bytesRead != -1) {
            if (bytesRead > 0) {
                liveDataParser.parseData(inputBuffer, bytesRead);
            }
            bytesRead = inputStream.read(inputBuffer, 0, inputBuffer.length);
            // Checked after every read so an interrupt ends processing at the next chunk.
            if (processThread.isInterrupted()) {
                break;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Moves to a higher state, or out of Error, at once; drops to a lower one only after STATE_WAIT_COUNT lower packets in a row
    private void recordPacketState(RacingServerState packetState) {
        serverStateHistory[serverStateWritePos] = packetState;
        serverStateWritePos = (serverStateWritePos + 1) % STATE_WAIT_COUNT;
        // Equal or higher states apply immediately and reset the lower-packet counter, and while
        // in Error any packet applies at once.
        if (serverState == RacingServerState.Error || serverState.ordinal() <= packetState.ordinal()) {
            setServerState(packetState);
            serverStateLowerStateCount = 0;
        }
        else {
            ++serverStateLowerStateCount;
            // The drop happens on the 21st lower packet in a row, not the 20th. For example, from
            // ConnectedLiveDataAvailable, with twenty-one server heartbeats and no boat packets,
            // the scan finds only ConnectedLive, so the state drops to it.
            if (serverStateLowerStateCount > STATE_WAIT_COUNT) {
                RacingServerState nextLowestState = RacingServerState.NotConnected;
                // Picks the highest state among the last twenty packets. Mixed warpbox and server
                // heartbeats therefore land on ConnectedWarpBox.
                for (int i = 0; i < STATE_WAIT_COUNT; ++i) {
                    if (nextLowestState.ordinal() < serverStateHistory[i].ordinal()) {
                        nextLowestState = serverStateHistory[i];
                    }
                }
                setServerState(nextLowestState);
                serverStateLowerStateCount = 0;
            }
        }
    }

    @Override
    public void serverHeartbeat(String tag) {
        // Replay heartbeats are ignored, so playback never changes the live connection state.
        if (tag.equals(TAG_LIVE_DATA)) {
            recordPacketState(RacingServerState.ConnectedLive);
        }
    }

    @Override
    public void warpboxHeartbeat(String tag) {
        if (tag.equals(TAG_LIVE_DATA)) {
            recordPacketState(RacingServerState.ConnectedWarpBox);
        }
    }

    @Override
    public void boatData(final String tag, final BoatPacket boatPacket) {
        if (tag.equals(TAG_LIVE_DATA)) {
            recordPacketState(RacingServerState.ConnectedLiveDataAvailable);
        }
        // Adds the boat's last rounding mark before dispatch, so listeners get currentLeg and
        // lastRoundingTime. Boats with no recorded mark are passed on unchanged.
        RoundingMarkPacket roundingMark = latestRoundingMarks.get((int) boatPacket.BID);
        if (roundingMark != null) {
            boatPacket.currentLeg = roundingMark.markID;
            boatPacket.lastRoundingTime = roundingMark.time;
            if (latestCourseInfo != null) {
                // With n_legs 5, mark 5 gives finished true and mark 4 gives false; a leg of 0 is
                // never finished. Without course info, finished is left as the packet had it.
                boatPacket.finished = boatPacket.currentLeg > 0 && boatPacket.currentLeg >= latestCourseInfo.n_legs;
            }
        }
        foreachDataListener(new RacingDataListenerOperation() {
            @Override
            public void execute(RacingDataListener listener) { listener.boatData(tag, boatPacket); }
        });
    }

    @Override
    public void buoyData(final String tag, final BuoyPacket buoyPacket) {
        foreachDataListener(new RacingDataListenerOperation() {
            @Override
            public void execute(RacingDataListener listener) { listener.buoyData(tag, buoyPacket); }
        });
    }

    @Override
    public void penaltyData(final String tag, final PenaltyPacket penaltyPacket) {
        foreachDataListener(new RacingDataListenerOperation() {
            @Override
            public void execute(RacingDataListener listener) { listener.penaltyData(tag, penaltyPacket); }
        });
    }

    @Override
    public void courseInfoData(final String tag, final CourseInfoPacket courseInfoPacket) {
        // Listeners get the packet first. A new race id then clears the rounding marks so legs
        // from the old race are not applied to boats.
        foreachDataListener(new RacingDataListenerOperation() {
            @Override
            public void execute(RacingDataListener listener) { listener.courseInfoData(tag, courseInfoPacket); }
        });
        if (latestCourseInfo != null && latestCourseInfo.RID != courseInfoPacket.RID) {
            latestRoundingMarks.clear();
        }
        latestCourseInfoTag = tag;
        latestCourseInfo = courseInfoPacket;
    }

    @Override
    public void roundingMarkData(final String tag, final RoundingMarkPacket roundingMarkPacket) {
        // Marks for a race other than the cached course are dropped. Before any course info
        // arrives, every mark is accepted.
        if (latestCourseInfo != null && latestCourseInfo.RID != roundingMarkPacket.RID) {
            return;
        }
        foreachDataListener(new RacingDataListenerOperation() {
            @Override
            public void execute(RacingDataListener listener) { listener.roundingMarkData(tag, roundingMarkPacket); }
        });
        // Stored after dispatch and keyed per boat, so each boat keeps only its newest mark.
        latestRoundingMarks.put((int) roundingMarkPacket.BID, roundingMarkPacket);
    }

    @Override
    public void audioPacket(final String tag, final AudioPacket audioPacket) {
        // Audio packets are relayed unchanged from either tag.
        foreachDataListener(new RacingDataListenerOperation() {
            @Override
            public void execute(RacingDataListener listener) { listener.audioPacket(tag, audioPacket); }
        });
    }

    @Override
    public void replayStateChanged(RacingReplayer.PlaybackState replayState) {
        // Recorded so the current replay state can be read from the public field, then forwarded
        // to every state listener under the lock.
        playbackState = replayState;
        synchronized (serviceStateListeners) {
            for (RacingStateListener listener : serviceStateListeners) {
                listener.replayerState(replayState);
            }
        }
    }
}
