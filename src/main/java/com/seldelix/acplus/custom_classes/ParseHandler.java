/*
 * Callback methods an implementer receives for login, signup, logout, Parse errors and user
 * details being ready.
 */
package com.seldelix.acplus.custom_classes;

import com.parse.ParseException;
import com.parse.ParseUser;

public interface ParseHandler {
    void LoggedoutCallback();

    void LoginCallback(ParseUser user, ParseException e);

    void SignedupCallback(ParseUser user, ParseException e);

    void ParseErrorCallback(ParseException e);
    void userDetailsReady();

}
