package com.renvanor.mpos.managers;

import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

/**
 * Single, eagerly created instance. The lists are plain ArrayLists, and only removeOutOfStockItems
 * is synchronized.
 */
public class CacheOrderManager {
    private static CacheOrderManager instance = new CacheOrderManager();
    private ArrayList<OrderEntity> cacheOrders = new ArrayList<>();
    private ArrayList<OrderEntity> parkedOrders = new ArrayList<>();
    /**
     * Name source for parked orders. It starts at 1 and only grows, even when parked orders are
     * removed.
     */
    private int parkedOrderCount = 1;

    public static CacheOrderManager getInstance() {
        return instance;
    }

    /**
     * Linear scan. Every cached order must have a non-null id, or this throws.
     */
    public boolean isCacheOrderPresent(String tableGuid) {
        for (OrderEntity order : cacheOrders) {
            if (order.getId().equals(tableGuid)) {
                return true;
            }
        }
        return false;
    }

    public OrderEntity getCacheOrder(String tableGuid) {
        for (OrderEntity order : cacheOrders) {
            if (order.getId().equals(tableGuid)) {
                return order;
            }
        }
        return null;
    }

    /**
     * remove(null) does nothing, so an unknown id leaves the list unchanged.
     */
    public void removeCacheOrder(String tableGuid) {
        cacheOrders.remove(getCacheOrder(tableGuid));
    }

    /**
     * add new order in cache order list
     *
     * @param cacheOrder order to be added in cache order list
     */
    public void storeNewOrder(OrderEntity cacheOrder) {
        // Keeps at most one order per id. A replaced order moves to the end of the list.
        if (isCacheOrderPresent(cacheOrder.getId())) {
            removeCacheOrder(cacheOrder.getId());
        }
        cacheOrders.add(cacheOrder);
    }

    /**
     * update cache if order is already saved
     */
    public void updateCache(OrderEntity order) {
        OrderEntity cacheOrder = getCacheOrder(order.getId());
        if (cacheOrder == null) {
            OrderEntity cacheOrderCopy = (OrderEntity) Utils.copy(order);
            removeSentItemsFromOrder(cacheOrderCopy);
            cacheOrders.add(cacheOrderCopy);
        } else {
            if (!Prefs.getKeyBoolean("without_table_preference") && (order.getTableStatus() == TableStatus.AVAILABLE)) {
                removeSentItemsFromOrder(cacheOrder);
            }
        }

    }

    /**
     * remove sent items from cache
     */
    private void removeSentItemsFromOrder(OrderEntity cacheOrderCopy) {
        // A null sales list is left null.
        if (cacheOrderCopy.getTableSales() != null) {
            cacheOrderCopy.getTableSales().clear();
        }
    }

    /**
     * @param tableGuid table
     * @param menuButton item that was recently selected
     * @param modifiers  modifiers selected with the food item
     */
    public TableSale addItemToGuest(String tableGuid, MenuButton menuButton, List<Modifier> modifiers) {
        // Quantity defaults to 1.
        return addItemToGuest(tableGuid, menuButton, modifiers, 1);
    }

