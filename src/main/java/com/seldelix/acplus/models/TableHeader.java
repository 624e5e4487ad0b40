/*
 * Models a table header holding one string, headerText, shown with the table_header layout; bind
 * writes it into the holder's header TextView.
 */
package com.seldelix.acplus.models;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

/**
 * Epoxy model for a table header.
 */
@EpoxyModelClass(layout = R.layout.table_header)
public abstract class TableHeader extends EpoxyModelWithHolder<TableHeader.TableHeaderHolder> {

    public static class TableHeaderHolder extends BaseEpoxyHolder {
        @BindView(R.id.header_text) TextView headerText;
    }

    @EpoxyAttribute String headerText;

    @Override
    public void bind(TableHeaderHolder holder) {
        super.bind(holder);
        // The value comes from the model's headerText field, not the holder's TextView of the same
        // name.
        holder.headerText.setText(headerText);
    }
}
