/*
 * Keeps a single in-memory registry of restaurant tables, keyed by table id, and derives from it
 * an ordered set of pages, each holding the tables shown on one pager tab. Response objects for
 * sales zone structure, overview, status and sales without a table, as well as order updates,
 * rewrite tableMap. Many of these paths then call doPageNumberOperation, which places tables on
 * ordinal, split-owner, virtual or grouped pages and reorders the pages by page type. Page
 * visibility lives in the items list and is mirrored into Prefs as a JSON "pages" entry plus one
 * boolean key per page id. The UI is told about changes through two broadcasts, and readers get
 * filtered, sorted table lists through the inner comparators.
 */
package com.renvanor.mpos.managers;

import android.content.Intent;

import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PageDropDownEntity;
import com.renvanor.mpos.entities.PageDropDownMasterEntity;
import com.renvanor.mpos.entities.PageNumberTable;
import com.renvanor.mpos.entities.PageType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.Table;
import com.renvanor.mpos.entities.TableSort;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.DisJoinTablesRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.renvanor.mpos.entities.reqres.JoinTablesRequest;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages table details shown in list view and pager, and the page selection.
 */
public class SectionManager
{

    /**
     * Returns the one shared instance; every caller inside this class also goes through it, so all
     * of them act on the same maps.
     */
    public static SectionManager getInstance()
    {
        return instance;
    }

    /**
     * Created eagerly when the class is initialised, so getInstance has an instance to return from
     * its first call.
     */
    private static SectionManager instance = new SectionManager();

    /**
     * Page selector entries. This stays null until getNewPages, makeAllPagesVisible or
     * getVisiblePages builds it, and removePagesSelection sets it back to null.
     */
    private ArrayList<PageDropDownEntity> items;

    /**
     * Every known table keyed by its id; pages are always derived from this map, never the other
     * way round.
     */
    private HashMap<String, SectionTable> tableMap = new HashMap<>();

    /**
     * Page id to page. A LinkedHashMap is used because doPageNumberOperation reinserts entries in
     * sorted order, and iteration order then serves as the display order.
     */
    private LinkedHashMap<String, PageNumberTable> pageNumberTables = new LinkedHashMap<>();

    private String sectionName;

    /**
     * Starts at 1; getNextExpressCheckoutCount hands out 1, then 2, and so on.
     */
    private int expressCheckoutCount = 1;

    /**
     * Update tables
     *
     * @param orderEntity Order Entity
     */
    synchronized public void updateTables(OrderEntity orderEntity)
    {
        // The order's id is used as the table key, so an order matches the table stored under the
        // same id.
        SectionTable table = tableMap.get(orderEntity.getId());
        if (table != null)
        {
            // For a known table the fields are updated in place and no page rebuild is done; only
            // the branch that creates a table calls doPageNumberOperation.
            table.updateInfo(orderEntity);
        }
        else
        {
            // If table does not exist, create new one
            table = new SectionTable(orderEntity);
            tableMap.put(orderEntity.getId(), table);

            // The pages are not cleared first, so the rebuild adds the new table to an existing
            // page or creates its page; tables already present are passed to addSectionTable
            // again.
            doPageNumberOperation();
        }
    }

    /**
     * Updates table structure according to response comes from sales zone tables.
     *
     * @param tables GetSalesZoneTablesResponse
     */
    synchronized public void updateTableStructure(GetSalesZoneTablesResponse tables)
    {
        // Clearing both maps drops tables that are absent from the response, together with their
        // pages, before anything is rebuilt.
        this.tableMap.clear();
        pageNumberTables.clear();
        for (Table table : tables.getTables())
        {
            SectionTable sectionTable = new SectionTable(table, true);
            this.tableMap.put(table.getId(), sectionTable);
        }

        // Pages are rebuilt from scratch out of the freshly filled tableMap.
        doPageNumberOperation();
    }

    /**
     * Rebuilds table structure after checkout, keeping amount, status,
     * employee and ticket info of already known tables.
     *
     * @param tables GetSalesZoneTablesResponse
     */
    synchronized public void updateTableStructureAfterCheckout(GetSalesZoneTablesResponse tables)
    {
        // Takes a copy before clearing, so that the old SectionTable objects are still there to
        // copy local-only fields from.
        HashMap<String, SectionTable> tempMap = new HashMap<>(this.tableMap);

        this.tableMap.clear();
        pageNumberTables.clear();

        for (Table table : tables.getTables())
        {
            SectionTable newTable = new SectionTable(table, true);
            // Since those table are not updated from server, some properties must be retrieved from old object
            SectionTable oldTable = tempMap.get(table.getId());
            if(oldTable != null)
            {
                // Amount, status, employee and ticket-printed flag come from the old entry with
                // the same id; ids new to the response keep whatever the constructor gave them.
                newTable.setAmount(oldTable.getAmount());
                newTable.setTableStatus(oldTable.getTableStatus());
                newTable.setEmployeeId(oldTable.getEmployeeId());
                newTable.setTicketPrinted(oldTable.isTicketPrinted());
            }
            this.tableMap.put(table.getId(), newTable);
        }

        // Pages were cleared above, so this rebuild puts every table from the response on a page
        // again.
        doPageNumberOperation();
    }

    /**
     * Rebuilds table structure after disjoin, keeping status, employee,
     * ticket and amount info of already known tables.
     *
     * @param tables GetSalesZoneTablesResponse
     */
    synchronized public void updateTableStructureAfterDisjoin(GetSalesZoneTablesResponse tables)
    {
        // clone gives a shallow copy of the map, the same effect as the copy constructor in the
        // checkout variant; the SectionTable objects themselves are shared.
        HashMap<String, SectionTable> tempMap = (HashMap<String, SectionTable>)tableMap.clone();

        this.tableMap.clear();
        pageNumberTables.clear();

        for (Table table : tables.getTables())
        {
            SectionTable newTable = new SectionTable(table, true);
            // Since those table are not updated from server, some properties must be retrieved from old object
            SectionTable oldTable = tempMap.get(table.getId());

            if (oldTable != null)
            {
                // The same four fields as after checkout are carried over from the matching old
                // table; tables without an old entry keep the constructor values.
                newTable.setTableStatus(oldTable.getTableStatus());
                newTable.setEmployeeId(oldTable.getEmployeeId());
                newTable.setTicketPrinted(oldTable.isTicketPrinted());
                newTable.setAmount(oldTable.getAmount());
            }

            this.tableMap.put(table.getId(), newTable);
        }

        doPageNumberOperation();
    }

