package com.renvanor.mpos.managers;

import com.renvanor.mpos.entities.ArticleActivePeriod;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PosMenuCollection;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.utils.DateUtils;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the menus (PosMenuCollection) that the cashier login returns, and turns their buttons into
 * the grid and list items of the order screen.
 * <p>
 * A button is a link to another menu when it names a menu and nothing to sell; otherwise it is an
 * exposition, letting, activity, culture event or plain article. The menus the user picked are
 * kept as ids under "setting_default_menu".
 */
public class MenuManager {

    /**
     * The RCX POS layout is a grid of this many columns.
     */
    private static final int RCX_POS_COLUMNS = 5;

    private static MenuManager instance = new MenuManager();

    private List<PosMenuCollection> posMenuCollections = new ArrayList<>();
    private Map<String, PosMenuCollection> menuMap = new HashMap<>();
    /**
     * Article id to its button. Filled from every menu, then the buttons of the menu in use win.
     */
    private Map<String, MenuButton> itemMap = new HashMap<>();

    private MenuManager() {
    }

    public static MenuManager getInstance() {
        return instance;
    }

    /**
     * Keeps the menus of a full login. A login without configuration (null) keeps the menus held.
     */
    public synchronized void storeMenu(List<PosMenuCollection> menuConfiguration) {
        if (menuConfiguration == null) {
            return;
        }
        posMenuCollections = new ArrayList<>(menuConfiguration);
        menuMap = new HashMap<>();
        itemMap = new HashMap<>();
        for (PosMenuCollection menu : posMenuCollections) {
            menuMap.put(menu.getId(), menu);
            for (MenuButton button : getButtons(menu)) {
                if (button.getArticleId() != null && !itemMap.containsKey(button.getArticleId())) {
                    itemMap.put(button.getArticleId(), button);
                }
            }
        }
    }

    /**
     * Makes the article buttons of this menu the ones that getItemFromMap answers with.
     */
    public synchronized void initMenuItems(PosMenuCollection menu) {
        for (MenuButton button : getButtons(menu)) {
            if (button.getArticleId() != null) {
                itemMap.put(button.getArticleId(), button);
            }
        }
    }

    public synchronized MenuButton getItemFromMap(String articleId) {
        if (articleId == null) {
            return null;
        }
        return itemMap.get(articleId);
    }

    /**
     * The menu with this id. For the id of a button, the menu holding that button: the order
     * screen steps back from a sub-menu with the id of the link it came through.
     */
    public synchronized PosMenuCollection getPosMenuCollection(String id) {
        if (id == null) {
            return null;
        }
        PosMenuCollection menu = menuMap.get(id);
        if (menu != null) {
            return menu;
        }
        for (PosMenuCollection collection : posMenuCollections) {
            for (MenuButton button : getButtons(collection)) {
                if (id.equals(button.getId())) {
                    return collection;
                }
            }
        }
        return null;
    }

    /**
     * The top menus: those that no button of another menu links to.
     */
    public synchronized ArrayList<MenuGridItem> getFirstLevelCategories() {
        Set<String> linkedMenuIds = new HashSet<>();
        for (PosMenuCollection menu : posMenuCollections) {
            for (MenuButton button : getButtons(menu)) {
                if (isMenuLink(button) && !button.getMenuId().equals(menu.getId())) {
                    linkedMenuIds.add(button.getMenuId());
                }
            }
        }
        ArrayList<MenuGridItem> categories = new ArrayList<>();
        for (PosMenuCollection menu : posMenuCollections) {
            if (!linkedMenuIds.contains(menu.getId())) {
                categories.add(toCategory(menu));
            }
        }
        return categories;
    }

    public synchronized List<PosMenuCollection> getSelectedMenu() {
        ArrayList<String> selectedIds = Prefs.getArrayList(Prefs.SETTING_DEFAULT_MENU);
        List<PosMenuCollection> selected = new ArrayList<>();
        for (PosMenuCollection menu : posMenuCollections) {
            if (selectedIds.contains(menu.getId())) {
                selected.add(menu);
            }
        }
        return selected;
    }

    public synchronized ArrayList<MenuGridItem> getSelectedCategories() {
        ArrayList<MenuGridItem> categories = new ArrayList<>();
        for (PosMenuCollection menu : getSelectedMenu()) {
            categories.add(toCategory(menu));
        }
        return categories;
    }

