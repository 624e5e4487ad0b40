/*
 * Epoxy list item that shows one date string: bind copies the headerDate attribute into the
 * holder's text view after the base bind. The holder's single field is bound from the news date
 * layout.
 */
package com.seldelix.acplus.models;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.news_date_model)
public abstract class NewsDetailDateModel extends EpoxyModelWithHolder<NewsDetailDateModel.NewsDetailDateHolder> {

    public static class NewsDetailDateHolder extends BaseEpoxyHolder {
        @BindView(R.id.header_date_text)
        TextView headerDate;
    }

    @EpoxyAttribute
    String headerDate;

    public NewsDetailDateModel() {
    }

    @Override
    public void bind(NewsDetailDateHolder holder) {
        super.bind(holder);
        // A null headerDate is passed straight to setText.
        holder.headerDate.setText(headerDate);
    }
}
