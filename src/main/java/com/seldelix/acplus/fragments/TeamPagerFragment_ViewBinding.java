/*
 * Binds the fragment's teamsRecyclerView field to the view with id teams_recycler_view under the
 * given root, and unbind sets the field back to null. findRequiredViewAsType throws if that view
 * is missing or of another type.
 */
package com.seldelix.acplus.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class TeamPagerFragment_ViewBinding implements Unbinder {
    private TeamPagerFragment target;

    @UiThread
    public TeamPagerFragment_ViewBinding(TeamPagerFragment target, View source) {
        this.target = target;

        target.teamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.teams_recycler_view, "field 'teamsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamPagerFragment target = this.target;
        // The target is cleared on the first unbind, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamsRecyclerView = null;
    }
}
