/*
 * Shows a list of NoteInfo entries, one DetailViewHolder per row, and exposes an ItemFilter
 * through getFilter. The class declares no constructor, so context, items and filter are public
 * fields the caller must set before RecyclerView queries the adapter.
 */
package app.adapters;

import app.model.NoteInfo;

import app.util.D_2;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class HtmlListAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public List unfiltered;
    public List items;
    public ItemFilter filter;

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int n) {
        final DetailViewHolder detailViewHolder=(DetailViewHolder) viewHolder;
        NoteInfo noteInfo = (NoteInfo) items.get(n);
        detailViewHolder.descriptionText.setText(noteInfo.description);
        detailViewHolder.titleText.setText(noteInfo.title);
        // notebookName is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown literally.
        Spanned html = Html.fromHtml(noteInfo.notebookName);
        detailViewHolder.subtitleText.setText(html);
        String currency = noteInfo.date;
        // The date string goes through D_2.D with the context, and its result fills priceText.
        String formattedPrice = D_2.D(this.context, currency);
        detailViewHolder.priceText.setText(formattedPrice);

        // The click listener captures n at bind time, along with this adapter.
        detailViewHolder.rowLayout.setOnClickListener(new ActionClickListener2(this, n, 6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int n) {
        View v = LayoutInflater.from(this.context)
                .inflate(2131558664, parent, false);
        DetailViewHolder holder = new DetailViewHolder(v);

        // These lookups run once per created holder, so onBindViewHolder can set text without
        // calling findViewById.
        holder.descriptionText=(TextView)v.findViewById(2131363039);
        holder.titleText=(TextView)v.findViewById(2131363038);
        holder.subtitleText=(TextView)v.findViewById(2131363036);
        holder.priceText=(TextView)v.findViewById(2131363037);
        holder.rowLayout=(ConstraintLayout)v.findViewById(2131362471);

        return holder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

}
