/*
 * Runs a one-line ticker that shows one message at a time in textViewOne and advances every 5
 * seconds through a self-reposting Handler runnable. The fragment registers with
 * TickerMessageSingleton in onCreate and unregisters in onDestroy. When its view is created it
 * takes the singleton's current messages. Each messageReceivedCallback puts the new messages in
 * front, trims the list to 25 and restarts the cycle on the UI thread. startTicking always cancels
 * any pending tick first, so only one cycle is scheduled at a time.
 */
package com.seldelix.acplus.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.TickerListener;
import com.seldelix.acplus.models.MessageObject;
import com.seldelix.acplus.singletons.TickerMessageSingleton;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import timber.log.Timber;

public class TickerFragment extends Fragment implements TickerListener{

    Activity activity ;
    ArrayList<MessageObject> messages;
    TextView textViewOne;
    Runnable tick;
    Handler mHandler;
    public LinearLayout container;
    /**
     * Upper bound on kept messages; new ones go to the front, so trimming drops entries from the
     * tail.
     */
    private final int maxQueue = 25;

    int currentPos = 0;

    public TickerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        messages = new ArrayList<>();
        // Created on the main thread with no looper given, so the tick runnable runs on the UI
        // thread and may touch the TextView.
        mHandler = new Handler();
        TickerMessageSingleton.addListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ticker_fragment, container, false);

        textViewOne = v.findViewById(R.id.tickerTextOne);
        this.container = v.findViewById(R.id.ticker_container);
        checkForMessages();
        return v;
    }

    @Override
    public void messageReceivedCallback(ArrayList<MessageObject> newMessages) {
        // Cancels the scheduled tick before the list is changed; startTicking later schedules a
        // fresh one.
        stopTicking();
        if (messages == null){
            messages = new ArrayList<>();
        }
        // Example: 20 stored plus 10 new gives 30, and clearing subList(25, 30) keeps the 10 new
        // ones and the first 15 of the previous ones.
        messages.addAll(0, newMessages);
        if (messages.size() > maxQueue) {
            messages.subList(maxQueue, messages.size()).clear();
        }

        // startTicking sets text on a view, so it is posted to the UI thread whatever thread
        // delivered the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startTicking();
            }
        });

    }

    private void checkForMessages(){
        // With no messages in the singleton the ticker stays blank until a callback arrives.
        if (TickerMessageSingleton.getMessages().size() > 0) {
            messages = TickerMessageSingleton.getMessages();
            if (messages.size() > maxQueue) {
                if (messages.size() > maxQueue) {
                    try {
                        // Keeps the first 25 entries; if the list is changed concurrently, the
                        // exception is logged and the list is left untrimmed.
                        messages.subList(maxQueue, messages.size()).clear();
                    } catch (ConcurrentModificationException cme) {
                        Timber.e(cme);
                    }
                }
            }
            startTicking();
        }
    }

    public void startTicking() {
        stopTicking();
        // A restart shows the first message at once, and the runnable then advances from index 0.
        currentPos = 0;
        // Nothing is shown or scheduled when there is no list, it is empty, or its first message
        // or text is null; stopTicking has already run, so the ticker stays stopped.
        if (messages == null || messages.isEmpty() || messages.get(0) == null || messages.get(0).getMessage() == null) {
            return;
        }
        if (messages.get(0) != null) {
            textViewOne.setText(messages.get(0).getMessage());
        }
        // The runnable is built once and reused; because it reposts itself, only removeCallbacks
        // ends the loop.
        if (tick == null) {
            tick = new Runnable() {
                @Override
                public void run() {
                    // Wraps to 0 after the last index, so 3 messages cycle 0, 1, 2, 0 and a single
                    // message stays at 0.
                    if (currentPos >= messages.size() - 1) {
                        currentPos = 0;
                    } else {
                        currentPos++;
                    }
                    if (textViewOne != null && messages.get(currentPos) != null) {
                        textViewOne.setText(messages.get(currentPos).getMessage());
                    }
                    mHandler.postDelayed(this, 5000);
                }
            };
        }
        mHandler.postDelayed(tick, 5000);
    }

    public void stopTicking(){
        if (tick != null) {
            mHandler.removeCallbacks(tick);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks before messages is nulled; a tick running afterwards would call size()
        // on null.
        stopTicking();
        activity = null;
        messages = null;
        TickerMessageSingleton.removeListener(this);
    }


}
