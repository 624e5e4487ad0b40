/*
 * Builds a schedule table with one header per day and one row per event, with a divider between
 * the rows of each day. Event hours are parsed as UTC "yyyy-MM-dd HH:mm:ss" and shown in the
 * device's default time zone. An hour that can't be parsed shows the current time instead.
 * setScheduleItem must be called before any build, because buildModels iterates daysItems.
 */
package com.seldelix.acplus.controllers;

import com.airbnb.epoxy.EpoxyController;
import com.seldelix.acplus.json_models.DaysEvent;
import com.seldelix.acplus.json_models.DaysItem;
import com.seldelix.acplus.json_models.ScheduleItem;
import com.seldelix.acplus.models.HorizontalDividerModel_;
import com.seldelix.acplus.models.ScheduleRowModel_;
import com.seldelix.acplus.models.TableHeader_;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ScheduleController extends EpoxyController {
    ScheduleItem scheduleItem;
    List<DaysItem> daysItems;

    public void setScheduleItem(ScheduleItem scheduleItem) {
        this.scheduleItem = scheduleItem;
        // scheduleItem must be non-null; its day list is cached and then the models are rebuilt.
        daysItems = scheduleItem.getDays();
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        for (DaysItem daysItem : daysItems) {

            Date date = new Date();
            // Each day needs at least one event, and the header date is taken from the first one.
            DaysEvent mostEarlyEvent = daysItem.getEvents().get(0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsing in UTC and formatting in the default zone can shift the day: 23:30 UTC shown
            // in a UTC+2 zone falls on the next day's header date.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                date = dateFormat.parse(mostEarlyEvent.getHour());
            } catch (ParseException pe) {
                // keep the current date if the hour can't be parsed
            }

            SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy");
            sdf.setTimeZone(TimeZone.getDefault());
            String headerDate = sdf.format(date);

            new TableHeader_()
                    .id(headerDate + daysItem.getDay() + daysItem.getName())
                    .headerText(headerDate + " (" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ")")
                    .addTo(this);

            for (DaysEvent daysEvent : daysItem.getEvents()) {
                boolean isAcPlus = false;
                Date eventDate = new Date();

                SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                inDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    eventDate = inDateFormat.parse(daysEvent.getHour());
                } catch (ParseException pe) {
                    // keep the current date if the hour can't be parsed
                }

                SimpleDateFormat eventDateFormat = new SimpleDateFormat("HH:mm");
                eventDateFormat.setTimeZone(TimeZone.getDefault());

                // Only the type "race" sets isAcPlus; getType() must be non-null or the comparison
                // throws.
                if (daysEvent.getType().equals("race")) {
                    isAcPlus = true;
                }

                new ScheduleRowModel_()
                        .id(daysEvent.getTitle() + daysEvent.getHour() + daysEvent.getType())
                        .isAcPlus(isAcPlus)
                        .scheduleTitle(daysEvent.getTitle())
                        .scheduleTime(eventDateFormat.format(eventDate))
                        .addTo(this);

                // A divider follows every event except the last. Positions come from indexOf, so
                // they depend on DaysEvent.equals.
                if (daysItem.getEvents().indexOf(daysEvent) < daysItem.getEvents().size() - 1)
                    new HorizontalDividerModel_().id(daysEvent.getTitle() + String.valueOf(daysItem.getEvents().indexOf(daysEvent) + daysEvent.getHour())).addTo(this);
            }

        }
    }
}
