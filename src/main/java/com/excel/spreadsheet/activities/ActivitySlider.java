/*
 * Introductory slider screen that pages through five slides, each with a heading, a text and an
 * icon. onCreate checks that four views exist, keeps three of them plus the root in a
 * BindingHolder, and fills the slide list from string and drawable resources. The slide list goes
 * to a ContextListHolder set as the ViewPager's adapter, and a dots indicator follows the pager. A
 * page-change listener and a click listener on the title text are both built around this activity.
 */
package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import insets.InsetsListener;

import app.listeners.PageSelectionListener;

import app.adapters.ContextListHolder;

import app.models.SlideItem;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import app.dispatch.BindingHolder;

import com.excel.spreadsheet.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;


import app.notes.Prefs;
import app.util2.AppUtils;

import java.util.ArrayList;

public class ActivitySlider extends AppCompatActivity {
	public static final int DEFAULT_STATE = 0;
	/**
	 * Slot order used below: first is the dots indicator, second the root layout, third the
	 * ViewPager, fourth the title text.
	 */
	public BindingHolder binding;
	/**
	 * Filled once in onCreate. The adapter is given this same list object, not a copy.
	 */
	public final ArrayList<SlideItem> slides = new ArrayList<>();
	public final Prefs preferences = Prefs.instance;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bind this new layout
		View rootView = getLayoutInflater().inflate(2131558446, null, false);
		// missingViewId holds the ID being checked. A failed lookup falls through to the throw at
		// the end, which names that view.
		int missingViewId = 2131362164;
		SpringDotsIndicator indicator = (SpringDotsIndicator) AppUtils.findViewByIdRecursive(rootView, 2131362164);
		if (indicator != null) {
			ConstraintLayout rootLayout = (ConstraintLayout) rootView;
			missingViewId = 2131362485;
			// This layout is only checked for presence and is not stored.
			if ((ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, 2131362485) != null) {
				missingViewId = 2131362705;
				ViewPager pager = (ViewPager) AppUtils.findViewByIdRecursive(rootView, 2131362705);
				if (pager != null) {
					missingViewId = 2131363032;
					TextView pageTitle = (TextView) AppUtils.findViewByIdRecursive(rootView, 2131363032);
					if (pageTitle != null) {
						BindingHolder viewBinding = new BindingHolder();
						viewBinding.first = indicator;
						viewBinding.second = rootLayout;
						viewBinding.third = pager;
						viewBinding.fourth = pageTitle;
						this.binding = viewBinding;
						setContentView(rootLayout);

						// Set up the window for edge-to-edge display
						Window window = getWindow();
						View decorView = getWindow().getDecorView();
						/* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
						MultiTargetAdapter keyboardController = new MultiTargetAdapter(decorView);
						int sdkInt = Build.VERSION.SDK_INT;
						m4.b_2 insetsController;
						if (sdkInt >= 30) {
							A0_2 controllerApi30 = new A0_2(window.getInsetsController(), keyboardController);
							insetsController = controllerApi30;
							controllerApi30.d = window;
						} else {
							insetsController = sdkInt >= 26 ? new y0_2(window, keyboardController) : new x0_2(window, keyboardController);
						}
						insetsController.G(true);
						*/
						new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

						// Add the listener to handle padding
						ConstraintLayout bindingRoot = (ConstraintLayout) this.binding.second;
						InsetsListener insetsListener = new InsetsListener(14);
						ViewCompat.setOnApplyWindowInsetsListener(bindingRoot, insetsListener);

						this.preferences.init(this);

						// Order of adding is page order: five slides, each with a heading, content
						// text and icon.
						this.slides.add(new SlideItem(getResources().getString(R.string.text_slideHeading1), getResources().getString(R.string.text_slidecontent1), R.drawable.slide_icon_marksheet));
						this.slides.add(new SlideItem(getResources().getString(R.string.text_slideHeading2), getResources().getString(R.string.text_slidecontent2), R.drawable.slide_icon_spreadsheet));
						this.slides.add(new SlideItem(getResources().getString(R.string.text_slideHeading3), getResources().getString(R.string.text_slidecontent3), R.drawable.slide_icon_gpa));
						this.slides.add(new SlideItem(getResources().getString(R.string.text_slideHeading4), getResources().getString(R.string.text_slidecontent4), R.drawable.slide_icon_percentage));
						this.slides.add(new SlideItem(getResources().getString(R.string.text_slideHeading5), getResources().getString(R.string.text_slidecontent5), R.drawable.slide_icon_cgpa));

						// The adapter is configured through its fields before it is attached to
						// the pager.
						ContextListHolder adapter = new ContextListHolder();
						adapter.context = this;
						adapter.items = this.slides;
						((ViewPager) this.binding.third).setAdapter(adapter);

						((SpringDotsIndicator) this.binding.first).setViewPager((ViewPager) this.binding.third);

						((TextView) this.binding.fourth).setText(getResources().getString(R.string.text_slider_title));

						// Setup the listener to change the title as the page changes
						((ViewPager) this.binding.third).setOnPageChangeListener(new PageSelectionListener(this, 0));

						// Setup the listener for the text click
						((TextView) this.binding.fourth).setOnClickListener(new ActionClickListener(this, 6));
						// Normal exit. Only a missing view reaches the code below.
						return;
					}
				}
			}
		}
		// The exception message names the first required view that was not found.
		String resourceName = rootView.getResources().getResourceName(missingViewId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
