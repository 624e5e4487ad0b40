/*
 * Holds the live server address and port, the live event with its folder and cartridge, the mobile
 * server settings and the list of stored events, each filled by its setter.
 */
package com.zaldalor.VirtualEye;

import java.util.ArrayList;

/**
 * The "config" entry of ve-historical.json (the live server, the live event with its folder and
 * cartridge) and the stored events read beside it.
 */
public class StartupConfig {

    private String serverIp;
    /**
     * The port is kept as a string, so a caller must parse it before opening a connection.
     */
    private String port;
    private String live_event;
    private String liveCart;
    private String liveFolder;
    /**
     * The mobile address and port have setters but no getters.
     */
    private String mobile_serverIp;
    private String mobile_port;
    /**
     * Starts empty rather than null, so getEvents can be iterated before setEvents; setEvents may
     * still replace it with null.
     */
    private ArrayList<ConfigEvent> events = new ArrayList<>();

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getLive_event() {
        return live_event;
    }

    public void setLive_event(String live_event) {
        this.live_event = live_event;
    }

    public String getLiveCart() {
        return liveCart;
    }

    public void setLiveCart(String liveCart) {
        this.liveCart = liveCart;
    }

    public String getLiveFolder() {
        return liveFolder;
    }

    public void setLiveFolder(String liveFolder) {
        this.liveFolder = liveFolder;
    }

    public void setMobile_serverIp(String mobile_serverIp) {
        this.mobile_serverIp = mobile_serverIp;
    }

    public void setMobile_port(String mobile_port) {
        this.mobile_port = mobile_port;
    }

    public ArrayList<ConfigEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<ConfigEvent> events) {
        this.events = events;
    }
}
