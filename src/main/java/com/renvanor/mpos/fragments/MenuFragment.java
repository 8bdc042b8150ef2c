/*
 * Shows the ordering menu for one table, either as a vertical list or as two grids (main articles
 * and sub-categories), and turns taps into sales on that table's unsent order through
 * OrderManager. onCreateView reads the table id and preferences, picks the active POS menu and
 * loads its items; setListGridLayout then sizes the grids and calls setAdapter, which rebuilds the
 * adapters from the current item lists. Entering a linked sub-menu pushes onto three parallel
 * stacks that the back and home buttons unwind. Search swaps in result lists and keeps the earlier
 * lists in the ...Ori fields. A tapped article goes through addItem, which reports the new sale to
 * listener so the recent-item panel updates.
 */
package com.renvanor.mpos.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.ExhibitionActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.activities.PrintingInstanceActivity;
import com.renvanor.mpos.adapters.CategoryAdapter;
import com.renvanor.mpos.adapters.DashboardItemDecoration;
import com.renvanor.mpos.adapters.MenuListAdapter;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.MenuModifierDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.PosMenuCollection;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.interfaces.CategoryListener;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.TypefaceSpan;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * Serves as its own OrderActivity.OrderListener, assigned in onCreateView unless
 * registerForListener replaces it, and as the click handler of the list-mode adapter, so list taps
 * arrive at menuClick and menuLongClick at the bottom of the class.
 */
public class MenuFragment extends Fragment implements OrderActivity.OrderListener, MenuListAdapter.MenuListI {