    /**
     * Updates table list according table sales without table response.
     *
     * @param resp      Response
     * @param newStatus New status
     */
    synchronized public void updateTables(TableSalesWithoutTableResp resp, TableStatus newStatus)
    {
        // Replaces the whole registry with one synthetic table stored under
        // Global.WITHOUT_TABLE_TABLE_ID, which holds the sales that have no physical table.
        this.tableMap.clear();
        pageNumberTables.clear();

        Table table = new Table();
        table.setTableSale(resp.getTableSales());
        table.setId(Global.WITHOUT_TABLE_TABLE_ID);
        // Employee and sales zone are taken from the cashier and sales zone stored as selected in
        // Prefs.
        table.setEmployeeId(Prefs.getKey("selected_cashier"));
        table.setName("");
        table.setSalesZoneId(Prefs.getKey("selected_sales_zone"));
        // The enum is stored by its ordinal, so the int that reaches Table depends on the
        // declaration order of TableStatus.
        table.setTableStatus(newStatus.ordinal());
        SectionTable sectionTable = new SectionTable(table, false);
        this.tableMap.put(table.getId(), sectionTable);

        // The synthetic table is placed on a page like any other table.
        doPageNumberOperation();
    }

    /**
     * This method is called when GetOverview is called.
     * Updates table status and additional inforamtion about table.
     *
     * @param resp              GetSalesZoneOverviewResponse
     * @param createVirtualPage Whether virtual and grouped pages should be checked
     */
    synchronized public void updateTableStatus(GetSalesZoneOverviewResponse resp, boolean createVirtualPage)
    {
        // A null response or a null table list leaves all state untouched and sends no broadcast.
        if(resp == null) return;

        if(resp.getTables() == null) return;

        // Collects every id named in the response, so that local tables missing from it can be
        // found afterwards.
        ArrayList<String> ids = new ArrayList<>();

        for (Table table : resp.getTables())
        {
            ids.add(table.getId());

            if (tableMap.containsKey(table.getId()))
            {
                // A known table takes its new status and details from the overview in place.
                tableMap.get(table.getId()).updateInfo(table);
            }
            else
            {
                // A table not seen before is created here; a virtual or split type forces
                // createVirtualPage to true, so the pages are rebuilt below even when the caller
                // passed false.
                SectionTable newTable = new SectionTable(table, false);

                if (table.getTableType() == TableType.VIRTUAL || table.getTableType() == TableType.SPLIT)
                {
                    createVirtualPage = true;
                }

                if (table.getTableType() == TableType.VIRTUAL)
                {
                    // Virtual tables share one fixed page id, so doPageNumberOperation and
                    // removeTable find them under it.
                    newTable.setPageId(Global.DEFAULT_VIRTUAL_PAGE_ID);
                }

                tableMap.put(table.getId(), newTable);
            }
        }


        // Make tables missing from the response available
        ArrayList<String> localTablesNotInResp = new ArrayList<>();
        // Any local table whose id is missing from the response is reset through
        // makeTableAvailable, except split and virtual tables, which keep their state.
        // ids.contains scans the list, so this costs tables times response size.
        for (String sectionTableId : tableMap.keySet())
        {
            if (!ids.contains(sectionTableId))
            {
                // Split and virtual tables are not reset
                if (tableMap.get(sectionTableId).getTableType() != TableType.SPLIT && tableMap.get(sectionTableId).getTableType() != TableType.VIRTUAL )
                {
                    tableMap.get(sectionTableId).makeTableAvailable();
                }
            }
        }

        // Delete missing tables
        if (localTablesNotInResp.size() > 0)
        {
            // Delete those table from tableMap
            for (String id : localTablesNotInResp)
            {
                SectionTable table = tableMap.get(id);
                tableMap.remove(id);

                // Table info
                String pageId = table.getPageId();
                if (table.getTableType() == TableType.VIRTUAL)
                {
                    pageId = Global.DEFAULT_VIRTUAL_PAGE_ID;
                }

                // If page has no tables left, then remove the page
                if ((pageNumberTables.containsKey(pageId)))
                {
                    HashMap<String, SectionTable> map = pageNumberTables.get(pageId).getTableMap();
                    if (map.containsKey(id))
                    {
                        map.remove(id);
                        if (pageNumberTables.get(pageId).getTableMap().size() == 0)
                        {
                            pageNumberTables.remove(pageId);
                        }
                    }
                }
            }

            doPageNumberOperation();
            sendTableStructureUpdateBroadcast();
        }

        // Check if virtual page is created
        if (createVirtualPage)
        {
            // Rebuilds the pages and, when the virtual or grouped page has no entry in items yet,
            // regenerates items from the current pages and marks that page visible, since the user
            // has no selection dialog for it.
            doPageNumberOperation();
            if (!SectionManager.getInstance().isVirtualPageAdded())
            {
                SectionManager.getInstance().getNewPages();
                SectionManager.getInstance().markVirtualPageVisible();
            }
            if(!SectionManager.getInstance().isGroupedPageAdded())
            {
                SectionManager.getInstance().getNewPages();
                SectionManager.getInstance().markGroupedPageVisible();
            }

            // The structure broadcast is sent only when virtual or split tables caused a rebuild.
            sendTableStructureUpdateBroadcast();
        }

        // Sent once for every response that carried a table list, whatever the branches above did.
        sendOverviewBroadcast();
    }

    synchronized public void sendOverviewBroadcast()
    {
        // The action name comes from a string resource, and the broadcast reaches any receiver
        // registered for that action.
        Intent intent = new Intent(WaiterPadApplication.getAppContext().getString(R.string.broadcast_section_update));
        WaiterPadApplication.getAppContext().sendBroadcast(intent);
    }