    /**
     * Selects every top menu, as after choosing another point of sale.
     */
    public synchronized void selectAndStoreAllMenusByDefault() {
        ArrayList<String> ids = new ArrayList<>();
        for (MenuGridItem category : getFirstLevelCategories()) {
            ids.add(category.getId());
        }
        Prefs.saveArrayList(Prefs.SETTING_DEFAULT_MENU, ids);
    }

    /**
     * The menu's links to sub-menus (subCategories true) or its other buttons (false), in grid
     * order (row, then column).
     */
    public synchronized LinkedList<MenuGridItem> getSecondLevelGridItems(String tableId, PosMenuCollection menu, boolean subCategories) {
        List<MenuButton> buttons = new ArrayList<>(getButtons(menu));
        Collections.sort(buttons, new Comparator<MenuButton>() {
            @Override
            public int compare(MenuButton o1, MenuButton o2) {
                return o1.getY() != o2.getY() ? Integer.compare(o1.getY(), o2.getY()) : Integer.compare(o1.getX(), o2.getX());
            }
        });
        LinkedList<MenuGridItem> items = new LinkedList<>();
        for (MenuButton button : buttons) {
            if (isMenuLink(button) == subCategories) {
                items.add(toGridItem(tableId, button));
            }
        }
        return items;
    }

    /**
     * All buttons of the menu placed at their own cell (x column, y row) of the RCX POS grid;
     * empty cells are DUMMY items. A button whose cell is taken or outside the grid goes after
     * the placed ones.
     */
    public synchronized LinkedList<MenuGridItem> getSecondLevelGridItems(String tableId, PosMenuCollection menu) {
        List<MenuButton> buttons = getButtons(menu);
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        for (MenuButton button : buttons) {
            minX = Math.min(minX, button.getX());
            minY = Math.min(minY, button.getY());
        }
        Map<Integer, MenuGridItem> cells = new HashMap<>();
        List<MenuGridItem> unplaced = new ArrayList<>();
        int lastCell = -1;
        for (MenuButton button : buttons) {
            MenuGridItem item = toGridItem(tableId, button);
            item.setRowColumn(button);
            int column = button.getX() - minX;
            int cell = (button.getY() - minY) * RCX_POS_COLUMNS + column;
            if (column < RCX_POS_COLUMNS && !cells.containsKey(cell)) {
                cells.put(cell, item);
                lastCell = Math.max(lastCell, cell);
            } else {
                unplaced.add(item);
            }
        }
        LinkedList<MenuGridItem> items = new LinkedList<>();
        for (int cell = 0; cell <= lastCell; cell++) {
            MenuGridItem item = cells.get(cell);
            if (item == null) {
                item = new MenuGridItem("", false, "", null, null, null,
                        MenuGridItem.MenuItemType.DUMMY, 0, null);
            }
            items.add(item);
        }
        items.addAll(unplaced);
        return items;
    }

    /**
     * The same buttons as the grid, in name order for the list view.
     */
    public synchronized LinkedList<MenuGridItem> getSecondLevelListItems(String tableId, PosMenuCollection menu, boolean subCategories) {
        LinkedList<MenuGridItem> items = getSecondLevelGridItems(tableId, menu, subCategories);
        Collections.sort(items, new Comparator<MenuGridItem>() {
            @Override
            public int compare(MenuGridItem o1, MenuGridItem o2) {
                return String.valueOf(o1.getName()).compareToIgnoreCase(String.valueOf(o2.getName()));
            }
        });
        return items;
    }

    /**
     * Buttons of the selected menus and of the menus they link to (at any depth) whose name
     * contains the query (any case): the links (subCategories true) or the other buttons (false).
     * Each button is listed once.
     */
    public synchronized LinkedList<MenuGridItem> searchMenuItem(String query, boolean subCategories) {
        String lowerQuery = query.toLowerCase();
        Set<String> seen = new HashSet<>();
        LinkedList<MenuGridItem> items = new LinkedList<>();
        List<PosMenuCollection> menus = getSelectedMenu();
        for (int i = 0; i < menus.size(); i++) {
            for (MenuButton button : getButtons(menus.get(i))) {
                PosMenuCollection linked = isMenuLink(button) ? menuMap.get(button.getMenuId()) : null;
                if (linked != null && !menus.contains(linked)) {
                    menus.add(linked);
                }
                if (isMenuLink(button) == subCategories && button.getName() != null
                        && button.getName().toLowerCase().contains(lowerQuery)
                        && seen.add(button.getId() + "|" + button.getArticleId())) {
                    items.add(toGridItem(null, button));
                }
            }
        }
        return items;
    }

