/*
 * Turns a Stats snapshot into an Epoxy table that compares two boats side by side. setStats stores
 * the snapshot and requests a rebuild, and buildModels then reads that field. The build emits, in
 * order, an optional wind section from the current conditions, a break, a header with metric rows
 * and a closing break for each leg, and a totals section from the course stats. Each metric row is
 * added only when the first boat's value is positive or non-empty, and the second boat's value is
 * shown beside it as it is. Break ids draw on the breaks counter, which persists across builds.
 */
package com.seldelix.acplus.controllers;

import com.airbnb.epoxy.EpoxyController;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.BoatStatsItem;
import com.seldelix.acplus.json_models.CourseStats;
import com.seldelix.acplus.json_models.LegStatsItem;
import com.seldelix.acplus.json_models.Now;
import com.seldelix.acplus.json_models.Stats;
import com.seldelix.acplus.models.StatsTableBreak_;
import com.seldelix.acplus.models.StatsTableHeader_;
import com.seldelix.acplus.models.StatsTableRowTwo_;
import com.seldelix.acplus.models.StatsTableRow_;
import com.seldelix.acplus.models.TableHeader_;

import java.util.List;
import java.util.Locale;

public class StatsController extends EpoxyController {

    /**
     * Snapshot that buildModels reads without a null check, so setStats must run before the first
     * build.
     */
    private Stats stats;

    /**
     * Counter joined with the current time to form each break model's id. It is only ever
     * incremented, so it keeps growing across rebuilds, and two breaks added within the same
     * millisecond still get different ids.
     */
    int breaks = 0;

    /**
     * Replaces the snapshot and asks Epoxy to rebuild; the models are produced later in
     * buildModels, not here.
     */
    public void setStats(Stats stats) {
        this.stats = stats;
        requestModelBuild();
    }

    @Override
    protected void buildModels() {

        List<BoatStatsItem> boatStatsItems = stats.getBoatStats();

        // An empty boat list builds no models at all. Otherwise indexes 0 and 1 are both read, so
        // the list needs at least two boats. The first boat fills the left column and the second
        // the right.
        if (!boatStatsItems.isEmpty()) {

            BoatStatsItem firstTeamStats = boatStatsItems.get(0);
            BoatStatsItem secondTeamStats = boatStatsItems.get(1);

            List<LegStatsItem> firstLegStats = firstTeamStats.getLegStats();
            CourseStats firstCourseStats = firstTeamStats.getCourseStats();
            List<LegStatsItem> secondLegStats = secondTeamStats.getLegStats();
            CourseStats secondCourseStats = secondTeamStats.getCourseStats();

            Now statsNow = stats.getNow();

            // The wind section depends only on the current conditions being present. Its header is
            // added even when both rows below are skipped because speed and direction are zero or
            // negative.
            if (statsNow != null) {
                new TableHeader_()
                        .id("WINDHEADER")
                        .headerText("WIND")
                        .addTo(this);

                if (statsNow.getCourseWindSpeed() > 0.0) {
                    new StatsTableRowTwo_()
                            .id("COURSESPEED")
                            .stat("SPEED")
                            .rightValue(String.valueOf(statsNow.getCourseWindSpeed()))
                            .unit("kn")
                            .addTo(this);
                }

                if (statsNow.getCourseWindDir() > 0.0) {
                    new StatsTableRowTwo_()
                            .id("COURSEDIRECTION")
                            .stat("DIRECTION")
                            .rightValue(String.valueOf(statsNow.getCourseWindDir()))
                            .unit("deg")
                            .addTo(this);
                }
            }

            // The id mixes counter and clock: a counter of 3 and a clock reading of 123456 give
            // "3123456". Because the clock part changes between builds, breaks get fresh ids on
            // every rebuild, while the other models keep ids derived from the data.
            new StatsTableBreak_().id(String.valueOf(breaks) + String.valueOf(System.currentTimeMillis())).addTo(this);
            breaks = breaks + 1;


            // Legs are paired by list position, not by leg number. The count comes from the first
            // boat, so the second boat's leg list must be at least as long.
            for (int i = 0; i < firstTeamStats.getLegStats().size(); i++) {

                final LegStatsItem firstStatsItem = firstLegStats.get(i);
                LegStatsItem secondStatsItem = secondLegStats.get(i);

                // Header and row ids are the leg number plus a fixed suffix, so leg numbers must
                // differ between legs for the ids to stay unique within a build.
                new StatsTableHeader_()
                        .id(String.valueOf(firstStatsItem.getLegNum()) + "HEADER")
                        .leg("LEG " + String.valueOf(firstStatsItem.getLegNum()))
                        .leftTeam(firstTeamStats.getName())
                        .leftFlag(getFlagForTeamName(firstTeamStats.getName()))
                        .rightTeam(secondTeamStats.getName())
                        .rightFlag(getFlagForTeamName(secondTeamStats.getName()))
                        .addTo(this);



                // The row appears only when the first boat has a rounding time; a missing second
                // time is shown as an empty cell.
                if (firstStatsItem.getRoundingTime() != null && !firstStatsItem.getRoundingTime().equals("")) {

                    // Longer rounding times drop their first two and last four characters
                    String leftRoundingTime = firstStatsItem.getRoundingTime() != null ? firstStatsItem.getRoundingTime() : "";
                    // Values of five characters or fewer are kept whole. Above that, a
                    // 10-character value keeps its 3rd to 6th characters, and a 6-character value
                    // becomes empty.
                    if (leftRoundingTime.length() > 5) {
                        leftRoundingTime = leftRoundingTime.substring(2, leftRoundingTime.length() - 4);
                    }
                    String rightRoundingTime = secondStatsItem.getRoundingTime() != null ? secondStatsItem.getRoundingTime() : "";
                    if (rightRoundingTime != null && rightRoundingTime.length() > 5) {
                        rightRoundingTime = rightRoundingTime.substring(2, rightRoundingTime.length() - 4);
                    }
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "ROUNDING")
                            .stat("ROUNDING TIME")
                            .leftValue(leftRoundingTime)
                            .rightValue(rightRoundingTime)
                            .unit("mm:ss")
                            .addTo(this);
                }

                // This row and the per-leg rows after it all key on the first boat: a zero or
                // negative value there hides the row even when the second boat has data. Doubles
                // go through String.valueOf, so no rounding is applied.
                if (firstStatsItem.getDistSailed() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "DISTANCE")
                            .stat("DISTANCE SAILED")
                            .leftValue(String.valueOf(firstStatsItem.getDistSailed()))
                            .rightValue(String.valueOf(secondStatsItem.getDistSailed()))
                            .unit("m")
                            .addTo(this);
                }

                // Seconds on the leg are converted to mm:ss for both boats, so 95 seconds shows as
                // "01:35".
                if (firstStatsItem.getSecsOnLeg() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "TIME")
                            .stat("LEG TIME")
                            .leftValue(minutesAndSeconds(firstStatsItem.getSecsOnLeg()))
                            .rightValue(minutesAndSeconds(secondStatsItem.getSecsOnLeg()))
                            .unit("mm:ss")
                            .addTo(this);
                }

