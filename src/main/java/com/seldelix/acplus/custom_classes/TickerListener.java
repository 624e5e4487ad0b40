/*
 * Listener that receives a batch of MessageObject items in one call.
 */
package com.seldelix.acplus.custom_classes;

import com.seldelix.acplus.models.MessageObject;

import java.util.ArrayList;

public interface TickerListener {
    void messageReceivedCallback(ArrayList<MessageObject> messages);
}
