/*
 * Builds a checklist of the first-level menu categories, sorted by name, so the user can pick the
 * default menus. Entries already in the stored "setting_default_menu" list start checked. Each
 * category gets a checkbox in one container and a separate title row in another, and tapping the
 * title clicks its checkbox. On OK the checked boxes are mapped back to category ids through their
 * view ids and saved as a list, but only if at least one is checked. Cancel closes without saving.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectDefaultMenuSelectionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept from construction; the constructor reads dimensions and the inflater service through
     * it.
     */
    private Context context;
    // Fields for Controls
    private LinearLayout llSelectDefaultMenu;
    private CustomButton okBtn, cancelBtn;

    /**
     * rbMenus and posMenus line up by index: the checkbox at position i has view id i and stands
     * for posMenus.get(i).
     */
    private ArrayList<CheckBox> rbMenus;
    private ArrayList<MenuGridItem> posMenus;

    public SelectDefaultMenuSelectionDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_default_menu);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        CustomTextView title = (CustomTextView) findViewById(R.id.lblDefaultMenuSelection);
        title.setText(LanguageManager.getInstance().getMenuSelection());

        llSelectDefaultMenu = (LinearLayout) findViewById(R.id.llSelectDefaultMenu);

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

        okBtn.setText(LanguageManager.getInstance().getOk());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        rbMenus = new ArrayList<>();

        posMenus = MenuManager.getInstance().getFirstLevelCategories();

        // Sorting happens before any views are built, so checkbox ids, which are list indexes,
        // refer to the sorted order.
        Collections.sort(posMenus, new Comparator<MenuGridItem>() {
            public int compare(MenuGridItem c1, MenuGridItem c2) {
                return c1.getName().compareTo(c2.getName());
            }
        });

        // Checkboxes take their content width and the fixed dp_50 height. Separators span the full
        // width with dp_line as their thickness.
        RadioGroup.LayoutParams btnParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.dp_50));
        RadioGroup.LayoutParams lineParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dp_line));

        final LinearLayout ll = (LinearLayout) findViewById(R.id.radioLin);
        final LayoutInflater layoutFactory = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        ArrayList<String> defaultMenuSet = Prefs.getArrayList("setting_default_menu");

        for (int i = 0, count = posMenus.size(); i < count; i++) {
            CheckBox rb = (CheckBox) getLayoutInflater().inflate(R.layout.custom_checkbox, null);
            // The loop index becomes the view id, which onClick later uses to look the category
            // back up in posMenus.
            rb.setId(i);

            if (defaultMenuSet.contains(posMenus.get(i).getId())) {
                rb.setChecked(true);
            }

            rbMenus.add(rb);
            llSelectDefaultMenu.addView(rb, btnParams);

            // Separators go only between checkboxes: with three categories two lines are added,
            // and none follows the last.
            if (i != count - 1) {
                View v = new View(context);
                v.setBackgroundResource(R.color.black);
                llSelectDefaultMenu.addView(v, lineParams);
            }

            // The title row is inflated on its own and added to the radioLin container, not next
            // to its checkbox. cb is a final copy so the anonymous listener can capture it.
            final View view = layoutFactory.inflate(R.layout.radio_red, null);
            final CustomTextView txtTitle = (CustomTextView) view.findViewById(R.id.txtTitle);
            txtTitle.setText(posMenus.get(i).getName());

            final CheckBox cb = rb;

            txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb.performClick();
                }
            });

            ll.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                ArrayList<String> selectedMenus = new ArrayList<>();

                boolean isChecked = false;

                // Each checked box adds its category id as a String, in sorted display order.
                for (int i = 0; i < rbMenus.size(); i++) {
                    if (rbMenus.get(i).isChecked()) {
                        selectedMenus.add(String.valueOf(posMenus.get(rbMenus.get(i).getId()).getId()));
                        isChecked = true;
                    }
                }

                // With nothing checked, a toast is shown and the method returns before saving or
                // dismissing. The dialog stays open and the stored list is unchanged.
                if (!isChecked) {
                    Utils.showToast(LanguageManager.getInstance().getPleaseSelectMenu());
                    return;
                }

                Prefs.saveArrayList("setting_default_menu", selectedMenus);

                this.dismiss();
                break;
            case R.id.cancelBtn:
                this.dismiss();
                break;

            default:
                break;
        }

    }

}