    synchronized public void sendTableStructureUpdateBroadcast()
    {
        // Receivers of this action are meant to reload pages, not only statuses, because the
        // tables on a page may have changed.
        Intent intent = new Intent(WaiterPadApplication.getAppContext().getString(R.string.broadcast_table_structure_update));
        WaiterPadApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Creates dummy table to display in viewpager (SECTION). Default table for without table accounts.
     */
    public SectionTable addDefaultTable()
    {
        // Only puts the table into tableMap, replacing any entry under the same id; pages are not
        // rebuilt and no broadcast is sent, so the table reaches a page only on a later
        // doPageNumberOperation.
        SectionTable table = new SectionTable();
        table.setId(Global.WITHOUT_TABLE_TABLE_ID);
        table.setEmployeeId(Prefs.getKey("selected_cashier"));
        table.setName("");
        table.setSalesZoneId(Prefs.getKey("selected_sales_zone"));
        // TableSort starts as null, and TypeComparator reads getTableSort().getValue(), so the
        // sort value has to be set by getListOfTables before this table is sorted by type.
        table.setTableSort(null);
        table.setTableStatus(TableStatus.AVAILABLE);
        table.setTicketPrinted(false);
        table.setTableType(TableType.ORDINAL);
        tableMap.put(Global.WITHOUT_TABLE_TABLE_ID, table);
        return table;
    }

    /**
     * This method is called when table structure changes.
     */
    synchronized private void doPageNumberOperation()
    {
        // Existing pages are not cleared here: the full rebuild paths clear pageNumberTables
        // first, while the others rely on adding to pages that already exist. HashMap iteration
        // order decides which table creates a page.
        if (tableMap.size() > 0)
        {
            for (SectionTable table : tableMap.values())
            {
                String pageId = table.getPageId();
                String pageName = table.getPageName();
                // An ordinal table with no main table goes on the page named by its own page id,
                // and its own page name labels a page it creates.
                if (table.getTableType() == TableType.ORDINAL)
                {
                    // Tables without a main table go to their own page,
                    // grouped ones go to the grouped page
                    if (table.getMainTableId() == null)
                    {
                        if (pageNumberTables.containsKey(pageId))
                        {

                            // If pagenumberTable contains page id, then add this table with same page id
                            pageNumberTables.get(pageId).addSectionTable(table);
                        }
                        else
                        {
                            // The first table met for a page id creates the PageNumberTable,
                            // seeded with that table.
                            pageNumberTables.put(pageId, new PageNumberTable(pageId, pageName, PageType.ORDINAL, table));
                        }
                    }
                    else
                    {
                        // Main table = table whose id equals this table's main table id
                        SectionTable mainTable = getMainGroupedTable(table);
                        // Grouped table is only shown when its main table is found
                        if (mainTable != null)
                        {
                            // The table takes its main table's name and a regenerated trimmed name
                            // before it moves to the grouped page, so the grouped comparators see
                            // the current names.
                            table.setMainTableName(mainTable.getName());
                            // Trims if they contain '_' character
                            table.setTrimmedName(table.getGeneratedTrimmedName());
                            addGroupedTableToPage(mainTable, table);
                        }
                    }
                }
                else
                {
                    // Get main table
                    SectionTable mainTable = tableMap.get(table.getMainTableId());

                    if (table.getTableType() == TableType.SPLIT)
                    {

                        // If SectionTable type is TableType.SPLIT, then it will be added into the main
                        // table page
                        if (mainTable != null)
                        {
                            // If we are here, then this means we have maintable.
                            // So in order to name it, we should name table as T1/1 or something
                            String mainPageId = mainTable.getPageId();
                            // A main table "T1" with split code 2 gives "T1/2"; the split table
                            // also takes its main table's page id and page name, so it appears on
                            // that table's page.
                            table.setName(mainTable.getName() + "/" + table.getSplitCode());
                            table.setPageId(mainPageId);
                            table.setPageName(mainTable.getPageName());
                            table.setTrimmedName(table.getGeneratedTrimmedName());
                            // If the main table has no page id, the split table is named but
                            // placed on no page; a split table whose main table is absent is
                            // skipped entirely.
                            if (mainTable.getPageId() != null)
                            {
                                if (pageNumberTables.containsKey(mainPageId))
                                {
                                    pageNumberTables.get(mainPageId).addSectionTable(table);
                                }
                                else
                                {
                                    // When the main page does not exist yet, the split table
                                    // creates it under the main table's page id and page name.
                                    pageNumberTables.put(mainTable.getPageId(), new PageNumberTable(mainTable.getPageId(), mainTable.getPageName(), PageType.ORDINAL, table));
                                }
                            }
                        }
                    }
                    else if (table.getTableType() == TableType.VIRTUAL)
                    {
                        // All virtual tables share one page of type VIRTUAL, labelled with the
                        // localized name from LanguageManager rather than a stored page name.
                        String virtualPageId = Global.DEFAULT_VIRTUAL_PAGE_ID;

                        if (pageNumberTables.containsKey(virtualPageId))
                        {
                            pageNumberTables.get(virtualPageId).addSectionTable(table);
                        }
                        else
                        {
                            pageNumberTables.put(virtualPageId, new PageNumberTable(virtualPageId, LanguageManager.getInstance().getVirtual(), PageType.VIRTUAL, table));
                        }

                    }
                    else if (table.getTableType() == TableType.ORDINAL)
                    {
                        if (pageNumberTables.containsKey(pageId))
                        {
                            pageNumberTables.get(pageId).addSectionTable(table);
                        }
                        else
                        {
                            pageNumberTables.put(pageId, new PageNumberTable(pageId, LanguageManager.getInstance().getDefault(), PageType.ORDINAL, table));
                        }
                    }
                    else if (table.getTableType() == TableType.GROUPED)
                    {
                    }
                }
            }
        }

        // Pages are reordered by the numeric page type, ascending. Collections.sort is stable, so
        // pages of the same type keep their earlier relative order.
        List<Map.Entry<String, PageNumberTable>> list = new ArrayList<>(pageNumberTables.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, PageNumberTable>>()
        {
            @Override
            public int compare(Map.Entry<String, PageNumberTable> lhs, Map.Entry<String, PageNumberTable> rhs)
            {
                // The subtraction works as a comparator because page types are small numbers that
                // cannot overflow.
                return lhs.getValue().getPageType() - rhs.getValue().getPageType();
            }
        });

        // Clearing and reinserting makes the LinkedHashMap iterate in the sorted order;
        // reinserting existing keys without clearing would keep the old order.
        pageNumberTables.clear();
        for (Map.Entry<String, PageNumberTable> entry : list)
        {
            pageNumberTables.put(entry.getKey(), entry.getValue());
        }

    }

    /**
     * Puts a grouped table on the fixed grouped page. Ordinal tables also get their page id
     * changed to that page, so later lookups by getPageId, as in removeTable and addGroupedTable,
     * find them there.
     */
    private void addGroupedTableToPage(SectionTable mainTable, SectionTable table)
    {
        String fixedPageId = Global.DEFAULT_GROUPED_PAGE_ID;

        // Ordinal tables are moved to the grouped page
        if (table.getTableType() == TableType.ORDINAL)
        {
            table.setPageId(fixedPageId);
        }

        if (pageNumberTables.containsKey(fixedPageId))
        {
            pageNumberTables.get(fixedPageId).addSectionTable(table);
        }
        else
        {
            // Create grouped section table object
            pageNumberTables.put(fixedPageId, new PageNumberTable(fixedPageId, LanguageManager.getInstance().getGrouped(), PageType.GROUPED, table));
        }
    }

    /**
     * Finds the table whose id equals the given table's main id by scanning tableMap; it returns
     * null when that main id is null or no table matches.
     */
    public SectionTable getMainGroupedTable(SectionTable grouped)
    {
        for (SectionTable table : tableMap.values())
        {
            if (grouped.getMainTableId() != null)
            {
                if (grouped.getMainTableId().equals(table.getId()))
                {
                    return table;
                }
            }
        }

        return null;
    }

    // Adds a table and refreshes the pages
    public void addTable(Table table)
    {
        // Adds or replaces the table and rebuilds the pages. Unlike most writers this method is
        // not synchronized and sends no broadcast.
        SectionTable sectionTable = new SectionTable(table, true);
        tableMap.put(table.getId(), sectionTable);
        doPageNumberOperation();
    }

    public void removeTable(String tableId)
    {
        // The id must be present in tableMap, because the removed value is dereferenced at once.
        SectionTable table = tableMap.remove(tableId);
        String pageId = table.getPageId();
        // A virtual table is looked up under the shared virtual page id, which is where
        // doPageNumberOperation placed it, whatever its own page id says.
        if (table.getTableType() == TableType.VIRTUAL)
        {
            pageId = Global.DEFAULT_VIRTUAL_PAGE_ID;
        }
        // The table leaves its page, but a page left empty stays in pageNumberTables.
        if (pageNumberTables.containsKey(pageId))
        {
            if (pageNumberTables.get(pageId).getTableMap().containsKey(tableId))
            {
                HashMap<String, SectionTable> map = pageNumberTables.get(pageId).getTableMap();
                map.remove(tableId);
            }
        }
        sendTableStructureUpdateBroadcast();
    }

    public void printVisiblePages()
    {
        // Logs each page entry with its checked flag; items must already have been built.
        for (PageDropDownEntity item : items)
        {
            Utils.logd("Id : " + item.getPageId() + " " + item.getPageName() + " -> " + item.isChecked());
        }

    }

    /**
     * Returns false when the table points to another table in tableMap as its main table, or when
     * any table points to it as main. For example, if A has mainTableId "B" and B is present, both
     * A and B return false.
     */
    public boolean canTableJoined(SectionTable sectionTable)
    {
        // Compare sectionTable with all tables
        for (SectionTable table : tableMap.values())
        {
            // If sectionTable is sub table of any other table
            if (sectionTable.getMainTableId() != null && sectionTable.getMainTableId().equals(table.getId()))
            {
                return false;
            }

            // If sectionTable main table of any other table
            if (table.getMainTableId() != null && sectionTable.getId().equals(table.getMainTableId()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Filters out tables that cannot be joined
     *
     * @param tables sectiontables
     */
    public void filterOrdinalTables(ArrayList<SectionTable> tables)
    {
        // Removes entries in place through the iterator, which avoids the
        // ConcurrentModificationException a list remove inside for-each would cause.
        Iterator<SectionTable> iterator = tables.iterator();

        while (iterator.hasNext())
        {
            SectionTable table = iterator.next();

            // Detect parents which may cause conflicts
            boolean value = canTableJoined(table);

            // If it is parent table to any of tables in table list, then it is not joinable table to truncate it from the table list
            if (!value)
            {
                iterator.remove();
                continue;
            }

            // Cannot be joined if table is split table
            if (table.getTableType() == TableType.SPLIT)
            {
                iterator.remove();
                continue;
            }
            // Cannot be joined if table is virtual table
            else if (table.getTableType() == TableType.VIRTUAL)
            {
                iterator.remove();
                continue;
            }

            //Already grouped tables cannot add to another grouped
            if (table.getTableType() == TableType.ORDINAL)
            {
                // An ordinal table with a non-empty main id is already in a group and is dropped;
                // a main id of "" counts as no group and the table stays.
                if (table.getMainTableId() != null && table.getMainTableId().length() > 0)
                {
                    iterator.remove();
                }
            }
        }
    }

    public JoinTablesRequest buildJoinTableRequest(ArrayList<SectionTable> tableList)
    {
        // Point of sale, cashier and sales zone come from the selections stored in Prefs; the
        // order of the ids follows the list order.
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");

        ArrayList<String> tableIds = new ArrayList<>();

        for (SectionTable sectionTable : tableList)
            tableIds.add(sectionTable.getId());

        return new JoinTablesRequest(WaiterPadApplication.getServiceContext(), tableIds, posId, cashierId, salesZoneId);
    }

    public DisJoinTablesRequest buildDisjoinTableRequest(ArrayList<SectionTable> tableList)
    {
        // Built the same way as the join request, from the same Prefs keys and ids in list order.
        String posId = Prefs.getKey("selected_point_of_sale");
        String cashierId = Prefs.getKey("selected_cashier");
        String salesZoneId = Prefs.getKey("selected_sales_zone");

        ArrayList<String> tableIds = new ArrayList<>();

        for (SectionTable sectionTable : tableList)
            tableIds.add(sectionTable.getId());

        return new DisJoinTablesRequest(WaiterPadApplication.getServiceContext(), tableIds, posId, cashierId, salesZoneId);
    }

    /**
     * Registers the new grouped table, then points each listed member at it and takes the member
     * off its current page, so the rebuild puts it on the grouped page through
     * addGroupedTableToPage.
     */
    public synchronized void addGroupedTable(ArrayList<String> tables, Table table)
    {
        // Add grouped table to grouped page
        SectionTable groupedTable = new SectionTable(table, true);

        tableMap.put(table.getId(), groupedTable);

        for (String tableId : tables)
        {
            // Ids not in tableMap are skipped.
            SectionTable sectionTable = tableMap.get(tableId);
            if (sectionTable != null)
            {
                // The main id has to be set before doPageNumberOperation runs, since the grouped
                // branch there picks tables by a non-null main id.
                sectionTable.setMainTableId(table.getId());

                // Check pagenumbertable is not null, if so continue
                if (pageNumberTables.get(sectionTable.getPageId()) == null) continue;

                // Delete section table from pagenumbertable
                if (pageNumberTables.get(sectionTable.getPageId()).getTableMap().containsKey(sectionTable.getId()))
                {
                    pageNumberTables.get(sectionTable.getPageId()).getTableMap().remove(tableId);
                }


            }
        }

        // The grouped table itself is placed according to its own type and main id from the
        // response.
        doPageNumberOperation();
        getInstance().sendTableStructureUpdateBroadcast();
    }

    /**
     * Compares each table's main id with the argument's main id, not its id. Given a member of a
     * group, it returns every member of that group, the argument included; an argument with a null
     * main id gives an empty list.
     */
    public ArrayList<SectionTable> getAssociatedGroupedTableList(SectionTable mainTable)
    {
        ArrayList<SectionTable> list = new ArrayList<>();

        for (SectionTable sectionTable : tableMap.values())
        {
            if (sectionTable.getMainTableId() != null)
            {
                if (sectionTable.getMainTableId().equals(mainTable.getMainTableId()))
                {
                    list.add(sectionTable);
                }
            }
        }


        return list;
    }

    /**
     * The same match as getAssociatedGroupedTableList, limited to occupied members and sorted by
     * the numeric parts of their trimmed names.
     */
    public ArrayList<SectionTable> getAssociatedOccupiedGroupedTableList(SectionTable mainTable)
    {
        ArrayList<SectionTable> list = new ArrayList<>();

        for (SectionTable sectionTable : tableMap.values())
        {
            if (sectionTable.getMainTableId() != null)
            {
                if (sectionTable.getMainTableId().equals(mainTable.getMainTableId()) && sectionTable.getTableStatus() == TableStatus.OCCUPIED)
                {
                    list.add(sectionTable);
                }
            }
        }

        // Sort occupied table lists by names
        Collections.sort(list, new GroupChildTypeComparator());

        return list;
    }

    public boolean isRequireToCallStructure(GetSalesZoneOverviewResponse response)
    {
        // A null or failed response never asks for a structure reload; on success the table list
        // is iterated without a null check.
        if (response == null || !response.isResult()) return false;

        // Loop all tables
        for (Table table : response.getTables())
        {
            // A table that points to a main table not known locally means the structure is stale.
            if (table.getMainTableId() != null)
            {
                if (!tableMap.containsKey(table.getMainTableId()))
                {
                    return true;
                }
            }

            // A virtual table that is not known locally also asks for a reload.
            if (table.getTableType() == TableType.VIRTUAL)
            {
                if (!tableMap.containsKey(table.getId()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sorts twice. The second sort is stable, so the final order follows GroupChildTypeComparator,
     * and ties keep the order by main-table number from the first sort.
     */
    public void sortGroupedTables(ArrayList<SectionTable> sectionTables)
    {
        // Sort all table by name
        Collections.sort(sectionTables, new GroupMainTableTypeComparator());
        Collections.sort(sectionTables, new GroupChildTypeComparator());
    }

    public void setTableStatus(GetSalesZoneStatusResponse resp)
    {
        if (resp != null && resp.isResult())
        {
            // Only the first table in the response is applied, and its id must already be in
            // tableMap because the lookup result is used directly.
            List<Table> list = resp.getData().getTables();

            if (list.size() > 0)
            {
                Table temp = list.get(0);

                SectionTable sectionTable = tableMap.get(temp.getId());
                sectionTable.setTableStatus(temp.getTableStatus());

                // If an empty grouped table, then remove it from main table list
                if (sectionTable.getTableType() == TableType.ORDINAL && sectionTable.getMainTableId() != null && sectionTable.getMainTableId().length() > 0)
                {
                    // An ordinal group member that turned available loses its main id and so
                    // leaves its group; pages are not rebuilt here, so it moves off the grouped
                    // page on the next doPageNumberOperation.
                    if (sectionTable.getTableStatus() == TableStatus.AVAILABLE)
                    {
                        sectionTable.setMainTableId(null);
                    }
                }
            }
        }
    }

    public synchronized List<SectionTable> getListOfTables(boolean takeAll)
    {
        // Copies the map values into a new list, so sorting does not touch tableMap, though the
        // SectionTable objects are shared.
        Collection<SectionTable> mapValues = this.tableMap.values();
        List<SectionTable> unmodifiableList = new ArrayList<>(mapValues);

        // With takeAll every table is returned sorted by name; otherwise only tables whose
        // employee id equals the current user's.
        if (takeAll)
        {
            Collections.sort(unmodifiableList, new TableNameComparator());
            return unmodifiableList;
        }

        List<SectionTable> tablelist = new ArrayList<>();

        int length = unmodifiableList.size();

        String employeeId = UserManager.getInstance().getEmployeeId();

        SectionTable table;

        for (int x = 0; x < length; x++)
        {
            table = unmodifiableList.get(x);
            if (table.getEmployeeId() != null && table.getEmployeeId().equals(employeeId))
            {
                tablelist.add(table);
            }
        }

        Collections.sort(tablelist, new TableNameComparator());

        return tablelist;
    }

    /**
     * Returns the tables of one page; an unknown page id gives an empty list.
     */
    public synchronized List<SectionTable> getListOfTables(boolean isTableView, String pageId)
    {
        List<SectionTable> tablelist = new ArrayList<>();

        if (pageNumberTables.containsKey(pageId))
        {
            Collection<SectionTable> mapValues = pageNumberTables.get(pageId).getTableMap().values();
            List<SectionTable> unmodifiableList = new ArrayList<>(mapValues);

            if (isTableView)
            {
                // Derives each table's sort bucket from its status: available gives AVAILABLE;
                // occupied gives REQUEST_BILL once the ticket is printed, else OWN for the current
                // employee, else OTHER. Other statuses keep their previous bucket, and the shared
                // SectionTable objects are changed.
                for (int x = 0; x < unmodifiableList.size(); x++)
                {
                    SectionTable table = unmodifiableList.get(x);
                    switch (table.getTableStatus())
                    {
                        case AVAILABLE:
                            table.setTableSort(TableSort.AVAILABLE);
                            break;
                        case OCCUPIED:
                            if (table.isTicketPrinted())
                            {
                                table.setTableSort(TableSort.REQUEST_BILL);
                            }
                            else if (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()))
                            {
                                table.setTableSort(TableSort.OWN);
                            }
                            else
                            {
                                table.setTableSort(TableSort.OTHER);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The "room_or_status" preference picks the order: "status" in any letter case
                // sorts by bucket and then name, anything else by name.
                if ((Prefs.getKey("room_or_status")).equalsIgnoreCase("status"))
                {
                    Collections.sort(unmodifiableList, new TypeComparator());
                }
                else
                {
                    Collections.sort(unmodifiableList, new TableNameComparator());
                }
                return unmodifiableList;
            }

            int length = unmodifiableList.size();

            String employeeId = UserManager.getInstance().getEmployeeId();

            SectionTable table;

            // In list view the current employee's tables are kept, and available tables with no or
            // empty employee id are added only when "setting_disp_avail" is true. An occupied
            // table of another employee is left out either way.
            boolean settingDispAvailable = Prefs.getKeyBoolean("setting_disp_avail");

            for (int x = 0; x < length; x++)
            {
                table = unmodifiableList.get(x);

                switch (table.getTableStatus())
                {
                    case AVAILABLE:
                        table.setTableSort(TableSort.AVAILABLE);
                        break;
                    case OCCUPIED:
                        if (table.isTicketPrinted())
                        {
                            table.setTableSort(TableSort.REQUEST_BILL);
                        }
                        else if (table.getEmployeeId() != null && table.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()))
                        {
                            table.setTableSort(TableSort.OWN);
                        }
                        else
                        {
                            table.setTableSort(TableSort.OTHER);
                        }
                        break;
                    default:
                        break;
                }

                if (table.getEmployeeId() != null && table.getEmployeeId().equals(employeeId))
                {
                    tablelist.add(table);
                }
                else if ((table.getEmployeeId() == null || (table.getEmployeeId() != null && table.getEmployeeId().length() == 0)) && table.getTableStatus() == TableStatus.AVAILABLE)
                {
                    if (settingDispAvailable)
                    {
                        tablelist.add(table);
                    }
                }
            }

            if ((Prefs.getKey("room_or_status")).equalsIgnoreCase("status"))
            {
                Collections.sort(tablelist, new TypeComparator());
            }
            else
            {
                Collections.sort(tablelist, new TableNameComparator());
            }
        }
        return tablelist;
    }

    public synchronized String getSectionName()
    {
        return this.sectionName;
    }

    public synchronized SectionTable getTable(String tableId)
    {
        // Gives null for an unknown id.
        if (this.tableMap != null)
        {
            return tableMap.get(tableId);
        }
        return null;
    }

    public synchronized TableStatus getTableStatus(String itemId)
    {
        // Gives null when the id is unknown, so callers must handle a missing status.
        if (tableMap.containsKey(itemId)) return tableMap.get(itemId).getTableStatus();
        return null;
    }

    public synchronized TableType getTableType(String itemId)
    {
        // Returns null for an unknown table, the same way as getTableStatus.
        if (tableMap.get(itemId) != null)
            return tableMap.get(itemId).getTableType();
        return null;
    }

    public synchronized void changeTableStatus(String itemId, TableStatus status)
    {
        // An unknown id is ignored silently.
        if (tableMap.get(itemId) != null)
            tableMap.get(itemId).setTableStatus(status);
    }

    /**
     * Rebuilds the page selector from the current pages and reconciles it with the selection
     * stored as JSON under "pages", then writes the new list back and returns it.
     */
    public ArrayList<PageDropDownEntity> getNewPages()
    {
        items = new ArrayList<>();

        PageDropDownMasterEntity entity;

        Gson gson = new Gson();

        entity = gson.fromJson(Prefs.getKey("pages"), PageDropDownMasterEntity.class);

        // This local items shadows the field. It holds the stored entries, whose checked flags are
        // cleared here and reused below as a "still exists" mark, while this.items receives the
        // fresh entries.
        ArrayList<PageDropDownEntity> items = (entity == null || entity.getItems() == null) ? new ArrayList<PageDropDownEntity>() : entity.getItems();

        for (PageDropDownEntity item : items)
        {
            item.setChecked(false);
        }

        for (PageNumberTable table : pageNumberTables.values())
        {
            // With a stored selection each page keeps its visibility from its own boolean pref;
            // without one every page is shown and its pref written as true. Virtual and grouped
            // pages are labelled with localized names.
            if (entity != null)
            {
                if (table.getPageId().equals(Global.DEFAULT_VIRTUAL_PAGE_ID))
                {
                    this.items.add(new PageDropDownEntity(LanguageManager.getInstance().getVirtual(), table.getPageId(), Prefs.getKeyBoolean(table.getPageId())));
                }
                else if(table.getPageId().equals(Global.DEFAULT_GROUPED_PAGE_ID))
                {
                    this.items.add(new PageDropDownEntity(LanguageManager.getInstance().getGrouped(), table.getPageId(), Prefs.getKeyBoolean(table.getPageId())));
                }
                else
                {
                    this.items.add(new PageDropDownEntity(table.getPageName(), table.getPageId(), Prefs.getKeyBoolean(table.getPageId())));
                }
            }
            else
            {
                if (table.getPageId().equals(Global.DEFAULT_VIRTUAL_PAGE_ID))
                {
                    // Always make virtual visible
                    this.items.add(new PageDropDownEntity(LanguageManager.getInstance().getVirtual(), table.getPageId(), true));
                }
                else if(table.getPageId().equals(Global.DEFAULT_GROUPED_PAGE_ID))
                {
                    this.items.add(new PageDropDownEntity(LanguageManager.getInstance().getGrouped(), table.getPageId(), true));
                }
                else
                {
                    this.items.add(new PageDropDownEntity(table.getPageName(), table.getPageId(), true));
                }
                Prefs.addKey(table.getPageId(), true);
            }

            // Marks the stored entry matching this page as still present.
            for (PageDropDownEntity e : items)
            {
                if (e.getPageId().equals(table.getPageId()))
                {
                    e.setChecked(true);
                    break;
                }
            }
        }

        // Stored pages that no longer exist lose their pref key. For example, with A and B stored
        // and pages A and C now, B's key is removed and C is read from its own key.
        for (PageDropDownEntity e : items)
        {
            if (!e.isChecked())
            {
                Prefs.removeKey(e.getPageId());
            }
        }

        // The list saved is this.items, the freshly built one, not the stored entries.
        Prefs.addKey("pages", new Gson().toJson(new PageDropDownMasterEntity(this.items)));

        return this.items;
    }

    public synchronized void removePagesSelection()
    {
        // Only the JSON and the in-memory list are dropped; the per-page boolean keys stay, and
        // the next getNewPages sees no stored selection, so it shows every page.
        Prefs.removeKey("pages");
        this.items = null;
    }

    /**
     * This method selects all pages per table structure
     */
    public void makeAllPagesVisible()
    {
        if (this.items == null)
        {
            this.items = getNewPages();
        }

        // First, check if any of them is selected
        // If so keep the selection
        // Otherwise make all of them visible
        boolean isTheAtLeastOneSelected = false;

        // If any page pref is true, those entries are checked and every other pref is written as
        // false; the unchecked entries keep their current checked flag.
        for (PageDropDownEntity entity : this.items)
        {
            if (Prefs.getKeyBoolean(entity.getPageId()))
            {
                entity.setChecked(true);
                isTheAtLeastOneSelected = true;
            }
            else
            {
                Prefs.addKey(entity.getPageId(), false);
            }
        }

        // With nothing selected every page becomes visible, in memory and in Prefs; the "pages"
        // JSON is not rewritten here.
        if (!isTheAtLeastOneSelected)
        {
            for (PageDropDownEntity entity : this.items)
            {
                entity.setChecked(true);
                Prefs.addKey(entity.getPageId(), true);
            }
        }
    }

    public ArrayList<PageDropDownEntity> getVisiblePages()
    {
        // Builds the list lazily, so the first call also writes the "pages" JSON through
        // getNewPages.
        if (this.items == null)
            this.items = getNewPages();

        ArrayList<PageDropDownEntity> array = new ArrayList<>();

        for (PageDropDownEntity entity : this.items)
        {
            if (entity.isChecked())
            {
                array.add(entity);
            }
        }

        return array;
    }

    public boolean isVirtualPageAdded()
    {
        // Matches on the localized display name from LanguageManager, not the page id; a null
        // items list counts as not added.
        String virtualPage = LanguageManager.getInstance().getVirtual();

        if (this.items != null)
        {
            for (PageDropDownEntity entity : this.items)
            {
                if (entity.getPageName().equals(virtualPage))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isGroupedPageAdded()
    {
        String groupedPage = LanguageManager.getInstance().getGrouped();

        // Unlike the virtual check this one reads items without a null test, so items must already
        // have been built.
        for (PageDropDownEntity entity : this.items)
        {
            if (entity.getPageName().equals(groupedPage))
            {
                return true;
            }
        }

        return false;
    }

    public void markVirtualPageVisible()
    {
        // Every entry whose name is the localized virtual name is checked and its pref set to
        // true; the "pages" JSON is not rewritten here.
        String virtualPage = LanguageManager.getInstance().getVirtual();

        // Add virtual page always visible. Otherwise, there is nothing to visible them for the user.
        // Since there is no page selection dialog for them.
        for (PageDropDownEntity entity : this.items)
        {
            if (entity.getPageName().equals(virtualPage))
            {
                Prefs.addKey(entity.getPageId(), true);
                entity.setChecked(true);
            }
        }
    }

    public void markGroupedPageVisible()
    {
        // The same as the virtual variant, matched on the localized grouped name.
        String groupedPage = LanguageManager.getInstance().getGrouped();

        // Add grouped page always visible. Otherwise, there is nothing to visible them for the user.
        // Since there is no page selection dialog for them.
        for (PageDropDownEntity entity : this.items)
        {
            if (entity.getPageName().equals(groupedPage))
            {
                Prefs.addKey(entity.getPageId(), true);
                entity.setChecked(true);
            }
        }
    }

    /**
     * Returns available tables plus tables whose employee id equals the current user's, ignoring
     * case, sorted by name; this method is not synchronized.
     */
    public List<SectionTable> getMyTables()
    {
        Collection<SectionTable> mapValues = this.tableMap.values();
        List<SectionTable> unmodifiableList = new ArrayList<>(mapValues);

        List<SectionTable> totalList = new ArrayList<>();

        int length = unmodifiableList.size();

        String employeeId = UserManager.getInstance().getEmployeeId();

        SectionTable table;

        for (int x = 0; x < length; x++)
        {
            table = unmodifiableList.get(x);

            if (table.getTableStatus() == TableStatus.AVAILABLE)
            {
                totalList.add(table);
            }
            else if (table.getEmployeeId() != null && table.getEmployeeId().equalsIgnoreCase(employeeId))
            {
                totalList.add(table);
            }
        }

        Collections.sort(totalList, new TableNameComparator());

        return totalList;
    }

    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    /**
     * True when any table names this id as its main table, that is, when the table heads a group
     * or has splits.
     */
    public boolean isMainParentTable(String tableId)
    {
        List<SectionTable> mapValues = new ArrayList<>(tableMap.values());
        SectionTable table;
        int size = mapValues.size();
        for (int i = 0; i < size; i++)
        {
            table = mapValues.get(i);
            if (table.getMainTableId() != null && table.getMainTableId().equals(tableId))
            {
                return true;
            }
        }
        return false;
    }

    public int getNextExpressCheckoutCount()
    {
        // Post-increment: returns the current count and then raises it, so successive calls give
        // 1, 2, 3.
        return this.expressCheckoutCount++;
    }

    /**
     * Two virtual tables with non-empty names are compared as integers, so "9" sorts before "10";
     * their names must parse, or Integer.parseInt throws. Two split tables compare trimmed names
     * ignoring case, and every other pair compares names ignoring case.
     */
    private class TableNameComparator implements Comparator<SectionTable>
    {
        @Override
        public int compare(SectionTable t1, SectionTable t2)
        {
            if (t1.getTableType() == TableType.VIRTUAL && t2.getTableType() == TableType.VIRTUAL)
            {
                if (!t1.getName().isEmpty() && !t2.getName().isEmpty())
                {
                    int num1 = Integer.parseInt(t1.getName());
                    int num2 = Integer.parseInt(t2.getName());
                    return (num1 < num2) ? -1 : ((num1 > num2) ? 1 : 0);
                }
            }
            else if (t1.getTableType() == TableType.SPLIT && t2.getTableType() == TableType.SPLIT)
            {
                return t1.getTrimmedName().compareToIgnoreCase(t2.getTrimmedName());
            }

            return t1.getName().compareToIgnoreCase(t2.getName());
        }
    }

    /**
     * Orders by the TableSort value and then by name, case-sensitive; both tables need a non-null
     * TableSort, which getListOfTables assigns before sorting.
     */
    private class TypeComparator implements Comparator<SectionTable>
    {
        @Override
        public int compare(SectionTable t1, SectionTable t2)
        {
            Integer index1 = t1.getTableSort().getValue();
            Integer index2 = t2.getTableSort().getValue();

            int compare1 = index1.compareTo(index2);

            if (compare1 != 0)
            {
                return compare1;
            }
            else
            {
                return t1.getName().compareTo(t2.getName());
            }
        }
    }

    /**
     * When both trimmed names contain "_", both parts around the first underscore must be
     * integers; the first parts are compared, then the second. "3_10" sorts after "3_2" because 10
     * > 2, whereas a string comparison would put it before.
     */
    private class GroupChildTypeComparator implements Comparator<SectionTable>
    {
        @Override
        public int compare(SectionTable t1, SectionTable t2)
        {
            if (t1.getTrimmedName().contains("_") && t2.getTrimmedName().contains("_"))
            {
                String num1 = t1.getTrimmedName().substring(0, t1.getTrimmedName().indexOf("_"));
                String num2 = t1.getTrimmedName().substring(t1.getTrimmedName().indexOf("_") + 1, t1.getTrimmedName().length());

                String num3 = t2.getTrimmedName().substring(0, t2.getTrimmedName().indexOf("_"));
                String num4 = t2.getTrimmedName().substring(t2.getTrimmedName().indexOf("_") + 1, t2.getTrimmedName().length());

                int value2 = Integer.valueOf(num2);
                int value4 = Integer.valueOf(num4);

                int value1 = Integer.valueOf(num1);
                int value3 = Integer.valueOf(num3);

                if (value1 == value3)
                {
                    if (value2 < value4)
                    {
                        return -1;
                    }
                    else if (value2 > value4)
                    {
                        return 1;
                    }
                    else
                    {
                        return 0;
                    }
                }
                else
                {
                    if (value1 < value3)
                    {
                        return -1;
                    }
                    else if (value1 > value3)
                    {
                        return 1;
                    }
                    else
                    {
                        return 0;
                    }
                }
            }

            // If either name lacks an underscore, a plain case-sensitive string comparison is
            // used.
            return t1.getTrimmedName().compareTo(t2.getTrimmedName());
        }
    }

    /**
     * Compares only the integer before the first underscore, so "12_1" sorts after "3_5" because
     * 12 > 3; names that share that number compare equal. Without underscores in both names it
     * falls back to a string comparison.
     */
    private class GroupMainTableTypeComparator implements Comparator<SectionTable>
    {
        @Override
        public int compare(SectionTable t1, SectionTable t2)
        {
            if (t1.getTrimmedName().contains("_") && t2.getTrimmedName().contains("_"))
            {
                String num1 = t1.getTrimmedName().substring(0, t1.getTrimmedName().indexOf("_"));
                String num2 = t2.getTrimmedName().substring(0, t2.getTrimmedName().indexOf("_"));

                int value1 = Integer.valueOf(num1);
                int value2 = Integer.valueOf(num2);

                if (value1 < value2)
                {
                    return -1;
                }
                else if (value1 > value2)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }

            return t1.getTrimmedName().compareTo(t2.getTrimmedName());
        }
    }

}
