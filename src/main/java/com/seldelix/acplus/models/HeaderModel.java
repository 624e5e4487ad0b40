/*
 * Declares a list item that shows one line of text in the videos_header layout, with headerText as
 * its only attribute and a holder that exposes the text view.
 */
package com.seldelix.acplus.models;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.videos_header)
public abstract class HeaderModel extends EpoxyModelWithHolder<HeaderModel.HeaderModelHolder> {

    @EpoxyAttribute String headerText;

    @Override
    public void bind(HeaderModelHolder holder) {
        super.bind(holder);
        // Runs on every bind, so a reused holder always shows this model's text.
        holder.headerTextView.setText(headerText);
    }

    public static class HeaderModelHolder extends BaseEpoxyHolder {

        @BindView(R.id.video_header_text) TextView headerTextView;

    }

}
