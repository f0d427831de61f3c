/*
 * Finds the contact details screen's views under source, checks each against its expected class,
 * and assigns most of them to the activity's fields. Only the export view gets a click listener,
 * which forwards the debounced click to the activity's onClick. Lookups run in order and the first
 * missing id or class mismatch throws, ending the binding there.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.excel.spreadsheet.R;

public class ContactDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The one view this binder attached a listener to, kept so the binder holds a reference to it.
   */
  public View exportButton;

  public ContactDetailsActivity_ViewBinding(final ContactDetailsActivity activity, View source) {
    activity.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_contacts_details, "field 'toolbar'"), R.id.toolbar_contacts_details, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_export, "field 'button' and method 'onViewClicked'");
    // The layout must declare text_export as a Button or a subclass; castView throws otherwise.
    activity.button = Utils.castView(view, R.id.text_export, "field 'button'", Button.class);
    exportButton = view;
    view.setOnClickListener(new ContactDetailsExportListener(activity));
    // Type checks only; the activity keeps no fields for these views
    Utils.castView(Utils.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'"), R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    Utils.castView(Utils.findRequiredView(source, R.id.layout_main, "field 'layoutMain'"), R.id.layout_main, "field 'layoutMain'", ConstraintLayout.class);
    // The layout must use the CircularProgressBar class, or a subclass, at progress_bar for this
    // cast to pass.
    activity.circularProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'circularProgressBar'"), R.id.progress_bar, "field 'circularProgressBar'", CircularProgressBar.class);
    activity.imageContacts = Utils.castView(Utils.findRequiredView(source, R.id.image_contacts, "field 'imageContacts'"), R.id.image_contacts, "field 'imageContacts'", ImageView.class);
    activity.textContactsProgress = Utils.castView(Utils.findRequiredView(source, R.id.text_contacts_progress, "field 'textContactsProgress'"), R.id.text_contacts_progress, "field 'textContactsProgress'", TextView.class);
    activity.textContacts = Utils.castView(Utils.findRequiredView(source, R.id.text_contacts, "field 'textContacts'"), R.id.text_contacts, "field 'textContacts'", TextView.class);
    // Last required lookup; if it throws, every earlier field has already been assigned.
    activity.adViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
