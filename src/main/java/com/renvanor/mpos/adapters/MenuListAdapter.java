/*
 * Binds a list of MenuGridItem entries to recycled rows and styles each row by its MenuItemType.
 * Main categories use the layout's default background. Menu links get a colour from the item or
 * from a six-colour cycle. Orderable items (MENU_ITEM, MENU_ACT, MENU_EXPO, MENU_LET, MENU_TICKET)
 * get a white or item-coloured background and an optional price, and DUMMY rows are blanked. Price
 * display and the article view mode are read from Prefs once in the constructor, so a later change
 * to those settings needs a new adapter. Taps and long presses go to MenuListI with the holder's
 * current position, and updateSelected highlights one link by id and rebinds every row.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Prefs;

import java.util.LinkedList;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    /**
     * The caller's list is stored by reference, so the adapter and caller see the same items; a
     * null list counts as empty in getItemCount.
     */
    private LinkedList<MenuGridItem> menuGridItems;
    private Context context;
    private int resourceLayout;
    private MenuListAdapter.MenuListI listener;
    private boolean displayPrice = false;
    /**
     * Set through updateSelected; a MENU_LINK row whose id equals it is drawn with the half_opac
     * background.
     */
    private String selectedId = "";
    /**
     * fontItem styles orderable items, while fontCat styles categories and links; both are loaded
     * from assets once per adapter.
     */
    private Typeface fontItem, fontCat;
    private final String articleViewMode;

    /* Background Colors */
    private Integer[] colors = {
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.menu_color_1),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.menu_color_2),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.menu_color_3),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.menu_color_4),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.menu_color_5),
            ContextCompat.getColor(WaiterPadApplication.getAppContext(), R.color.menu_color_6)
    };

    public MenuListAdapter(Context context, int resourceLayout, LinkedList<MenuGridItem> menuGridItems, MenuListAdapter.MenuListI listener) {
        this.context = context;
        this.menuGridItems = menuGridItems;
        this.resourceLayout = resourceLayout;
        this.listener = listener;
        // Only the two "_with_price" menu types turn prices on; any other value of the setting
        // leaves the price view hidden.
        if(Prefs.getKey("setting_menu_type").equals("grid_with_price") || Prefs.getKey("setting_menu_type").equals("list_with_price")){
            displayPrice = true;
        }
        fontItem = Typeface.createFromAsset(WaiterPadApplication.getAppContext().getAssets(), "fonts/din_engschrif_regular.ttf");
        fontCat = Typeface.createFromAsset(WaiterPadApplication.getAppContext().getAssets(), "fonts/roboto_medium.ttf");
        // Later compared case-insensitively with "ARTICLE_VIEW_MODE_RCX_POS" to choose how links
        // and items are coloured.
        articleViewMode = Prefs.getKey("ARTICLE_VIEW_MODE");
    }

    @Override
    public int getItemCount() {
        if (menuGridItems != null) {
            return menuGridItems.size();
        } else {
            return 0;
        }
    }

    public MenuGridItem getItem(int position) {
        return menuGridItems.get(position);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id given to the constructor; that layout must contain the ids main,
        // txtMenuGridItemName and txtMenuGridUnitPrice, which MenuViewHolder looks up.
        View view = LayoutInflater.from(context).inflate(resourceLayout, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        MenuGridItem item = menuGridItems.get(position);

        // The click reads getAdapterPosition when it happens rather than the bound position, so it
        // follows later insertions or removals; during a pending removal it can be
        // RecyclerView.NO_POSITION.
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.menuClick(holder.getAdapterPosition(), view);
            }
        });

        holder.main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.menuLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so the normal click listener does not
                // also fire for the same touch.
                return true;
            }
        });

        holder.txtItemName.setText(item.getName());
        // Holders are recycled and a DUMMY row hides the name, so visibility is reset on every
        // bind; each branch below likewise sets its own background, text colours and price
        // visibility.
        holder.txtItemName.setVisibility(View.VISIBLE);
        if (item.getMenuItemType() == MenuGridItem.MenuItemType.MAIN_CATEGORY) {
            // Brings back the layout's own background, clearing any colour left by an item
            // previously bound to this holder.
            restoreDefaultBackground(holder);
            holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.roboto_light));
            holder.txtItemName.setTypeface(fontCat);
            holder.txtItemPrice.setVisibility(View.GONE);
        } else if (item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
            // In the RCX POS mode, a link takes its own colour. If that colour is empty, the
            // layout's default background is used.
            if(articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")){
                if (!TextUtils.isEmpty(item.getColor())) {
                    int backgroundColor = Color.parseColor(item.getColor());
                    holder.main.setBackgroundColor(backgroundColor);
                    boolean isColorDark = isColorDark(backgroundColor);
                    if(!isColorDark) {
                        holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.roboto_light));
                        holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.roboto_light));
                    } else {
                        holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    restoreDefaultBackground(holder);
                }
            } else {
                // Outside RCX POS mode, links cycle through the six colours by position; for
                // example, position 7 uses colors[7 % 6] = colors[1].
                holder.main.setBackgroundColor(colors[position % colors.length]);
                holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            holder.txtItemName.setTypeface(fontCat);
            // Checked after the colour is applied so that the selected link's half_opac background
            // replaces it.
            if (item.getId().equals(selectedId)) {
                holder.main.setBackgroundResource(R.color.half_opac);
            }
            holder.txtItemPrice.setVisibility(View.GONE);

        } else if (item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ITEM || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ACT
                || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_EXPO || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LET
                || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_TICKET) {

            if(!articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS")) {
                holder.main.setBackgroundResource(R.drawable.rectangle_white);
                holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.roboto_light));
            } else {
                // An empty colour is replaced with white on the item itself, so the model keeps
                // "#FFFFFF" afterwards and Color.parseColor receives a "#RRGGBB" string.
                if (item.getColor().equals(""))
                    item.setColor("#FFFFFF");
                int backgroundColor = Color.parseColor(item.getColor());
                holder.main.setBackgroundColor(backgroundColor);
                // Text colour follows background darkness: white gives roboto_light text, while a
                // dark colour such as pure red gives white text.
                boolean isColorDark = isColorDark(backgroundColor);
                if(!isColorDark) {
                    holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.roboto_light));
                    holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.roboto_light));
                } else {
                    holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.txtItemPrice.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
            holder.txtItemName.setTypeface(fontItem);
            if (displayPrice) {
                // A null price would become the string "null" here, but that string is only shown
                // when the price is non-null; otherwise the price view is hidden.
                String unitPrice = String.valueOf(item.getUnitPrice());
                holder.txtItemPrice.setVisibility(View.VISIBLE);
                if (item.getUnitPrice() != null) {
                    // The currency sign is prefixed directly, with no space before the price.
                    holder.txtItemPrice.setText(LanguageManager.getInstance().getCurrencySign() + unitPrice);
                } else {
                    holder.txtItemPrice.setText("");
                    holder.txtItemPrice.setVisibility(View.GONE);
                }
            } else {
                holder.txtItemPrice.setVisibility(View.GONE);
            }
        } else if (item.getMenuItemType() == MenuGridItem.MenuItemType.DUMMY) {
            holder.txtItemPrice.setVisibility(View.GONE);
            holder.txtItemName.setVisibility(View.GONE);
            // Placeholder row: both texts are hidden and only the app_transparent_white_color
            // background is drawn.
            holder.main.setBackgroundResource(R.color.app_transparent_white_color);
        }
    }

    /**
     * Weighted luminance (0.299 red, 0.587 green, 0.114 blue) is turned into a darkness value from
     * 0 to 1, and 0.5 or more counts as dark. For example, pure red gives 1 - 0.299 = 0.701, so it
     * is dark, while white gives 0, so it is light.
     */
    private boolean isColorDark(int color) {
        double darknessShadeForElement = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darknessShadeForElement >= 0.5;
    }

    /**
     * Builds a fresh drawable from the ConstantState saved when the holder was created, so rows do
     * not share one drawable instance; a layout that had no background gets none.
     */
    private void restoreDefaultBackground(MenuViewHolder holder) {
        holder.main.setBackground(holder.defaultBackground != null ? holder.defaultBackground.newDrawable() : null);
    }

    /**
     * Rebinds every row so that both the previously selected link and the new one redraw.
     */
    public void updateSelected(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    /**
     * Positions passed to these callbacks are adapter positions read at the moment of the click.
     */
    public interface MenuListI {
        void menuClick(int position, View v);

        void menuLongClick(int position);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemName, txtItemPrice;
        LinearLayout main;
        /**
         * Captured at creation, before any bind changes the background, so
         * restoreDefaultBackground can recover the layout's original background.
         */
        Drawable.ConstantState defaultBackground;

        public MenuViewHolder(View itemView) {
            super(itemView);
            main = itemView.findViewById(R.id.main);
            defaultBackground = main.getBackground() != null ? main.getBackground().getConstantState() : null;
            txtItemName = itemView.findViewById(R.id.txtMenuGridItemName);
            txtItemPrice = itemView.findViewById(R.id.txtMenuGridUnitPrice);
        }
    }
}
