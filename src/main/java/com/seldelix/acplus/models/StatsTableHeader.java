/*
 * Shows a header row with a leg label and, on each side, a team name and a flag image that Glide
 * loads from an Integer held by the model. bind copies the five attributes into the holder's
 * views.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.stats_table_header)
public abstract class StatsTableHeader extends EpoxyModelWithHolder<StatsTableHeader.TableHeaderHolder> {



 /**
  * Holds the header's views, which its ViewBinding fills by the BindView IDs.
  */
 public static class TableHeaderHolder extends BaseEpoxyHolder {
  @BindView(R.id.stats_header_leg)
  TextView statsHeaderLeg;
  @BindView(R.id.stats_header_left_flag)
  ImageView statsHeaderLeftFlag;
  @BindView(R.id.stats_header_left_team)
  TextView statsHeaderLeftTeam;
  @BindView(R.id.stats_header_right_flag)
  ImageView statsHeaderRightFlag;
  @BindView(R.id.stats_header_right_team)
  TextView statsHeaderRightTeam;
 }

 /**
  * Flags go straight to Glide's Integer load overload, which takes a drawable resource ID.
  */
 @EpoxyAttribute
 Integer leftFlag;
 @EpoxyAttribute
 String leftTeam;
 @EpoxyAttribute
 String leg;
 @EpoxyAttribute
 String rightTeam;
 @EpoxyAttribute
 Integer rightFlag;

 @Override
 public void bind(TableHeaderHolder holder) {
  super.bind(holder);


   holder.statsHeaderLeg.setText(leg);

   // The application context ties both Glide requests to the application's lifecycle rather than
   // to the screen showing the row.
   Context applicationContext = holder.statsHeaderLeftFlag.getContext().getApplicationContext();
   Glide.with(applicationContext)
       .load(leftFlag)
       .into(holder.statsHeaderLeftFlag);

   holder.statsHeaderLeftTeam.setText(leftTeam);

   Glide.with(applicationContext)
       .load(rightFlag)
       .into(holder.statsHeaderRightFlag);


  holder.statsHeaderRightTeam.setText(rightTeam);
 }
}
