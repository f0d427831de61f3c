/*
 * Mutable holder for the sheet list tab's views. Nothing is found or inflated here, so each field
 * stays null until the fragment assigns it and must be set before use.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the sheet list tab (fragment_sheet_list); the fragment fills the fields.
 */
public final class FilesListBinding {
    public Button backupButton;
    public ImageView searchIcon;
    public LinearLayout backupBanner;
    public ConstraintLayout root;
    public RelativeLayout progressLayout;
    public RecyclerView sheetsRecyclerView;
    public SearchView searchView;
    public TextView noDataText;
    public TextView titleText;
}
