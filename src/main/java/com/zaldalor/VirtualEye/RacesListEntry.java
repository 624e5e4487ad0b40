package com.zaldalor.VirtualEye;

/**
 * A stored race of an event in ve-historical.json: its title and the URL of its race data.
 */
public class RacesListEntry {

    private String raceNameA;
    private String dataFile;

    public String getRaceNameA() {
        return raceNameA;
    }

    public void setRaceNameA(String raceNameA) {
        this.raceNameA = raceNameA;
    }

    public String getDataFile() {
        return dataFile;
    }

    public void setDataFile(String dataFile) {
        this.dataFile = dataFile;
    }
}
