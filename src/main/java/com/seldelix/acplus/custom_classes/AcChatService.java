/*
 * Polls a chat feed while the service runs and passes on only the messages it has not seen.
 * onStartCommand builds the address from the settings, clears any pending poll and posts poll.
 * poll fetches the list and schedules itself again every POLL_INTERVAL milliseconds until
 * onDestroy removes it. Each response is filtered against lastTimeStamp, the newest stamp passed
 * on so far, then sorted so that stamp can be read from the first entry.
 */
package com.seldelix.acplus.custom_classes;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;
import com.seldelix.acplus.json_models.SettingsItem;
import com.seldelix.acplus.models.MessageObject;
import com.seldelix.acplus.singletons.SettingsSingleton;
import com.seldelix.acplus.singletons.TickerMessageSingleton;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import timber.log.Timber;

/**
 * The chat behind the ticker: polls the JSON list of messages at the Android address the settings
 * give (ac_chat_android, taken relative to ac_chat_url) and hands the messages newer than any seen
 * before to TickerMessageSingleton, newest first. Started by ACApplication.startAcChatService.
 */
public class AcChatService extends Service {
    /**
     * In milliseconds, 30000 is thirty seconds from the start of one request to the next; the wait
     * does not depend on when a response arrives.
     */
    static final int POLL_INTERVAL = 30000;

    /**
     * The service is constructed on the main thread, so this handler uses the main looper and poll
     * runs there.
     */
    private final Handler handler = new Handler();
    private String chatUrl;
    /**
     * Newest time stamp already handed on; with 0, every message with a positive stamp passes the
     * first time, and stamps of 0 or below are never passed on.
     */
    private long lastTimeStamp = 0;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            loadMessages();
            // Rescheduled after every run, whether or not the fetch succeeds, so polling continues
            // through errors.
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SettingsItem settings = SettingsSingleton.getInstance().appSettings;
        // Without both settings values there is no address, so the service stops and asks not to
        // be restarted.
        if (settings == null || settings.getAcChatUrl() == null || settings.getAcChatAndroid() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        chatUrl = URI.create(settings.getAcChatUrl()).resolve(settings.getAcChatAndroid()).toString();
        // A repeated start command removes the pending poll first, so only one polling chain runs;
        // the post then fetches at once.
        handler.removeCallbacks(poll);
        handler.post(poll);
        return START_STICKY;
    }

    private void loadMessages() {
        // setTag(this) marks the request with the service, so it can be cancelled by that tag.
        AndroidNetworking.get(chatUrl)
                .setTag(this)
                .build()
                .getAsParsed(new TypeToken<ArrayList<MessageObject>>() {
                }, new ParsedRequestListener<ArrayList<MessageObject>>() {
                    @Override
                    public void onResponse(ArrayList<MessageObject> response) {
                        ArrayList<MessageObject> batch = new ArrayList<>();
                        for (MessageObject message : response) {
                            // Strictly greater, so the message carrying lastTimeStamp is not
                            // passed on twice; other messages with that same stamp are dropped
                            // too.
                            if (message.getTimeStamp() > lastTimeStamp) {
                                batch.add(message);
                            }
                        }
                        // An empty batch leaves lastTimeStamp and the ticker untouched.
                        if (batch.isEmpty()) {
                            return;
                        }
                        // Descending order puts the newest message at index 0; stamps 5, 9, 7
                        // become 9, 7, 5, and lastTimeStamp becomes 9.
                        Collections.sort(batch, new Comparator<MessageObject>() {
                            @Override
                            public int compare(MessageObject a, MessageObject b) {
                                return Long.compare(b.getTimeStamp(), a.getTimeStamp());
                            }
                        });
                        lastTimeStamp = batch.get(0).getTimeStamp();
                        TickerMessageSingleton.addMessages(batch);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Timber.e(anError);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Removing the pending poll ends the chain, but a request already sent can still complete
        // and update lastTimeStamp.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and offers no binding.
        return null;
    }
}