    @BindView(R.id.rvCategories)
    RecyclerView rvCategories;
    @BindView(R.id.rlRecentItemHolder)
    View rlRecentItemHolder;
    @BindView(R.id.imgOrderBasket)
    ImageView orderBasket;
    @BindView(R.id.btnSendOrder)
    ImageView btnSendOrder;
    @BindView(R.id.imgDeleteRecent)
    ImageView imgDeleteRecent;
    @BindView(R.id.txtOrderListItemName)
    TextView txtItemName;
    @BindView(R.id.txtOrderListItemQuantity)
    TextView txtItemQuantity;
    @BindView(R.id.txtOrderListItemTotalPrice)
    TextView txtItemTotalPrice;
    @BindView(R.id.imgMenuHome)
    ImageView imgMenuHome;
    @BindView(R.id.imgMenuBack)
    ImageView imgMenuBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.gvMenu)
    RecyclerView gvMenu;
    @BindView(R.id.gridLinLayout)
    LinearLayout gridLinLayout;
    @BindView(R.id.lvMenuListItem)
    RecyclerView lvMenuListItem;
    @BindView(R.id.txtSelectedCategory)
    TextView mSelectedCategoryTV;
    @BindView(R.id.gvSubCategory)
    RecyclerView gvSubCategory;
    @BindView(R.id.NoItemFountText)
    TextView noItemFountText;
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.gvCategoriesLayout)
    RelativeLayout gvCategoriesLayout;

    /**
     * Root view inflated in onCreateView; menuLongClick also passes it to OpenManualQuaDialog as
     * the view that addItem animates.
     */
    private View view;
    private Unbinder unbinder;

    private CommonDialog commonDialog;

    /**
     * Table status read when the view is created; the update receiver replaces it whenever the
     * table reports OCCUPIED, and any later status that differs from it opens the terminate
     * dialog.
     */
    private TableStatus currentOrderStatus;
    /**
     * Non-null only while registered, which lets startUpdates, stopUpdates and onPause avoid
     * registering twice or unregistering a receiver that is not registered.
     */
    private BroadcastReceiver updateReciver;

    /**
     * Menu whose buttons addItem searches first for a tapped article; it is replaced on category
     * selection, sub-menu navigation, back and home, and keeps this empty instance if no menu
     * collection exists at all.
     */
    protected PosMenuCollection selectedPosMenu = new PosMenuCollection();
    protected PosMenuCollection selectedPosMenuSubCat;
    /**
     * Category entries for the pull-down category grid, sorted by name in onCreateView before
     * CategoryAdapter receives them.
     */
    private ArrayList<MenuGridItem> posMenus;
    private CategoryAdapter adapter;
    protected MenuModifierDialog menuModifierDialog;

    private String mSelectedTableId;
    private TableSale tableSale;
    private MenuGridItem menuItem;

    /**
     * Lists bound to the adapters: menuGridItems feeds gvMenu, menuGridItemsSubCat feeds
     * gvSubCategory and menuListItems feeds lvMenuListItem; onCreateView loads only the set that
     * matches isList.
     */
    private LinkedList<MenuGridItem> menuGridItems;
    /**
     * The ...Ori fields hold the lists that were in use before a search began or the menu changed,
     * so an empty query can put them back; closeSearchAction nulls them after restoring.
     */
    private LinkedList<MenuGridItem> menuGridItemsOri;
    private LinkedList<MenuGridItem> menuGridItemsSubCat;
    private LinkedList<MenuGridItem> menuGridItemsSubCatOri;
    private LinkedList<MenuGridItem> menuListItems;
    private LinkedList<MenuGridItem> menuListItemsOri;

    /**
     * Item that addItem resolved from the tapped position; the modifier dialog and
     * listener.onItemClicked both receive it.
     */
    private MenuGridItem itemSelected;
    /**
     * Button matched to the tapped article's id by addItem, or null when neither the selected menu
     * nor MenuManager's search returns one.
     */
    private MenuButton menuButtonItem;
    private MenuListAdapter menuGridAdapter;
    private MenuListAdapter menuGridAdapterSubCat;
    private MenuListAdapter menuListAdapter;
    /**
     * Receives each sale that addItem creates; it is this fragment by default, so onItemClicked
     * updates the recent-item panel.
     */
    private OrderActivity.OrderListener listener;
    /**
     * Three stacks that are pushed and popped together, one entry per sub-menu level: item ids,
     * linked menu ids and item names. The size of posMenuStack decides whether home and back are
     * visible, and the names build the title.
     */
    private Stack<String> posMenuStack;
    private Stack<String> posMenuNameStack;
    private OnCreateOptionMenuListener menuListener;
    private MenuFragmentListener menuMainListener;

    private Animation upAnimation, downAnimation;
    /**
     * isCategoryOpen tracks whether the category panel is shown; isUpAnimFinished is false while
     * the close animation runs, which blocks menuChanged from reopening the panel mid-animation.
     */
    private boolean isList, isCategoryOpen = false, isUpAnimFinished = true;
    /**
     * Preference value that selects the grid layout; blank and ARTICLE_VIEW_MODE_4_COLUMNS share
     * one branch, ARTICLE_VIEW_MODE_5_COLUMNS has its own, and any other value, including
     * ARTICLE_VIEW_MODE_RCX_POS, falls into the five-column branch that hides the sub-category
     * grid.
     */
    private String articleViewMode;
    private Stack<String> posMenuIdStack;
    /**
     * Item layouts chosen by setListGridLayout and read by setAdapter when it builds the two grid
     * adapters.
     */
    private int selectedGridMenuLayoutId, selectedGridCategoryLayoutId;
    /**
     * All POS menus the manager reports as selected; used to resolve the stored or tapped menu id
     * to a collection.
     */
    private List<PosMenuCollection> MenuCollection = new ArrayList<PosMenuCollection>();

    /**
     * Request code passed with the ExhibitionActivity launch in addItem.
     */
    private final int NON_HORECA_REQUEST_CODE = 1111;

    /**
     * Category grid starts hidden and appears only through menuChanged. The sub-category grid gets
     * one column and the list a vertical layout, while gvMenu's layout manager is set later by
     * setListGridLayout. Decorations are added here once because setAdapter only swaps adapters.
     */
    private void initViews(){

        rvCategories.setVisibility(View.GONE);
        GridLayoutManager subcat_gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        RecyclerView.ItemDecoration subcat_itemDecoration = newItemDecoration();
        gvSubCategory.addItemDecoration(subcat_itemDecoration);
        gvSubCategory.setLayoutManager(subcat_gridLayoutManager);
        LinearLayoutManager li_layoutManager = new LinearLayoutManager(lvMenuListItem.getContext());
        li_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMenuListItem.setLayoutManager(li_layoutManager);
        RecyclerView.ItemDecoration itemDecoration = newItemDecoration();
        gvMenu.addItemDecoration(itemDecoration);
        buildPosMenu();
        setListeners();
    }

    /**
     * Builds new adapters from the current lists on every call, so callers change the lists first
     * and then call this. The parent containers of home and back are visible only while
     * posMenuStack holds at least one level.
     */
    private void setAdapter() {
        if (posMenuStack != null) {
            if (posMenuStack.size() > 0) {
                ((View) imgMenuHome.getParent()).setVisibility(View.VISIBLE);
                ((View) imgMenuBack.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) imgMenuHome.getParent()).setVisibility(View.GONE);
                ((View) imgMenuBack.getParent()).setVisibility(View.GONE);
            }
        }

        // List mode hides the grid container and passes this fragment as the click handler; the
        // no-result text shows exactly when menuListItems is empty.
        if (isList) {
            gridLinLayout.setVisibility(View.GONE);
            lvMenuListItem.setVisibility(View.VISIBLE);

            menuListAdapter = new MenuListAdapter(getActivity(), R.layout.item_category_list, menuListItems, this);
            if (lvMenuListItem != null)
                lvMenuListItem.setAdapter(menuListAdapter);
            if (menuListItems.size() > 0)
                noItemFountText.setVisibility(View.GONE);
            else
                noItemFountText.setVisibility(View.VISIBLE);
        } else {

            // Main grid taps are handled inline instead of through the fragment's own menuClick so
            // that linked menus can be opened from the grid.
            menuGridAdapter = new MenuListAdapter(getActivity(), selectedGridMenuLayoutId, menuGridItems, new MenuListAdapter.MenuListI() {
                @Override
                public void menuClick(final int position, View view) {
                    // Each grid tap first checks that all printing instances exist; if any is
                    // missing, the user is sent to set them up and the tap does nothing else.
                    if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
                        setPrintingInstance();
                    } else {
                        if (position >= 0) {
                            // A linked menu is highlighted at once, and the sub-level is loaded 30
                            // ms later through the handler; the runnable reads the adapter item at
                            // that moment, not at tap time.
                            if (menuGridItems.get(position).getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
                                menuGridAdapter.updateSelected(menuGridItems.get(position).getId());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateSubCatArticles(menuGridAdapter.getItem(position));
                                    }
                                }, 30);
                            } else {
                                // Every non-link item, articles included, is added once; addItem
                                // itself ignores DUMMY entries.
                                addItem(position, 1, view);
                            }
                        }
                    }
                }

                @Override
                public void menuLongClick(int position) {
                    // Only main-category and plain menu items open the manual quantity dialog;
                    // view here is the fragment's root field, because this callback has no view
                    // parameter.
                    MenuGridItem item = menuGridAdapter.getItem(position);
                    if (item.getMenuItemType() == MenuGridItem.MenuItemType.MAIN_CATEGORY
                            || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ITEM)
                        OpenManualQuaDialog(position, view);
                }
            });
            if (gvMenu != null)
                gvMenu.setAdapter(menuGridAdapter);

            // Sub-category taps always descend into the tapped entry after 30 ms, with no printing
            // check and no item-type check; a long press does nothing.
            menuGridAdapterSubCat = new MenuListAdapter(getActivity(), selectedGridCategoryLayoutId, menuGridItemsSubCat, new MenuListAdapter.MenuListI() {
                @Override
                public void menuClick(final int position, View view) {
                    // The bound check guards only the highlight, and any exception thrown while
                    // highlighting or posting is discarded.
                    try {
                        if (position < menuGridItemsSubCat.size())
                            menuGridAdapterSubCat.updateSelected(menuGridItemsSubCat.get(position).getId());

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateSubCatArticles(menuGridAdapterSubCat.getItem(position));
                            }
                        }, 30);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void menuLongClick(int position) {
                }
            });
            if (gvSubCategory != null)
                gvSubCategory.setAdapter(menuGridAdapterSubCat);

            // The no-result text shows only when both grids are empty; if either list is null, its
            // visibility is left as it was.
            if (menuGridItems != null && menuGridItemsSubCat != null) {
                if (menuGridItems.size() > 0 || menuGridItemsSubCat.size() > 0) {
                    noItemFountText.setVisibility(View.GONE);
                } else {
                    noItemFountText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu_main, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Writes event code 9 for this screen; onDestroyView writes code 10 with the same name.
        EventLogManager.getInstance(getActivity()).addLog(9, "MenuFragment");

        // The table id argument is optional; without it mSelectedTableId stays null and is passed
        // to the managers as null.
        if (getArguments() != null && getArguments().containsKey("selected_table_id"))
            mSelectedTableId = getArguments().getString("selected_table_id");
        listener = this;
        posMenuStack = new Stack<>();
        posMenuNameStack = new Stack<>();
        posMenuIdStack = new Stack<>();

        // List mode is chosen by either of the two list values of setting_menu_type; any other
        // value gives the grid layout.
        isList = (Prefs.getKey("setting_menu_type").equals("list_with_price") || Prefs.getKey("setting_menu_type").equals("list"));
        MenuCollection = MenuManager.getInstance().getSelectedMenu();
        posMenus = MenuManager.getInstance().getSelectedCategories();
        articleViewMode = Prefs.getKey("ARTICLE_VIEW_MODE");

        // Sorts in place with case-sensitive String.compareTo, so for example "Wine" comes before
        // "beer" because upper-case letters have lower code points.
        Collections.sort(posMenus, new Comparator<MenuGridItem>() {
            @Override
            public int compare(MenuGridItem o1, MenuGridItem o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        // Baseline that the update receiver compares later table statuses against.
        currentOrderStatus = SectionManager.getInstance().getTableStatus(mSelectedTableId);

        // The loop has no break, so when several menus share the stored id the last one wins. With
        // no match the menus are sorted by name and the first is taken, and with no menus at all
        // the field keeps its empty initial value.
        boolean isFound = false;
        for (int i = 0; i < MenuCollection.size(); i++) {
            if (MenuCollection.get(i).getId().equals(Prefs.getKey("selected_pos_menu"))) {
                selectedPosMenu = MenuCollection.get(i);
                isFound = true;
            }
        }
        if (!isFound && MenuCollection.size() > 0) {
            Collections.sort(MenuCollection, new Comparator<PosMenuCollection>() {
                @Override
                public int compare(PosMenuCollection o1, PosMenuCollection o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            selectedPosMenu = MenuCollection.get(0);
        }
        // List mode shows the false-flag items first and appends the true-flag items after them;
        // addAll at index size is a plain append.
        if (isList) {
            menuListItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(selectedPosMenu.getId()), false);
            LinkedList<MenuGridItem> listMainItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(selectedPosMenu.getId()), true);
            menuListItems.addAll(menuListItems.size(), listMainItems);
        } else {

            // Outside RCX mode the true-flag query fills the sub-category grid and the false-flag
            // query fills the main grid; RCX mode leaves the sub-category list empty and uses the
            // overload without a flag.
            if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false) {
                menuGridItemsSubCat = MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(selectedPosMenu.getId()), true);
                menuGridItems = MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(selectedPosMenu.getId()), false);
            } else {
                menuGridItemsSubCat = new LinkedList<>();
                menuGridItems = MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(selectedPosMenu.getId()));
            }
        }
        MenuManager.getInstance().initMenuItems(selectedPosMenu);

        // Both animations are loaded once and reused; their listeners are set again on each use in
        // menuChanged and closeCategoryMenu.
        upAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.category_anim_up);
        downAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.category_anim_down);

        // Needed for onCreateOptionsMenu below to be called, which is where the recent-item panel
        // is resynced.
        setHasOptionsMenu(true);

        // Must follow the list loading above, because buildPosMenu reads posMenus and
        // selectedPosMenu.
        initViews();

        // Handle table name
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            // The header shows "Table: <name>" from the trimmed name when setting_disp_table_name
            // is off, and hides itself if that name is empty. With the setting on it shows the
            // description and falls back to the trimmed name. Without a table, or without a
            // matching table, it is hidden.
            boolean isDisplayTableName = Prefs.getKeyBoolean("setting_disp_table_name");
            SectionTable sectionTable = SectionManager.getInstance().getTable(mSelectedTableId);
            if (sectionTable != null) {
                if (!isDisplayTableName) {
                    if (!sectionTable.getTrimmedName().isEmpty())
                        mSelectedCategoryTV.setText(getString(R.string.table) + ": " + sectionTable.getTrimmedName());
                    else
                        mSelectedCategoryTV.setVisibility(View.GONE);
                } else {
                    if (!sectionTable.getDescription().isEmpty())
                        mSelectedCategoryTV.setText(getString(R.string.table) + ": " + sectionTable.getDescription());
                    else
                        mSelectedCategoryTV.setText(getString(R.string.table) + ": " + sectionTable.getTrimmedName());
                }
            } else {
                mSelectedCategoryTV.setVisibility(View.GONE);
            }
        } else {
            mSelectedCategoryTV.setVisibility(View.GONE);
        }

        // Comes last because it picks the grid item layouts and then calls setAdapter, which binds
        // the lists loaded above to the views for the first time.
        setListGridLayout();
        return view;
    }

    /**
     * Lets the host build the grid-mode menu, then resyncs the recent-item panel with the order:
     * it collapses if the last sale is no longer on the table and otherwise refreshes its texts,
     * since the quantity may have changed elsewhere.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (menuListener != null) {
            menuListener.onCreateOptionsMenu(Global.MENU_GRID, menu);
        }

        if (tableSale != null) {
            boolean isExist = OrderManager.getInstance().isItemPresent(mSelectedTableId, tableSale);
            if (!isExist) {
                Utils.collapse(rlRecentItemHolder);
            } else {
                setRecentItemData();
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Applies the localized text for the empty-result label.
     */
    private void setGuiLables() {

        noItemFountText.setText(LanguageManager.getInstance().getNoResultFound());
    }

    /**
     * Reapplies labels and the layout on every resume; setListGridLayout ends in setAdapter, so
     * list changes made while paused are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());

        setGuiLables();
        setListGridLayout();
    }

    /**
     * Dismisses an open terminate dialog before ButterKnife unbinds the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        unbinder.unbind();
        EventLogManager.getInstance(getActivity()).addLog(10, "MenuFragment");
    }

    /**
     * Expands the recent-item panel only if it is hidden and keeps the sale and grid item so the
     * delete button can act on them; the host must be an OrderActivity because of the cast below.
     */
    @Override
    public void onItemClicked(TableSale sale, MenuGridItem gridItem) {

        if (rlRecentItemHolder.getVisibility() == View.GONE) {
            Utils.expand(rlRecentItemHolder);
        }
        tableSale = sale;
        menuItem = gridItem;
        setRecentItemData();

        final OrderActivity orderActivity = (OrderActivity) getActivity();
        orderActivity.setVisibilityOfParkOrderItems();
    }

    /**
     * Fills the panel with the sale's description, quantity and currency-formatted total; does
     * nothing before the first sale.
     */
    private void setRecentItemData() {
        if (tableSale != null) {
            txtItemName.setText(tableSale.getDescription());
            txtItemQuantity.setText(String.valueOf(tableSale.getQuantity()));
            txtItemTotalPrice.setText(tableSale.getTotalPriceWithCurrency(true));
        }
    }

    /**
     * Removes the receiver so no broadcast arrives while paused; startUpdates must be called again
     * to resume listening.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (updateReciver != null) {
            getActivity().unregisterReceiver(updateReciver);
            updateReciver = null;
        }
    }

    /**
     * Replaces this fragment as the receiver of created sales, so onItemClicked here no longer
     * runs for them.
     */
    public void registerForListener(OrderActivity.OrderListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the host callbacks for the options menu and for basket, send, recent-item and
     * quantity-decrease actions; the buttons that use them do nothing while they are null.
     */
    public void registerForLisetner(OnCreateOptionMenuListener menuListener, MenuFragmentListener menuMainListener) {
        this.menuListener = menuListener;
        this.menuMainListener = menuMainListener;
    }

    private void setListeners() {
        // Tapping the dimmed layout behind the category grid closes it.
        gvCategoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCategoryMenu();
            }
        });

        imgMenuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayHome();
            }
        });
        imgMenuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        orderBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuMainListener != null)
                    menuMainListener.onBasketButtonClicked();
            }
        });

        // Acts only while the panel is visible. Quantity 1 asks for confirmation and removes the
        // sale, quantity above 1 lowers it by one with no prompt, and quantity 0 or below does
        // nothing.
        imgDeleteRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableSale != null) {
                    if (tableSale.getQuantity() == 1 && rlRecentItemHolder.getVisibility() == View.VISIBLE) {

                        CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity(),
                                LanguageManager.getInstance().getDeleteItem(),
                                tableSale.getDescription() + " "
                                        + LanguageManager.getInstance().getMsgRemoveItem(),
                                LanguageManager.getInstance().getDelete(),
                                new CommonConfirmDialog.CommonConfirmDialogListener() {
                                    @Override
                                    public void onOkButtonPressed() {

                                        // With GKS_PREF the sale stays on the order and a copy
                                        // with every quantity negated and the same id is appended,
                                        // for example a line of 1 gains a matching line of -1.
                                        if (Prefs.getKeyBoolean("GKS_PREF")) {
                                            MenuButton menuButton = MenuManager.getInstance().getItemFromMap(tableSale.getArticleId());
                                            if (menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
                                                TableSale sale = (TableSale) Utils.copy(tableSale);
                                                sale.makeAllQuantityNegative();
                                                sale.setId(tableSale.getId());
                                                OrderManager.getInstance().getTableUnsentOrder(mSelectedTableId).getTableSales().add(sale);
                                            } else {
                                                TableSale sale = (TableSale) Utils.copy(tableSale);
                                                sale.makeAllQuantityNegative();
                                                sale.setId(tableSale.getId());
                                                OrderManager.getInstance().getTableUnsentOrder(mSelectedTableId).getTableSales().add(sale);
                                            }
                                        } else {
                                            // Without GKS_PREF the sale is removed from the unsent
                                            // order, the cached order customer for the table is
                                            // cleared and the grid item's count is reset to 0.
                                            OrderManager.getInstance().getTableUnsentOrder(mSelectedTableId).getTableSales().remove(tableSale);
                                            OrderManager.getInstance().clearCacheOrderCustomer(mSelectedTableId);
                                            menuItem.setQuantity(0);
                                        }
                                        // The panel collapses after either kind of removal.
                                        Utils.collapse(rlRecentItemHolder);
                                    }

                                    @Override
                                    public void onCancelButtonClicked() {
                                    }
                                });
                        dialog.show();
                    } else if (tableSale.getQuantity() > 1 && rlRecentItemHolder.getVisibility() == View.VISIBLE) {
                        // Under GKS_PREF the host decides the resulting sale; the grid item then
                        // copies its quantity and onItemClicked refreshes the panel.
                        if (Prefs.getKeyBoolean("GKS_PREF")) {
                            if (menuMainListener != null)
                                tableSale = menuMainListener.onDecQuaButtonClicked(tableSale);
                            menuItem.setQuantity(tableSale.getQuantity());
                            onItemClicked(tableSale, menuItem);
                        } else {
                            // Otherwise the sale lowers its own count, for example from 3 to 2,
                            // and the returned count is copied to the grid item.
                            int quantity = tableSale.decreaseNumOfItemByOne();
                            menuItem.setQuantity(quantity);
                            onItemClicked(tableSale, menuItem);
                        }
                    }
                }
            }
        });
        // Sending also requires every printing instance; otherwise the setup prompt opens instead.
        btnSendOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
                    setPrintingInstance();
                } else {
                    if (menuMainListener != null)
                        menuMainListener.onSendOrderButtonClicked();
                }
            }
        });
        // Tapping the panel is delegated to the host; nothing happens while no host listener is
        // registered.
        rlRecentItemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuMainListener != null)
                    menuMainListener.onRecentItemClicked();
            }
        });
    }

    /**
     * Search menu item with name
     */
    public void performSearchAction(String query) {
        // Returns when the fragment is detached, since the loading and adapter building below need
        // an activity.
        if (getActivity() == null)
            return;

        // A non-empty query replaces the lists in place: list mode shows false-flag results
        // followed by true-flag results, and grid mode puts false-flag results in the main grid
        // and true-flag results in the sub-category grid.
        if (query.length() > 0) {
            if (isList) {
                menuListItems = MenuManager.getInstance().searchMenuItem(query, false);
                LinkedList<MenuGridItem> listMainItems = MenuManager.getInstance().searchMenuItem(query, true);
                menuListItems.addAll(menuListItems.size(), listMainItems);
                setAdapter();
            } else {
                menuGridItems = MenuManager.getInstance().searchMenuItem(query, false);
                menuGridItemsSubCat = MenuManager.getInstance().searchMenuItem(query, true);
                setAdapter();
            }
        } else {
            // An empty query hides the no-result text and puts back the lists saved by
            // startSearchAction or changePosMenu.
            if (noItemFountText != null)
                noItemFountText.setVisibility(View.GONE);
            if (isList) {
                menuListItems = menuListItemsOri;
            } else {
                menuGridItems = menuGridItemsOri;
                menuGridItemsSubCat = menuGridItemsSubCatOri;
            }
            setAdapter();
        }
    }

    /**
     * Search start action is clicked
     */
    public void startSearchAction() {
        // Saves the lists in use so that clearing or closing the search can restore them; it also
        // closes the category panel so it does not cover the results.
        if (isList) {
            menuListItemsOri = menuListItems;
        } else {
            menuGridItemsOri = menuGridItems;
            menuGridItemsSubCatOri = menuGridItemsSubCat;
        }
        closeCategoryMenu();
    }

    /**
     * Search action is closed
     */
    public void closeSearchAction() {
        // Restores the saved lists only if a snapshot exists and then drops the snapshot; the
        // adapters are rebuilt in every case.
        if (noItemFountText != null)
            noItemFountText.setVisibility(View.GONE);
        if (isList && menuListItemsOri != null) {
            menuListItems = menuListItemsOri;
            menuListItemsOri = null;
        } else if (menuGridItemsOri != null && menuGridItemsSubCatOri != null) {
            menuGridItems = menuGridItemsOri;
            menuGridItemsSubCat = menuGridItemsSubCatOri;
            menuGridItemsOri = null;
            menuGridItemsSubCatOri = null;
        }
        setAdapter();
    }

    /**
     * Same unregistration as onPause, for callers that stop listening while the fragment is still
     * resumed.
     */
    public void stopUpdates() {
        if (updateReciver != null) {
            getActivity().unregisterReceiver(updateReciver);
            updateReciver = null;
        }
    }

    /**
     * Registers at most one receiver, for the section-update action only.
     */
    public void startUpdates() {
        if (updateReciver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getString(R.string.broadcast_section_update));
            updateReciver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Once the table reports OCCUPIED, that becomes the new baseline. Any other
                    // reported status that differs from the baseline, for instance a change away
                    // from OCCUPIED after it was adopted, opens the terminate dialog.
                    if (intent.getAction().equalsIgnoreCase(getString(R.string.broadcast_section_update))) {
                        TableStatus tableStatus = SectionManager.getInstance().getTableStatus(mSelectedTableId);
                        if (tableStatus == TableStatus.OCCUPIED)
                            currentOrderStatus = tableStatus;

                        if (tableStatus != currentOrderStatus) {
                            showTerminateDialog();
                        }
                    }
                }
            };
            getActivity().registerReceiver(updateReciver, intentFilter);
        }
    }

    /**
     * Reloads the current menu from the top and resets navigation, without toggling the category
     * panel.
     */
    public void clearSearchSetSelectedMenu() {
        changePosMenu(selectedPosMenu, false);
    }

    /**
     * Hides the panel at once, without the collapse animation used elsewhere.
     */
    public void hideRecentItem() {
        if (rlRecentItemHolder != null && rlRecentItemHolder.getVisibility() == View.VISIBLE) {
            rlRecentItemHolder.setVisibility(View.GONE);
        }
    }

    /**
     * The category adapter highlights the current menu id. A selection resolves the first
     * collection with that id; if none matches, selectedPosMenu stays as it was and that menu is
     * reloaded.
     */
    private void buildPosMenu() {
        adapter = new CategoryAdapter(getActivity(), posMenus, selectedPosMenu.getId());
        if (rvCategories != null)
            rvCategories.setAdapter(adapter);
        adapter.registerForListener(new CategoryListener() {
            @Override
            public void onCategorySelected(String id) {
                for (int i = 0; i < MenuCollection.size(); i++) {
                    if (MenuCollection.get(i).getId().equals(id)) {
                        selectedPosMenu = MenuCollection.get(i);
                        break;
                    }
                }
                changePosMenu(selectedPosMenu, true);
            }
        });
    }

    /**
     * Notifies the host first, then primes MenuManager with the new menu and stores its id, so the
     * next onCreateView and displayHome pick it.
     */
    private void changePosMenu(PosMenuCollection menu, boolean isCLosed) {
        ((OrderActivity) Objects.requireNonNull(requireActivity())).onPosMenuChanged();

        MenuManager.getInstance().initMenuItems(menu);
        Prefs.addKey("selected_pos_menu", menu.getId());

        // Switching menus drops all sub-menu levels and the breadcrumb title.
        posMenuStack.clear();
        posMenuIdStack.clear();
        posMenuNameStack.clear();
        txtTitle.setVisibility(View.GONE);
        // Snapshots the current lists before loading the new menu, so an empty search query
        // afterwards puts these back.
        if (isList)
            menuListItemsOri = menuListItems;
        else {
            menuGridItemsOri = menuGridItems;
            menuGridItemsSubCatOri = menuGridItemsSubCat;
        }

        if (isList) {
            menuListItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(menu.getId()), false);
            LinkedList<MenuGridItem> listMainItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(menu.getId()), true);
            menuListItems.addAll(menuListItems.size(), listMainItems);
        } else {
            if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false) {
                menuGridItemsSubCat = MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(menu.getId()), true);
                menuGridItems = MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(menu.getId()), false);
            } else {
                menuGridItemsSubCat = new LinkedList<>();
                menuGridItems = MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, MenuManager.getInstance().getPosMenuCollection(menu.getId()));
            }
        }
        setAdapter();
        // Moves the category highlight to the new menu.
        adapter.updateCategories(menu.getId());
        // When called from a category pick, menuChanged runs 30 ms later; since the panel is open
        // at that point, this closes it.
        if (isCLosed) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    menuChanged();
                }
            }, 30);
        }

        // The recent-item panel refers to the previous view of the menu, so it is collapsed.
        if (rlRecentItemHolder.getVisibility() == View.VISIBLE)
            Utils.collapse(rlRecentItemHolder);
    }

    /**
     * Toggles the category panel. Opening is ignored while the close animation runs, because
     * isUpAnimFinished is false during it.
     */
    public void menuChanged() {
        if (isCategoryOpen) {
            closeCategoryMenu();
        } else {
            if (isUpAnimFinished) {
                if (gvCategoriesLayout != null)
                    gvCategoriesLayout.setVisibility(View.VISIBLE);
                isCategoryOpen = true;
                // Any running animation on the category grid is cleared before the slide-down
                // starts, and the arrow turns to show the open state.
                if (rvCategories != null) {
                    if (rvCategories.isAnimating())
                        rvCategories.clearAnimation();
                    rvCategories.setVisibility(View.VISIBLE);
                    final Animation arrowRotateAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.category_arrow_down);
                    imgArrow.startAnimation(arrowRotateAnimation);

                    rvCategories.startAnimation(downAnimation);

                    // Replaces any listener left on the shared animation; nothing happens when it
                    // ends.
                    downAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        }
    }

    /**
     * The open flag is cleared even when the fragment is not attached, but the views are animated
     * only while it is attached. The grid and its overlay stay visible until the slide-up ends.
     */
    private void closeCategoryMenu() {
        if (isCategoryOpen) {
            isCategoryOpen = false;
            if (isAdded()) {
                final Animation arrowRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.category_arrow_up);
                imgArrow.startAnimation(arrowRotateAnimation);

                rvCategories.startAnimation(upAnimation);

                upAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isUpAnimFinished = false;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isUpAnimFinished = true;
                        if (gvCategoriesLayout != null)
                            gvCategoriesLayout.setVisibility(View.GONE);
                        rvCategories.clearAnimation();
                        rvCategories.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * Joins the names of the levels entered, for example [Drinks, Wine] gives "Drinks - Wine";
     * with three or more only the last two remain, so [A, B, C, D] gives "... - C - D". With no
     * level the title is hidden.
     */
    private void setTitle() {
        if (posMenuNameStack != null) {
            Object[] posMenuStack = posMenuNameStack.toArray();
            String str = "";
            int count = posMenuStack.length;
            if (count == 0) {
                txtTitle.setVisibility(View.GONE);
                return;
            } else if (count < 3) {
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        str = str + posMenuStack[i].toString();
                    } else {
                        str = str + " - " + posMenuStack[i].toString();
                    }
                }
            } else {
                str = str + "...";
                for (int i = count - 2; i < count; i++) {
                    if (i == 0) {
                        str = str + posMenuStack[i].toString();
                    } else {
                        str = str + " - " + posMenuStack[i].toString();
                    }
                }
            }

            // The whole title is drawn in the bundled typeface through a custom span.
            SpannableString titleSpan = new SpannableString(str);
            titleSpan.setSpan(new TypefaceSpan(getActivity(), "din_engschrif_regular.ttf"), 0, titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.setText(titleSpan);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Descends into a linked item: its linked menu becomes the selected menu, its id, menu id and
     * name are pushed onto the stacks, and the lists are emptied in place and refilled from that
     * menu.
     */
    private void updateSubCatArticles(MenuGridItem menuItem) {
        selectedPosMenu = MenuManager.getInstance().getPosMenuCollection(menuItem.getMenuId());
        selectedPosMenuSubCat = MenuManager.getInstance().getPosMenuCollection(menuItem.getMenuId());
        posMenuStack.add(menuItem.getId());
        posMenuIdStack.add(menuItem.getMenuId());
        posMenuNameStack.add(menuItem.getName());

        // In list mode the false-flag grid query comes first and the true-flag list query is
        // appended after it.
        if (isList) {
            menuListItems.clear();
            menuListItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, selectedPosMenuSubCat, false));
            LinkedList<MenuGridItem> listMainItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, selectedPosMenuSubCat, true);
            menuListItems.addAll(menuListItems.size(), listMainItems);
        } else {
            menuGridItems.clear();
            menuGridItemsSubCat.clear();
            if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false) {
                menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, selectedPosMenuSubCat, false));
                menuGridItemsSubCat.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, selectedPosMenuSubCat, true));
            } else {
                menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, selectedPosMenuSubCat));
            }
        }
        // Rebuilds the adapters, which also shows home and back now that the stack is non-empty,
        // then updates the breadcrumb and clears the host's search.
        setAdapter();
        setTitle();
        ((OrderActivity) getActivity()).clearSearchOnBackPress();
    }

    /**
     * Needs at least one level on posMenuStack, which holds because home is visible only then. The
     * stored selected_pos_menu id takes precedence over the bottom stack entry whenever it is
     * non-empty.
     */
    private void displayHome() {
        String id;
        id = posMenuStack.get(0);
        if (!Prefs.getKey("selected_pos_menu").equals(""))
            id = Prefs.getKey("selected_pos_menu");
        PosMenuCollection menu = MenuManager.getInstance().getPosMenuCollection(id);
        selectedPosMenu = MenuManager.getInstance().getPosMenuCollection(id);
        // Returns to the top level: all three stacks and the title are cleared before the lists
        // are refilled from that menu.
        posMenuStack.clear();
        posMenuIdStack.clear();
        posMenuNameStack.clear();
        setTitle();
        if (isList) {
            menuListItems.clear();
            menuListItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, false));
            LinkedList<MenuGridItem> listMainItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, menu, true);
            menuListItems.addAll(menuListItems.size(), listMainItems);
        } else {
            menuGridItems.clear();
            menuGridItemsSubCat.clear();
            if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false) {
                menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, false));
                menuGridItemsSubCat.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, true));
            } else {
                menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu));
            }
        }
        setAdapter();
    }

    /**
     * Returns true with no change at the top level. Otherwise it pops one level from each stack,
     * primes MenuManager with the collection found for the popped id, reloads the lists from it
     * and returns false. The button listener ignores the result.
     */
    private boolean onBackPressed() {
        if (posMenuStack.size() == 0)
            return true;
        else {
            final String id = posMenuStack.pop();
            PosMenuCollection menu = MenuManager.getInstance().getPosMenuCollection(id);
            selectedPosMenu = MenuManager.getInstance().getPosMenuCollection(id);
            MenuManager.getInstance().initMenuItems(selectedPosMenu);
            posMenuIdStack.pop();
            posMenuNameStack.pop();

            if (isList) {
                menuListItems.clear();
                menuListItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, false));
                LinkedList<MenuGridItem> listMainItems = MenuManager.getInstance().getSecondLevelListItems(mSelectedTableId, menu, true);
                menuListItems.addAll(menuListItems.size(), listMainItems);
            } else {
                menuGridItems.clear();
                menuGridItemsSubCat.clear();
                if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false) {
                    menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, false));
                    menuGridItemsSubCat.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, true));
                } else {
                    menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu));
                }
            }
            setAdapter();
            setTitle();
            return false;
        }
    }

    /**
     * Reapplies the locale and recomputes the layout, which already rebuilds the adapters; grid
     * mode rebuilds them a second time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.changeLocale();
        setListGridLayout();

        if (!isList) {
            setAdapter();
        }
        // An open modifier dialog is replaced by a new one for the same button and quantity; the
        // new dialog is built from those two values only.
        if (menuModifierDialog != null && menuModifierDialog.isShowing()) {
            MenuButton menuButton = menuModifierDialog.getMenuItem();
            int quantity = menuModifierDialog.getQuantity();
            menuModifierDialog.dismiss();
            showMenuModifierDialog(menuButton, quantity);
        }
    }

    /**
     * Starts from the three-column item layouts and the resource spacing, then picks the column
     * count and the two layout weights by orientation, device type and view mode. For example, a
     * phone in portrait with the five-column mode gets 4 columns, the larger layouts, weights
     * 0.2025 and 0.7975, and zero spacing.
     */
    private void setListGridLayout() {
        selectedGridMenuLayoutId = R.layout.menu_grid_main_item_3_columns;
        selectedGridCategoryLayoutId = R.layout.menu_grid_category_item_4_columns;
        int columnSpacing = WaiterPadApplication.getAppContext().getResources().getInteger(R.integer.int_5);
        float catTabletPer = 0f, menuTabletPer = 0f;

        if (!Utils.isDeviceInLandcapeMode()) {
            if (!Utils.isTablet()) {
                if (articleViewMode.equalsIgnoreCase("") ||
                        articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    // In each branch the two weights sum to 1, for example 0.2475 + 0.7525.
                    catTabletPer = 0.2475f;
                    menuTabletPer = 0.7525f;
                } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    selectedGridMenuLayoutId = R.layout.menu_grid_main_item_4_columns;
                    selectedGridCategoryLayoutId = R.layout.menu_grid_category_item_5_columns;
                    catTabletPer = 0.2025f;
                    menuTabletPer = 0.7975f;
                    columnSpacing = 0;
                } else {
                    // Any mode other than blank, four or five columns hides the sub-category grid
                    // and gives the main grid 5 columns.
                    gvSubCategory.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    selectedGridMenuLayoutId = R.layout.menu_grid_main_item_4_columns;
                    selectedGridCategoryLayoutId = R.layout.menu_grid_category_item_5_columns;
                    catTabletPer = 0.33f;
                    menuTabletPer = 0.67f;
                }
            } else {
                if (articleViewMode.equalsIgnoreCase("") ||
                        articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    catTabletPer = 0.2475f;
                    menuTabletPer = 0.7525f;
                } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    selectedGridMenuLayoutId = R.layout.menu_grid_main_item_4_columns;
                    selectedGridCategoryLayoutId = R.layout.menu_grid_category_item_5_columns;
                    catTabletPer = 0.1975f;
                    menuTabletPer = 0.8025f;
                } else {
                    gvSubCategory.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    selectedGridMenuLayoutId = R.layout.menu_grid_main_item_4_columns;
                    selectedGridCategoryLayoutId = R.layout.menu_grid_category_item_5_columns;
                    catTabletPer = 0.33f;
                    menuTabletPer = 0.67f;
                }
            }
        } else {

            if (!Utils.isTablet()) {
                if (articleViewMode.equalsIgnoreCase("") ||
                        articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    catTabletPer = 0.2475f;
                    menuTabletPer = 0.7525f;
                } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    catTabletPer = 0.198f;
                    menuTabletPer = 0.802f;
                } else {
                    gvSubCategory.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                    gvMenu.setLayoutManager(gridLayoutManager);
                    catTabletPer = 0.33f;
                    menuTabletPer = 0.67f;
                }
            } else {
                // On landscape tablets this four-column manager is always replaced by the one
                // chosen in the branches below.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                gvMenu.setLayoutManager(gridLayoutManager);
                if (articleViewMode.equalsIgnoreCase("") ||
                        articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_4_COLUMNS")) {
                    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 3);
                    gvMenu.setLayoutManager(gridLayoutManager3);
                    catTabletPer = 0.2475f;
                    menuTabletPer = 0.7525f;
                } else if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_5_COLUMNS")) {
                    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 4);
                    gvMenu.setLayoutManager(gridLayoutManager3);
                    catTabletPer = 0.1975f;
                    menuTabletPer = 0.8025f;
                } else {
                    gvSubCategory.setVisibility(View.GONE);
                    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), 5);
                    gvMenu.setLayoutManager(gridLayoutManager3);
                    catTabletPer = 0.33f;
                    menuTabletPer = 0.67f;
                }
            }
        }
        // In grid mode gvMenu gets the first weight and gvSubCategory the second. Landscape puts a
        // fixed 5 px right margin on gvMenu, while portrait uses columnSpacing; RCX mode gets no
        // margin on gvMenu. The category grid has 4 columns in landscape and 3 in portrait.
        if (Utils.isDeviceInLandcapeMode()) {
            LinearLayout.LayoutParams menuGrid = null;
            LinearLayout.LayoutParams selectedCate = null;
            if (!isList) {
                menuGrid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, catTabletPer);
                selectedCate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, menuTabletPer);
                if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false)
                    menuGrid.setMargins(0, 0, 5, 0);
                selectedCate.setMargins(5, 0, 0, 0);

                gvMenu.setLayoutParams(menuGrid);
                gvSubCategory.setLayoutParams(selectedCate);
            }
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getActivity(), 4);
            rvCategories.setLayoutManager(gridLayoutManager4);
        } else {
            LinearLayout.LayoutParams menuGrid = null;
            LinearLayout.LayoutParams selectedCate = null;
            if (!isList) {
                menuGrid = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, catTabletPer);
                selectedCate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, menuTabletPer);
                if (articleViewMode.equalsIgnoreCase("ARTICLE_VIEW_MODE_RCX_POS") == false)
                    menuGrid.setMargins(0, 0, columnSpacing, 0);
                selectedCate.setMargins(5, 0, 0, 0);

                gvMenu.setLayoutParams(menuGrid);
                gvSubCategory.setLayoutParams(selectedCate);
            }
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getActivity(), 3);
            rvCategories.setLayoutManager(gridLayoutManager4);
        }
        // The adapters are rebuilt so that they pick up the item layouts chosen above.
        setAdapter();
    }

    /**
     * Resolves the tapped item from the list or the grid adapter. DUMMY entries are ignored, and
     * the item name cell is animated whenever a view is given.
     */
    private void addItem(final int position, final int quantity, View v) {
        if (isList) {
            itemSelected = menuListItems.get(position);
        } else {
            itemSelected = menuGridAdapter.getItem(position);
        }

        if (itemSelected.getMenuItemType() != MenuGridItem.MenuItemType.DUMMY) {
            if (v != null) {
                v.findViewById(R.id.txtMenuGridItemName).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out_order_item));
            }
            // An item outside its active period only shows an alert naming it, and nothing is
            // added.
            if (!itemSelected.isInActivePeriod()) {
                String message = String.format(getString(R.string.error_active_article), itemSelected.getName());
                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), message, null).show();
                return;
            } else if (itemSelected.getMenuItemType() == MenuGridItem.MenuItemType.MENU_EXPO) {
                ((OrderActivity) getActivity()).clearSearchOnBackPress();
                // Exhibition items open a separate screen that receives the table, the item's menu
                // id and name, and the current header text.
                Intent intent = new Intent(getActivity(), ExhibitionActivity.class);
                intent.putExtra(Global.TABLE_ID, mSelectedTableId);
                intent.putExtra(Global.ARTICLE_ID, itemSelected.getMenuId());
                intent.putExtra(Global.ARTICLE_NAME, itemSelected.getName());
                intent.putExtra(Global.POS_NAME, mSelectedCategoryTV.getText().toString());
                startActivityForResult(intent, NON_HORECA_REQUEST_CODE);
                Global.activityStartAnimationRightToLeft(getActivity());
            } else if (itemSelected.getMenuItemType() == MenuGridItem.MenuItemType.MENU_LINK) {
                PosMenuCollection menu = MenuManager.getInstance().getPosMenuCollection(itemSelected.getMenuId());

                // In list mode a link is highlighted and entered 30 ms later through
                // updateSubCatArticles. In grid mode it is entered here by pushing the stacks and
                // refilling only the main grid with the linked menu's false-flag items; the
                // sub-category list and the title are left unchanged.
                if (isList) {
                    menuListAdapter.updateSelected(menuListItems.get(position).getId());
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            updateSubCatArticles(menuListItems.get(position));
                        }
                    }, 30);
                } else {
                    posMenuStack.add(itemSelected.getId());
                    posMenuIdStack.add(itemSelected.getMenuId());
                    posMenuNameStack.add(itemSelected.getName());
                    menuGridItems.clear();
                    menuGridItems.addAll(MenuManager.getInstance().getSecondLevelGridItems(mSelectedTableId, menu, false));
                    setAdapter();
                }
                ((OrderActivity) getActivity()).clearSearchOnBackPress();
            } else {
                String grpId = itemSelected.getArticleId();
                // Items without an article id only show an alert and are not added.
                if (grpId == null) {
                    String message = String.format(getString(R.string.voucher_send_order_stock), itemSelected.getName());
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), message, null).show();
                    return;
                }
                menuButtonItem = null;

                // The loop has no break, so when several buttons share the id the last one wins;
                // MenuManager is searched only when nothing matched and the id is non-empty.
                List<MenuButton> selectedMenuButtons = selectedPosMenu.getMenuButtons();
                int selectedMenuButtonsSize = selectedMenuButtons.size();
                for (int i = 0; i < selectedMenuButtonsSize; i++) {
                    if (selectedMenuButtons.get(i).getArticleId() != null
                            && selectedMenuButtons.get(i).getArticleId().equals(grpId)) {
                        menuButtonItem = selectedMenuButtons.get(i);
                    }
                }
                if (menuButtonItem == null && !grpId.isEmpty()) {
                    menuButtonItem = MenuManager.getInstance().searchMenuItemFromList(grpId);
                }

                // Look for an already ordered sale of this article that should be grouped
                boolean isNew = true;
                TableSale menuSale = null;
                if (OrderManager.getInstance().getTableUnsentOrder(mSelectedTableId) != null) {
                    for (TableSale sale : OrderManager.getInstance().getTableUnsentOrder(mSelectedTableId).getTableSales()) {
                        if (menuButtonItem != null && sale.getArticleId().equals(menuButtonItem.getArticleId()) && menuButtonItem.getGroupSales()) {
                            menuSale = sale;
                            isNew = false;
                        }
                    }
                }

                if (isNew && OrderManager.getInstance().getOriginalTableOrder(mSelectedTableId) != null) {
                    for (TableSale sale : OrderManager.getInstance().getOriginalTableOrder(mSelectedTableId).getTableSales()) {
                        if (menuButtonItem != null && sale.getArticleId().equals(menuButtonItem.getArticleId()) && menuButtonItem.getGroupSales()) {
                            menuSale = sale;
                            isNew = false;
                        }
                    }
                }

                // With modifiers, a new sale opens the modifier dialog, while a grouped one reuses
                // the matched sale's modifiers, which must be an ArrayList for the cast. Without
                // modifiers the sale is added at once with the full quantity. With no button
                // found, nothing is added but the search is still cleared.
                TableSale sale;
                if (menuButtonItem != null) {
                    if (menuButtonItem.getArticleModifierCollection() != null
                            && menuButtonItem.getArticleModifierCollection().size() != 0) {
                        if (isNew) {
                            showMenuModifierDialog(menuButtonItem, quantity);
                        } else if (listener != null && menuSale != null) {
                            ArrayList<Modifier> mdfs = (ArrayList<Modifier>) menuSale.getModifiers();
                            sale = OrderManager.getInstance().addItemToGuest(mSelectedTableId, menuButtonItem, mdfs, quantity);
                            listener.onItemClicked(sale, itemSelected);
                        }
                    } else {
                        sale = OrderManager.getInstance().addItemToGuest(mSelectedTableId, menuButtonItem, null, quantity);
                        if (listener != null) {
                            listener.onItemClicked(sale, itemSelected);
                        }
                    }
                }
                ((OrderActivity) getActivity()).clearSearchOnBackPress();
            }
        } else {
            return;
        }
    }

    /**
     * Creates a new dialog on each call; onConfigurationChanged reads its button and quantity back
     * to recreate it.
     */
    private void showMenuModifierDialog(final MenuButton menuButton, final int quantity) {
        menuModifierDialog = null;
        menuModifierDialog = new MenuModifierDialog(getActivity(), menuButton, null, new MenuModifierDialog.MenuModifierListener() {
            @Override
            public void onDoneButtonClicked(ArrayList<Modifier> modifiers) {
                // Adds one sale per unit, with quantity +1 or -1 each time, for example -3 gives
                // three sales of -1. The last sale returned is reported, and quantity 0 adds
                // nothing and reports null.
                int times = Math.abs(quantity);
                TableSale sale = null;
                for (int i = 0; i < times; i++) {
                    if (quantity > 0)
                        sale = OrderManager.getInstance().
                                addItemToGuest(mSelectedTableId, menuButton, modifiers, 1);
                    else
                        sale = OrderManager.getInstance().
                                addItemToGuest(mSelectedTableId, menuButton, modifiers, -1);
                }
                if (listener != null)
                    listener.onItemClicked(sale, itemSelected);
            }
        });

        menuModifierDialog.setQuantity(quantity);
        menuModifierDialog.setMenuGridItem(itemSelected);
        menuModifierDialog.show();
    }

    /**
     * Modal dialog for entering a quantity by hand; back and outside taps cannot dismiss it, so it
     * closes only through OK with valid input or through Cancel.
     */
    private void OpenManualQuaDialog(int pos, View v) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_quantity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        final CustomTextView title = dialog.findViewById(R.id.txtTitle);
        title.setText(LanguageManager.getInstance().getEnterQuantity());
        final EditText addQuantityEdittext = dialog.findViewById(R.id.AddQuantityEdittext);
        Button ok = dialog.findViewById(R.id.okBtn);
        Button cancel = dialog.findViewById(R.id.cancelBtn);
        ok.setText(LanguageManager.getInstance().getOk());
        cancel.setText(LanguageManager.getInstance().getCancel());

        // Opens the soft keyboard 300 ms after the dialog is built.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Utils.showSoftKeyBoard(addQuantityEdittext);
            }
        }, 300);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts only digits with an optional leading minus, so "12" and "-5" pass while
                // "+3", "3.5" and blank input leave the dialog open. A value of 0, including "-0",
                // is also refused.
                if (addQuantityEdittext.getText().toString() != null && addQuantityEdittext.getText().toString().length() > 0
                        && (addQuantityEdittext.getText().toString().matches("-[0-9]+")
                        || addQuantityEdittext.getText().toString().matches("[0-9]+"))) {


                    int num = Integer.parseInt(addQuantityEdittext.getText().toString());
                    if (num != 0) {
                        // A negative number is passed on to addItem, where it lowers the count,
                        // either directly or one unit at a time through the modifier dialog.
                        addItem(pos, num, v);
                        dialog.dismiss();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows at most one terminate dialog at a time, however many status broadcasts arrive.
     */
    private void showTerminateDialog() {
        if(commonDialog == null || !commonDialog.isShowing()){
            commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getAlreadyCheckout(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onOkButtonPressed() {
                    // Without a table the order screen is restarted as after login. Otherwise the
                    // table's order is cleared and the dashboard opens; in both cases this
                    // activity finishes.
                    if (Prefs.getKeyBoolean("without_table_preference")) {
                        Intent dashboardIntent = new Intent(getActivity(), OrderActivity.class);
                        dashboardIntent.putExtra("from", "login");
                        startActivity(dashboardIntent);
                        getActivity().finish();
                    } else {
                        OrderManager.getInstance().clearOrder(mSelectedTableId);
                        Intent dashboardIntent = new Intent(getActivity(), DashboardActivity.class);
                        dashboardIntent.putExtra("from", "order");
                        startActivity(dashboardIntent);
                        getActivity().finish();
                        Global.activityStartAnimationRightToLeft(getActivity());
                    }
                }
            });
            commonDialog.show();
        }
    }

    private RecyclerView.ItemDecoration newItemDecoration() {
        // One shared decoration setting, used for both the main and the sub-category grids.
        return new DashboardItemDecoration(1);
    }

    /**
     * Two-step prompt: an alert and then a settings dialog that asks for authentication. Only a
     * successful authentication opens the printing-instance screen, and cancelling leaves the
     * original tap with no effect.
     */
    private void setPrintingInstance() {
        CommonDialog dialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(), new CommonDialog.CommonDialogListener() {

            @Override
            public void onOkButtonPressed() {
                new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

                    @Override
                    public void onCancelButtonClicked() {
                    }

                    @Override
                    public void onAuthenticationSuccess() {
                        Intent printingInsIntent = new Intent(getActivity(), PrintingInstanceActivity.class);
                        printingInsIntent.putExtra("from", "order");
                        startActivity(printingInsIntent);
                        Global.activityStartAnimationRightToLeft(getActivity());
                    }
                }).show();

            }
        });
        dialog.show();
    }

    /**
     * Taps from the list-mode adapter arrive here; they add one unit after the printing check.
     * Linked items are handled inside addItem in list mode.
     */
    @Override
    public void menuClick(int position, View view) {
        if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
            setPrintingInstance();
        } else {
            addItem(position, 1, view);
        }
    }

    /**
     * Long presses in list mode index menuListItems and open the quantity dialog for main-category
     * and menu items, with the fragment's root view as the view argument.
     */
    @Override
    public void menuLongClick(int position) {
        MenuGridItem item = menuListItems.get(position);
        if (item.getMenuItemType() == MenuGridItem.MenuItemType.MAIN_CATEGORY
                || item.getMenuItemType() == MenuGridItem.MenuItemType.MENU_ITEM)
            OpenManualQuaDialog(position, view);
    }
}
