/*
 * Declares a list item that draws a horizontal divider from the horizontal_divider layout. It has
 * no attributes, and its holder exposes the divider view.
 */
package com.seldelix.acplus.models;

import android.support.v7.widget.AppCompatImageView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.horizontal_divider)
public abstract class HorizontalDividerModel extends EpoxyModelWithHolder<HorizontalDividerModel.DividerHolder> {

    @Override
    public void bind(DividerHolder holder) {
        // Adds nothing to the superclass bind, so the divider shows only what its layout defines.
        super.bind(holder);
    }

    public static class DividerHolder extends BaseEpoxyHolder {

        @BindView(R.id.horizontal_divider) AppCompatImageView horizontalDivider;

    }

}
