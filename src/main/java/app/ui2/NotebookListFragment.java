/*
 * Lists notes with a search box and a notebook filter spinner. onCreateView inflates the layout,
 * binds nine views into a Module and wires the list, search and click handlers. onResume shows the
 * progress layout and starts a NotesLoadTask on the shared NoteRepository, which is given this
 * fragment. onAction reacts to action strings. On "getNotebooks" it takes the notes from the
 * shared SheetData, sorts them, renders them through showNotebooks and rebuilds the spinner
 * entries; on "getNotes" it starts another load. The notes list is the SheetData list itself, so
 * sorting it reorders it for every holder.
 */
package app.ui2;

import app.adapters.HtmlListAdapter;
import app.adapters.ItemFilter;
import app.listeners.ActionRunnable;
import app.listeners.MultiTargetAdapter;
import app.listeners.SortComparator;
import app.listeners.SpinnerSelectionListener2;

import app.excel.NoteRepository;
import app.excel.NotesLoadTask;
import app.excel.ConfigStore;

import app.callbacks.DismissCallback;

import app.models.Notebook;
import app.model.SheetData;

import app.search.SearchCloseListener;

import app.util2.AppUtils;
import app.viewbinding.Module;


import app.util.D_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.Fragment;

public class NotebookListFragment extends Fragment implements DismissCallback, View.OnClickListener {


    /**
     * Shared NoteRepository singleton; each load in this class first calls init with the host and
     * this fragment.
     */
    public final NoteRepository notebookLoader;
    // View binding.
    public Module binding;
    // Workbook state management.
    public final SheetData notebookStore;
    public final ConfigStore tracker;
    // UI and adapter members.
    public HtmlListAdapter adapter;
    // Data lists.
    public List notebooks;
    /**
     * After "getNotebooks" this aliases SheetData.notebooks, and notebook i supplies spinner entry
     * i+1.
     */
    public List sheetNames;
    /**
     * Set in onAttach only when the context is an Activity, and cleared in onDetach.
     */
    public Activity activity;
    /**
     * A final list refilled in place on each "getNotebooks": "All" comes first, then one name per
     * notebook.
     */
    public final ArrayList spinnerItems;

