/*
 * Shows menu categories limited to those whose ids appear in the saved default-menu preference,
 * keeping their original order, and highlights the selected one. Taps only report the tapped id to
 * the registered CategoryListener. The highlight moves when the owner calls updateCategories with
 * the new id, which rebinds every row.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.interfaces.CategoryListener;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Filtered subset built once in the constructor; later changes to the source list are not
     * reflected.
     */
    private ArrayList<MenuGridItem> mPosMenus = new ArrayList<>();
    private CategoryListener listener;
    /**
     * Id of the highlighted category; null or an absent id highlights nothing.
     */
    private String mSelectedId;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        View rlCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtCategoryName);
            rlCategory = itemView.findViewById(R.id.RlCategory);
        }
    }


    public CategoryAdapter(Context context, ArrayList<MenuGridItem> posMenus, String selectedCategoryId) {
        this.context = context;
        ArrayList<String> menuList = Prefs.getArrayList("setting_default_menu");
        // Keeps source order; with ids X and Z stored and menus X, Y, Z given, the rows are X and
        // Z.
        for (int i = 0; i < posMenus.size(); i++) {
            if (menuList.contains(posMenus.get(i).getId())) {
                mPosMenus.add(posMenus.get(i));
            }
        }
        // Fall back to the first menu when none of the configured ones is present
        if (mPosMenus.size() <= 0 && posMenus.size() > 0) {
            mPosMenus.add(posMenus.get(0));
        }
        mSelectedId = selectedCategoryId;
    }

    /**
     * Optional; until set, taps on categories are ignored.
     */
    public void registerForListener(CategoryListener categoryListener) {
        listener = categoryListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MenuGridItem posMenu = mPosMenus.get(position);
        holder.txtName.setText(posMenu.getName());

        // Compares against the menu's id, so every menu must have a non-null id.
        if (posMenu.getId().equals(mSelectedId)) {
            holder.rlCategory.setBackgroundResource(R.drawable.categories_selected_border_bg);
            holder.txtName.setTextColor(Color.WHITE);
        } else {
            holder.rlCategory.setBackgroundResource(R.drawable.categories_border_bg);
            holder.txtName.setTextColor(ContextCompat.getColor(context, R.color.header_3_grey_bg));
        }

        holder.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Looks the item up by current adapter position rather than the bound one so
                    // the reported id matches the row as it now stands.
                    listener.onCategorySelected(mPosMenus.get(holder.getAdapterPosition()).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPosMenus.size();
    }

    /**
     * Only changes the highlight; the category list itself is fixed.
     */
    public void updateCategories(String categoryId) {
        mSelectedId = categoryId;
        notifyDataSetChanged();
    }
}
