/*
 * Drives a RecyclerView in two modes chosen by kind. Kind 0 lists numeric ranges from maps with
 * LOWERRANGE and UPPERRANGE and highlights the one at selectedIndex. Other kinds list menu entries
 * that mix plain header rows with card rows carrying an icon and a pro marker. The view type from
 * getItemViewType picks the holder class in onCreateViewHolder, and onBindViewHolder casts to that
 * same class, so the two must stay in step. The context passed in doubles as host and must
 * implement MainView for kind 1, or ListHost otherwise.
 */
package app.adapters;

import callbacks.ListHost;
import app.callbacks.MainView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {
    // 1 = menu with header rows, anything else = range list
    public final int kind;
    public int selectedIndex;
    public final Context context;
    public final List items;
    public final Object host;

    /**
     * For kind 1, selectedIndex starts at 1, which getItemViewType also returns for non-header
     * rows. Otherwise it starts at -1, so no range is highlighted. The casts throw
     * ClassCastException if the context lacks the matching interface.
     */
    public MenuAdapter(Context _context, ArrayList _items,int kind) {
        this.kind = kind;
        switch (kind)
        {
            case 1:
                new ArrayList();
                selectedIndex=1;
                context= _context;
                items = _items;
                host=(MainView) context;
                break;
            default:
                new ArrayList();
                selectedIndex=-1;
                context= _context;
                items = _items;
                host=(ListHost) context;
                break;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        switch (kind) {
            case 0: {
                final RangeViewHolder holder = (RangeViewHolder) h;
                HashMap ranges = (HashMap) items.get(position);
                // Builds the label by string concatenation: for example, LOWERRANGE 10 and
                // UPPERRANGE 20 give "10-20", and a missing key shows as "null".
                holder.rangeText.setText(ranges.get("LOWERRANGE") + "-" + ranges.get("UPPERRANGE"));
                // Every row sets both background and text colour, so a recycled holder never keeps
                // the previous selection's look.
                if (position == selectedIndex) {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(2131099705));
                    holder.rangeText.setTextColor(Color.WHITE);
                } else {
                    holder.rowLayout.setBackgroundColor(context.getResources().getColor(2131099680));
                    holder.rangeText.setTextColor(Color.BLACK);
                }
                // Only the range text is clickable, not the whole row, and the listener captures
                // this position.
                holder.rangeText.setOnClickListener(new ActionClickListener2(this, position, 5));
                break;
            }
            default:
                // Header rows (view type 0) were created as TextViewHolder and all others as
                // CardImageViewHolder, matching onCreateViewHolder.
                if (h.getItemViewType() == 0)
                {
                    final TextViewHolder tvholder=(TextViewHolder)h;

                    HashMap hashMap = (HashMap) items.get(position);

                    String text=String.valueOf(hashMap.get("Text"));
                    tvholder.textView.setText(text);
                }
                else
                {
                    final CardImageViewHolder holder = (CardImageViewHolder) h;
                    HashMap hashMap = (HashMap) items.get(position);
                    String text=String.valueOf(hashMap.get("Text"));
                    holder.titleText.setText(text);
                    // Icon must hold an Integer resource id; a missing entry makes the unboxing
                    // throw NullPointerException.
                    int iconId=(Integer)hashMap.get("Icon");
                    holder.leftIcon.setImageResource(iconId);

                    // IsPro counts as true only when its string form is "true" in any case. A
                    // Boolean true or the string "TRUE" both qualify, while a missing key gives
                    // false.
                    boolean isPro=Boolean.valueOf(String.valueOf(hashMap.get("IsPro")));
                    if(isPro==true)
                    {
                        holder.rightIcon.setImageResource(2131230932);
                        holder.rightIcon.setColorFilter(ContextCompat.getColor(context,2131099707), PorterDuff.Mode.SRC_IN);
                        holder.rightIcon.setBackgroundDrawable(context.getResources().getDrawable(2131230878));
                        holder.rightIcon.setPadding(4,4,4,4);
                    }
                    else
                    {
                        holder.rightIcon.setImageResource(2131230947);
                        holder.rightIcon.setColorFilter(ContextCompat.getColor(context,2131099683), PorterDuff.Mode.SRC_IN);
                    }
                    holder.cardView.setOnClickListener(new ActionClickListener2(this, position, 7));
                }

                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
      return items.size();

            default:

                return items.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every map in menu mode needs a Type entry, since equals is called on its value and a
        // null would throw.
        switch (kind) {
            case 1:
                // header rows use view type 0
                if (((HashMap) items.get(position)).get("Type").equals("HEADER"))
                {
                    return 0;
                }
                else
                {
                    // Non-header rows return selectedIndex, which the constructor sets to 1 in
                    // this mode, and onCreateViewHolder builds a card row for any type other than
                    // 0.
                    return selectedIndex;

                }
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View v = LayoutInflater.from(context)
                        .inflate(2131558656, parent, false);
                RangeViewHolder holder = new RangeViewHolder(v);
                holder.rangeText = (TextView) v.findViewById(2131363085);
                holder.rowLayout = (ConstraintLayout) v.findViewById(2131362470);
                return holder;
            }

            default:
                RecyclerView.ViewHolder holder;
                View v;

                // View type 0 inflates the header layout; any other value inflates the card layout
                // and wires its four views.
                if (viewType == 0)
                {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(2131558668, parent, false);


                    holder = new TextViewHolder(v);

                    ((TextViewHolder)holder).textView=(TextView)v.findViewById(2131362786);
                }
                else
                {
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(2131558682, parent, false);

                    holder = new CardImageViewHolder(v);
                    ((CardImageViewHolder)holder).titleText=(TextView)v.findViewById(2131363110);
                    ((CardImageViewHolder)holder).leftIcon=(ImageView)v.findViewById(2131362366);
                    ((CardImageViewHolder)holder).rightIcon=(ImageView)v.findViewById(2131362305);
                    ((CardImageViewHolder)holder).cardView=(CardView)v.findViewById(2131362042);
                }

                return holder;
        }
    }
}
