/*
 * Binds the fragment's videoRecyclerView field to the view with id videos_recycler_view under the
 * given root, and unbind sets it back to null. findRequiredViewAsType throws if the view is
 * missing or has another type.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class VideosPagerFragment_ViewBinding implements Unbinder {
    private VideosPagerFragment target;

    @UiThread
    public VideosPagerFragment_ViewBinding(VideosPagerFragment target, View source) {
        this.target = target;

        target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.videos_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideosPagerFragment target = this.target;
        // The target is dropped on the first unbind, so any later call throws here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoRecyclerView = null;
    }
}
