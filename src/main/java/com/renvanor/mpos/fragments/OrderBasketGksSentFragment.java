/*
 * Shows the order items already sent for one table in a list and builds a request that reverses
 * all of them. The table id travels in the fragment arguments, is read in onCreateView, and is
 * then used by setAdapter to fetch the table's original order from OrderManager and rebuild the
 * list adapter, which onResume does on each resume. Item edits reported by the adapter are
 * forwarded to the GKSConfirmItemsListener given at creation, and all but the remove callback then
 * redraw the list. deleteAllTableSales groups the sent sales by article and modifiers and turns
 * each group with a nonzero total into one negated sale without an id.
 */
package com.renvanor.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.adapters.GKSSentItemsAdapterListener;
import com.renvanor.mpos.adapters.GKSSentItemsRecyclerAdapter;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderBasketGksSentFragment extends Fragment implements GKSSentItemsAdapterListener {
  /**
   * Callbacks the host receives when a sent item changes; the fragment overrides the same methods
   * from the adapter listener and relays each one here.
   */
  public interface GKSConfirmItemsListener {
    void onSendOrderItemQuantityChangedListener(OrderEntity sendOrderItems);

    void onSendOrderItemAddChangedListener(OrderEntity sendOrderItems);

    void onSendOrderItemRemoveChangedListener(SendPosOrderRequest sendOrderItems);

    void onSendOrderItemKitchenNoteChangeListener(boolean isKitchenNote);

    void onSendOrderItemDiscountAppliedListener(boolean isDiscountApplied);

    void onSendOrderItemModifierChangedListener(MenuButton menuButton, TableSale tableSale, OrderEntity refreshedSentOrder, int tableSalePosition);
  }

  private String selectedTableId;
  public GKSSentItemsRecyclerAdapter sentItemsAdapter;
  private RecyclerView sentRecyclerView;
  private View view;

  /**
   * Order last fetched by setAdapter; null until then, and deleteAllTableSales reads its sales, so
   * it needs setAdapter to have found an order.
   */
  private OrderEntity sentOrder;

  /**
   * Request code checked in onActivityResult; a result of 1 for it closes the host activity.
   */
  protected static final int REQUEST_CODE = 0;
  private GKSConfirmItemsListener mConfirmItemsListener;
  private CustomTextView lblNoItems;

  public OrderBasketGksSentFragment() {
  }

  /**
   * Only the table id goes into the arguments; the listener is set on the instance directly and is
   * not part of the arguments.
   */
  public static OrderBasketGksSentFragment newInstance(String selectedTableId, GKSConfirmItemsListener listener) {
    Bundle args = new Bundle();
    args.putString("SelectedTableId", selectedTableId);
    OrderBasketGksSentFragment fragment = new OrderBasketGksSentFragment();
    fragment.setListener(listener);
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(GKSConfirmItemsListener listener) {
    this.mConfirmItemsListener = listener;
  }

  public OrderBasketGksSentFragment(String selectedTableId, GKSConfirmItemsListener listener) {
    this.selectedTableId = selectedTableId;
    this.mConfirmItemsListener = listener;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_order, container, false);
    // The arguments must hold SelectedTableId, as newInstance sets it; this value replaces any id
    // given to the two-argument constructor.
    selectedTableId = getArguments().getString("SelectedTableId");
    EventLogManager.getInstance(getActivity()).addLog(9, "OrderBasketGksSentFragment");
    initViews();
    setHasOptionsMenu(true);
    return view;
  }

  private void initViews() {
    lblNoItems = view.findViewById(R.id.lblNoItems);
    lblNoItems.setText(LanguageManager.getInstance().getNoUnsentItems());

    sentRecyclerView = view.findViewById(R.id.rvSentItems);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    sentRecyclerView.setLayoutManager(layoutManager);

  }

  /**
   * Runs only after setAdapter has checked sentOrder for null; the label shows when the order has
   * no sales.
   */
  private void showHideNoItems() {
    if (lblNoItems != null) {
      if (sentOrder.getTableSales().isEmpty()) lblNoItems.setVisibility(View.VISIBLE);
      else lblNoItems.setVisibility(View.GONE);
    }
  }

  /**
   * Each call fetches the order again and attaches a new adapter; when OrderManager returns null
   * the previous adapter and label state stay as they were.
   */
  public void setAdapter() {
    EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketGksSentFragment - setAdapter : " + Utils.getLineNumber());
    sentOrder = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
    if (sentOrder != null) {
      showHideNoItems();
      sentItemsAdapter = null;
      sentItemsAdapter = new GKSSentItemsRecyclerAdapter(getActivity(), (OrderActivity) getActivity(), sentOrder, this, selectedTableId);
      sentRecyclerView.setAdapter(sentItemsAdapter);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
    // setAdapter already attaches fresh data; refreshData then just redraws whatever adapter is
    // current.
    setAdapter();
    refreshData();
  }

  public void refreshSentOrder() {
    sentOrder = null;
    setAdapter();
  }

  public void refreshData() {
    if (sentItemsAdapter != null) {
      sentItemsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CODE:
        // Only result code 1 on REQUEST_CODE closes the activity, with the right-to-left
        // transition.
        if (resultCode == 1) {
          getActivity().finish();
          Global.activityStartAnimationRightToLeft(getActivity());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventLogManager.getInstance(getActivity()).addLog(10, "OrderBasketGksSentFragment");
  }

  /**
   * Forwards to the host first, then redraws; these callbacks expect setAdapter to have created
   * sentItemsAdapter.
   */
  @Override
  public void onSendOrderItemQuantityChangedListener(OrderEntity sendOrderItem) {
    mConfirmItemsListener.onSendOrderItemQuantityChangedListener(sendOrderItem);
    sentItemsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSendOrderItemAddChangedListener(OrderEntity sendOrderItem) {
      mConfirmItemsListener.onSendOrderItemAddChangedListener(sendOrderItem);
      sentItemsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSendOrderItemRemoveChangedListener(SendPosOrderRequest sendOrderItem) {
    // Unlike the other callbacks this one does not redraw the list.
    mConfirmItemsListener.onSendOrderItemRemoveChangedListener(sendOrderItem);
  }

  @Override
  public void onSendOrderItemKitchenNoteChangeListener(boolean isKitchenNote) {
    mConfirmItemsListener.onSendOrderItemKitchenNoteChangeListener(isKitchenNote);
    sentItemsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSendOrderItemDiscountAppliedListener(boolean isDiscountApplied) {
    mConfirmItemsListener.onSendOrderItemDiscountAppliedListener(isDiscountApplied);
    sentItemsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSendOrderItemModifierChangedListener(MenuButton menuButton, TableSale tableSale, OrderEntity refreshedSentOrder, int tableSalePosition) {
    mConfirmItemsListener.onSendOrderItemModifierChangedListener(menuButton, tableSale, refreshedSentOrder, tableSalePosition);
    sentItemsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemExpand(int position) {
    // Scrolls so the expanded row at position comes into view.
    sentRecyclerView.smoothScrollToPosition(position);
  }

  /**
   * Returns the adapter's list when an adapter exists, otherwise a new empty list, so callers
   * never get null.
   */
  public ArrayList<TableSale> getDeletedTableSales() {
    ArrayList<TableSale> emptyTableSaleList = new ArrayList<>();
    if (sentItemsAdapter != null) {
      return sentItemsAdapter.getDeletedTableSales();
    } else {
      return emptyTableSaleList;
    }
  }

  /**
   * Sales are taken from a copy of the order's list; each pass takes the first remaining sale,
   * opens a new group for it, adds every other sale that checkSimilarArticle accepts, and removes
   * them all. Each group's quantities are summed, and a group with a nonzero total adds one copy
   * of its first sale with that total as quantity, passed through makeAllQuantityNegative and with
   * its id cleared. Example: sales A (article X, quantity 2) and B (article X, quantity 1) without
   * modifiers form group X and give one copy of A with quantity 3.
   */
  public SendPosOrderRequest deleteAllTableSales() {
    // A new ArrayList, so removing grouped sales never changes the list the order returned.
    ArrayList<TableSale> tableSaleList = new ArrayList<>(sentOrder.getTableSales());
    HashMap<String, List<TableSale>> map = new HashMap<>();
    List<TableSale> tableSalesToRemove = new ArrayList<>();

    while (tableSaleList.size() != 0) {
      TableSale tableSale = tableSaleList.get(0);
      tableSalesToRemove.add(tableSale);
      String articleId = tableSale.getArticleId();
      if (tableSale.getModifiers() != null && tableSale.getModifiers().size() > 0) {
        for (Modifier modifier : tableSale.getModifiers())
          articleId += modifier.getArticleModifierDescription() + modifier.getArticleModifierValueDescription();
        // The key is the article id followed by each modifier's description and value description.
        // A key already in use is extended, so each group keeps its own list.
        while (map.containsKey(articleId)) articleId += "#";
        map.put(articleId, new ArrayList<TableSale>());
        map.get(articleId).add(tableSale);
      } else {
        while (map.containsKey(articleId)) articleId += "#";
        map.put(articleId, new ArrayList<TableSale>());
        map.get(articleId).add(tableSale);
      }
      for (int i = 0, size = tableSaleList.size(); i < size; i++) {
        TableSale tableSale1 = tableSaleList.get(i);
        // The scan covers the whole remaining list, including the sale that opened the group, so
        // ids are compared to skip it.
        if (!tableSale.getId().equals(tableSale1.getId())) {
          if (checkSimilarArticle(tableSale, tableSale1)) {
            map.get(articleId).add(tableSale1);
            tableSalesToRemove.add(tableSale1);
          }
        }
      }

      // At least the opening sale is removed on each pass, so the outer loop ends once every sale
      // belongs to a group.
      tableSaleList.removeAll(tableSalesToRemove);
      tableSalesToRemove.clear();
    }

    // After the loop tableSaleList is empty and is reused to collect the reversal copies; a group
    // whose quantities cancel, such as 2 and -2, adds nothing.
    for (String key : map.keySet()) {
      int totalQuantity = 0;
      for (TableSale tableSale2 : map.get(key)) {
        totalQuantity = totalQuantity + tableSale2.getQuantity();
      }
      if (totalQuantity != 0) {
        TableSale tableSale1 = Utils.copy(map.get(key).get(0));
        int abs = totalQuantity;
        tableSale1.setQuantity(abs);
        tableSale1.makeAllQuantityNegative();
        tableSale1.setId(null);
        tableSaleList.add(tableSale1);
      }
    }
    // The list passed on holds only the reversal copies, so when every group totals zero it is
    // empty.
    return OrderManager.getInstance().buildSendOrderRequestWithSales(tableSaleList, selectedTableId);
  }

  /**
   * Article ids must match, and a null article id on tableSale never matches. If either sale has a
   * null modifier list the article match alone is enough; otherwise the lists must be the same
   * size and every modifier of tableSale must match some modifier of tableSale1, by article id
   * ignoring case or else by description and value description ignoring case.
   */
  private boolean checkSimilarArticle(TableSale tableSale, TableSale tableSale1) {
    boolean hasSameArticleId;
    if (tableSale.getArticleId() != null && tableSale.getArticleId().equals(tableSale1.getArticleId())) {
      if (tableSale.getModifiers() != null && tableSale1.getModifiers() != null) {
        // Two empty modifier lists skip the loop below and count as similar.
        if (tableSale.getModifiers().size() == tableSale1.getModifiers().size()) {
          hasSameArticleId = true;
          nextModifier:
          for (Modifier modifier : tableSale.getModifiers()) {
            for (Modifier modifier1 : tableSale1.getModifiers()) {
              if (modifier.getArticleId() != null && modifier1.getArticleId() != null && modifier.getArticleId().equalsIgnoreCase(modifier1.getArticleId())) {
                hasSameArticleId = true;
                continue nextModifier;
              } else if ((modifier.getArticleModifierDescription().equalsIgnoreCase(modifier1.getArticleModifierDescription()) && (modifier.getArticleModifierValueDescription().equalsIgnoreCase(modifier1.getArticleModifierValueDescription())))) {
                hasSameArticleId = true;
                continue nextModifier;
              }
              hasSameArticleId = false;
            }
            break;
          }
        } else {
          hasSameArticleId = false;
        }
      } else {
        hasSameArticleId = true;
      }
    } else {
      hasSameArticleId = false;
    }
    return hasSameArticleId;
  }
}
