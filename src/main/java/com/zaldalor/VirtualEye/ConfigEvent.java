package com.zaldalor.VirtualEye;

import java.util.ArrayList;

/**
 * An event in ve-historical.json: the viewer's folder and cartridge for it, its display name
 * (venue), the event id that purchases name, and its stored races.
 */
public class ConfigEvent {

    private String cart;
    private String folder;
    private String venue;
    private String event;
    private ArrayList<RacesListEntry> racesEntries;

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public ArrayList<RacesListEntry> getRacesEntries() {
        return racesEntries;
    }

    public void setRacesEntries(ArrayList<RacesListEntry> racesEntries) {
        this.racesEntries = racesEntries;
    }
}