                if (firstStatsItem.getAvgSpeed() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "SPEED")
                            .stat("AVG. SPEED")
                            .leftValue(String.valueOf(firstStatsItem.getAvgSpeed()))
                            .rightValue(String.valueOf(secondStatsItem.getAvgSpeed()))
                            .unit("kn")
                            .addTo(this);
                }
                if (firstStatsItem.getAvgWindDir() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "WINDDIR")
                            .stat("AVG. WIND DIR")
                            .leftValue(String.valueOf(firstStatsItem.getAvgWindDir()))
                            .rightValue(String.valueOf(secondStatsItem.getAvgWindDir()))
                            .unit("deg")
                            .addTo(this);
                }

                if (firstStatsItem.getAvgWindSpeed() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "WINDSPEED")
                            .stat("AVG. WIND SPEED")
                            .leftValue(String.valueOf(firstStatsItem.getAvgWindSpeed()))
                            .rightValue(String.valueOf(secondStatsItem.getAvgWindSpeed()))
                            .unit("kn")
                            .addTo(this);
                }

                if (firstStatsItem.getMaxSpeed() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "MAXSPEED")
                            .stat("MAX SPEED")
                            .leftValue(String.valueOf(firstStatsItem.getMaxSpeed()))
                            .rightValue(String.valueOf(secondStatsItem.getMaxSpeed()))
                            .unit("kn")
                            .addTo(this);
                }

                if (firstStatsItem.getMaxWindSpeed() > 0.0) {
                    new StatsTableRow_()
                            .id(String.valueOf(firstStatsItem.getLegNum()) + "MAXWIND")
                            .stat("MAX WIND SPEED")
                            .leftValue(String.valueOf(firstStatsItem.getMaxWindSpeed()))
                            .rightValue(String.valueOf(secondStatsItem.getMaxWindSpeed()))
                            .unit("kn")
                            .addTo(this);
                }



                // Closes each leg's block. It uses and advances the same counter as the break
                // after the wind section.
                new StatsTableBreak_().id(String.valueOf(breaks) + String.valueOf(System.currentTimeMillis())).addTo(this);
                breaks = breaks + 1;
            }


            // The totals header is added on every build that has boats, even if all the totals
            // rows below are skipped.
            new TableHeader_()
                    .id("TOTALSHEADER")
                    .headerText("TOTALS")
                    .addTo(this);

            // Totals ids are prefixed with the first leg's number, so the first boat must have at
            // least one leg or get(0) throws. Their suffixes differ from the per-leg ones, so they
            // do not clash with that leg's rows.
            if (firstCourseStats.getAvgSpeed() > 0.0) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "AVGSPEED")
                        .stat("AVG. SPEED")
                        .leftValue(String.valueOf(firstCourseStats.getAvgSpeed()))
                        .rightValue(String.valueOf(secondCourseStats.getAvgSpeed()))
                        .unit("kn")
                        .addTo(this);
            }

            if (firstCourseStats.getMaxSpeed() > 0.0) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "MAXLEGSPEED")
                        .stat("MAX SPEED")
                        .leftValue(String.valueOf(firstCourseStats.getMaxSpeed()))
                        .rightValue(String.valueOf(secondCourseStats.getMaxSpeed()))
                        .unit("kn")
                        .addTo(this);
            }

            if (firstCourseStats.getNumTacksGybes() > 0) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "TACKSGYBES")
                        .stat("TACKS/GYBES")
                        .leftValue(String.valueOf(firstCourseStats.getNumTacksGybes()))
                        .rightValue(String.valueOf(secondCourseStats.getNumTacksGybes()))
                        .unit("")
                        .addTo(this);
            }

            if (firstCourseStats.getAvgWindSpeed() > 0.0) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "TOTALAVGWIND")
                        .stat("AVG. WIND SPEED")
                        .leftValue(String.valueOf(firstCourseStats.getAvgWindSpeed()))
                        .rightValue(String.valueOf(secondCourseStats.getAvgWindSpeed()))
                        .unit("kn")
                        .addTo(this);
            }

            if (firstCourseStats.getAvgWindDir() > 0) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "TOTALAVGDIR")
                        .stat("AVG. WIND DIR")
                        .leftValue(String.valueOf(firstCourseStats.getAvgWindDir()))
                        .rightValue(String.valueOf(secondCourseStats.getAvgWindDir()))
                        .unit("deg")
                        .addTo(this);
            }

            if (firstCourseStats.getMetersSailed() > 0) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "TOTALMETERS")
                        .stat("SAILED DIST")
                        .leftValue(String.valueOf(firstCourseStats.getMetersSailed()))
                        .rightValue(String.valueOf(secondCourseStats.getMetersSailed()))
                        .unit("m")
                        .addTo(this);
            }

            // The total time is passed through untrimmed, unlike the per-leg rounding times, and a
            // null second value goes straight to the model.
            if (firstCourseStats.getTimeOnCourse() != null && !firstCourseStats.getTimeOnCourse().equals("")) {
                new StatsTableRow_()
                        .id(String.valueOf(firstLegStats.get(0).getLegNum()) + "TOTALTIME")
                        .stat("TOTAL TIME")
                        .leftValue(firstCourseStats.getTimeOnCourse())
                        .rightValue(secondCourseStats.getTimeOnCourse())
                        .unit("mm:ss")
                        .addTo(this);
            }
        }
    }

    /**
     * Maps a three-letter team code to a flag drawable. Any code not listed, including a
     * lower-case variant, keeps the NZ flag assigned first. A null name makes the String switch
     * throw a NullPointerException.
     */
    public int getFlagForTeamName(String teamName) {
        int flag = R.drawable.icon__flag_nz;
        switch (teamName) {
            case "NZL":
                flag = R.drawable.icon__flag_nz;
                break;
            case "FRA":
                flag = R.drawable.icon__flag_fra;
                break;
            case "SWE":
                flag = R.drawable.icon__flag_swe;
                break;
            case "JPN":
                flag = R.drawable.icon__flag_jap;
                break;
            case "GBR":
                flag = R.drawable.icon__flag_uk;
                break;
            case "USA":
                flag = R.drawable.icon__flag_usa;
                break;

        }
        return flag;

    }

    /** Whole seconds as mm:ss, e.g. 241.5 gives "04:01". */
    private static String minutesAndSeconds(double secs) {
        // The casts bind before the division, so fractions are dropped first. Minutes are not
        // capped at 59: 6000 seconds gives "100:00". Locale.US keeps the digits ASCII whatever the
        // device locale is.
        return String.format(Locale.US, "%02d:%02d", (int) secs / 60, (int) secs % 60);
    }
}