    /**
     * Takes the three shared singletons at construction, so every instance works on the same
     * repository and data.
     */
    public NotebookListFragment() {
        notebookStore = SheetData.instance;
        this.notebooks = new ArrayList();
        this.sheetNames = new ArrayList();
        this.spinnerItems = new ArrayList();
        this.notebookLoader = NoteRepository.instance;
        this.tracker = ConfigStore.instance;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) this.activity = (Activity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflate layout
        int layoutRes = 2131558537;
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        View viewInflate = layoutInflater.inflate(layoutRes, viewGroup, false);

        // Binding cardImage
        int cardImageId = 2131362361;
        // Each required view is looked up by id. A missing one aborts view creation with a
        // NullPointerException naming its resource, instead of failing later in a cast or a
        // listener call.
        ImageView cardImage = (ImageView) AppUtils.findViewByIdRecursive(viewInflate, cardImageId);
        if (cardImage == null) {
            String missingId = viewInflate.getResources().getResourceName(cardImageId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding progressLayout
        int progressLayoutId = 2131362465;
        // The root itself must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        ConstraintLayout rootConstraintLayout = (ConstraintLayout) viewInflate;
        RelativeLayout progressLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(viewInflate, progressLayoutId);
        if (progressLayout == null) {
            String missingId = viewInflate.getResources().getResourceName(progressLayoutId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding recyclerView
        int recyclerViewId = 2131362769;
        RecyclerView layoutRootIdRecyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(viewInflate, recyclerViewId);
        if (layoutRootIdRecyclerView == null) {
            String missingId = viewInflate.getResources().getResourceName(recyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding ScrollView
        int scrollViewId = 2131362821;
        NestedScrollView scrollView = (NestedScrollView) AppUtils.findViewByIdRecursive(viewInflate, scrollViewId);
        if (scrollView == null) {
            String missingId = viewInflate.getResources().getResourceName(scrollViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding SearchView
        int searchViewId = 2131362837;
        SearchView searchView = (SearchView) AppUtils.findViewByIdRecursive(viewInflate, searchViewId);
        if (searchView == null) {
            String missingId = viewInflate.getResources().getResourceName(searchViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding Spinner
        int spinnerId = 2131362873;
        AppCompatSpinner spinner = (AppCompatSpinner) AppUtils.findViewByIdRecursive(viewInflate, spinnerId);
        if (spinner == null) {
            String missingId = viewInflate.getResources().getResourceName(spinnerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding NoDataText
        int noDataTextId = 2131363033;
        TextView noDataText = (TextView) AppUtils.findViewByIdRecursive(viewInflate, noDataTextId);
        if (noDataText == null) {
            String missingId = viewInflate.getResources().getResourceName(noDataTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding TextView3
        int textView3Id = 2131363094;
        TextView textView3 = (TextView) AppUtils.findViewByIdRecursive(viewInflate, textView3Id);
        if (textView3 == null) {
            String missingId = viewInflate.getResources().getResourceName(textView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Binding TextView2
        int textView2Id = 2131363113;
        TextView textView2 = (TextView) AppUtils.findViewByIdRecursive(viewInflate, textView2Id);
        if (textView2 == null) {
            String missingId = viewInflate.getResources().getResourceName(textView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Final binding
        this.binding = new Module(rootConstraintLayout, cardImage, progressLayout, layoutRootIdRecyclerView, searchView, spinner, noDataText, textView3, textView2);

        // Further setup
        tracker.setup(requireActivity());
        // requireContext throws IllegalStateException when the fragment has no context, which
        // stops view creation at this point.
        this.requireContext();
        // Orientation 1 is vertical, and false keeps the items in normal, non-reversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        ((RecyclerView) binding.recyclerView).setLayoutManager(linearLayoutManager);

        ((SearchView) binding.searchView).setOnCloseListener(new SearchCloseListener(this, 7));
        ((SearchView) binding.searchView).setOnQueryTextListener(new MultiTargetAdapter(this, 8));
        // SheetListFragment.onResume reloads sheets only while D_2.skipSheetReload, restoreRunning and exportRunning are all false; this clears
        // it.
        D_2.skipSheetReload = false;
        ((ImageView) binding.searchIcon).setOnClickListener(this);
        ((TextView) binding.filterButton).setOnClickListener(this);
        // The returned root is the one whose child views the binding holds, so listeners set above
        // act on the displayed views.
        return rootConstraintLayout;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so that a detached fragment holds no Activity; showNotebooks then hands null to
        // any new adapter as its context.
        this.activity = null;
    }

    @Override
    public final void onClick(View view) {
        // Same id as the view bound as cardImage in onCreateView.
        int searchIconId = 2131362361;
        int buttonId = view.getId();
        // A tap on the search icon swaps out the spinner (INVISIBLE, so it keeps its space) and
        // the icon (GONE) for the search view. setIconified(false) expands the search view for
        // typing, and the early return skips the spinner check.
        if (buttonId == searchIconId) {
            ((AppCompatSpinner) binding.spinner).setVisibility(4);
            ((ImageView) binding.searchIcon).setVisibility(8);
            ((SearchView) binding.searchView).setVisibility(0);
            ((SearchView) binding.searchView).setIconified(false);
            return;
        }

        // The textView3 id. A click there calls performClick on the spinner, which opens its
        // dropdown as a user tap would.
        if (view.getId() == 2131363094) {
            ((AppCompatSpinner) binding.spinner).performClick();
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        ((RelativeLayout) binding.progressLayout).setVisibility(View.VISIBLE);
        // requireActivity throws when the fragment is detached, and the host must be an
        // AppCompatActivity or the cast fails.
        AppCompatActivity host = (AppCompatActivity) requireActivity();
        NoteRepository notebookLoader = this.notebookLoader;
        notebookLoader.init(host, this);
        // The progress layout shown above is hidden again only in the "getNotebooks" branch of
        // onAction.
        new NotesLoadTask(notebookLoader, 1).execute(new Void[0]);
    }

    /**
     * Renders the given list. A non-empty list gets a new HtmlListAdapter with an ItemFilter built
     * from filterType 5, and the list, filter button, search icon and title are shown. An empty
     * list shows the no-data text. The spinner stays INVISIBLE in both cases.
     */
    public final void showNotebooks(ArrayList updatedList) {
        if (updatedList.size() > 0) {
            Activity activity = this.activity;
            HtmlListAdapter htmlListAdapter = new HtmlListAdapter();
            htmlListAdapter.unfiltered = new ArrayList<>();
            htmlListAdapter.items = new ArrayList<>();
            int filterType = 5;
            htmlListAdapter.filter = new ItemFilter(htmlListAdapter, filterType);
            htmlListAdapter.context = activity;
            // Both fields point at the same list object, so the filter's source and the displayed
            // items start identical.
            htmlListAdapter.unfiltered = updatedList;
            htmlListAdapter.items = updatedList;
            this.adapter = htmlListAdapter;
            ((RecyclerView) this.binding.recyclerView).setAdapter(htmlListAdapter);
            ((TextView) this.binding.noDataText).setVisibility(View.GONE);
            ((RecyclerView) this.binding.recyclerView).setVisibility(View.VISIBLE);
            ((AppCompatSpinner) this.binding.spinner).setVisibility(View.INVISIBLE);
            ((TextView) this.binding.filterButton).setVisibility(View.VISIBLE);
            ((ImageView) this.binding.searchIcon).setVisibility(View.VISIBLE);
            ((TextView) this.binding.titleText).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.binding.titleText).setVisibility(View.GONE);
            ((TextView) this.binding.noDataText).setVisibility(View.VISIBLE);
            ((RecyclerView) this.binding.recyclerView).setVisibility(View.GONE);
            ((ImageView) this.binding.searchIcon).setVisibility(View.GONE);
            // The filter button stays visible only while this.notebooks still has entries.
            // onAction passes this.notebooks itself, so an empty load hides the button, while an
            // empty list with notebooks still loaded keeps it shown.
            if (this.notebooks.size() > 0) {
                ((AppCompatSpinner) this.binding.spinner).setVisibility(View.INVISIBLE);
                ((TextView) this.binding.filterButton).setVisibility(View.VISIBLE);
            } else {
                ((AppCompatSpinner) this.binding.spinner).setVisibility(View.INVISIBLE);
                ((TextView) this.binding.filterButton).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAction(String str) {
        // Also serves as the loop index for the spinner entries below.
        int clickPosition = 0;
        // Any string other than the two handled ones returns without changing anything.
        if (!str.equals("getNotebooks")) {
            if (str.equals("getNotes")) {
                // "getNotes" clears D_2.sheetCreated and starts a notebook load on the re-bound loader.
                D_2.sheetCreated = false;
                AppCompatActivity host = (AppCompatActivity) requireActivity();
                NoteRepository loader = this.notebookLoader;
                loader.init(host, this);
                loader.loadNotebooks();
            }
            return;
        }
        ((RelativeLayout) this.binding.progressLayout).setVisibility(View.GONE);
        SheetData sheetRepo = this.notebookStore;
        // Aliases the shared SheetData list, so the sort below reorders it for every other holder;
        // the cast passed to showNotebooks requires it to be an ArrayList.
        this.notebooks = sheetRepo.notes;
        SortComparator comparator = new SortComparator(2);
        // Locale.US keeps the month abbreviations and the AM/PM marker in English whatever the
        // device locale; hh is the 12-hour clock, which the a marker disambiguates.
        comparator.value = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
        Collections.sort(this.notebooks, comparator);
        // The notes are rendered before the spinner entries are rebuilt.
        showNotebooks((ArrayList) this.notebooks);
        ArrayList items = this.spinnerItems;
        // Cleared first so that repeated loads do not append the names again; "All" always sits at
        // position 0.
        items.clear();
        items.add("All");
        this.sheetNames = sheetRepo.notebooks;
        while (clickPosition < this.sheetNames.size()) {
            items.add(((Notebook) this.sheetNames.get(clickPosition)).name);
            clickPosition++;
        }
        // new Handler() binds to the calling thread's Looper, so this branch must run on a thread
        // that has one, such as the main thread. The runnable runs about 100 ms later.
        new Handler().postDelayed(new ActionRunnable(this, 6), 100L);
        ((AppCompatSpinner) binding.spinner).setOnItemSelectedListener(new SpinnerSelectionListener2(this, 1));
    }

    @Override
    public final void onError() {
    }
}