    /**
     * @param tableGuid table
     * @param menuButton item that was recently selected
     * @param modifiers  modifiers selected with the food item
     * @param quantity   quantity selected of the menu item
     */
    public TableSale addItemToGuest(String tableGuid, MenuButton menuButton, List<Modifier> modifiers, int quantity) {
        OrderEntity cacheOrder = getCacheOrder(tableGuid);
        // Returns null and changes nothing when the button is null or no order is cached under
        // tableGuid.
        if (menuButton != null && cacheOrder != null) {
            List<TableSale> orderList = cacheOrder.getTableSales();
            TableSale tableSale = null;
            boolean exists = false;
            // Only group-sale buttons look for an existing sale to merge into. Otherwise a new
            // sale is always built.
            if (menuButton.getGroupSales()) {
                if (modifiers == null) {
                    if (Prefs.getKeyBoolean("GKS_PREF")) {
                        //map of sale id to article id, used to filter the table sales
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        // Maps sale id to article id. A sale id seen twice is re-keyed by its
                        // article id, so the shared id stops being a key. Example: ids a, b, a
                        // give keys b and the third sale's article id, so only sale b can match by
                        // id.
                        for (int i = 0; i < orderList.size(); i++) {
                            if (map.containsKey(orderList.get(i).getId())) {
                                map.remove(orderList.get(i).getId());
                                map.put(orderList.get(i).getArticleId(), orderList.get(i).getArticleId());
                            } else {
                                map.put(orderList.get(i).getId(), orderList.get(i).getArticleId());
                            }
                        }

                        // equalTo matches the whole article id, so an existing article id "123" is
                        // not picked for a button whose article id is "12".
                        tableSale = tableSaleFilter(Matchers.equalTo(menuButton.getArticleId()),
                                orderList, quantity, map);
                    } else {
                        tableSale = tableSaleFilter(Matchers.equalTo(menuButton.getArticleId()),
                                orderList, quantity);
                    }
                } else {
                    tableSale = tableSaleWithModifierFilter(Matchers.equalTo(menuButton.getArticleId()),
                            orderList, modifiers, quantity);
                }
            }
            //checking the employee id from table sale, as we should not change the quantity of
            // table sale created by other staff
            if (tableSale != null) {
                // Only sales created by the selected cashier are merged into. A matched sale with
                // a null employee id throws here.
                if (tableSale.getEmployeeId().equals(Prefs.getKey("selected_cashier"))) {
                    tableSale = tableSale;
                } else {
                    tableSale = null;
                }
            }
            if (tableSale != null) {
                // The sign of quantity chose the sale, so the sign is kept: 2 plus 3 gives 5, and
                // -1 plus -2 gives -3.
                int previousQuantity = tableSale.getQuantity();
                previousQuantity += quantity;
                tableSale.setQuantity(previousQuantity);
            } else {
                String category_id;
                if (Prefs.getKey("selected_point_of_sale_division_id") == null ||
                        Prefs.getKey("selected_point_of_sale_division_id").isEmpty()) {
                    // Falls back to a fixed GUID when no division id is stored or it is empty.
                    category_id = "00000000-0000-0000-0000-000000000000";
                } else {
                    category_id = Prefs.getKey("selected_point_of_sale_division_id");
                }
                // parseDouble throws NumberFormatException for a non-numeric unit price, before
                // the order is touched.
                tableSale = new TableSale(category_id, UUID.randomUUID().toString(),
                        quantity, Double.parseDouble(menuButton.getUnitPrice()), Global.ITEM, menuButton,
                        modifiers, Prefs.getKey("selected_cashier"), "",
                        Double.valueOf(menuButton.getWaiterPadDiscountPercentage()));
                OrderEntity order = getCacheOrder(tableGuid);
                // The customer id is copied only while the order marks a customer as selected.
                if (order.isCustomerSelected()) {
                    tableSale.setCustomerId(order.getCustomerId());
                }
                exists = false;
                // With group sales on, a sale with the same article id, owned by the same cashier
                // and of the same sign, gets its item count raised by one, whatever the quantity.
                // The new sale is then returned without being added to the order.
                if (menuButton.getGroupSales()) {
                    for (TableSale ts : cacheOrder.getTableSales()) {
                        if (ts.getArticleId().equals(tableSale.getArticleId())
                                && Objects.equals(ts.getEmployeeId(), tableSale.getEmployeeId())
                                && (ts.getQuantity() < 0) == (quantity < 0)) {
                            ts.increaseNumOfItemByOne();
                            exists = true;
                            break;
                        }
                    }
                }
                if (!exists) {
                    cacheOrder.getTableSales().add(tableSale);
                }
            }
            return tableSale;
        }
        return null;
    }

    /**
     * Check if the table sale to be added is a negative valued one, to have same modifiers quantity
     * as positive one
     *
     * @param tableSales list of tablesales
     * @param tableSale  sale to be added
     */
    private TableSale checkForNegativeSale(List<TableSale> tableSales, TableSale tableSale) {
        for (int index = 0; index < tableSales.size(); index++) {
            if (tableSales.get(index).getId() != null && tableSales.get(index).getId().equals(tableSale.getId()) &&
                    tableSale.getQuantity() == tableSales.get(index).getQuantity() * -1) {
                return tableSales.get(index);
            }

        }
        return null;
    }


    /**
     * Returns the first item in the iteration which matches the given predicate.
     * <p/>
     * See the Hamcrest documentation for examples of how to write an appropriate
     * predicate.
     *
     * @param predicate a Hamcrest matcher describing the condition we
     *                  are looking for
     */
    public static <T> T tableSaleFilter(Matcher<?> predicate, Iterable<T> iterable,
                                        int quantity) {
        if (iterable == null) {
            return null;
        }

        Iterator<T> iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }

