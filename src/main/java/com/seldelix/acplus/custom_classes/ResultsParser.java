/*
 * Turns one Results payload into a list of CompetitorResult objects, one per listed competitor,
 * filled in for a single stage of the competition: per-race places, win and loss counts, and event
 * points and rank. parseResults picks the stage by its integer code. Each stage builds a cold
 * Observable that does the whole mapping in one pass on the computation scheduler, then hands the
 * list, or any exception thrown while mapping, to the callback on the Android main thread. Every
 * subscription goes into one CompositeDisposable, which clearDisposables empties so pending work
 * can be dropped. The qualifier stage has its own mapping, which splits races into two round
 * robins by race name, stores each opponent with the place and copies AcwsPointsCompetitor points;
 * semis, finals and AC share one mapping that branches on the stage code.
 */
package com.seldelix.acplus.custom_classes;

import com.seldelix.acplus.json_models.AcwsPointsCompetitor;
import com.seldelix.acplus.json_models.CompetitorsItem;
import com.seldelix.acplus.json_models.EventsItem;
import com.seldelix.acplus.json_models.RacesItem;
import com.seldelix.acplus.json_models.RegattaresultsItem;
import com.seldelix.acplus.json_models.Results;
import com.seldelix.acplus.json_models.ResultsCompetitorsItem;
import com.seldelix.acplus.json_models.TotalsItem;
import com.seldelix.acplus.models.CompetitorResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ResultsParser {
    /**
     * Stage codes 0 to 3 are passed to parseResults and handed back unchanged in ResultsParsed;
     * inside the shared mapping they also choose which set of CompetitorResult fields gets filled.
     */
    public static final int RESULTS_QUALIFIERS = 0;
    public static final int RESULTS_SEMI = 1;
    public static final int RESULTS_FINALS = 2;
    public static final int RESULTS_AC = 3;

    /**
     * Receives every parsed list and every mapping error; both calls arrive on the main thread
     * because of observeOn.
     */
    private ResultsParserCallback resultsParserCallback;
    /**
     * Holds each stage subscription from the moment it starts; they stay here, even once finished,
     * until clearDisposables runs.
     */
    private CompositeDisposable disposables;

    /**
     * The callback must not be null, since results and errors are passed to it without a check.
     */
    public ResultsParser(ResultsParserCallback resultsParserCallback) {
        disposables = new CompositeDisposable();
        this.resultsParserCallback = resultsParserCallback;
    }

    /**
     * Returns at once, and the list arrives later through the callback. A resultsType outside 0 to
     * 3 matches no case, so nothing is subscribed and the callback is never called. Calling this
     * twice runs two independent mappings, and each reports separately.
     */
    public void parseResults(Results globalResults, int resultsType) {
        switch (resultsType) {
            case RESULTS_QUALIFIERS: {
                parseQualifiers(globalResults);
                break;
            }
            case RESULTS_SEMI: {
                parseSemis(globalResults);
                break;
            }
            case RESULTS_FINALS: {
                parseFinals(globalResults);
                break;
            }
            case RESULTS_AC: {
                parseAC(globalResults);
                break;
            }
        }
    }

    /**
     * clear disposes every subscription still held, so their ResultsParsed or ResultsError calls
     * never arrive; unlike dispose, it leaves the composite usable, so later parseResults calls
     * still work.
     */
    public void clearDisposables() {
        disposables.clear();
    }

    /**
     * Runs the qualifier-only mapping off the main thread and reports its list tagged
     * RESULTS_QUALIFIERS.
     */
    private void parseQualifiers(Results globalResults) {
        disposables.add(getResultsQualifiersObservable(globalResults)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CompetitorResult>>() {
                    @Override
                    public void onNext(List<CompetitorResult> qualifiers) {
                        // Runs exactly once per subscription, because the source is a single
                        // Observable.just item.
                        resultsParserCallback.ResultsParsed(qualifiers, RESULTS_QUALIFIERS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the map, such as a race with fewer than two
                        // competitors, ends the stream here, and onNext is then never called.
                        resultsParserCallback.ResultsError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Marks the observer disposed after its single item; the composite still
                        // holds it until clearDisposables.
                        this.dispose();
                    }
                }));
    }

    /**
     * Semis go through the shared mapping with RESULTS_SEMI, which fills the semi lists, win and
     * loss counts, points, rank, race name and group.
     */
    private void parseSemis(Results globalResults) {
        disposables.add(getResultsObservable(globalResults, RESULTS_SEMI)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CompetitorResult>>() {
                    @Override
                    public void onNext(List<CompetitorResult> semis) {
                        resultsParserCallback.ResultsParsed(semis, RESULTS_SEMI);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultsParserCallback.ResultsError(e);

                    }

                    @Override
                    public void onComplete() {
                        this.dispose();
                    }
                }));
    }

    /**
     * Finals use the shared mapping with RESULTS_FINALS; unlike semis, no group id is stored.
     */
    private void parseFinals(Results globalResults) {
        disposables.add(getResultsObservable(globalResults, RESULTS_FINALS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CompetitorResult>>() {
                    @Override
                    public void onNext(List<CompetitorResult> finals) {
                        resultsParserCallback.ResultsParsed(finals, RESULTS_FINALS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultsParserCallback.ResultsError(e);

                    }

                    @Override
                    public void onComplete() {
                        this.dispose();
                    }
                }));
    }

    /**
     * The AC stage uses the shared mapping with RESULTS_AC and fills the ac fields.
     */
    private void parseAC(Results globalResults) {
        disposables.add(getResultsObservable(globalResults, RESULTS_AC)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CompetitorResult>>() {
                    @Override
                    public void onNext(List<CompetitorResult> ac) {
                        resultsParserCallback.ResultsParsed(ac, RESULTS_AC);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultsParserCallback.ResultsError(e);

                    }

                    @Override
                    public void onComplete() {
                        this.dispose();
                    }
                }));
    }

    /**
     * Nothing is computed until subscription, and the map then runs on the scheduler chosen by
     * subscribeOn. resultsType must be RESULTS_SEMI, RESULTS_FINALS or RESULTS_AC; with any other
     * code, places and totals match no case and only the bare CompetitorResult objects are
     * returned.
     */
    private Observable<List<CompetitorResult>> getResultsObservable(Results results, int resultsType) {
        return Observable.just(results)
                .map(new Function<Results, List<CompetitorResult>>() {
                    @Override
                    public List<CompetitorResult> apply(@NonNull Results results) throws Exception {
                        List<ResultsCompetitorsItem> competitors = results.getCompetitors();
                        // The output holds one CompetitorResult per entry of getCompetitors, in
                        // the same order; ids that appear only in races or totals get no entry and
                        // are skipped.
                        List<CompetitorResult> competitorResults = new ArrayList<>();
                        for (ResultsCompetitorsItem resCompItem : competitors) {
                            competitorResults.add(new CompetitorResult(resCompItem));
                        }
                        int place;
                        int outcome;
                        // For each regatta, race places are recorded first and that regatta's
                        // event totals afterwards, so place lists follow the order of regattas and
                        // then races in the feed.
                        for (RegattaresultsItem regattaresultsItem : results.getRegattaresults()) {
                            for (RacesItem item : regattaresultsItem.getRaces()) {
                                List<CompetitorsItem> competitorsItems = item.getCompetitors();
                                // Each race is read as a two-boat match. A race with fewer than
                                // two competitors makes get throw IndexOutOfBoundsException, which
                                // ends the map through onError; entries after the second are
                                // ignored.
                                CompetitorsItem firstCompetitor = competitorsItems.get(0);
                                CompetitorsItem secondCompetitor = competitorsItems.get(1);
                                // Every race scans all results, which costs races times
                                // competitors. There is no break, so if two results share an id,
                                // both receive the place.
                                for (CompetitorResult competitorResult : competitorResults) {
                                    if (competitorResult.getCompetitorid() == firstCompetitor.getCompetitorid()) {
                                        // A value of -1 means no status. DNS, DNF and DSQ become
                                        // 92, 91 and 90, and these codes replace the place only
                                        // when the feed's place is 0. For example, place 0 with
                                        // DNF records 91, place 0 with no outcome records 0, and
                                        // place 2 with DSQ still records 2.
                                        outcome = -1;
                                        // A null outcome is turned into "" because switching on a
                                        // null String throws NullPointerException.
                                        switch (firstCompetitor.getOutcome() != null ? firstCompetitor.getOutcome() : "") {
                                            case "DNS": {
                                                outcome = 92;
                                                break;
                                            }
                                            case "DNF": {
                                                outcome = 91;
                                                break;
                                            }
                                            case "DSQ": {
                                                outcome = 90;
                                                break;
                                            }
                                        }
                                        // A place of 0 is kept as 0 only when there is no
                                        // recognised status, so 0 in the lists stands for a race
                                        // with neither a finish nor a DNS, DNF or DSQ.
                                        if (firstCompetitor.getPlace() == 0) {
                                            if (outcome == -1) {
                                                place = 0;
                                            } else {
                                                place = outcome;
                                            }
                                        } else {
                                            place = firstCompetitor.getPlace();
                                        }
                                        // Appends one entry per race to the stage's list, so a
                                        // competitor's list length equals the number of races they
                                        // appear in for this stage.
                                        switch (resultsType) {
                                            case RESULTS_SEMI: {
                                                competitorResult.getSemisResults().add(place);
                                                break;
                                            }
                                            case RESULTS_FINALS: {
                                                competitorResult.getFinalsResults().add(place);
                                                break;
                                            }
                                            case RESULTS_AC: {
                                                competitorResult.getAcResults().add(place);
                                                break;
                                            }
                                        }
                                        // A win counts only when the feed's place is 1. Any other
                                        // non-zero recorded place, including the 90 to 92 status
                                        // codes, counts as a loss, and 0 counts as neither. For
                                        // example, recorded places 1, 2, 91 and 0 give 1 win and 2
                                        // losses.
                                        if (firstCompetitor.getPlace() == 1) {
                                            switch (resultsType) {
                                                case RESULTS_SEMI: {
                                                    competitorResult.setSemiWins(competitorResult.getSemiWins() + 1);
                                                    break;
                                                }
                                                case RESULTS_FINALS: {
                                                    competitorResult.setFinalWins(competitorResult.getFinalWins() + 1);
                                                    break;
                                                }
                                                case RESULTS_AC: {
                                                    competitorResult.setAcWins(competitorResult.getAcWins() + 1);
                                                    break;
                                                }
                                            }
                                        } else if (place != 0) {
                                            switch (resultsType) {
                                                case RESULTS_SEMI: {
                                                    competitorResult.setSemiLosses(competitorResult.getSemiLosses() + 1);
                                                    break;
                                                }
                                                case RESULTS_FINALS: {
                                                    competitorResult.setFinalLosses(competitorResult.getFinalLosses() + 1);
                                                    break;
                                                }
                                                case RESULTS_AC: {
                                                    competitorResult.setAcLosses(competitorResult.getAcLosses() + 1);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (competitorResult.getCompetitorid() == secondCompetitor.getCompetitorid()) {
                                        outcome = -1;
                                        switch (secondCompetitor.getOutcome() != null ? secondCompetitor.getOutcome() : "") {
                                            case "DNS": {
                                                outcome = 92;
                                                break;
                                            }
                                            case "DNF": {
                                                outcome = 91;
                                                break;
                                            }
                                            case "DSQ": {
                                                outcome = 90;
                                                break;
                                            }
                                        }
                                        if (secondCompetitor.getPlace() == 0) {
                                            if (outcome == -1) {
                                                place = 0;
                                            } else {
                                                place = outcome;
                                            }
                                        } else {
                                            place = secondCompetitor.getPlace();
                                        }
                                        switch (resultsType) {
                                            case RESULTS_SEMI: {
                                                competitorResult.getSemisResults().add(place);
                                                break;
                                            }
                                            case RESULTS_FINALS: {
                                                competitorResult.getFinalsResults().add(place);
                                                break;
                                            }
                                            case RESULTS_AC: {
                                                competitorResult.getAcResults().add(place);
                                                break;
                                            }
                                        }
                                        if (secondCompetitor.getPlace() == 1) {
                                            switch (resultsType) {
                                                case RESULTS_SEMI: {
                                                    competitorResult.setSemiWins(competitorResult.getSemiWins() + 1);
                                                    break;
                                                }
                                                case RESULTS_FINALS: {
                                                    competitorResult.setFinalWins(competitorResult.getFinalWins() + 1);
                                                    break;
                                                }
                                                case RESULTS_AC: {
                                                    competitorResult.setAcWins(competitorResult.getAcWins() + 1);
                                                    break;
                                                }
                                            }
                                        } else if (place != 0) {
                                            switch (resultsType) {
                                                case RESULTS_SEMI: {
                                                    competitorResult.setSemiLosses(competitorResult.getSemiLosses() + 1);
                                                    break;
                                                }
                                                case RESULTS_FINALS: {
                                                    competitorResult.setFinalLosses(competitorResult.getFinalLosses() + 1);
                                                    break;
                                                }
                                                case RESULTS_AC: {
                                                    competitorResult.setAcLosses(competitorResult.getAcLosses() + 1);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Copies event totals onto the matching result. With several events or
                            // regattas listing the same competitor, each match overwrites the
                            // last, so the last one processed decides the race name, points and
                            // rank; only semis also store the event id as the group.
                            for (EventsItem eventsItem : regattaresultsItem.getEvents()) {
                                for (TotalsItem totalsItem : eventsItem.getTotals()) {
                                    for (CompetitorResult competitorResult : competitorResults) {
                                        if (competitorResult.getCompetitorid() == totalsItem.getCompetitorid()) {
                                            switch (resultsType) {
                                                case RESULTS_SEMI: {
                                                    competitorResult.setSemiRaceName(eventsItem.getName());
                                                    competitorResult.setSemiGroup(eventsItem.getEventid());
                                                    competitorResult.setSemiPoints(totalsItem.getPoints());
                                                    competitorResult.setSemiRank(totalsItem.getRank());
                                                    break;
                                                }
                                                case RESULTS_FINALS: {
                                                    competitorResult.setFinalRaceName(eventsItem.getName());
                                                    competitorResult.setFinalPoints(totalsItem.getPoints());
                                                    competitorResult.setFinalRank(totalsItem.getRank());
                                                    break;
                                                }
                                                case RESULTS_AC: {
                                                    competitorResult.setAcRaceName(eventsItem.getName());
                                                    competitorResult.setAcPoints(totalsItem.getPoints());
                                                    competitorResult.setAcRank(totalsItem.getRank());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // This list is the single item emitted to onNext.
                        return competitorResults;
                    }
                });
    }

    /**
     * Mapping for the qualifier stage only. Unlike the shared mapping, it sorts races into round
     * robin 1 or 2, stores the opponent's id with each place, treats only DNF and DSQ as status
     * codes, and at the end copies AcwsPointsCompetitor points.
     */
    private Observable<List<CompetitorResult>> getResultsQualifiersObservable(final Results globalResults) {
        return Observable.just(globalResults)
                .map(new Function<Results, List<CompetitorResult>>() {
                    @Override
                    public List<CompetitorResult> apply(@NonNull Results results) throws Exception {
                        List<ResultsCompetitorsItem> competitors = results.getCompetitors();
                        List<CompetitorResult> competitorResults = new ArrayList<>();
                        for (ResultsCompetitorsItem resCompItem : competitors) {
                            competitorResults.add(new CompetitorResult(resCompItem));
                        }
                        List<RegattaresultsItem> regattaResults = results.getRegattaresults();
                        // This list is only walked after all regattas are processed; it must not
                        // be null, or the final loop throws and the result goes to onError.
                        List<AcwsPointsCompetitor> acwsPointsCompetitors = results.getAcwsPointsCompetitors();
                        int rrNum;
                        int place;
                        int outcome;
                        int compId;
                        for (RegattaresultsItem regattaresultsItem : regattaResults) {
                            for (RacesItem racesItem : regattaresultsItem.getRaces()) {
                                // A race whose name contains "QRR 1 R" counts as round robin 1,
                                // and every other race name goes to round robin 2. A null race
                                // name throws here.
                                if (racesItem.getName().contains("QRR 1 R")) {
                                    rrNum = 1;
                                } else {
                                    rrNum = 2;
                                }
                                List<CompetitorsItem> competitorsItems = racesItem.getCompetitors();
                                CompetitorsItem firstCompetitor = competitorsItems.get(0);
                                CompetitorsItem secondCompetitor = competitorsItems.get(1);
                                for (CompetitorResult competitorResult : competitorResults) {
                                    if (competitorResult.getCompetitorid() == firstCompetitor.getCompetitorid()) {
                                        outcome = -1;
                                        // Only DNF (91) and DSQ (90) are mapped here, so a DNS
                                        // with place 0 is recorded as 0 and counts as neither a
                                        // win nor a loss.
                                        switch (firstCompetitor.getOutcome() != null ? firstCompetitor.getOutcome() : "") {
                                            case "DNF": {
                                                outcome = 91;
                                                break;
                                            }
                                            case "DSQ": {
                                                outcome = 90;
                                                break;
                                            }
                                        }
                                        if (firstCompetitor.getPlace() == 0) {
                                            if (outcome == -1) {
                                                place = 0;
                                            } else {
                                                place = outcome;
                                            }
                                        } else {
                                            place = firstCompetitor.getPlace();
                                        }
                                        // Stores the opponent, the other boat in this race,
                                        // together with this competitor's place, so each round
                                        // robin entry pairs an opponent with a finish.
                                        compId = secondCompetitor.getCompetitorid();
                                        if (rrNum == 1) {
                                            competitorResult.addToFirstResults(compId, place);
                                            // The win test uses the computed place. Because a
                                            // non-zero feed place passes through unchanged, and
                                            // status codes are 90 or more, this matches testing
                                            // the feed's place for 1.
                                            if (place == 1) {
                                                competitorResult.setQualWins(competitorResult.getQualWins() + 1);
                                            } else if (place != 0) {
                                                competitorResult.setQualLosses(competitorResult.getQualLosses() + 1);
                                            }
                                        } else {
                                            competitorResult.addToSecondResults(compId, place);
                                            if (place == 1) {
                                                competitorResult.setQualWins(competitorResult.getQualWins() + 1);
                                            } else if (place != 0) {
                                                competitorResult.setQualLosses(competitorResult.getQualLosses() + 1);
                                            }
                                        }
                                    } else if (competitorResult.getCompetitorid() == secondCompetitor.getCompetitorid()) {
                                        outcome = -1;
                                        switch (secondCompetitor.getOutcome() != null ? secondCompetitor.getOutcome() : "") {
                                            case "DNF": {
                                                outcome = 91;
                                                break;
                                            }
                                            case "DSQ": {
                                                outcome = 90;
                                                break;
                                            }
                                        }
                                        if (secondCompetitor.getPlace() == 0) {
                                            if (outcome == -1) {
                                                place = 0;
                                            } else {
                                                place = outcome;
                                            }
                                        } else {
                                            place = secondCompetitor.getPlace();
                                        }
                                        // Mirror of the first-boat branch: here the opponent is
                                        // the first boat.
                                        compId = firstCompetitor.getCompetitorid();
                                        if (rrNum == 1) {
                                            competitorResult.addToFirstResults(compId, place);
                                            if (place == 1) {
                                                competitorResult.setQualWins(competitorResult.getQualWins() + 1);
                                            } else if (place != 0) {
                                                competitorResult.setQualLosses(competitorResult.getQualLosses() + 1);
                                            }
                                        } else {
                                            competitorResult.addToSecondResults(compId, place);
                                            if (place == 1) {
                                                competitorResult.setQualWins(competitorResult.getQualWins() + 1);
                                            } else if (place != 0) {
                                                competitorResult.setQualLosses(competitorResult.getQualLosses() + 1);
                                            }
                                        }
                                    }
                                }
                            }
                            // Qualifier points and rank are overwritten on each matching total, so
                            // the last event that lists the competitor decides them.
                            for (EventsItem eventsItem : regattaresultsItem.getEvents()) {
                                for (TotalsItem totalsItem : eventsItem.getTotals()) {
                                    for (CompetitorResult competitorResult : competitorResults) {
                                        if (competitorResult.getCompetitorid() == totalsItem.getCompetitorid()) {
                                            competitorResult.setQualPoints(totalsItem.getPoints());
                                            competitorResult.setQualRank(totalsItem.getRank());
                                        }
                                    }
                                }
                            }
                        }
                        // Sorting waits until every regatta has been processed, so each round
                        // robin list is sorted once with all its entries; the sort order itself is
                        // defined by CompetitorResult.
                        for (CompetitorResult competitorResult : competitorResults) {
                            competitorResult.sortFirstRace();
                            competitorResult.sortSecondRace();
                            // Points are matched by competitor id, and with duplicate ids the last
                            // match wins. Competitors missing from this list keep whatever
                            // acwsPoints value CompetitorResult starts with.
                            for (AcwsPointsCompetitor acwsPointsCompetitor : acwsPointsCompetitors) {
                                if (acwsPointsCompetitor.getCompetitorId() == competitorResult.getCompetitorid()) {
                                    competitorResult.setAcwsPoints(acwsPointsCompetitor.getPoints());
                                }
                            }
                        }

                        return competitorResults;
                    }
                });
    }

    /**
     * ResultsParsed receives the full list and the stage code that produced it, and ResultsError
     * receives any exception from the mapping; ResultsParser calls both only from the main thread.
     */
    public interface ResultsParserCallback {
        void ResultsParsed(List<CompetitorResult> competitorResults, int resultsType);

        void ResultsError(Throwable e);
    }
}
