/*
 * Binds the continuous scan screen's root constraint layout and flash image into the activity's
 * fields, attaching no click listeners. Each lookup throws if its id is absent under source or the
 * view is not the expected class, so the second field is only set once the first has succeeded.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.excel.spreadsheet.R;

public class ContinuousCaptureActivity_ViewBinding implements Unbinder {
  public ContinuousCaptureActivity_ViewBinding(ContinuousCaptureActivity activity, View source) {
    activity.layoutContinuousScan = Utils.castView(Utils.findRequiredView(source, R.id.layout_continuous_scan, "field 'layoutContinuousScan'"), R.id.layout_continuous_scan, "field 'layoutContinuousScan'", ConstraintLayout.class);
    activity.imageFlash = Utils.castView(Utils.findRequiredView(source, R.id.image_flash, "field 'imageFlash'"), R.id.image_flash, "field 'imageFlash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
