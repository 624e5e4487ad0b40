/*
 * Shows each team as an Epoxy card with its image and name, and opens TeamsDetailActivity for a
 * team when its card is clicked. SetTeams stores the teams and the activity and requests a
 * rebuild. buildModels reads both, so they must be set before the first build.
 */
package com.seldelix.acplus.controllers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.activities.TeamsDetailActivity;
import com.seldelix.acplus.json_models.Teams;
import com.seldelix.acplus.json_models.TeamsItem;
import com.seldelix.acplus.models.EpoxyCard;
import com.seldelix.acplus.models.EpoxyCard_;

public class TeamPickerController extends EpoxyController {

    private Teams teams;
    private Activity activity;

    public void SetTeams(Teams teams, Activity activity) {
        this.teams = teams;
        this.activity = activity;
        requestModelBuild();
    }

    @Override
    protected void buildModels() {

        for (TeamsItem teamsItem : teams.getTeams()) {

            new EpoxyCard_()
                    .id(teamsItem.getTeam() + teamsItem.getAbbr())
                    .imageUrl(teamsItem.getMedia())
                    .cardTextString(teamsItem.getTeam())
                    .iconResId(-1)
                    .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                        @Override
                        public void onClick(EpoxyCard_ model, EpoxyCard.EpoxyCardHolder parentView, View clickedView, int position) {
                            // The listener reads the teams field at click time, so after a later
                            // SetTeams call it picks from the new list.
                            Intent openDetail = new Intent(activity, TeamsDetailActivity.class);
                            // The team is looked up by adapter position. This relies on each team
                            // adding exactly one card, in list order.
                            openDetail.putExtra("team", teams.getTeams().get(position));
                            activity.startActivity(openDetail);
                        }
                    })
                    .addTo(this);

        }
    }
}
