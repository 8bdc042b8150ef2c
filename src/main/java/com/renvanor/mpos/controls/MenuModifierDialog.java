/*
 * Lets the user choose modifier values for one menu item, showing one radio tab per modifier group
 * and a list of that group's values. The checked state lives on each group's value objects: the
 * constructor first marks the values that match an existing sale's modifiers, or clears all of
 * them when there is no sale. Switching tabs restyles the tabs and swaps the list adapter to the
 * selected group's values. Done then reads the checked flags group by group and builds the chosen
 * Modifier list. If any mandatory group has no value checked, it shows a toast naming those
 * groups; otherwise it passes the chosen list to the listener and closes.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.MenuModifierAdapter;
import com.renvanor.mpos.entities.ArticleModifierCollection;
import com.renvanor.mpos.entities.ArticleModifierValueCollection;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuModifierDialog extends BaseDialog
{


    /**
     * Modifier groups of the menu item; index i here matches radio button id i, child i of the
     * radio group and entry i of arrArticleGroups.
     */
    private List<ArticleModifierCollection> arrModifier;
    /**
     * The tab buttons in group order; Done uses its size to decide how many groups to read.
     */
    private ArrayList<RadioButton> arrArticleGroups;
    private RadioGroup rgMenuModifierGroup;
    private RecyclerView menuRecyclerView;
    private MenuButton menuItem;
    private int quantity;
    private MenuGridItem menuGridItem;

    /**
     * colorsS holds the flat colours for unselected tabs, cycled by index. colors holds the
     * drawable resources for the selected tab, cycled every three tabs.
     */
    private String[] colorsS={"#50b8b0","#756791","#F0744C","#50b8b0","#756791","#F0744C" };
    private int[]colors={R.drawable.rect_line_bottom , R.drawable.rect_line_bottom_sec,R.drawable.rect_line_bottom_third };

    /**
     * Rebuilt from scratch on each Done press and handed to the listener as is.
     */
    private ArrayList<Modifier> chosenModifiers;

    public MenuModifierDialog()
    {
        super(null);
    }

    public MenuButton getMenuItem() {
        return menuItem;
    }
    public void setMenuGridItem(MenuGridItem menuGridItem){
        this.menuGridItem=menuGridItem;
    }

    public MenuGridItem getMenuGridItem() {
        return menuGridItem;
    }

    public interface MenuModifierListener{
        void onDoneButtonClicked(ArrayList<Modifier> chosenModifiers);
    }

    public MenuModifierDialog(final Context context,
                              final MenuButton menuItem, TableSale tableSale, final MenuModifierListener listener) {
        // Uses a full-screen theme without a title bar, so the dialog covers the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_menu_modifier);
        this.setCancelable(false);
        this.menuItem=menuItem;
        ((TextView) findViewById(R.id.txtMenuModifierItemName))
                .setText(menuItem.getName());
        ((TextView) findViewById(R.id.txtMenuModifierItemPrice))
                .setText(LanguageManager.getInstance().getCurrencySign()
                        + "" + menuItem.getUnitPrice());
        ((Button) findViewById(R.id.btnMenuModifierDone))
                .setText(LanguageManager.getInstance().getDone());
        arrModifier = menuItem
                .getArticleModifierCollection();
        // A value counts as chosen when its name equals a sale modifier's value description. For
        // example, if the sale has "Large", the "Large" value in every group is checked. Matching
        // is by name across all groups, not by group.
        if(tableSale!=null)
        {
            // pre-check the values already chosen for this sale
            List<Modifier> modifiers= tableSale.getModifiers();
            for(ArticleModifierCollection articleModifierCollection : arrModifier)
            {
                List<ArticleModifierValueCollection> articleModifierValueCollectionList=articleModifierCollection.getArticleModifierValueCollection();
                for(ArticleModifierValueCollection articleModifierValueCollection:articleModifierValueCollectionList)
                {
                    boolean isChecked=false;
                    for(Modifier modifier:modifiers)
                    {
                        if(articleModifierValueCollection.getName().equals(modifier.getArticleModifierValueDescription()))
                        {
                            isChecked=true;
                            break;
                        }
                    }
                    articleModifierValueCollection.setChecked(isChecked);
                }
            }
        }
        else
        {
            // With no existing sale, every value is unchecked, so the dialog opens with nothing
            // chosen.
            for(ArticleModifierCollection articleModifierCollection : arrModifier)
            {
                List<ArticleModifierValueCollection> articleModifierValueCollectionList=articleModifierCollection.getArticleModifierValueCollection();
                for(ArticleModifierValueCollection articleModifierValueCollection:articleModifierValueCollectionList)
                {
                    articleModifierValueCollection.setChecked(false);
                }
            }
        }

        arrArticleGroups = new ArrayList<>();
        chosenModifiers = new ArrayList<Modifier>();
        rgMenuModifierGroup = (RadioGroup) findViewById(R.id.rgMenuModifierGroup);
        // Each button's id is set to its index, so checkedId in the change listener can be used
        // directly as both a list index and a child index. For example, tapping the third tab
        // gives checkedId 2.
        for (int i=0;i<arrModifier.size();i++) {
            final RadioButton radioButton=(RadioButton) getLayoutInflater().inflate(R.layout.menu_modifier_radio_button_layout, null);
            radioButton.setId(i);
            radioButton.setText(arrModifier.get(i).getName());
            radioButton.setBackgroundColor(Color.parseColor( colorsS[ i % colorsS.length ]));
            // The first tab starts selected, so it gets the selected drawable instead of its flat
            // colour.
            if(i==0)
                radioButton.setBackgroundResource(colors[i % colors.length]);
            radioButton.setPadding(25,0,25,0);
            rgMenuModifierGroup.addView(radioButton, new RadioGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,1));

            arrArticleGroups.add(radioButton);
        }
        // Assumes at least one modifier group, otherwise get(0) throws. The tab is checked before
        // the change listener is registered, so that listener does not run for it; this is why the
        // first group's adapter is set by hand just below.
        arrArticleGroups.get(0).setChecked(true);
        menuRecyclerView = (RecyclerView) this.findViewById(R.id.menuRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuRecyclerView.setLayoutManager(layoutManager);
        menuRecyclerView.setAdapter(new MenuModifierAdapter(context,
                arrModifier.get(0).getArticleModifierValueCollection(), arrModifier.get(0).isMultipleChoices()));

        final RadioGroup.OnCheckedChangeListener radioGroupButtonChangeListener
                = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup getrgMenuModifierGroup, final int checkedId) {

                // The newly checked tab gets its cycled drawable and every other tab goes back to
                // its flat colour. Padding is set again after each background change because
                // setting a background can replace the view's padding.
                rgMenuModifierGroup.getChildAt(checkedId).setBackgroundResource(colors[ checkedId % colors.length ]);
                rgMenuModifierGroup.getChildAt(checkedId).setPadding(25,0,25,0);
                for(int i=0;i<arrModifier.size();i++)
                {
                    if (i!=checkedId)
                    {
                        rgMenuModifierGroup.getChildAt(i).setBackgroundColor(Color.parseColor(  colorsS[ i % colorsS.length ]));
                        rgMenuModifierGroup.getChildAt(i).setPadding(25,0,25,0);
                    }
                }

                // A new adapter is built on each tab switch. Choices made on earlier tabs survive
                // because Done reads the checked flags from the value objects in arrModifier, not
                // from the adapter.
                MenuModifierAdapter menuModifierAdapter =
                        new MenuModifierAdapter
                                ( context, arrModifier.get(checkedId).getArticleModifierValueCollection(), arrModifier.get(checkedId).isMultipleChoices());

                menuRecyclerView.setAdapter(menuModifierAdapter);
            }
        };

        rgMenuModifierGroup.setOnCheckedChangeListener(radioGroupButtonChangeListener);

        this.findViewById(R.id.btnMenuModifierDone).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer sbr=new StringBuffer();
                        ArrayList<String> arrModiferNames = new ArrayList<>();
                        // Cleared first so that pressing Done again after a failed mandatory check
                        // does not add the same modifiers twice.
                        chosenModifiers.clear();
                        for (int i=0;i<arrArticleGroups.size();i++) {

                            // In a multiple-choice group, every checked value becomes its own
                            // Modifier carrying the group's name and id.
                            if (arrModifier.get(i).isMultipleChoices() == true) { //multiple choices
                                List<ArticleModifierValueCollection> arrArticleModifierValueCollections =
                                        searchCheckedModifierMultiPle(arrModifier.get(i).getArticleModifierValueCollection());
                                for(ArticleModifierValueCollection articleModifierValueCollection: arrArticleModifierValueCollections)
                                {
                                    Modifier modifier = new Modifier(
                                            arrModifier.get(i).getName(),arrModifier.get(i).getId(),
                                            articleModifierValueCollection);
                                    chosenModifiers.add(modifier);
                                }
                                 // A mandatory multiple-choice group with nothing checked is
                                 // recorded as missing.
                                 if(arrArticleModifierValueCollections.isEmpty() && arrModifier.get(i).isMandatory())
                                 {
                                     arrModiferNames.add(arrModifier.get(i).getName());
                                 }
                            }
                            else //single choices
                            {
                                // In a single-choice group, only the first checked value in list
                                // order is taken, even if more than one is flagged.
                                ArticleModifierValueCollection articleModifierValueCollection=
                                        searchCheckedModifier(arrModifier.get(i).getArticleModifierValueCollection())
                                        ;
                                if (articleModifierValueCollection != null) {
                                    Modifier modifier = new Modifier(
                                            arrModifier.get(i).getName(),
                                            arrModifier.get(i).getId(),
                                            articleModifierValueCollection
                                    );
                                    chosenModifiers.add(modifier);
                                }
                                else
                                {
                                    if(arrModifier.get(i).isMandatory()) {
                                        arrModiferNames.add(arrModifier.get(i).getName());
                                    }
                                }
                            }
                        }
                        // Missing group names are joined with commas and no spaces. For groups
                        // "Size" and "Sauce", the toast reads "Size,Sauce is mandatory." and the
                        // dialog stays open.
                        if(!arrModiferNames.isEmpty())
                        {
                            for(int i=0;i<arrModiferNames.size();i++) {
                                if(i==0)
                                    sbr.append(arrModiferNames.get(i));
                                else
                                {
                                    sbr.append(",");
                                    sbr.append(arrModiferNames.get(i));
                                }
                            }
                            Utils.showToast(sbr+" is mandatory.");
                        }
                        else
                        {
                            // Reached only when every mandatory group has a value checked; a null
                            // listener still lets the dialog close.
                            if(listener!=null)
                                listener.onDoneButtonClicked(chosenModifiers);
                            MenuModifierDialog.this.dismiss();
                        }
                    }
                    // Returns the first checked value, or null when none is checked.
                    private ArticleModifierValueCollection searchCheckedModifier(List<ArticleModifierValueCollection> lstListArticleModifierValueCollection)
                    {
                        ArticleModifierValueCollection articleModifierValueCollection=null;
                        for(int i=0;i<lstListArticleModifierValueCollection.size();i++){
                            if(lstListArticleModifierValueCollection.get(i).isChecked())
                            {
                                articleModifierValueCollection= lstListArticleModifierValueCollection.get(i);
                                break;
                            }
                        }
                        return articleModifierValueCollection;
                    }

                    // Returns the checked values in list order; the result is empty, never null,
                    // when none is checked.
                    private List<ArticleModifierValueCollection> searchCheckedModifierMultiPle(List<ArticleModifierValueCollection> lstListArticleModifierValueCollection)
                    {
                        List<ArticleModifierValueCollection> arrArticleModifierValueCollection=new ArrayList<>();
                        for(int i=0;i<lstListArticleModifierValueCollection.size();i++){
                            if(lstListArticleModifierValueCollection.get(i).isChecked())
                            {
                                arrArticleModifierValueCollection.add(lstListArticleModifierValueCollection.get(i));
                            }
                        }
                        return arrArticleModifierValueCollection;
                    }

                });
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
