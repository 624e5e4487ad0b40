/*
 * Epoxy model for a news header row whose bind copies headerTitle into the TextView that
 * NewsDetailTitle$NewsDetailTitleHolder_ViewBinding fills.
 */
package com.seldelix.acplus.models;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.news_header_model)
public abstract class NewsDetailTitle extends EpoxyModelWithHolder<NewsDetailTitle.NewsDetailTitleHolder> {
  @EpoxyAttribute String headerTitle;

  @Override
  public void bind(NewsDetailTitleHolder holder) {
    super.bind(holder);
    // A null headerTitle is passed to setText as it stands.
    holder.headerTitle.setText(headerTitle);
  }

  public static class NewsDetailTitleHolder extends BaseEpoxyHolder {
    @BindView(R.id.news_header_title) TextView headerTitle;
  }
}
