/*
 * Holds the subscription screen's views, already found and passed in by the caller, so the paywall
 * code reads plan cards, price labels and actions from one place. Each plan (monthly, yearly,
 * lifetime) has a card, a title, a price label and an original price label. Nothing is looked up
 * or checked here, so any argument, including null, is stored as given.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the subscription screen (activity_subscription).
 */
public final class ActivitySubscriptionBinding {
    /**
     * subscribeButton is a LinearLayout rather than a Button, so click handling is set on the
     * layout.
     */
    public final LinearLayout subscribeButton;
    public final ConstraintLayout lifetimePlan;
    public final ConstraintLayout monthlyPlan;
    public final ConstraintLayout yearlyPlan;
    public final TextView restoreText;
    public final ImageView closeButton;
    public final ConstraintLayout rootLayout;
    public final TextView badgeText;
    public final TextView skipText;
    public final TextView planDescription;
    public final TextView savingsText;
    public final TextView monthlyPriceText;
    public final TextView monthlyTitle;
    public final TextView yearlyPriceText;
    public final TextView yearlyTitle;
    public final TextView lifetimePriceText;
    public final TextView lifetimeTitle;
    public final TextView monthlyOriginalPriceText;
    public final TextView yearlyOriginalPriceText;
    public final TextView lifetimeOriginalPriceText;

    /**
     * The first parameter, root, is accepted but not stored, so rootLayout is the only top-level
     * layout kept. Many neighbouring parameters share the TextView type, so arguments must follow
     * this exact order, because a swap still compiles and puts views in the wrong fields.
     */
    public ActivitySubscriptionBinding(ConstraintLayout root, LinearLayout subscribeButton, ConstraintLayout lifetimePlan, ConstraintLayout monthlyPlan, ConstraintLayout yearlyPlan, TextView restoreText, ImageView closeButton, ConstraintLayout rootLayout, TextView badgeText, TextView skipText, TextView planDescription, TextView savingsText, TextView monthlyPriceText, TextView monthlyTitle, TextView yearlyPriceText, TextView yearlyTitle, TextView lifetimePriceText, TextView lifetimeTitle, TextView monthlyOriginalPriceText, TextView yearlyOriginalPriceText, TextView lifetimeOriginalPriceText) {
        this.subscribeButton = subscribeButton;
        this.lifetimePlan = lifetimePlan;
        this.monthlyPlan = monthlyPlan;
        this.yearlyPlan = yearlyPlan;
        this.restoreText = restoreText;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.badgeText = badgeText;
        this.skipText = skipText;
        this.planDescription = planDescription;
        this.savingsText = savingsText;
        this.monthlyPriceText = monthlyPriceText;
        this.monthlyTitle = monthlyTitle;
        this.yearlyPriceText = yearlyPriceText;
        this.yearlyTitle = yearlyTitle;
        this.lifetimePriceText = lifetimePriceText;
        this.lifetimeTitle = lifetimeTitle;
        this.monthlyOriginalPriceText = monthlyOriginalPriceText;
        this.yearlyOriginalPriceText = yearlyOriginalPriceText;
        this.lifetimeOriginalPriceText = lifetimeOriginalPriceText;
    }
}