        while (iterator.hasNext()) {
            T next = iterator.next();
            if (quantity < 0) {
                if (predicate.matches(((TableSale) next).getArticleId()) && ((TableSale) next).getQuantity() < 0) {
                    return next;
                }
            } else if (predicate.matches(((TableSale) next).getArticleId()) && ((TableSale) next).getQuantity() > 0) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the first item in the iteration which matches the given predicate.
     * <p/>
     * See the Hamcrest documentation for examples of how to write an appropriate
     * predicate.
     *
     * @param predicate a Hamcrest matcher describing the condition we
     *                  are looking for
     */
    public static <T> T tableSaleFilter(Matcher<?> predicate, Iterable<T> iterable,
                                        int quantity, HashMap<String, String> saleIds) {
        if (iterable == null) {
            return null;
        }

        Iterator<T> iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }

        while (iterator.hasNext()) {
            T next = iterator.next();
            if (quantity < 0) {
                if (predicate.matches(((TableSale) next).getArticleId())
                        && ((TableSale) next).getQuantity() < 0 && saleIds.containsKey(((TableSale) next)
                        .getId())) {
                    return next;
                }
            } else if (predicate.matches(((TableSale) next).getArticleId())
                    && ((TableSale) next).getQuantity() > 0
                    && saleIds.containsKey(((TableSale) next).getId())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns the first item in the iteration which matches the given predicate.
     * <p/>
     * See the Hamcrest documentation for examples of how to write an appropriate
     * predicate.
     *
     * @param predicate a Hamcrest matcher describing the condition we
     *                  are looking for
     */
    public static <T> T tableSaleWithModifierFilter(Matcher<?> predicate, Iterable<T> iterable,
                                                    List<Modifier> modifiersList, int quantity) {
        if (iterable == null) {
            return null;
        }

        Iterator<T> iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }
        while (iterator.hasNext()) {
            T next = iterator.next();
            if (quantity < 0) {
                if (predicate.matches(((TableSale) next).getArticleId())
                        && ((TableSale) next).getQuantity() < 0) {
                    // The sale must have as many modifiers as the selection, and each selected
                    // modifier id must equal a modifier id of the sale.
                    boolean check = modifiersList.size() == ((TableSale) next).getModifiers().size();
                    for (Modifier newModifier : modifiersList) {
                        if (!containsModifier(((TableSale) next).getModifiers(), newModifier)) {
                            check = false;
                        }
                        if (!check) {
                            break;
                        }
                    }
                    if (check) {
                        return next;
                    }
                }
            } else if (predicate.matches(((TableSale) next).getArticleId())
                    && ((TableSale) next).getQuantity() > 0) {

                // Positive sales also need the same number of modifiers. Null modifiers in the
                // sale and selected modifiers with null ids are skipped when comparing.
                boolean check = true;
                Iterator<Modifier> modifierIterator = modifiersList.iterator();
                //if size of modifiers in current sale is same of the selected one, then check to
                // see if user has added same sale with same modifiers previously
                if (modifiersList.size() == ((TableSale) next).getModifiers().size()) {
                    while (modifierIterator.hasNext()) {
                        Modifier newModifier = modifierIterator.next();
                        if (newModifier.getId() != null
                                && !containsModifier(((TableSale) next).getModifiers(), newModifier)) {
                            check = false;
                        }
                        if (!check) {
                            break;
                        }
                    }
                } else {
                    check = false;
                }

                if (check) {
                    return next;
                }
            }
        }

        return null;
    }

    private static boolean containsModifier(List<Modifier> modifiers, Modifier newModifier) {
        for (Modifier modifier : modifiers) {
            if (modifier != null && newModifier.getId().equals(modifier.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * clear cache order for the given id
     *
     * @param tableGuid order id to be cleared
     * @return order which was cleared
     */
    public OrderEntity clearCacheOrderWithoutRights(String tableGuid) {
        OrderEntity cacheOrder = getCacheOrder(tableGuid);
        if (cacheOrder != null) {
            cacheOrder.getTableSales().clear();
        }
        return cacheOrder;
    }

    public OrderEntity clearCacheOrder(String tableGuid) {
        OrderEntity cacheOrder = getCacheOrder(tableGuid);
        if (cacheOrder != null) {
            cacheOrder.getTableSales().clear();
            cacheOrder.setCustomerSelected(false);
            cacheOrder.setCustomerCardId("");
            cacheOrder.setCustomerName("");
            cacheOrder.setCustomerId("");
        }
        return cacheOrder;
    }

    /**
     * filter table sales by employee id; out of stock sales are always kept
     */
    public static <T> ArrayList<T> tableSaleEmployeeIdFilter(Matcher<?> predicate, Iterable<T> iterable) {
        if (iterable == null) {
            return new ArrayList<>();
        }
        ArrayList<T> result = new ArrayList<>();
        Iterator<T> iterator = iterable.iterator();
        if (iterator == null) {
            return result;
        }
        while (iterator.hasNext()) {
            T next = iterator.next();
            if (predicate.matches(((TableSale) next).getEmployeeId()) || ((TableSale) next).isOutOfStock())
                result.add(next);
        }
        return result;
    }

    /**
     * check if the cache order is empty
     *
     * @param tableGuid guid of the cache order to check if empty
     * @return true if cache order is empty, false otherwise
     */
    public boolean isCacheOrderEmpty(String tableGuid) {
        OrderEntity cacheOrder = getCacheOrder(tableGuid);
        // A missing order counts as empty.
        return (cacheOrder == null || cacheOrder.getTableSales().size() <= 0);
    }

    /**
     * @param tableGuid id of the cache order which houses the article
     * @param articleId id of the item for which quantity is required
     * @return total number of item present in cache order for the given id
     */
    public int getItemQuantity(String tableGuid, String articleId) {
        // Sums signed quantities by exact article id, so sales of 3 and -1 give 2.
        OrderEntity cacheOrder = getCacheOrder(tableGuid);
        int number = 0;
        if (cacheOrder != null && cacheOrder.getTableSales().size() > 0) {
            for (TableSale tableSale : cacheOrder.getTableSales()) {
                if (tableSale.getArticleId().equals(articleId)) {
                    number += tableSale.getQuantity();
                }
            }
        }
        return number;
    }

    /**
     * check if an item is present or not in cache order
     *
     * @param cacheOrderIndexKey order key to search in
     */
    public boolean getIsItemPresent(String cacheOrderIndexKey, TableSale tableSale) {
        // Exact article id match, unlike the substring matchers.
        OrderEntity cacheOrder = getCacheOrder(cacheOrderIndexKey);
        if (cacheOrder != null && cacheOrder.getTableSales().size() > 0) {
            for (TableSale ts : cacheOrder.getTableSales()) {
                if (ts.getArticleId().equals(tableSale.getArticleId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * set out of stock flag to true for those items that are out of stock
     */
    public void setOutOfStockItems(String cacheOrderIndexKey, List<ErrorCollection> list) {
        // This only ever sets the out-of-stock flag, never clears it. The alert flag is reset on
        // every call.
        OrderEntity cacheOrder = getCacheOrder(cacheOrderIndexKey);
        if (cacheOrder != null && cacheOrder.getTableSales().size() > 0) {
            for (TableSale tableSale : cacheOrder.getTableSales()) {
                if (isItemPresentInErrorCollection(tableSale.getArticleId(), list)) {
                    tableSale.setOutOfStock(true);
                    tableSale.setShowAlert(true);
                } else {
                    tableSale.setShowAlert(false);
                }
            }
        }
    }

    /**
     * Remove all items from the order which are out of stock
     */
    public synchronized void removeOutOfStockItems(String cacheOrderIndexKey, List<ErrorCollection> list) {
        // With GKS_PREF off, the first sale whose article id equals each collected id is
        // removed. With it on, nothing is removed: a negative copy of each out-of-stock
        // sale is inserted right after it.
        OrderEntity cacheOrder = getCacheOrder(cacheOrderIndexKey);
        ArrayList articleIdToBeDeleted = new ArrayList();
        ArrayList<TableSale> salesToBeNegated = new ArrayList<>();
        if (cacheOrder != null) {
            if (cacheOrder.getTableSales().size() > 0) {
                for (TableSale tableSale : cacheOrder.getTableSales()) {
                    if (isItemPresentInErrorCollection(tableSale.getArticleId(), list)) {
                        articleIdToBeDeleted.add(tableSale.getArticleId());
                        salesToBeNegated.add(tableSale);
                    }
                }
            }
            if (!Prefs.getKeyBoolean("GKS_PREF")) {
                for (Object ts : articleIdToBeDeleted) {
                    TableSale tsToRemove = searchTableSale(Matchers.equalTo((String) ts), cacheOrder.getTableSales());
                    if (tsToRemove != null) {
                        cacheOrder.getTableSales().remove(tsToRemove);
                    }
                }
            } else {
                for (TableSale ts : salesToBeNegated) {
                    int position = -1;
                    for (int i = 0; i < cacheOrder.getTableSales().size(); i++) {
                        if (cacheOrder.getTableSales().get(i) == ts) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        TableSale copy = (TableSale) Utils.copy(cacheOrder.getTableSales().get(position));
                        //add a negative copy of the sale right after it
                        copy.makeAllQuantityNegative();
                        // Example: a sale at index 2 gets its copy at index 3 with id "3".
                        // If several sales share an out-of-stock article, each sale gets its own
                        // copy right after it.
                        copy.setId(String.valueOf(position + 1));
                        if (position < cacheOrder.getTableSales().size()) {
                            cacheOrder.getTableSales().add(position + 1, copy);
                        } else {
                            cacheOrder.getTableSales().add(copy);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds an object from the list whose article_id matches the given predicate
     */
    private static <T> T searchTableSale(Matcher<?> predicate, Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }

        Iterator<T> iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }

        while (iterator.hasNext()) {
            T next = iterator.next();
            if (predicate.matches(((TableSale) next).getArticleId())) {
                return next;
            }
        }

        return null;
    }

    /**
     * Throws if list is null or an entry has no TableSale.
     */
    public boolean isItemPresentInErrorCollection(String articleId, List<ErrorCollection> list) {
        for (ErrorCollection collection : list) {
            if (collection.getTableSale().getArticleId().equals(articleId))
                return true;
        }
        return false;
    }

    /**
     * set the alert flag to true for all items that have customer selection mandatory
     *
     * @param cacheOrderIndexKey order id within which we have to check
     */
    public void setCustomerSelectionItems(String cacheOrderIndexKey) {
        OrderEntity cacheOrder = getCacheOrder(cacheOrderIndexKey);
        if (cacheOrder != null && cacheOrder.getTableSales().size() > 0) {
            for (TableSale tableSale : cacheOrder.getTableSales()) {
                if (tableSale.isCustomerMandatory()) {
                    tableSale.setShowAlert(true);
                } else {
                    tableSale.setShowAlert(false);
                }
            }
        }
    }

    /**
     * put current order on park
     *
     * @param tableGuid guid of the order to be put on park
     * @return true if the order was parked, false if no such order exists
     */
    public boolean putOrderOnPark(String tableGuid) {
        OrderEntity cacheOrder = getCacheOrder(tableGuid);
        if (cacheOrder != null) {
            OrderEntity parkOrderCopy = (OrderEntity) Utils.copy(cacheOrder);
            parkOrderCopy.setId(UUID.randomUUID().toString());
            parkOrderCopy.setName(String.valueOf(parkedOrderCount++));
            parkOrderCopy.setDateTime(Calendar.getInstance().getTimeInMillis());
            double total = 0.0;
            for (int index = 0; index < parkOrderCopy.getTableSales().size(); index++) {
                total += parkOrderCopy.getTableSales().get(index).getTotalPriceOfSelectedQuantity(true);
            }
            parkOrderCopy.setTotalAmount(total);
            parkedOrders.add(parkOrderCopy);
            cacheOrder.getTableSales().clear();
            cacheOrder.clearCouponCodes();
            cacheOrder.getTableSales().clear();
            cacheOrder.setCustomerSelected(false);
            cacheOrder.setCustomerCardId("");
            cacheOrder.setCustomerName("");
            cacheOrder.setCustomerId("");
            return true;
        }
        return false;
    }

    public int getParkedOrdersSize() {
        return parkedOrders.size();
    }

    public ArrayList<OrderEntity> getParkedOrders() {
        // Returns the live list, so changes by callers affect the manager.
        return parkedOrders;
    }

    public void removeParkedOrder(String id) {
        OrderEntity parkedOrder = getParkedOrder(id);
        if (parkedOrder != null)
            parkedOrders.remove(parkedOrder);
    }

    /**
     * Relies on OrderEntity.equals to find the entry.
     */
    public void removeParkedOrder(OrderEntity entity) {
        if (parkedOrders.contains(entity)) {
            parkedOrders.remove(entity);
        }
    }

    private OrderEntity getParkedOrder(String id) {
        for (OrderEntity order : parkedOrders) {
            if (order.getId().equals(id))
                return order;
        }
        return null;
    }


}
