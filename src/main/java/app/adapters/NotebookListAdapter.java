/*
 * Lists Notebook objects as cards, marking the one whose id equals selectedId. The class declares
 * no constructor, so context, notebooks, host, selectedId and locked are public fields set by the
 * caller. ItemClickListener reads them back when a card or its delete icon is tapped.
 */
package app.adapters;

import app.callbacks.ActionCallback;
import app.models.Notebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class NotebookListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List notebooks;
    public ActionCallback host;
    public int selectedId;
    public boolean locked;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CardViewHolder h = (CardViewHolder) viewHolder;
        Notebook notebook = (Notebook) notebooks.get(position);
        h.titleText.setText(notebook.name);
        int id = ((Notebook) notebooks.get(position)).id;
        // Selection is matched by notebook id rather than position, so it holds when the list is
        // reordered.
        if (id == selectedId) {
            h.selectIcon.setImageResource(2131230970);
        } else {
            h.selectIcon.setImageResource(2131230969);
        }

        // The card uses kind 0 to pick the notebook, and the delete icon uses kind 1 to open the
        // row's popup menu.
        h.cardView.setOnClickListener(new ItemClickListener(this, position,0));
        h.deleteIcon.setOnClickListener(new ItemClickListener(this, position,1));
    }

    @Override
    public final int getItemCount() {
        return notebooks.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        final View inflate = LayoutInflater.from(this.context).inflate(2131558663, viewGroup, false);
        final CardViewHolder cardViewHolder = new CardViewHolder(inflate);
        cardViewHolder.titleText = (TextView)inflate.findViewById(2131363040);
        cardViewHolder.cardView = (CardView)inflate.findViewById(2131362029);
        cardViewHolder.deleteIcon = (ImageView)inflate.findViewById(2131362338);
        cardViewHolder.selectIcon = (ImageView)inflate.findViewById(2131362339);
        return cardViewHolder;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public final int getItemViewType(int position) {

        return position;
    }

}
