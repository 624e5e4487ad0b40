/*
 * Stand-in for the pfapi library's app action type, which the soltatix menu and notification
 * listeners hand on. Nothing here creates or reads one; the listeners only pass it through.
 */
package com.pacificfjord.pfapi;

public class TCSAppAction {
}
