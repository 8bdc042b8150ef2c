/*
 * Shows the items not yet sent for one table and appends reversal lines that cancel them. The
 * table id and a GKSNotConfirmItemsListener come from the constructor; ButterKnife binds the label
 * and list in onCreateView and releases them in onDestroyView. Each onResume fetches the unsent
 * order from OrderManager and attaches a new adapter over its sales, and item changes from that
 * adapter go to the listener, with all but the modifier callback then redrawing the list. The two
 * clear methods total quantities by sale id or by article id and add one negated copy per nonzero
 * total.
 */
package com.renvanor.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.GKSUnsentItemsAdapterListener;
import com.renvanor.mpos.adapters.GKSUnsentItemsRecyclerAdapter;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

public class OrderBasketGksUnsentFragment extends Fragment implements GKSUnsentItemsAdapterListener {

  private String selectedTableId;
  @BindView(R.id.lblNoItems)
  CustomTextView lblNoItems;

  @BindView(R.id.rvUnsent)
  RecyclerView unsentRecyclerView;
  private OrderEntity unsentOrder;

  private GKSUnsentItemsRecyclerAdapter unsentRecyclerAdapter;
  private Unbinder unbinder;
  private View view;
  protected static final int REQUEST_CODE = 0;
  private GKSNotConfirmItemsListener itemsListener;

  public interface GKSNotConfirmItemsListener {
    void onItemQuantityChangedListener();

    void onItemAddedChangedListener();

    void onItemRemoveChangedListener();

    void onItemModifierChangedListener(MenuButton menuButton, TableSale tableSale);

    void onUnsentItemDiscountApplied(double discount);
  }

  public OrderBasketGksUnsentFragment(String selectedTableId, GKSNotConfirmItemsListener itemsListener) {
    this.selectedTableId = selectedTableId;
    this.itemsListener = itemsListener;
  }

