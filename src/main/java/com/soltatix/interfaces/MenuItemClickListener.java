/*
 * Callback that receives the TCSAppAction of a clicked menu item.
 */
package com.soltatix.interfaces;

import com.pacificfjord.pfapi.TCSAppAction;

public interface MenuItemClickListener {
    void itemClickedWithAction(TCSAppAction action);
}
