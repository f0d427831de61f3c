/*
 * Shows one marksheet's rows and lets the user add, edit and delete rows, rename or delete the
 * sheet, and export it. onCreate builds the screen and input dialog, sets up the shared
 * singletons, reads the SheetInfo from the "Spreadsheet" extra and starts the first reloadRows.
 * Repository results come back through onAction as action strings, which trigger a reload, a
 * toast, a column reload or the load task. One bottom-sheet dialog serves both add and edit:
 * populateDialog fills inputViews from the columns, and the positive button validates into
 * enteredValues, then inserts or updates depending on isUpdatingRow. Export either opens the
 * system save dialog (request code 12, handled in onActivityResult) or calls exportView, and
 * D_2.exportPickerOpen is set before the picker opens and cleared on cancel.
 */
package com.excel.spreadsheet.activities;

import app.listeners.AdBannerListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.MarksheetDialogClickListener;
import app.listeners.MarksheetRunnable;
import app.listeners.MultiActionClickListener;

import app.ui.callbacks.ActionClickListener;

import observers.ActivityObserver;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import databinding.ActivityBinding;

import app.dispatch.BindingHolder;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import holders.ContextHolder;

import app.notes.Prefs;

import app.sheet.tasks.SheetLoadTask;

import app.util2.AppUtils;
import layouts.ContentBinding;

import insets.InsetsListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

/**
 * Screen for one marksheet. It lists the sheet's rows, adds, edits and deletes rows through one
 * input dialog, and exports to Excel or PDF. Repository results come back as action names in
 * onAction.
 */
public class ActivityMarksheet extends AppCompatActivity implements ActionListener, View.OnClickListener, ActionCallback2, ExportActionCallback {
	public static final int DEFAULT_FLAG = 0;
	public ActivityBinding binding;
	public BindingHolder dialogBinding;
	public LinearLayout rowsContainer;
	/**
	 * Snapshot of rowStore.rows taken on "get_all_sheet_rows". Add mode reads its last row to
	 * propose the next serial number.
	 */
	public ArrayList<SheetRow> existingRows = new ArrayList<>();

	public final SheetDatabase sheetRepository = SheetDatabase.INSTANCE;
	public final SheetData rowStore = SheetData.instance;
	public final ConfigStore sessionHelper = ConfigStore.instance;
	public final Prefs preferences = Prefs.instance;

	public ActivityObserver exportCallback;
	/**
	 * Set to "ExportExcel" or "ExportPdf" on the export menu paths. onConfirm chooses the save
	 * dialog only for "ExportExcel", so any other value, including the initial empty string, leads
	 * to exportView.
	 */
	public String pendingExportType = "";
	public SheetInfo spreadsheet;
	/**
	 * Assigned once in onCreate. The rest of the class reads spreadsheet.columns directly.
	 */
	public List sheetColumns;
	public View containerView;
	/**
	 * When true, the positive dialog button updates currentRow instead of inserting a new row. The
	 * add button resets it to false before opening the dialog.
	 */
	public boolean isUpdatingRow = false;
	public boolean showInterstitialAd = false;
	public BottomSheetDialog dialog;

	/**
	 * One inflated input layout per editable column, in column order. Entry k belongs to column
	 * k+1, because populateDialog starts at column 1.
	 */
	public final ArrayList<View> inputViews = new ArrayList<>();
	/**
	 * Refilled on every positive click with the text of each field, in inputViews order, up to the
	 * first empty field.
	 */
	public final ArrayList<String> enteredValues = new ArrayList<>();
	/**
	 * Row shown in the dialog, or null in add mode. It is also the row handed to the delete
	 * confirmation.
	 */
	public SheetRow currentRow;

