/*
 * Finds .xls and .xlsx files in a directory tree and shows a screen to open or import them.
 * onCreate builds the binding by looking up each required view in turn and throws with the
 * resource name of the first view it cannot find. It then wires the toolbar, list, ads, button and
 * search, and starts loadFilesTask while importTask waits unstarted. collectSpreadsheets adds each
 * new match to foundFiles and reports the running count through loadFilesTask. onImportFile stores
 * the query and message it receives and shows the action button only when the query is non-empty.
 */
package com.excel.spreadsheet.activities;

import app.listeners.AdBannerListener;
import app.listeners.FileScanTask;
import app.listeners.FilesListClickListener;
import app.listeners.MultiplexHandler;

import callbacks.ImportCallback;

import databinding.FilesListBinding;

import app.adapters.FileCurrencyAdapter;

import app.notes.Prefs;

import app.util.DispatchAdapter;
import app.util2.AppUtils;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdRequest;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class FilesListActivity extends AppCompatActivity implements ImportCallback
{

	public FilesListBinding binding;
	/**
	 * Holds each file at most once; collectSpreadsheets checks it before adding.
	 */
	public final ArrayList<File> foundFiles = new ArrayList<>();
	public FileCurrencyAdapter fileAdapter;
	/**
	 * Set when the intent has an "importData" extra; in this file it only chooses the toolbar
	 * title.
	 */
	public boolean importMode = false;
	public FileScanTask importTask, loadFilesTask;
	public final Prefs prefs = Prefs.instance;
	/**
	 * Both start empty, which keeps the action button hidden until onImportFile receives a
	 * non-empty query.
	 */
	public String searchQuery = "", searchMessage = "";

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		View view = getLayoutInflater().inflate(2131558449, null, false);
		// missingId always holds the id of the view about to be looked up, so the first lookup
		// that returns null leaves that id for the exception at the end.
		int missingId = 2131361868;
		AdView adView = (AdView) AppUtils.findViewByIdRecursive(view, 2131361868);
		if (adView != null) {
			missingId = 2131361989;
			Button actionButton = (Button) AppUtils.findViewByIdRecursive(view, 2131361989);
			if (actionButton != null) {
				ConstraintLayout root = (ConstraintLayout) view;
				missingId = 2131362465;
				LinearLayout contentLayout = (LinearLayout) AppUtils.findViewByIdRecursive(view, 2131362465);
				if (contentLayout != null) {
					missingId = 2131362766;
					RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, 2131362766);
					if (recyclerView != null) {
						missingId = 2131362836;
						SearchView searchView = (SearchView) AppUtils.findViewByIdRecursive(view, 2131362836);
						if (searchView != null) {
							missingId = 2131362988;
							TextView labelText = (TextView) AppUtils.findViewByIdRecursive(view, 2131362988);
							if (labelText != null) {
								missingId = 2131363034;
								TextView infoText = (TextView) AppUtils.findViewByIdRecursive(view, 2131363034);
								if (infoText != null) {
									missingId = 2131363063;
									// This view must exist but is not stored in the binding.
									if (AppUtils.findViewByIdRecursive(view, 2131363063) != null) {
										missingId = 2131363149;
										Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, 2131363149);
										if (toolbar != null) {
											// Built only once every lookup has succeeded.
											FilesListBinding filesListBinding = new FilesListBinding();
											filesListBinding.adView = adView;
											filesListBinding.actionButton = actionButton;
											filesListBinding.root = root;
											filesListBinding.contentLayout = contentLayout;
											filesListBinding.recyclerView = recyclerView;
											filesListBinding.searchView = searchView;
											filesListBinding.labelText = labelText;
											filesListBinding.infoText = infoText;
											filesListBinding.toolbar = toolbar;
											binding = filesListBinding;
											setContentView(root);

											// Dark status bar icons on a light background
											Window window = getWindow();
											View decorView = getWindow().getDecorView();
											/* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
											MultiTargetAdapter helper = new MultiTargetAdapter(decorView);

											b_2 insetsController;
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
												insetsController = new A0_2(window.getInsetsController(), helper);
												((A0_2) insetsController).d = window;
											} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
												insetsController = new y0_2(window, helper);
											} else {
												insetsController = new x0_2(window, helper);
											}
											insetsController.G(true);
											*/
											new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
											ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.root, new MultiplexHandler(3));

											// Must run before the pro-flag read below.
											prefs.init(this);

											((Toolbar) binding.toolbar).setTitleTextColor(getResources().getColor(2131099683));
											((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_back_full_default);
											((Toolbar) binding.toolbar).setNavigationOnClickListener(new FilesListClickListener(this, 0));

											((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

											if (getIntent().hasExtra("importData")) {
												importMode = true;
												((Toolbar) binding.toolbar).setTitle(getResources().getString(R.string.importSpreadsheet));
											} else {
												((Toolbar) binding.toolbar).setTitle(getResources().getString(R.string.open_spreadsheet));
											}

											// Assigned before execute so that collectSpreadsheets
											// can report through it; importTask is only created
											// here.
											loadFilesTask = new FileScanTask(this, 1);
											importTask = new FileScanTask(this, 0);
											loadFilesTask.execute();

											AdRequest adRequest = new AdRequest.Builder().build();
											((AdView) binding.adView).setAdListener(new AdBannerListener(this, 18));
											// With the pro flag set, the banner is destroyed and
											// hidden instead of loaded.
											if (!prefs.getBoolean("isExcelledProActive")) {
												((AdView) binding.adView).loadAd(adRequest);
											} else {
												((AdView) binding.adView).destroy();
												((AdView) binding.adView).setVisibility(View.GONE);
											}

											((Button) binding.actionButton).setOnClickListener(new FilesListClickListener(this, 1));
											((SearchView) binding.searchView).setOnQueryTextListener(new DispatchAdapter(this, 25));
											// Returning here skips the throw below, which runs
											// only when a lookup failed.
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Turns the id into its resource name so the exception names the layout view that was not
		// found.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}



	@Override
	public void onImportFile(String query, String message) {

		searchQuery = query;
		searchMessage = message;
		// The action button shows only while the query is non-empty.
		if (!searchQuery.equalsIgnoreCase(""))
			((Button) binding.actionButton).setVisibility(View.VISIBLE);
		else
			((Button) binding.actionButton).setVisibility(View.GONE);
	}

	@Override
	public void onImportError(String type) {

	}

	/**
	 * Walks the tree depth-first, descending into each subdirectory as it is met. listFiles gives
	 * null for a path that cannot be listed, which ends that branch. The extension match is
	 * case-sensitive, so "report.XLSX" is skipped.
	 */
	public final void collectSpreadsheets(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					collectSpreadsheets(files[i]);
				} else if (files[i].getName().endsWith(".xls") || files[i].getName().endsWith(".xlsx")) {


					// File.equals compares paths, so a file seen again on a repeat walk is not
					// added twice. The new count is reported, e.g. 3 after the third file.
					if (!foundFiles.contains(files[i])) {
						foundFiles.add(files[i]);
						loadFilesTask.reportProgress(foundFiles.size());
					}
				}
			}
		}
	}

}
