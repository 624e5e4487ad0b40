/*
 * Epoxy holder base that fills a subclass's ButterKnife-annotated view fields from the item view;
 * overrides must call super.
 */
package com.seldelix.acplus.models;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public abstract class BaseEpoxyHolder extends EpoxyHolder {

    @Override
    @CallSuper
    protected void bindView(View itemView) {
      ButterKnife.bind(this, itemView);
    }
}
