/*
 * Shows table sale lines as rows with name, joined modifier descriptions, price and quantity, and
 * lets the user raise, lower or remove each line. The adapter works directly on the list passed to
 * its constructor. The plus and minus buttons change the TableSale in place and rebind everything.
 * Remove deletes the entry from that same list and then notifies the listener, so the owner sees
 * the change in its own list.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.util.List;

public class ArticlesRecyclerAdapter extends RecyclerView.Adapter<ArticlesRecyclerAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; removals here shrink the caller's list too.
     */
    private List<TableSale> tableSales;

    private final ArticlesAdapterListener listener;

    public ArticlesRecyclerAdapter(Context context, List<TableSale> sales, ArticlesAdapterListener articlesAdapterListener) {
        tableSales = sales;
        listener = articlesAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_articles_items_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tableSales.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TableSale tableSale = getItem(position);

        holder.txtItemName.setText(tableSale.getDescription());
        // Joins modifier value descriptions with commas, e.g. two modifiers Large and No ice give
        // "Large, No ice"; no modifiers leave it empty and the options line is hidden.
        String modDescription = "";
        if (tableSale.getModifiers() != null) {
            for (int k = 0, s = tableSale.getModifiers().size(); k < s; k++) {
                if (k != 0) {
                    modDescription += ", ";
                }
                Modifier modifier = tableSale.getModifiers().get(k);
                modDescription += modifier.getArticleModifierValueDescription();
            }
        }

        if (modDescription.length() == 0) {
            holder.txtItemOptions.setVisibility(View.GONE);
        } else {
            holder.txtItemOptions.setVisibility(View.VISIBLE);
        }

        holder.txtItemOptions.setText(modDescription);
        holder.txtItemPrice.setText(LanguageManager.getInstance()
                .getCurrencySign() + Utils.roundValue(tableSale.getTotalPriceOfSelectedQuantity(true)));
        holder.txtQuantity.setText(String.valueOf(tableSale.getQuantity()));

        holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, not captured at bind, because rows shift after
                // removals; getAdapterPosition returns -1 for a detached holder, which getItem
                // turns into null.
                TableSale ts = getItem(holder.getAdapterPosition());
                if (ts != null) {
                    ts.increaseNumOfItemByOne();
                    // Full rebind so this row's quantity and recomputed price are redrawn.
                    notifyDataSetChanged();
                }
            }
        });

        holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableSale ts = getItem(holder.getAdapterPosition());
                if (ts != null) {
                    ts.decreaseNumOfItemByOne();
                    notifyDataSetChanged();
                }
            }
        });

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens before the listener call so the callback sees the already
                // shortened list.
                removeItem(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onItemRemovedListener();
                }
            }
        });
    }

    /**
     * Returns null for a negative position, such as -1 from an unbound holder, or for an empty
     * list; otherwise indexes straight into the shared list.
     */
    private TableSale getItem(int position) {
        return position < 0 || tableSales.size() <= 0 ? null : tableSales.get(position);
    }

    /**
     * Ignores -1 and empty lists; otherwise removes the entry, animates the removal and rebinds
     * the rows from that index on so their positions and click handlers stay current.
     */
    private void removeItem(int position) {
        if (position > -1 && tableSales.size() > 0) {
            tableSales.remove(position);

            notifyItemRemoved(position);
            notifyItemRangeChanged(position, tableSales.size());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtQuantity, txtItemPrice, txtItemOptions, txtItemName;
        View imgIncrease, imgDecrease, imgRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            txtItemPrice = itemView.findViewById(R.id.txtItemPrice);
            txtItemOptions = itemView.findViewById(R.id.txtItemOptions);
            imgIncrease = itemView.findViewById(R.id.imgIncrease);
            imgDecrease = itemView.findViewById(R.id.imgDecrease);
            imgRemove = itemView.findViewById(R.id.imgRemove);
        }
    }
}