    /**
     * The first button of any menu that sells this article, or null.
     */
    public synchronized MenuButton searchMenuItemFromList(String articleId) {
        if (articleId == null) {
            return null;
        }
        for (PosMenuCollection menu : posMenuCollections) {
            for (MenuButton button : getButtons(menu)) {
                if (articleId.equals(button.getArticleId())) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * No period means always active. Otherwise now must fall within one of the periods; a period
     * bound that is missing or unreadable leaves that side open.
     */
    public boolean isInActivePeriod(ArrayList<ArticleActivePeriod> articleActivePeriods) {
        if (articleActivePeriods == null || articleActivePeriods.isEmpty()) {
            return true;
        }
        Date now = new Date();
        for (ArticleActivePeriod period : articleActivePeriods) {
            Date from = DateUtils.getDate(period.getFrom());
            Date until = DateUtils.getDate(period.getUntil());
            if ((from == null || !now.before(from)) && (until == null || !now.after(until))) {
                return true;
            }
        }
        return false;
    }

    private static List<MenuButton> getButtons(PosMenuCollection menu) {
        if (menu == null || menu.getMenuButtons() == null) {
            return Collections.emptyList();
        }
        return menu.getMenuButtons();
    }

    private static boolean isMenuLink(MenuButton button) {
        return button.getMenuId() != null && !button.getMenuId().isEmpty()
                && button.getArticleId() == null && button.getExpositionId() == null
                && button.getLettingId() == null && button.getActivityId() == null
                && button.getCultureEventId() == null;
    }

    private static MenuGridItem toCategory(PosMenuCollection menu) {
        return new MenuGridItem(menu.getId(), false, menu.getName(), menu.getId(), null, null,
                MenuGridItem.MenuItemType.MAIN_CATEGORY, 0, null);
    }

    /**
     * The item's menu id is what it opens: the linked menu, the exposition, letting, activity or
     * culture event; for an article, the button's own menu id. Its quantity is how many of the
     * article the table's unsent order holds.
     */
    private static MenuGridItem toGridItem(String tableId, MenuButton button) {
        MenuGridItem.MenuItemType type;
        String targetId;
        if (isMenuLink(button)) {
            type = MenuGridItem.MenuItemType.MENU_LINK;
            targetId = button.getMenuId();
        } else if (button.getExpositionId() != null) {
            type = MenuGridItem.MenuItemType.MENU_EXPO;
            targetId = button.getExpositionId();
        } else if (button.getLettingId() != null) {
            type = MenuGridItem.MenuItemType.MENU_LET;
            targetId = button.getLettingId();
        } else if (button.getActivityId() != null) {
            type = MenuGridItem.MenuItemType.MENU_ACT;
            targetId = button.getActivityId();
        } else if (button.getCultureEventId() != null) {
            type = MenuGridItem.MenuItemType.MENU_TICKET;
            targetId = button.getCultureEventId();
        } else {
            type = MenuGridItem.MenuItemType.MENU_ITEM;
            targetId = button.getMenuId();
        }
        return new MenuGridItem(button.getId(), button.getGroupSales(), button.getName(), targetId,
                button.getArticleId(), button.getUnitPrice(), type, getOrderedQuantity(tableId, button.getArticleId()), button);
    }

    private static int getOrderedQuantity(String tableId, String articleId) {
        if (tableId == null || articleId == null) {
            return 0;
        }
        OrderEntity order = OrderManager.getInstance().getTableUnsentOrder(tableId);
        if (order == null || order.getTableSales() == null) {
            return 0;
        }
        int quantity = 0;
        for (TableSale sale : order.getTableSales()) {
            if (articleId.equals(sale.getArticleId())) {
                quantity += sale.getQuantity();
            }
        }
        return quantity;
    }
}
