/*
 * Builds Results JSON by hand, using single quotes that Gson's lenient reading accepts, and checks
 * the CompetitorResult list ResultsParser hands to its callback for each results type. parse()
 * attaches fixed ACWS points, starts the parser and waits for either callback, because the result
 * arrives asynchronously. Results come out in the order of the competitors list, so indexes 0, 1
 * and 2 are ids 10, 20 and 30. The cases are finals, semis, qualifiers, and a race with one entry
 * that must end in ResultsError.
 */
package com.seldelix.acplus.custom_classes;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.seldelix.acplus.json_models.AcwsPointsCompetitor;
import com.seldelix.acplus.json_models.Results;
import com.seldelix.acplus.models.CompetitorResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsParserTest {
    /**
     * Three competitors; 30 takes no part in some of the races, which shows how a competitor
     * without entries is filled in.
     */
    private static final String COMPETITORS = "'competitors':[{'competitorid':10,'abbr':'AAA'},"
            + "{'competitorid':20,'abbr':'BBB'},{'competitorid':30,'abbr':'CCC'}],";

    private List<CompetitorResult> parsed;
    private Throwable error;

    /**
     * Each race has exactly two entries; boat() leaves out the outcome key when outcome is null.
     */
    private static String race(String name, String first, String second) {
        return "{'name':'" + name + "','competitors':[" + first + "," + second + "]}";
    }

    private static String boat(int id, int place, String outcome) {
        return "{'competitorid':" + id + ",'place':" + place + (outcome == null ? "" : ",'outcome':'" + outcome + "'") + "}";
    }

    private void parse(String json, int type) throws Exception {
        Results results = new Gson().fromJson(json, Results.class);
        // Competitor 20 has no ACWS entry, so its points come out 0 in the qualifiers test.
        results.setAcwsPointsCompetitors(Arrays.asList(new Gson().fromJson(
                "[{'competitorid':10,'points':3},{'competitorid':30,'points':1}]", AcwsPointsCompetitor[].class)));
        new ResultsParser(new ResultsParser.ResultsParserCallback() {
            @Override
            public void ResultsParsed(List<CompetitorResult> competitorResults, int resultsType) {
                parsed = competitorResults;
            }

            @Override
            public void ResultsError(Throwable e) {
                error = e;
            }
        }).parseResults(results, type);
        // Whichever callback fires first ends the wait; a test expecting results reads parsed and
        // one expecting failure reads error.
        await(() -> parsed != null || error != null);
    }

    // A reported place beats the outcome; a zero place takes DNF 91, DSQ 90, DNS 92 or stays 0.
    // Wins come from place 1, losses from any other non-zero result; the last event's totals win.
    @Test
    public void finalsResolvePlacesWinsLossesAndTotals() throws Exception {
        // Tracing competitor 10: F1 place 1 gives 1, F2 place 0 with DNF gives 91, F3 place 2 wins
        // over DSQ and gives 2, and F4 place 0 with no outcome stays 0; that is one win and two
        // losses (the 91 and the 2).
        parse("{" + COMPETITORS + "'regattaresults':[{'races':["
                + race("F1", boat(10, 1, null), boat(20, 2, null)) + ","
                + race("F2", boat(10, 0, "DNF"), boat(20, 1, null)) + ","
                + race("F3", boat(20, 1, null), boat(10, 2, "DSQ")) + ","
                + race("F4", boat(10, 0, null), boat(20, 0, "DNS")) + "],"
                + "'events':[{'eventid':7,'name':'EARLY','totals':[{'competitorid':10,'points':5,'rank':2}]},"
                + "{'eventid':8,'name':'FINAL','totals':[{'competitorid':10,'points':7,'rank':1},"
                + "{'competitorid':20,'points':2,'rank':2}]}]}]}", ResultsParser.RESULTS_FINALS);

        CompetitorResult a = parsed.get(0), b = parsed.get(1), c = parsed.get(2);
        assertEquals(Arrays.asList(1, 91, 2, 0), a.getFinalsResults());
        // For 20, F4's DNS maps to 92 and counts as a loss next to F1's 2, while the place 1
        // finishes in F2 and F3 are its two wins.
        assertEquals(Arrays.asList(2, 1, 1, 92), b.getFinalsResults());
        assertEquals(Arrays.asList(1, 2, 2, 2), Arrays.asList(a.getFinalWins(), a.getFinalLosses(), b.getFinalWins(), b.getFinalLosses()));
        assertEquals(Arrays.asList(7, 1, 2, 2), Arrays.asList(a.getFinalPoints(), a.getFinalRank(), b.getFinalPoints(), b.getFinalRank()));
        assertEquals("FINAL", a.getFinalRaceName());
        // Competitor 30 raced no finals, so its list is empty and its rank keeps the default 99.
        assertTrue(c.getFinalsResults().isEmpty());
        assertEquals(99, c.getFinalRank());
        assertTrue(a.getSemisResults().isEmpty());
    }

    @Test
    public void semisRecordTheEventAsGroup() throws Exception {
        // The semi group is taken from the event id, 4102, and the race name from the event name;
        // competitor 10, who is not in the semi, keeps group 99.
        parse("{" + COMPETITORS + "'regattaresults':[{'races':[" + race("S1", boat(30, 1, null), boat(20, 2, null)) + "],"
                + "'events':[{'eventid':4102,'name':'SEMI B','totals':[{'competitorid':30,'points':1,'rank':1}]}]}]}",
                ResultsParser.RESULTS_SEMI);

        CompetitorResult c = parsed.get(2);
        assertEquals(Arrays.asList(1), c.getSemisResults());
        assertEquals(4102, c.getSemiGroup());
        assertEquals("SEMI B", c.getSemiRaceName());
        assertEquals(99, parsed.get(0).getSemiGroup());
    }

    // "QRR 1 R" races fill the first round robin, all others the second; each entry pairs the
    // opponent's id with the result, sorted by opponent; DNS is not mapped in qualifiers.
    @Test
    public void qualifiersPairOpponentsPerRoundRobinAndAddAcwsPoints() throws Exception {
        // Competitor 10's first round robin pairs 30 with place 2 and 20 with place 1, which
        // sorted by opponent gives {20,1},{30,2}; its second pairs 20 with 1 and 30 with DSQ,
        // mapped to 90.
        parse("{" + COMPETITORS + "'regattaresults':[{'races':["
                + race("QRR 1 R1", boat(30, 1, null), boat(10, 2, null)) + ","
                + race("QRR 1 R2", boat(10, 1, null), boat(20, 2, null)) + ","
                + race("QRR 2 R1", boat(20, 0, "DNS"), boat(10, 1, null)) + ","
                + race("QRR 2 R2", boat(10, 0, "DSQ"), boat(30, 1, null)) + "],"
                + "'events':[{'eventid':1,'totals':[{'competitorid':10,'points':2,'rank':2},"
                + "{'competitorid':30,'points':3,'rank':1}]}]}]}", ResultsParser.RESULTS_QUALIFIERS);

        CompetitorResult a = parsed.get(0), b = parsed.get(1);
        assertArrayEquals(new int[][]{{20, 1}, {30, 2}}, a.getFirstRrResults().toArray(new int[0][]));
        assertArrayEquals(new int[][]{{20, 1}, {30, 90}}, a.getSecondRrResults().toArray(new int[0][]));
        // Competitor 20's DNS stays 0 and counts as neither win nor loss, so its only loss is the
        // place 2 in QRR 1 R2.
        assertArrayEquals(new int[][]{{10, 0}}, b.getSecondRrResults().toArray(new int[0][]));
        assertEquals(Arrays.asList(2, 2, 0, 1), Arrays.asList(a.getQualWins(), a.getQualLosses(), b.getQualWins(), b.getQualLosses()));
        assertEquals(Arrays.asList(2, 2, 3, 0), Arrays.asList(a.getQualPoints(), a.getQualRank(), a.getAcwsPoints(), b.getAcwsPoints()));
        assertEquals(1, parsed.get(2).getAcwsPoints());
    }

    @Test
    public void raceWithOneBoatEndsInError() throws Exception {
        // The race has a single entry; parsing must report an IndexOutOfBoundsException through
        // ResultsError rather than throw it to the caller.
        parse("{" + COMPETITORS + "'regattaresults':[{'races':[{'name':'F1','competitors':[" + boat(10, 1, null) + "]}],"
                + "'events':[]}]}", ResultsParser.RESULTS_AC);

        assertTrue(error instanceof IndexOutOfBoundsException);
    }
}
