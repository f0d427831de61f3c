/*
 * Lists sheet rows as cards in a RecyclerView, showing each row's key column as text or, when cell
 * 1 is typed Image, its decoded picture. The constructor builds a full-screen dialog whose close,
 * previous and next controls are ImageDialogClickListener instances; the previous and next ones
 * move currentIndex through items and call showImageDialog. Each bound card gets a ClickDispatcher
 * carrying this adapter, the holder, the row and its position. getFilter hands out the ItemFilter
 * made in the constructor.
 */
package app.adapters;


import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetRow;

import callbacks.DialogCallback;

import holders.ContextHolder;

import app.listeners.ClickDispatcher;
import app.notes.Prefs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public final class ImageDataAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * Position in items of the image the dialog shows; the previous and next buttons wrap it
     * around at both ends.
     */
    public int currentIndex;
    public final Dialog dialog;
    public final SheetData filterOptions;
    public final ItemFilter imageFilter;
    /**
     * Starts at 0; the previous and next buttons read the image bytes from this cell of each row.
     */
    public int imageIndex;
    public final ImageView dialogImage;
    /**
     * Column used as card text. It starts at 1 and is replaced by the index of the first cell in
     * row 0 whose name equals listHeader.
     */
    public int keyIndex;
    public final DialogCallback listener;
    public List sourceItems;
    public final ImageView nextButton;
    /**
     * Starts as the same list as sourceItems; this is the list counted, bound and stepped through
     * by the dialog.
     */
    public List items;
    public String query;
    public final ContextHolder contextHolder;
    public final Prefs prefs;
    public final ImageView previousButton;

    public ImageDataAdapter(Context context, ArrayList<SheetRow> data, DialogCallback listener) {
        this.sourceItems = new ArrayList<>();
        this.items = new ArrayList<>();
        this.prefs = Prefs.instance;
        this.filterOptions = SheetData.instance;
        this.contextHolder = ContextHolder.instance;
        this.query = "";
        this.currentIndex = 0;
        this.imageIndex = 0;
        this.keyIndex = 1;
        this.imageFilter = new ItemFilter(this, 7);
        this.context = context;
        this.sourceItems = data;
        this.items = data;
        this.listener = listener;
        // Prefs is set up with this context before onBindViewHolder reads the isExcelledProActive
        // flag from it.
        this.prefs.init(context);
        this.contextHolder.context = context;
        Dialog dialog = new Dialog(context, 2132017154);
        this.dialog = dialog;
        // Feature 1 removes the title bar, and it has to be requested before setContentView or the
        // window throws.
        dialog.requestWindowFeature(1);
        this.dialog.setContentView(2131558507);
        // -1 is MATCH_PARENT for width and height, so the dialog fills the screen.
        this.dialog.getWindow().setLayout(-1, -1);
        ImageView image = (ImageView) this.dialog.findViewById(2131362314);
        this.dialogImage = (ImageView) this.dialog.findViewById(2131362326);
        this.previousButton = (ImageView) this.dialog.findViewById(2131362346);
        this.nextButton = (ImageView) this.dialog.findViewById(2131362336);
        // Mode 0 dismisses the dialog, mode 1 steps back and mode 2 steps forward.
        image.setOnClickListener(new ImageDialogClickListener(this, 0));
        this.previousButton.setOnClickListener(new ImageDialogClickListener(this, 1));
        this.nextButton.setOnClickListener(new ImageDialogClickListener(this, 2));
        // The search only runs when there is a first row and stops at the first match. Cells named
        // A, B, C with listHeader C give keyIndex 2; an empty list or no match leaves it at 1.
        if (this.items.size() > 0) {
            List cells = (List) ((SheetRow) this.items.get(0)).cells;
            for (int i = 0; i < cells.size(); i++) {
                if (this.filterOptions.listHeader.equals(((SheetCell) cells.get(i)).name)) {
                    this.keyIndex = i;
                    return;
                }
            }
        }
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardItemViewHolder cardHolder = (CardItemViewHolder) holder;
        // Each of the three nested try blocks logs and swallows its exception, so a row with too
        // few cells is left partly bound and the list keeps going.
        try {
            SheetRow row = (SheetRow) this.items.get(position);
            // Holders are reused, so every bind resets the action icon's tag to Collapsed.
            cardHolder.actionIcon.setTag("Collapsed");
            List cells = (List) row.cells;
            String text = ((SheetCell) cells.get(this.keyIndex)).value;
            // Image mode depends only on cell 1's type, compared case-insensitively, whatever
            // keyIndex is.
            boolean isImage = ((SheetCell) cells.get(1)).type.equalsIgnoreCase("Image");
            TextView titleView = cardHolder.titleView;
            ImageView imageView = cardHolder.photoView;
            try {
                if (isImage) {
                    byte[] data = ((SheetCell) row.cells.get(1)).data;
                    // Null bytes clear the picture and the text but leave visibility as the
                    // holder's previous row set it.
                    if (data != null) {
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                        // 0 is VISIBLE and 8 is GONE: an image row hides the title and a text row
                        // hides the picture.
                        imageView.setVisibility(0);
                        titleView.setVisibility(8);
                    } else {
                        imageView.setImageBitmap(null);
                        titleView.setText("");
                    }
                } else {
                    titleView.setText(text);
                    imageView.setVisibility(8);
                    titleView.setVisibility(0);
                }
                Context ctx = this.context;
                CardView card = cardHolder.cardView;
                try {
                    // Positions 0 to 100 always use the second colour. From 101 on, the first
                    // colour is used unless isExcelledProActive is true; position 101 without the
                    // flag gets the first colour.
                    if (position > 100) {
                        if (!this.prefs.getBoolean("isExcelledProActive")) {
                            card.setBackgroundColor(ctx.getResources().getColor(2131099680));
                        } else {
                            card.setBackgroundColor(ctx.getResources().getColor(2131100721));
                        }
                    } else {
                        card.setBackgroundColor(ctx.getResources().getColor(2131100721));
                    }
                    // A new ClickDispatcher with mode 9 is made on every bind, so a reused holder
                    // never keeps the previous row's position or row.
                    cardHolder.itemLayout.setOnClickListener(new ClickDispatcher(this, cardHolder, row, position, 9));
                } catch (Exception e) {
                    Log.e("DATA", e.getLocalizedMessage());
                }
            } catch (Exception e2) {
                Log.e("DATA", e2.getLocalizedMessage());
            }
        } catch (Exception e3) {
            Log.e("DATA", e3.getLocalizedMessage());
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(2131558672, parent, false);
        CardItemViewHolder holder = new CardItemViewHolder(view);
        holder.titleView = (TextView) view.findViewById(2131363090);
        holder.container = (LinearLayout) view.findViewById(2131362473);
        holder.actionIcon = (ImageView) view.findViewById(2131362357);
        holder.itemLayout = (ConstraintLayout) view.findViewById(2131362472);
        holder.badgeIcon = (ImageView) view.findViewById(2131362359);
        AdView adView = (AdView) view.findViewById(2131361868);
        holder.cardView = (CardView) view.findViewById(2131362041);
        holder.photoView = (ImageView) view.findViewById(2131362355);
        return holder;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return this.imageFilter;
    }

    /**
     * ACTION_CALL dials at once with no dialer step and needs the CALL_PHONE permission, or
     * startActivity throws a SecurityException.
     */
    public final void callNumber(String phone) {
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        this.context.startActivity(intent);
    }

    /**
     * Shows the dialog if it is hidden, then decodes the bytes; null data shows no image. Previous
     * and next are hidden when there is only one item.
     */
    public final void showImageDialog(byte[] data) {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        this.dialogImage.setImageBitmap(bitmap);
        int size = this.items.size();
        ImageView next = this.nextButton;
        ImageView previous = this.previousButton;
        // Sizes 0 and 1 both hide previous and next; with one item they could only wrap back to
        // the same image.
        if (size > 1) {
            next.setVisibility(0);
            previous.setVisibility(0);
        } else {
            next.setVisibility(8);
            previous.setVisibility(8);
        }
    }
}
