/*
 * Binds MapActivity's pin image and pin-location button, and routes button clicks through
 * PinClickListener to the activity's onClick(View); a missing id or wrong view class throws from
 * the constructor.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;

public class MapActivity_ViewBinding implements Unbinder {
    public View pinButtonView;

    public MapActivity_ViewBinding(MapActivity targetActivity, View sourceView) {
        targetActivity.imagePin = Utils.findRequiredViewAsType(Utils.findRequiredView(sourceView,
                R.id.image_pin, "field 'imagePin'"), R.id.image_pin,
                "field 'imagePin'", ImageView.class);
        // One lookup feeds both the typed button field and the listener, so they refer to the same
        // view.
        View buttonView = Utils.findRequiredView(sourceView, R.id.button_pin_location,
                "field 'buttonPinLocation' and method 'onViewClicked'");
        targetActivity.buttonPinLocation = Utils.findRequiredViewAsType(buttonView,
                R.id.button_pin_location, "field 'buttonPinLocation'", Button.class);
        pinButtonView = buttonView;
        buttonView.setOnClickListener(new PinClickListener(targetActivity));
    }

    @Override
    public void unbind() {
        // Views and listeners are not released here.
    }
}