	public final ContextHolder bannerManager = ContextHolder.instance;
	public final AnalyticsTracker eventLogger = AnalyticsTracker.INSTANCE;
	public final ExportManager exportManager = ExportManager.INSTANCE;
	public final InterstitialManager fullScreenAdHelper = InterstitialManager.INSTANCE;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bind this new layout
		View rootView = getLayoutInflater().inflate(2131558451, null, false);
		int missingViewId = 2131361870;
		FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, 2131361870);
		if (adContainer != null) {
			missingViewId = 2131361942;
			FloatingActionButton addButton = (FloatingActionButton) AppUtils.findViewByIdRecursive(rootView, 2131361942);
			if (addButton != null) {
				missingViewId = 2131362378;
				View includedView = AppUtils.findViewByIdRecursive(rootView, 2131362378);
				if (includedView != null) {
					ContentBinding.bind(includedView);
					ConstraintLayout rootLayout = (ConstraintLayout) rootView;
					missingViewId = 2131362465;
					RelativeLayout relativeLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(rootView, 2131362465);
					if (relativeLayout != null) {
						missingViewId = 2131363139;
						Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(rootView, 2131363139);
						if (toolbar != null) {
							// rootLayout fills two slots of the binding, once as the root and once
							// as a layout child.
							binding = new ActivityBinding(rootLayout, adContainer, addButton, rootLayout, relativeLayout, toolbar);
							// Now set THIS as the screen's layout
							setContentView(rootLayout);

							// Edge-to-edge setup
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

							ConstraintLayout bindingRoot = binding.root;
							InsetsListener insetsListener = new InsetsListener(12);
							ViewCompat.setOnApplyWindowInsetsListener(bindingRoot, insetsListener);

							// The row list sits inside the included content view. The included
							// view is kept in containerView, and its linear container becomes the
							// parent for row views.
							this.rowsContainer = (LinearLayout) (this.containerView = findViewById(2131362378)).findViewById(R.id.linear_layout_container);

							// The singletons get this activity before anything below uses them.
							// reloadRows calls sheetRepository.init again before each reload.
							this.fullScreenAdHelper.init(this);
							this.exportManager.init(this);
							this.eventLogger.init(this);

							this.bannerManager.context = this;
							this.sessionHelper.setup(this);
							this.sheetRepository.init(this, this);
							this.preferences.init(this);

							// The same observer is registered with the lifecycle and later passed
							// to exportView as its callback.
							this.exportCallback = new ActivityObserver(this);
							getLifecycle().addObserver(this.exportCallback);

							// The caller must supply this Serializable extra. Without it,
							// spreadsheet is null and the next line fails.
							this.spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
							sheetColumns = this.spreadsheet.columns;
							// The flag keeps its default of false unless the intent carries the
							// extra.
							if (getIntent().hasExtra("InterstitialAdFlag"))
								showInterstitialAd = getIntent().getBooleanExtra("InterstitialAdFlag", false);

							binding.toolbar.setTitle(this.spreadsheet.name);
							setSupportActionBar(binding.toolbar);
							binding.toolbar.setTitleTextColor(getResources().getColor(R.color.accent_material_dark));
							binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
							binding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 5));

							// Setup for input dialog
							View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_input_dialog2, null, false);
							// The dialog layout is checked the same way, with missingDialogViewId
							// naming the view that is missing.
							int missingDialogViewId = R.id.button_positiveButtonInputDialog;
							AppCompatButton positiveButton = (AppCompatButton) AppUtils.findViewByIdRecursive(dialogLayout, R.id.button_positiveButtonInputDialog);
							if (positiveButton != null) {
								missingDialogViewId = R.id.button_negativeButtonInputDialog;
								AppCompatButton negativeButton = (AppCompatButton) AppUtils.findViewByIdRecursive(dialogLayout, R.id.button_negativeButtonInputDialog);
								if (negativeButton != null) {
									missingDialogViewId = 2131362397;
									LinearLayout inputContainer = (LinearLayout) AppUtils.findViewByIdRecursive(dialogLayout, 2131362397);
									if (inputContainer != null) {
										// The rest of the class relies on this slot order: first
										// is the dialog root, second the positive button, third
										// the negative (delete) button, fourth the container that
										// receives the input fields.
										dialogBinding = new BindingHolder((ConstraintLayout) dialogLayout, positiveButton, negativeButton, inputContainer);
										dialog = new BottomSheetDialog(this);

										// Set the content view using the root of the dialog binding
										dialog.setContentView((ConstraintLayout) dialogBinding.first);

										((AppCompatButton) dialogBinding.second).setOnClickListener(this);
										((AppCompatButton) dialogBinding.third).setOnClickListener(this);
										// The add button and both dialog buttons share onClick,
										// which dispatches on the view ID.
										binding.fab.setOnClickListener(this);

										// --- End of Dialog Setup ---

										// Load the table data
										this.reloadRows();

										// Create a new ad view.
										AdView adView = new AdView(this);
										adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
										binding.adContainer.addView(adView);

										// Start loading the ad in the background.
										AdRequest.Builder builder = new AdRequest.Builder();
										AdRequest adRequest = builder.build();

										Display display = getWindowManager().getDefaultDisplay();

										DisplayMetrics outMetrics = new DisplayMetrics();
										display.getMetrics(outMetrics);

										float widthPixels = outMetrics.widthPixels;
										float density = outMetrics.density;

										// The adaptive banner needs its width in dp, so pixels are
										// divided by density. For example, 1080 px at density 3.0
										// gives 360 dp.
										int adWidth = (int) (widthPixels / density);

										// Obtain an ad size with a given width.
										AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
										// Set the adaptive ad size on the ad view.
										adView.setAdSize(adSize);

										adView.setAdListener(new AdBannerListener(this, 2));
										// --- Conditional Ad Loading Logic ---

										// If "isExcelledProActive" is false, it's a non-Pro user.
										if (!preferences.getBoolean("isExcelledProActive")) {
											// NON-PRO USER: Load the ad request.
											adView.loadAd(adRequest);
										} else {
											// PRO USER: Destroy the AdView and hide its container.
											adView.destroy();
											binding.adContainer.setVisibility(View.GONE);
										}
										// --- End of Ad Logic ---
										return;
									}
								}
							}
							// Reached only when a dialog view is missing, after the main layout
							// passed all its checks.
							String dialogResourceName = dialogLayout.getResources().getResourceName(missingDialogViewId);
							throw new NullPointerException("Missing required view with ID: ".concat(dialogResourceName));
						}
					}
				}
			}
		}
		// Reached when any main layout view is missing. Its name comes from the resource table for
		// the last ID tried.
		String resourceName = rootView.getResources().getResourceName(missingViewId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Opens the system save dialog for an .xlsx file with a suggested name and starting location.
	 * The chosen URI comes back to onActivityResult under request code 12.
	 */
	public final void launchCreateDocument(Uri directoryUri, String fileName) {
		// Step 1: Create an Intent with the "Create Document" action.
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

		// Step 2: Set a category to filter the request.
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		// Step 3: Set the MIME type for a .xlsx file.
		intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

		// Step 4: Suggest the file name to the user.
		intent.putExtra(Intent.EXTRA_TITLE, fileName);

		// Step 5: Suggest a starting directory for the save dialog.
		intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, directoryUri);

		// Step 6: Launch the intent with the request code of 12.
		startActivityForResult(intent, 12);
	}

	/**
	 * Re-initialises the repository, then posts MarksheetRunnable variant 0 after 100 ms on a
	 * Handler tied to the current thread's looper (the main thread here), so the reload runs after
	 * the current event finishes.
	 */
	public final void reloadRows() {
		this.sheetRepository.init(this, this);
		new Handler().postDelayed(new MarksheetRunnable(this, 0), 100L);
	}

	@Override
	public final void onAction(String value) {
		// Action names from the repository. Any unknown name is ignored.
		switch (value) {
			case "get_all_sheet_rows":
				SheetData data2 = this.rowStore;
				if (data2.rows.size() > 0) {
					// The rows are copied into a new list, so later changes to the store's list do
					// not alter existingRows.
					this.existingRows = new ArrayList<>(data2.rows);
				} else {
					this.existingRows.clear();
				}

				// The load task starts only after existingRows matches the store, including when
				// the store is empty.
				SheetLoadTask async = new SheetLoadTask(this, 4);
				async.execute();
				break;
			case "saveSheetRow":
				this.eventLogger.logEvent("MarksheetEntry", "MarksheetEntry");
				this.reloadRows();
				break;
			case "updateSheetRow":
				this.reloadRows();
				break;
			case "renameSheet":
				this.eventLogger.logEvent("RenameTable", "RenameTable");
				Toast.makeText(this, getResources().getString(R.string.text_renameSuccess), Toast.LENGTH_SHORT).show();
				binding.toolbar.setTitle(this.spreadsheet.name);
				break;
			case "deleteSheetRow":
				// A deletion reloads through variant 1 of the runnable after the same 100 ms delay
				// used by reloadRows.
				new Handler().postDelayed(new MarksheetRunnable(this, 1), 100L);
				Toast.makeText(this, getResources().getString(R.string.text_rowDeleteToast), Toast.LENGTH_SHORT).show();
				break;
			case "update_sheet_columns":
				this.eventLogger.logEvent("RenameMarksheetColumn", "RenameMarksheetColumn");
				// Columns are reloaded for the sheet's first sub-table name, with the sheet's
				// current column list.
				String keyColumn = (String) this.spreadsheet.subsheet_tablenames.get(0);
				List columns = this.spreadsheet.columns;
				this.sheetRepository.loadRows(keyColumn, (ArrayList<ColumnInfo>) columns);
				break;
			case "deleteSheet":
				this.eventLogger.logEvent("DeleteSpreadsheet", "DeleteSpreadsheet");
				int messageId;
				// D_2.saveToDevice only chooses which toast to show, and it is reset here so the
				// choice applies to one deletion only.
				if (D_2.saveToDevice) {
					D_2.saveToDevice = false;
					messageId = 2131952447;
				} else {
					messageId = 2131952446;
				}
				Toast.makeText(this, getResources().getString(messageId), 0).show();
				// The activity finishes through the ad helper after the toast is queued.
				this.fullScreenAdHelper.showAdThenFinish("FullScreen_Ad_Delete");
				break;
			default:
				break;
		}
	}

	@Override
	public final void onError() {
	}

	/**
	 * Deletes the current sheet from the repository when the full-screen ad is closed.
	 */
	@Override
	public final void onAdClosed() {
		SheetInfo sheetInfo = this.spreadsheet;
		this.sheetRepository.deleteSheet(sheetInfo);
	}

	/**
	 * Pass null for add mode or an existing row for edit mode. Fields are rebuilt from scratch on
	 * each call, so the dialog always matches the current column list.
	 */
	public final void populateDialog(SheetRow row) {
		this.currentRow = row;

		// Clear previous inputs
		((LinearLayout) dialogBinding.fourth).removeAllViews();
		ArrayList<View> inputViewsList = this.inputViews;
		inputViewsList.clear();

		// Check if we are in "Add" or "Edit" mode
		if (this.currentRow != null) {
			// --- EDIT MODE ---
			for (int i = 1; i < (this.spreadsheet.columns.size() - 2); i++) {
				ColumnInfo column = (ColumnInfo) this.spreadsheet.columns.get(i);

				// Inflate a reusable input layout
				View inputLayout = getLayoutInflater().inflate(R.layout.layout_autocomplete, null, false);

				// Use findViewById on the new 'inputLayout'
				EditText editText = (EditText) inputLayout.findViewById(R.id.textView_autoCompleteExcelled);

				editText.setHint(column.name);
				// Columns 3 and up show their data value in the hint, e.g. "Maths(100)".
				// Validation later compares entries against that value.
				if (i > 2) {
					editText.setHint(column.name + "(" + column.data + ")");
				}

				// Column 1 accepts whole numbers, column 2 text with sentence capitals, and later
				// columns decimal numbers.
				if (i == 1) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else if (i == 2) {
					editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				} else {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				}

				// Set the current value for editing
				editText.setText(((SheetCell) row.cells.get(i)).value);
				// Puts the cursor after the existing text.
				editText.setSelection(editText.getText().length());

				((LinearLayout) dialogBinding.fourth).addView(inputLayout);
				inputViewsList.add(inputLayout);
			}
			((AppCompatButton) dialogBinding.second).setText(getResources().getString(R.string.text_update));
			((AppCompatButton) dialogBinding.third).setVisibility(View.VISIBLE);
		} else {
			// --- ADD MODE ---
			for (int i = 1; i < (this.spreadsheet.columns.size() - 2); i++) {
				ColumnInfo column = (ColumnInfo) this.spreadsheet.columns.get(i);

				// Inflate a reusable input layout
				View inputLayout = getLayoutInflater().inflate(R.layout.layout_autocomplete, null, false);

				// Use findViewById on the new 'inputLayout'
				EditText editText = (EditText) inputLayout.findViewById(R.id.textView_autoCompleteExcelled);

				editText.setHint(column.name);
				if (i > 2) {
					editText.setHint(column.name + "(" + column.data + ")");
				}

				if (i == 1) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				} else if (i == 2) {
					editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				} else {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				}

				// Auto-fill the 'Sl. No.' field with the next number
				if (i == 1) {
					String slNoText;
					if (this.existingRows.size() > 0) {
						// Read the last row's number (as a string)
						String lastIdStr = ((SheetCell) ((SheetRow) this.existingRows.get(this.existingRows.size() - 1)).cells.get(1)).value;
						// Convert it to an integer, add 1, and convert back to string
						int nextId = Integer.parseInt(lastIdStr) + 1;
						slNoText = "" + nextId;
					} else {
						slNoText = "" + (this.existingRows.size() + 1);
					}
					editText.setText(slNoText);
				}

				((LinearLayout) dialogBinding.fourth).addView(inputLayout);
				inputViewsList.add(inputLayout);
			}
			((AppCompatButton) dialogBinding.second).setText(getResources().getString(R.string.text_subjectInputDialogButton2));
			((AppCompatButton) dialogBinding.third).setVisibility(View.GONE); // Hide delete button
		}

		// Show the dialog
		dialog.show();
	}

	/**
	 * Only request code 12, the save dialog, is handled. A null intent means the user cancelled.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Check if the result is from our "Save As" request.
		if (requestCode == 12) {
			if (data != null) {
				// The user selected a file. If they canceled, data will be null.
				D_2.k(this.spreadsheet.name);

				// Get the URI of the file the user chose to save.
				Uri fileUri = data.getData();

				List columnNames = this.spreadsheet.columns;
				String tableName = this.spreadsheet.type;
				// Exports the columns to the chosen URI, with the sheet type and the "MS" tag.
				this.exportManager.exportAndShare(columnNames, fileUri, tableName, "MS");
			} else {
				// The user canceled the save dialog, so we reset the flag.
				D_2.exportPickerOpen = false;
			}
		}
	}

	/**
	 * Same path as a pro user's Excel export: set the picker flag, then open the save dialog.
	 */
	@Override
	public final void onComplete() {
		D_2.exportPickerOpen = true;
		String fileName = D_2.k(this.spreadsheet.name);
		this.launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
	}

	@Override
	public final void onConfirm() {
		D_2.exportPickerOpen = true;

		// Only "ExportExcel" goes to the save dialog. Every other value exports the root view with
		// the export observer.
		if (this.pendingExportType.equalsIgnoreCase("ExportExcel")) {
			String fileName = D_2.k(this.spreadsheet.name);
			this.launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
		} else {
			SheetInfo sheetInfo = this.spreadsheet;
			ConstraintLayout constraintLayout = this.binding.root;
			ActivityObserver observer = this.exportCallback;
			this.exportManager.exportView(constraintLayout, sheetInfo, observer);
		}
	}

	@Override
	public final void onBackPressed() {
		// Back goes through the ad helper instead of the default back handling.
		this.fullScreenAdHelper.showAdOrFinish("FullScreen_Ad_Back");
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(2131689485, menu);
		MenuItem renameItem = menu.findItem(2131362600);
		renameItem.setTitle(getResources().getString(2131952345));
		// The menu item is retitled from resources and forced visible after inflation.
		renameItem.setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Opens a rename sheet pre-filled with the current name, cursor at the end.
		// MultiActionClickListener receives the input and the dialog so it can read the new name
		// and close the sheet.
		if (item.getItemId() == 2131362600) {
			// Rename the spreadsheet
			String sheetName = this.spreadsheet.name;
			BottomSheetDialog renameDialog = new BottomSheetDialog(this);
			renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			renameDialog.setContentView(2131558526);
			renameDialog.show();
			EditText nameInput = (EditText) renameDialog.findViewById(2131362197);
			View renameButton = (Button) renameDialog.findViewById(2131361985);
			nameInput.setText(sheetName);
			nameInput.setSelection(nameInput.getText().toString().length());
			renameButton.setOnClickListener(new MultiActionClickListener(this, nameInput, renameDialog, 5));
		} else if (item.getItemId() == 2131362598) {
			// Confirm before deleting the spreadsheet
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(2131951844));
			builder.setPositiveButton(getResources().getString(2131951908), new MarksheetDialogClickListener(this, 0));
			// A null listener on the negative button only dismisses the confirmation.
			builder.setNegativeButton(getResources().getString(2131951836), null);
			builder.show();
		} else {
			int itemId = item.getItemId();
			if (itemId == 2131362582) {
				this.eventLogger.logEvent("ExportClick", "ExportClick");
				// Pro users go straight to the save dialog. Others get a limit dialog while
				// export_count is below 2, and a different dialog from then on.
				if (preferences.getBoolean("isExcelledProActive")) {
					D_2.exportPickerOpen = true;
					String fileName = D_2.k(this.spreadsheet.name);
					this.launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
				} else {
					this.pendingExportType = "ExportExcel";
					if (preferences.getInt("export_count") < 2) {
						this.exportManager.showExportLimitDialog();
					} else {
						this.exportManager.showNoSharesDialog();
					}
				}
			} else if (item.getItemId() == 2131362596) {
				// PDF export needs at least one row in the store. Otherwise only a toast is shown.
				// The type is recorded even for pro users.
				if (this.rowStore.rows.size() > 0) {
					this.pendingExportType = "ExportPdf";
					if (preferences.getBoolean("isExcelledProActive")) {
						D_2.exportPickerOpen = true;
						SheetInfo sheetInfo = this.spreadsheet;
						this.exportManager.exportView(this.binding.root, sheetInfo, this.exportCallback);
					} else {
						this.exportManager.showPremiumPrompt();
					}
				} else {
					Toast.makeText(this, getResources().getString(2131952253), Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Every item, handled or not, returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	// Overrides from Listener Interfaces

	@Override
	public void onClick(View view) {
		// The add button opens the dialog in add mode.
		if (view.getId() == 2131361942) {
			// Set the flag for the "Add New Row" mode
			this.isUpdatingRow = false;
			// Call populateDialog with null, signaling "Add Mode"
			this.populateDialog(null);
		} else if (view.getId() == R.id.button_negativeButtonInputDialog) {
			// In edit mode the negative button acts as delete. The input dialog closes first, and
			// currentRow is captured so the confirmation deletes the row that was being edited.
			this.dialog.dismiss();
			SheetRow sheetRow = this.currentRow;

			// Confirmation before deleting
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			Resources resources = getResources();
			builder.setMessage(resources.getString(R.string.text_deleteRowDialog));
			Resources resources2 = getResources();
			builder.setPositiveButton(resources2.getString(R.string.AlertDialogDeleteConfirm), new DeleteRowClickListener(this, sheetRow, 2));
			Resources resources3 = getResources();
			builder.setNegativeButton(resources3.getString(R.string.AlertDialogDeleteCancel), new DismissDialogListener(3));
			builder.show();
		} else if (view.getId() == R.id.button_positiveButtonInputDialog) {
			this.eventLogger.logEvent("AddSubject", "AddSubject");
			this.enteredValues.clear();

			// 1. Validation Loop
			boolean isEmpty = false;
			String errorMessage = "";
			// Stops at the first empty field and shows the generic toast. Filled values are
			// collected in field order.
			for (int i2 = 0; i2 < this.inputViews.size(); i2++) {
				EditText editText = inputViews.get(i2).findViewById(R.id.textView_autoCompleteExcelled);
				if (editText.getText().toString().equals("")) {
					isEmpty = true;
					break;
				} else {
					this.enteredValues.add(editText.getText().toString());
					// From the third field (column 3) on, the entry and that column's data both
					// pass through D_2.V. A first result above the second fails with a "name
					// <=max" message. Field i2 maps to column i2+1.
					if (i2 > 1) {
						double d = D_2.V(editText.getText().toString());
						List columns = this.spreadsheet.columns;
						double maxValue = D_2.V(((ColumnInfo) columns.get(i2 + 1)).data);
						if (d > maxValue) {
							errorMessage = ((ColumnInfo) this.spreadsheet.columns.get(i2 + 1)).name + " <=" + maxValue;
							isEmpty = true;
							break;
						}
					}
				}
			}

			// 2. Show error toast if validation fails
			if (isEmpty) {
				Toast resources23;
				// An empty errorMessage means an empty field. Otherwise the range message is
				// shown.
				if (errorMessage.equals("")) {
					resources23 = Toast.makeText(this, R.string.text_subjectInputDialogToast, 0);
				} else {
					resources23 = Toast.makeText(this, errorMessage, 0);
				}
				resources23.show();
			}

			// 3. Proceed only if validation is successful
			if (!isEmpty) {
				// The dialog closes only on success, so the user can correct a bad entry.
				this.dialog.dismiss();
				// Read the spreadsheet internal name from the spreadsheet.
				String internalTableName = (String) this.spreadsheet.subsheet_tablenames.get(0);

				try {
					if (this.isUpdatingRow) {
						// --- UPDATE LOGIC ---
						List existingCells = this.currentRow.cells; // Get old cell data
						// Use the *current* spreadsheet columns
						List columns2 = this.spreadsheet.columns;
						// The old cells go to D_2.O together with the entered values and columns,
						// and the result becomes the update for currentRow.
						List rowData = D_2.O(this.enteredValues, (ArrayList) columns2, existingCells, this.isUpdatingRow);

						this.sheetRepository.updateRow((String) this.spreadsheet.subsheet_tablenames.get(0), rowData, this.spreadsheet, this.currentRow);
					} else {
						// --- INSERT LOGIC ---
						// Use the *current* spreadsheet columns. No existing cells for a new row.
						List columns3 = this.spreadsheet.columns;
						// Insert passes null for old cells, because a new row has none.
						List rowDataInsert = D_2.O(this.enteredValues, (ArrayList) columns3, null, this.isUpdatingRow);
						this.sheetRepository.saveRow(internalTableName, rowDataInsert, this.spreadsheet);
					}
				} catch (Exception e) {
					// Catch any potential crashes from the helper function
					Log.e("SQLITE", e.getLocalizedMessage());
				}
			}
		}
	}
}