  /**
   * Sets neither the table id nor the listener; only the two-argument constructor supplies them.
   */
  public OrderBasketGksUnsentFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_unsent_order, container, false);
    unbinder = ButterKnife.bind(this, view);
    EventLogManager.getInstance(getActivity()).addLog(9, "OrderBasketGksUnsentFragment");
    initViews();
    setHasOptionsMenu(true);
    return view;
  }

  private void initViews() {
    lblNoItems.setText(LanguageManager.getInstance().getNoUnsentItems());
    // One span in vertical orientation lays the rows out as a single column.
    StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    unsentRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
  }

  /**
   * May run while no view is bound, which is why showHideNoItems tests lblNoItems for null.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    showHideNoItems();
  }

  public void showHideNoItems() {
    if (lblNoItems != null) {
      // Emptiness comes from OrderManager's cached order for the table, not from the adapter.
      boolean isEmpty = OrderManager.getInstance().isCacheOrderEmpty(selectedTableId);
      if (!isEmpty)
        lblNoItems.setVisibility(View.GONE);
      else
        lblNoItems.setVisibility(View.VISIBLE);

    }
  }

  /**
   * With no unsent order from OrderManager the previous adapter stays attached; otherwise a new
   * adapter replaces it, with this fragment as its listener.
   */
  public void setAdapter() {
    EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketGksUnsentFragment - setAdapter : " + Utils.getLineNumber());
    unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
    if (unsentOrder != null) {
      unsentRecyclerAdapter = null;
      unsentRecyclerAdapter = new GKSUnsentItemsRecyclerAdapter(getActivity(), unsentOrder.getTableSales(), OrderBasketGksUnsentFragment.this);
      unsentRecyclerView.setAdapter(unsentRecyclerAdapter);
    }
  }

  /**
   * Sums quantities per sale id, then for each id with a nonzero total appends a copy of the first
   * line with that id, its quantity set to the total and passed through makeAllQuantityNegative.
   * Example: two lines with id s1 and quantities 2 and 1 give one copy with quantity 3. Returns
   * the list getTableSales gave, with the copies appended. Needs setAdapter to have run, since it
   * notifies unsentRecyclerAdapter.
   */
  public List<TableSale> clearAllUnsentOrderForGKS() {
    unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
    List<TableSale> tableSaleList = unsentOrder.getTableSales();
    // Size is taken before any copy is appended, so both loops scan only the original lines.
    int tableSaleListSize = tableSaleList.size();
    HashMap<String, Integer> map = new HashMap<>();
    for (int i = 0; i < tableSaleListSize; i++) {
      if (map.containsKey(tableSaleList.get(i).getId())) {
        int val = map.get(tableSaleList.get(i).getId());
        val = val + tableSaleList.get(i).getQuantity();
        map.put(tableSaleList.get(i).getId(), val);
      } else {
        map.put(tableSaleList.get(i).getId(), tableSaleList.get(i).getQuantity());
      }
    }
    Iterator iterator = map.keySet().iterator();
    while (iterator.hasNext()) {
      String key = (String) iterator.next();
      TableSale ts = null;
      for (int i = 0; i < tableSaleListSize; i++) {
        // A null id is summed under the null key but never matched here, so lines without an id
        // get no reversal.
        if (tableSaleList.get(i).getId() != null && tableSaleList.get(i).getId().equals(key)) {
          ts = tableSaleList.get(i);
          break;
        }
      }
      if (ts != null) {
        // Positive and negative totals take the same steps; only a zero total adds no line.
        if (map.get(key) > 0) {
          TableSale tableSale1 = Utils.copy(ts);
          tableSale1.setQuantity(map.get(key));
          tableSale1.makeAllQuantityNegative();
          tableSaleList.add(tableSale1);
        } else if (map.get(key) < 0) {
          TableSale tableSale1 = Utils.copy(ts);
          tableSale1.setQuantity(map.get(key));
          tableSale1.makeAllQuantityNegative();
          tableSaleList.add(tableSale1);
        }
      }
    }
    unsentRecyclerAdapter.notifyDataSetChanged();
    return tableSaleList;
  }

  /**
   * Same totals and copies as clearAllUnsentOrderForGKS, but keyed by article id and limited by
   * the error list; it returns nothing and leaves the copies in the list getTableSales gave.
   */
  public void clearAllUnsentItemsForGKS(List<ErrorCollection> errorCollectionList) {
    unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
    List<TableSale> tableSaleList = unsentOrder.getTableSales();
    int tableSaleListSize = tableSaleList.size();
    HashMap<String, Integer> map = new HashMap<>();
    for (int i = 0; i < tableSaleListSize; i++) {
      if (map.containsKey(tableSaleList.get(i).getArticleId())) {
        int val = map.get(tableSaleList.get(i).getArticleId());
        val = val + tableSaleList.get(i).getQuantity();
        map.put(tableSaleList.get(i).getArticleId(), val);
      } else {
        map.put(tableSaleList.get(i).getArticleId(), tableSaleList.get(i).getQuantity());
      }
    }
    Iterator iterator = map.keySet().iterator();
    while (iterator.hasNext()) {
      String key = (String) iterator.next();
      TableSale ts = null;
      // For each key every line with an article id is looked up in the error list, so the work
      // grows with keys times lines times errors; the first line matching both the key and an
      // error becomes the copy's source.
      for (int i = 0; i < tableSaleListSize; i++) {
        if (tableSaleList.get(i).getArticleId() != null) {
          // equalTo matches when an error line's article id is exactly this article id.
          // Only articles that appear in errorCollectionList get a reversal.
          ErrorCollection errorCollection = (ErrorCollection) searchTableSale(Matchers.equalTo(tableSaleList.get(i).getArticleId()), errorCollectionList);
          if (errorCollection != null && tableSaleList.get(i).getArticleId().equals(key)) {
            ts = tableSaleList.get(i);
            break;
          }
        }
      }
      if (ts != null) {
        if (map.get(key) > 0) {
          TableSale tableSale1 = Utils.copy(ts);
          tableSale1.setQuantity(map.get(key));
          tableSale1.makeAllQuantityNegative();
          tableSaleList.add(tableSale1);
        } else if (map.get(key) < 0) {
          TableSale tableSale1 = Utils.copy(ts);
          tableSale1.setQuantity(map.get(key));
          tableSale1.makeAllQuantityNegative();
          tableSaleList.add(tableSale1);
        }
      }
    }
    unsentRecyclerAdapter.notifyDataSetChanged();
  }

  /**
   * Returns the first element whose table sale's article id the matcher accepts, or null for a
   * null iterable or no match. Each element is cast to ErrorCollection, so the iterable must hold
   * ErrorCollection objects; static synchronized serialises calls on the class.
   */
  public static synchronized <T> T searchTableSale(Matcher<?> matcher, Iterable<T> iterable) {
    if (iterable == null) {
      return null;
    }
    Iterator<T> itr = iterable.iterator();
    if (itr == null) {
      return null;
    }
    while (itr.hasNext()) {
      T errorCollection = itr.next();
      String articleId = ((ErrorCollection) errorCollection).getTableSale().getArticleId();
      if (matcher.matches(articleId)) {
        return errorCollection;
      }
    }
    return null;
  }

  /**
   * Redraws the current adapter and the empty label without fetching the order again; setAdapter
   * must have run first.
   */
  public void refreshUnsentOrder() {
    EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketGksUnsentFragment - refreshUnsentOrder : " + Utils.getLineNumber());
    unsentRecyclerAdapter.notifyDataSetChanged();
    showHideNoItems();
  }

  @Override
  public void onResume() {
    super.onResume();
    WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
    // Rebuilds the adapter on every resume, so the list follows OrderManager's current unsent
    // order.
    setAdapter();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CODE:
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
    // Unbinding clears the bound views, which the null check in showHideNoItems relies on.
    unbinder.unbind();
    EventLogManager.getInstance(getActivity()).addLog(10, "OrderBasketGksUnsentFragment");
  }

  @Override
  public void onItemQuantityChangedListener() {
    itemsListener.onItemQuantityChangedListener();
    unsentRecyclerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemAddedChangedListener() {
    itemsListener.onItemAddedChangedListener();
    unsentRecyclerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemRemoveChangedListener() {
    itemsListener.onItemRemoveChangedListener();
    unsentRecyclerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemModifierChangedListener(MenuButton menuButton, TableSale tableSale) {
    // The only forward here that does not redraw the list.
    itemsListener.onItemModifierChangedListener(menuButton, tableSale);
  }

  @Override
  public void onUnsentItemDiscountApplied(double discountApplied) {
    itemsListener.onUnsentItemDiscountApplied(discountApplied);
    unsentRecyclerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemExpand(int position) {
    unsentRecyclerView.smoothScrollToPosition(position);
  }

}
