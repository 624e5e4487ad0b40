/*
 * Extends the base activity binding with the help picker's background, title and three buttons,
 * and routes each button's clicks to onViewClicked. The base constructor runs first, so the shared
 * views are bound before these. Unbind clears this class's fields and listeners before handing off
 * to the base unbind. The three clicked views are kept so their listeners can be removed later.
 */
package com.seldelix.acplus.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldelix.acplus.R;

public class HelpPickerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Separate from the base class's private target, so each level tracks its own cleared state.
   */
  private HelpPickerActivity target;

  /**
   * Holds the help center button for listener removal in unbind; the next two fields do the same
   * for the contact and tickets buttons.
   */
  private View view2131886392;

  private View view2131886393;

  private View view2131886394;

  @UiThread
  public HelpPickerActivity_ViewBinding(HelpPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpPickerActivity_ViewBinding(final HelpPickerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.helpPickerBackground = Utils.findRequiredViewAsType(source, R.id.help_picker_background, "field 'helpPickerBackground'", ImageView.class);
    target.helpPickerTopTitle = Utils.findRequiredViewAsType(source, R.id.help_picker_top_title, "field 'helpPickerTopTitle'", TextView.class);
    // The view is fetched untyped first so it serves both as the typed field and as the listener's
    // host.
    view = Utils.findRequiredView(source, R.id.btn_help_center, "field 'btnHelpCenter' and method 'onViewClicked'");
    target.btnHelpCenter = Utils.castView(view, R.id.btn_help_center, "field 'btnHelpCenter'", Button.class);
    view2131886392 = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'onViewClicked'");
    target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", Button.class);
    view2131886393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tickets, "field 'btnTickets' and method 'onViewClicked'");
    target.btnTickets = Utils.castView(view, R.id.btn_tickets, "field 'btnTickets'", Button.class);
    view2131886394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HelpPickerActivity target = this.target;
    // A second unbind throws here, before the base binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpPickerBackground = null;
    target.helpPickerTopTitle = null;
    target.btnHelpCenter = null;
    target.btnContact = null;
    target.btnTickets = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131886392.setOnClickListener(null);
    view2131886392 = null;
    view2131886393.setOnClickListener(null);
    view2131886393 = null;
    view2131886394.setOnClickListener(null);
    view2131886394 = null;

    // Runs last, so the base fields are cleared after this class's own.
    super.unbind();
  }
}
