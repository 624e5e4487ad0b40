/*
 * Sorts ParseException failures into ParseErrorCallback calls. handleError switches on the
 * exception code; for a script error, handleScriptError reads a second code from the JSON in the
 * exception message and switches on that. Codes matched by neither switch, and messages that are
 * not JSON with an integer code, produce no callback.
 */
package com.seldelix.acplus.custom_classes;

import android.util.Log;

import com.parse.ParseException;

import org.json.JSONObject;

public class ParseErrorHandler {


    /**
     * CLIENT_DISCONNECTED, CONNECTION_FAILED, SERVICE_UNAVAILABLE, REQUEST_TIMEOUT, SCRIPT_ERROR,
     * UNKNOWN_ERROR and INVALID_SESSION_TOKEN are compared with ParseException.getCode(); the
     * 800-range values are read from the code field inside a script error message, where
     * INVALID_SESSION_TOKEN is also matched.
     */
    public static  final int  CLIENT_DISCONNECTED=4;
    public static  final int  CONNECTION_FAILED=100;
    public static  final int  EVENT_NOT_PURCHASED=802;
    public static  final int  INVALID_SESSION_TOKEN=209;
    public static  final int  INVALID_TOKEN=805;
    public static  final int  MIGRATE_PURCHASE=803;
    public static  final int  PARSE_ERROR=801;


    public static  final int  REQUEST_TIMEOUT=124;
    public static  final int  SCRIPT_ERROR=141;
    public static  final int  SERVICE_UNAVAILABLE=2;
    public static  final int  SESSION_LIMIT=800;
    public static  final int  TOKEN_ALREADY_REDEEMED=806;
    public static  final int  UNKNOWN_ERROR=-1;



    public interface ParseErrorCallback
    {
        void connectionError(String message);
        void invalidSessionCallback();
        void sessionLimitMetCallback();
        void eventNotPurchased();
        void invalidToken();
        void tokenAlreadyRedeemed();
    }

    /**
     * The four connection-type codes and UNKNOWN_ERROR all end in connectionError with the
     * exception message, so the callback cannot tell which one occurred.
     */
    public static void handleError(ParseException e,ParseErrorCallback parseErrorCallback)
    {
        switch (e.getCode()) {
            case CLIENT_DISCONNECTED:
            case CONNECTION_FAILED:
            case SERVICE_UNAVAILABLE:
            case REQUEST_TIMEOUT:
               parseErrorCallback.connectionError(e.getMessage());
                break;
            case INVALID_SESSION_TOKEN:
                parseErrorCallback.invalidSessionCallback();
                break;
            case SCRIPT_ERROR:
                handleScriptError(e,parseErrorCallback);
                break;
            case UNKNOWN_ERROR:
                parseErrorCallback.connectionError(e.getMessage());

                break;



        }
    }


    private static void handleParseError()
    {
    }
    private static void handleScriptError(ParseException e,ParseErrorCallback parseErrorCallback)
    {
        try {
            Log.e("PARSE","SCRIPT ERROR "+e);
            // The message must itself be a JSON object with an integer code, for example
            // {"code":806}, which leads to tokenAlreadyRedeemed; otherwise the constructor or
            // getInt throws and the catch only logs.
            JSONObject obj = new JSONObject(e.getMessage());
            if (obj != null) {
                int scriptCode = obj.getInt("code");
                // The AccountManager flag is cleared for every script error whose code was read,
                // whether or not that code has a case.
                AccountManager.getInstance().parseFailed = false;
                switch (scriptCode)
                {
                    case SESSION_LIMIT:
                        parseErrorCallback.sessionLimitMetCallback();

                        break;
                    case INVALID_SESSION_TOKEN:
                       parseErrorCallback.invalidSessionCallback();
                        break;
                    case EVENT_NOT_PURCHASED:
                        parseErrorCallback.eventNotPurchased();
                        break;
                    case INVALID_TOKEN:
                        parseErrorCallback.invalidToken();
                        break;
                    case TOKEN_ALREADY_REDEEMED:
                    parseErrorCallback.tokenAlreadyRedeemed();
                    break;


                }

            }
        }
        catch (Throwable jsonError)
        {
            Log.e("ParseErrorHandler", "Could not parse malformed JSON: " +e.getMessage());
        }
    }
}
