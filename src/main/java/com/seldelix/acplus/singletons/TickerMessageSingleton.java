package com.seldelix.acplus.singletons;

import com.seldelix.acplus.custom_classes.TickerListener;
import com.seldelix.acplus.models.MessageObject;

import java.util.ArrayList;

/**
 * Keeps the chat messages received so far, newest first, and hands each new batch to every
 * registered TickerListener. Used on the main thread.
 */
public class TickerMessageSingleton {
    private static final ArrayList<MessageObject> messages = new ArrayList<>();
    private static final ArrayList<TickerListener> listeners = new ArrayList<>();

    private TickerMessageSingleton() {
    }

    public static void addListener(TickerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(TickerListener listener) {
        listeners.remove(listener);
    }

    /**
     * A copy of the messages, newest first: listeners add later batches to their own lists.
     */
    public static ArrayList<MessageObject> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * Adds a batch (newest first) in front of the kept messages and passes it to each listener.
     */
    public static void addMessages(ArrayList<MessageObject> newMessages) {
        messages.addAll(0, newMessages);
        for (TickerListener listener : new ArrayList<>(listeners)) {
            listener.messageReceivedCallback(new ArrayList<>(newMessages));
        }
    }
}
