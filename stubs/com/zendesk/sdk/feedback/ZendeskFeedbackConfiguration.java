/*
 * Stand-in for the Zendesk support SDK: what the app hands to the new-request screen.
 */
package com.zendesk.sdk.feedback;

import java.util.List;

public interface ZendeskFeedbackConfiguration {
    /** Tags put on the request. */
    List<String> getTags();

    /** Text appended to the message the user writes. */
    String getAdditionalInfo();

    /** The request's subject; null gives a default one. */
    String getRequestSubject();
}
