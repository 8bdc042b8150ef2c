/*
 * Shows one row per entry of a price map, where each entry is a list of price tiers chosen by
 * minimum quantity. The constructor seeds, per group id, a starting quantity, the active tier, the
 * summed linked-price amounts of articles tied to the group, and those articles' ids. A plus or
 * minus tap changes the quantity, recounts how many of each linked article is needed and pushes
 * that to the fixed-item adapter. It then re-picks the tier and notifies the listener.
 * getTotalPrice and getSelectedPriceGroups read the stored quantities and tiers to report the
 * current booking.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.LinkedPrice;
import com.renvanor.mpos.entities.Price;
import com.renvanor.mpos.interfaces.ExhibitionPriceChangeListener;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomEditText;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.InputFilterMinMax;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExhibitionPriceGroupAdapter extends RecyclerView.Adapter<ExhibitionPriceGroupAdapter.CustomViewHolder> {

    private Context mContext;
    /**
     * Map key to its list of tiers. getPriceAccordingToCalculation sorts these lists in place,
     * highest minimum first, so their order changes after the first lookup.
     */
    private Map<String, List<Price>> mPriceList;
    /**
     * Snapshot of the map's keys in its iteration order. It fixes which entry each row position
     * shows.
     */
    private List<String> priceIds;

    /**
     * Quantity per group id, where the group id comes from the first tier of each entry. It is the
     * single store read by the bind, the buttons and the totals.
     */
    private HashMap<String, Integer> mQuaList = new HashMap<>();
    /**
     * Active tier per key. getTotalPrice reads it for the amount, reservation cost and calculation
     * type.
     */
    private HashMap<String, Price> mPriceMap = new HashMap<>();
    /**
     * Sum of every article linked price whose id equals the group id. It is added to each unit's
     * price in getTotalPrice.
     */
    private HashMap<String, Double> mPriceAutoItemsMap = new HashMap<>();
    /**
     * Article ids linked to each group. An article linked twice to the same group is listed twice.
     */
    private HashMap<String, ArrayList<String>> priceListMap = new HashMap<>();
    /**
     * Article id to the total quantity needed, rebuilt from scratch on each button tap.
     */
    private HashMap<String, Integer> fixedArticleMap = new HashMap<>();
    private final ExhibitionFixedItemAdapter fixedItemAdapter;
    private final ExhibitionPriceChangeListener listener;
    /**
     * Percent taken off the exposition amount. It starts at 0 and only applies when getTotalPrice
     * is asked for the discount.
     */
    private double discountPercentage;


    /**
     * Each tier list is read at index 0, so every list must be non-empty. Only entries whose first
     * tier has a group get a quantity, tier, auto-item sum and article list. For example, articles
     * X (2.5) and Y (1.0) linked to group G give G a sum of 3.5 and the ids [X, Y].
     */
    public ExhibitionPriceGroupAdapter(Context context, Map<String, List<Price>> priceList, HashMap<String, Integer> selectedPriceList, List<Article> articles, ExhibitionFixedItemAdapter fixedItemAdapter, ExhibitionPriceChangeListener callback) {
        this.mPriceList = priceList;
        priceIds = new ArrayList<>(priceList.keySet());
        this.mContext = context;

        final int priceListSize = priceList.size();
        for (int i = 0; i < priceListSize; i++) {
            if (priceList.get(priceIds.get(i)).get(0).getGroup() != null) {
                String priceId = priceList.get(priceIds.get(i)).get(0).getGroup().getId();
                // With a single entry the quantity starts at 1 whatever was selected before.
                // Otherwise it is the earlier selection for that group, or 0.
                if (priceListSize == 1)
                    mQuaList.put(priceId, 1);
                else
                    mQuaList.put(priceId, selectedPriceList != null && selectedPriceList.get(priceId) != null ? selectedPriceList.get(priceId) : 0);
                // Starts each row on the tier for its starting quantity, which is the highest tier
                // whose minimum is at most that quantity.
                mPriceMap.put(priceIds.get(i), getPriceAccordingToCalculation(priceIds.get(i), mQuaList.get(priceId)));

                int size = articles.size();
                ArrayList<String> articleIdList = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    Article article = articles.get(j);
                    int size1 = article.getLinkedPrices().size();
                    for (int k = 0; k < size1; k++) {
                        if (priceId.equals(article.getLinkedPrices().get(k).getId())) {
                            // Adds to the running sum so several linked articles, or several links
                            // on one article, accumulate for the group.
                            double articlePrice = mPriceAutoItemsMap.get(priceId) != null ? mPriceAutoItemsMap.get(priceId) : 0;
                            articlePrice = articlePrice + article.getLinkedPrices().get(k).getAmount();
                            mPriceAutoItemsMap.put(priceId, articlePrice);
                            articleIdList.add(article.getArticleId());
                        }
                    }
                }

                priceListMap.put(priceId, articleIdList);
            }
        }
        this.fixedItemAdapter = fixedItemAdapter;
        this.listener = callback;
        this.discountPercentage = 0;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exhibition_price_group_list, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * The label's tier is looked up from the number already in the recycled field, with empty text
     * counting as 0. The field is then overwritten with the stored quantity of that tier's group.
     */
    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {
        String qty = holder.edtQuantity.getText().toString();
        if (TextUtils.isEmpty(qty))
            qty = "0";
        Price tier = getPriceAccordingToCalculation(priceIds.get(position), Integer.parseInt(qty));
        List<Price> tiers = mPriceList.get(priceIds.get(position));
        // No tier starts this low: the row shows the lowest one (the lookup sorted the list highest first).
        if (tier == null && tiers != null && !tiers.isEmpty())
            tier = tiers.get(tiers.size() - 1);
        final Price priceGroup = tier;
        if (priceGroup != null)
            holder.edtQuantity.setText(String.valueOf(mQuaList.get(priceGroup.getGroup().getId())));
        // Filters are set again on each bind because the holder is reused across rows.
        holder.edtQuantity.setFilters(new InputFilter[]{new InputFilterMinMax(0, 999, 3)});
        holder.btnDecrease.setEnabled(true);
        if (priceGroup != null) {
            holder.priceGroupName.setText(priceGroup.getGroup().getName());
            holder.priceGroupAmount.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(priceGroup.getExpositionAmount()));
        }
        holder.edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Adds one to the stored quantity and shows it. It then reads the field back into the map,
        // so the map holds whatever the field ends up showing.
        holder.btnIncrease.setOnClickListener(v -> {

            if (priceGroup.getGroup() != null) {
                mQuaList.put(priceGroup.getGroup().getId(), mQuaList.get(priceGroup.getGroup().getId()) + 1);
                holder.edtQuantity.setText(String.valueOf(mQuaList.get(priceGroup.getGroup().getId())));
            }
            if (!holder.btnDecrease.isEnabled()) {
                holder.btnDecrease.setEnabled(true);
            }
            if (priceGroup.getGroup() != null) {
                if (holder.edtQuantity.getText().length() > 0) {
                    mQuaList.put(priceGroup.getGroup().getId(), Integer.parseInt(holder.edtQuantity.getText().toString()));
                    Log.d("QTYDEBUG", "afterTextChanged: " + position + " QTY :" + Integer.parseInt(holder.edtQuantity.getText().toString()));
                } else {
                    mQuaList.put(priceGroup.getGroup().getId(), 0);
                    Log.d("QTYDEBUG", "afterTextChanged: " + position + " QTY :" + "0");
                }
            }
            // The article counts are recomputed before the tier. The listener is called from both
            // methods, and only the second call comes after mPriceMap holds the new tier.
            updateFixedItemsCount(position);
            changePrice(priceGroup, holder);

        });

        // The quantity stops at zero. A tap at zero disables the button, and the next bind enables
        // it again. As with plus, the field's text is then read back into the map.
        holder.btnDecrease.setOnClickListener(view -> {

            if (priceGroup.getGroup() != null) {
                if (mQuaList.get(priceGroup.getGroup().getId()) > 0) {
                    mQuaList.put(priceGroup.getGroup().getId(), mQuaList.get(priceGroup.getGroup().getId()) - 1);
                    holder.edtQuantity.setText(String.valueOf(mQuaList.get(priceGroup.getGroup().getId())));

                    holder.btnDecrease.setEnabled(true);
                } else {
                    holder.btnDecrease.setEnabled(false);
                }
            }

            if (priceGroup.getGroup() != null) {
                if (holder.edtQuantity.getText().length() > 0) {
                    mQuaList.put(priceGroup.getGroup().getId(), Integer.parseInt(holder.edtQuantity.getText().toString()));
                    Log.d("QTYDEBUG", "afterTextChanged: " + position + " QTY :" + Integer.parseInt(holder.edtQuantity.getText().toString()));
                } else {
                    mQuaList.put(priceGroup.getGroup().getId(), 0);
                    Log.d("QTYDEBUG", "afterTextChanged: " + position + " QTY :" + "0");
                }
            }
            updateFixedItemsCount(position);
            changePrice(priceGroup, holder);
        });

        // Returning false from onCreateActionMode stops the text selection action mode, so no copy
        // or paste menu opens on the quantity field.
        holder.edtQuantity.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode arg0) {
            }

            @Override
            public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
                return false;
            }
        });
    }

    /**
     * Picks the tier for the stored quantity, then updates the row's labels and the stored tier.
     * If the quantity is below every minimum, the lookup gives null and the previous tier and
     * labels stay. The listener is notified in both cases.
     */
    private void changePrice(Price price, final CustomViewHolder holder) {
        int qty = mQuaList.get(price.getGroup().getId());
        Price priceGroup = getPriceAccordingToCalculation(price.getGroup().getId(), qty);
        if (priceGroup != null) {
            holder.priceGroupName.setText(priceGroup.getGroup().getName());
            holder.priceGroupAmount.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(priceGroup.getExpositionAmount()));
            mPriceMap.put(priceGroup.getGroup().getId(), priceGroup);
        }
        if (listener != null) {
            listener.onAmountChanged();
        }

    }

    /**
     * Sorts the tiers ascending by minimum quantity and reverses them, then returns the first tier
     * whose minimum is at most the quantity. For example, minimums 1, 5 and 10 with quantity 7
     * become the order 10, 5, 1 and return the tier with minimum 5. A quantity below every
     * minimum, an unknown key or an empty list returns null. Tiers with equal minimums come out in
     * reversed order.
     */
    private Price getPriceAccordingToCalculation(String priceGroupId, int quantity) {
        if (mPriceList != null) {
            List<Price> priceArrayList = mPriceList.get(priceGroupId);

            if (priceArrayList != null && !priceArrayList.isEmpty()) {
                Collections.sort(priceArrayList, (o1, o2) -> Integer.compare(o1.getMinimumQuantity(), o2.getMinimumQuantity()));
                Collections.reverse(priceArrayList);
                for (Price price : priceArrayList) {
                    if (quantity >= price.getMinimumQuantity()) {
                        return price;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the whole map, including entries whose first tier has no
        // group.
        return mPriceList != null ? mPriceList.size() : 0;
    }

    public void setText() {
        notifyDataSetChanged();
    }


    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        CustomTextView priceGroupName;
        CustomTextView priceGroupAmount;
        CustomEditText edtQuantity;
        ImageView btnIncrease;
        ImageView btnDecrease;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            priceGroupName = itemView.findViewById(R.id.txtPriceGroupName);
            priceGroupAmount = itemView.findViewById(R.id.txtPriceGroupAmount);
            edtQuantity = itemView.findViewById(R.id.edtQuantity);
            btnIncrease = itemView.findViewById(R.id.btnIncrease);
            btnDecrease = itemView.findViewById(R.id.btnDecrease);
        }
    }

    /**
     * For each group, adds its quantity to every article linked to it. For example, X linked to G1
     * (quantity 2) and G2 (quantity 1) needs 3. Every key of mQuaList has an article list, because
     * the constructor fills both in the same branch.
     */
    private void updateFixedItemsCount(final int position) {
        if (listener != null) {
            listener.onAmountChanged();
        }
        fixedArticleMap.clear();
        Iterator<String> keys = mQuaList.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            ArrayList<String> articleIds = priceListMap.get(key);
            for (String articleId : articleIds) {
                if (fixedArticleMap.containsKey(articleId)) {
                    int qty = (fixedArticleMap.get(articleId) + mQuaList.get(key));
                    fixedArticleMap.put(articleId, qty);
                } else {
                    fixedArticleMap.put(articleId, mQuaList.get(key));
                }
            }
        }
        fixedItemAdapter.notifyDataChanged(fixedArticleMap);
    }

    /**
     * Groups with a quantity of zero or less are skipped. The unit price is the exposition amount
     * plus the reservation cost plus the linked-article sum. With the discount, only the
     * exposition amount is reduced and rounded to 2 places. For example, 20 at 10% off, plus 5 and
     * 3.5, gives 26.5, and quantity 2 gives 53.
     */
    public double getTotalPrice(boolean isDiscountApplied) {
        double totalAmount = 0;
        for (String itemKey : priceIds) {
            Price price = mPriceMap.get(itemKey);
            int quantity = mQuaList.get(itemKey) != null ? mQuaList.get(itemKey) : 0;
            if (quantity <= 0)
                continue;
            double autoItemsPrice = mPriceAutoItemsMap.get(itemKey) != null ? mPriceAutoItemsMap.get(itemKey) : 0;
            double exhibitionPricePerItem;
            if (isDiscountApplied) {
                exhibitionPricePerItem = Utils.roundValue(price.getExpositionAmount() * ((100 - discountPercentage) / 100), 2) + price.getReservationCost() + autoItemsPrice;
                // calculation type 1 is a flat price, independent of quantity
                if (price.getCalculationType() != 1)
                    exhibitionPricePerItem = exhibitionPricePerItem * quantity;
            } else {
                exhibitionPricePerItem = price.getExpositionAmount() + price.getReservationCost() + autoItemsPrice;
                if (price.getCalculationType() != 1)
                    exhibitionPricePerItem = exhibitionPricePerItem * quantity;
            }

            totalAmount = totalAmount + exhibitionPricePerItem;
        }
        return totalAmount;
    }

    /**
     * Uses the first tier of each list. Once a lookup has sorted the list, that is the tier with
     * the highest minimum. The chosen quantity is set on that tier object itself, which stays
     * shared with the adapter's lists.
     */
    public ArrayList<Price> getSelectedPriceGroups() {
        ArrayList<Price> priceList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            final Price price = mPriceList.get(priceIds.get(i)).get(0);
            if (mQuaList.get(price.getGroup().getId()) > 0) {
                price.setSelectedQuantity(mQuaList.get(price.getGroup().getId()));
                priceList.add(price);
            }
        }
        return priceList;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Returns the adapter's own map, so changes a caller makes are seen by the rows and totals.
     */
    public HashMap<String, Integer> getQuantityList() {
        return mQuaList;
    }
}
