/*
 * Shows the values of one article modifier with their surcharge, as checkboxes when several may be
 * chosen and as radio buttons otherwise. The checked state lives in each
 * ArticleModifierValueCollection of the list the caller passed in. A tap changes that model
 * directly and then rebinds the whole list, and the caller reads the choice back from the same
 * objects.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.ArticleModifierValueCollection;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

import java.util.List;

public class MenuModifierAdapter extends RecyclerView.Adapter<MenuModifierAdapter.ModifierViewHolder> {

    private List<ArticleModifierValueCollection> menuModifier;
    /**
     * Fixed at construction; it decides which control is shown (CheckBox or RadioButton) and
     * whether a tap clears the other rows.
     */
    private boolean isMultipleChoices;

    public MenuModifierAdapter(Context context, List<ArticleModifierValueCollection> menuModifier, boolean isMultipleChoices) {
        this.menuModifier = menuModifier;
        this.isMultipleChoices = isMultipleChoices;
    }

    @Override
    public int getItemCount() {
        return menuModifier.size();
    }

    @Override
    public ModifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_modifier_list_item, parent, false);
        return new ModifierViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ModifierViewHolder holder, int position) {
        final ArticleModifierValueCollection item = menuModifier.get(position);
        holder.txtModifierName.setText(item.getName());
        // The price line has the form "+ <sign> <price>", with the number produced by
        // Utils.roundValue.
        holder.txtModifierPrice.setText("+ " + LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(item.getUnitPrice()));
        // Only the visible control gets its checked state from the model; the hidden one keeps
        // whatever state it had.
        if (isMultipleChoices) {
            holder.rbModifierAdd.setVisibility(View.GONE);
            holder.ckModifierAdd.setVisibility(View.VISIBLE);
            holder.ckModifierAdd.setChecked(item.isChecked());
        } else {
            holder.rbModifierAdd.setVisibility(View.VISIBLE);
            holder.ckModifierAdd.setVisibility(View.GONE);
            holder.rbModifierAdd.setChecked(item.isChecked());
        }

        holder.linearMenuModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-choice mode clears every other row first and then toggles the tapped row,
                // so tapping the already checked radio leaves no value selected.
                if (!isMultipleChoices) {
                    for (int i = 0; i < menuModifier.size(); i++) {
                        if (i != position) {
                            menuModifier.get(i).setChecked(false);
                        }
                    }
                }
                menuModifier.get(position).setChecked(!menuModifier.get(position).isChecked());
                // A full rebind is needed because in single-choice mode any other row may have
                // been unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are the plain positions, so they follow the index rather than the modifier value.
        return position;
    }

    public static class ModifierViewHolder extends RecyclerView.ViewHolder {
        CustomTextView txtModifierName, txtModifierPrice;
        RadioButton rbModifierAdd;
        CheckBox ckModifierAdd;
        View linearMenuModifier;

        public ModifierViewHolder(View itemView) {
            super(itemView);
            txtModifierName = itemView.findViewById(R.id.txtModifierName);
            txtModifierPrice = itemView.findViewById(R.id.txtModifierPrice);
            rbModifierAdd = itemView.findViewById(R.id.rbModifierAdd);
            ckModifierAdd = itemView.findViewById(R.id.ckModifierAdd);
            linearMenuModifier = itemView.findViewById(R.id.linearMenuModifier);
        }
    }
}
