/*
 * Lists an event's races as clickable Epoxy cards coloured by race status. setStatsEvents stores
 * the event and the activity and requests a rebuild, and buildModels then adds one card per race.
 * Each card's listener opens StatsActivity for its race, with the race name as the title, but only
 * when the race has boat or athlete data and is racing or finished.
 */
package com.seldelix.acplus.controllers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.StatsActivity;
import com.seldelix.acplus.json_models.StatsJson.EventsItem;
import com.seldelix.acplus.json_models.StatsJson.RacesItem;
import com.seldelix.acplus.models.StatsPickerModel;
import com.seldelix.acplus.models.StatsPickerModel_;

public class StatsPickerController extends EpoxyController {

    EventsItem eventsItem;
    /**
     * Used both to resolve card colours during the build and to start StatsActivity on click, so
     * it must be set together with the event.
     */
    Activity context;

    public void setStatsEvents(EventsItem eventsItem, Activity context) {
        this.eventsItem = eventsItem;
        this.context = context;
        requestModelBuild();
    }

    @Override
    protected void buildModels() {

        if (eventsItem != null && eventsItem.getRaces() != null) {

            // Card ids are race names, so two races with the same name would share an id.
            for (RacesItem racesItem : eventsItem.getRaces()) {
                StatsPickerModel_ pickerModel = new StatsPickerModel_()
                        .id(racesItem.getRaceName())
                        .racesItem(racesItem)
                        .raceText(racesItem.getRaceName())
                        .clickListener(new OnModelClickListener<StatsPickerModel_, StatsPickerModel.StatsPickerHolder>() {
                    @Override
                    public void onClick(StatsPickerModel_ model, StatsPickerModel.StatsPickerHolder parentView, View clickedView, int position) {
                        // Clicks on races with no boat or athlete data, or with any status other
                        // than RACING or FINISHED, do nothing.
                        if (((model.racesItem().getBoatData() != null && !model.racesItem().getBoatData().equals("")) ||
                                (model.racesItem().getAthleteData() != null && !model.racesItem().getAthleteData().equals(""))) &&
                                (model.racesItem().getStatus().equals("RACING") || model.racesItem().getStatus().equals("FINISHED"))) {
                            Intent statsIntent = new Intent(context, StatsActivity.class);
                            statsIntent.putExtra("ITEM", model.racesItem());
                            statsIntent.putExtra("TITLE", model.raceText());
                            context.startActivity(statsIntent);
                        }
                    }
                    });

                // Racing cards use the accent colour, finished ones the highlight colour, and any
                // other status grey. The status must be non-null, since equals is called on it.
                if (racesItem.getStatus().equals("RACING")) {
                    pickerModel.cardColor(context.getResources().getColor(R.color.colorAccent));

                } else if (!racesItem.getStatus().equals("FINISHED")) {
                    pickerModel.cardColor(context.getResources().getColor(R.color.grey_transparent));
                } else {
                    pickerModel.cardColor(context.getResources().getColor(R.color.colorControlHighlight));
                }

                pickerModel.addTo(this);

            }
        }
    }
}
