/*
 * Shows a list of optional articles, each row with a quantity field and plus and minus buttons,
 * and keeps each article's quantity and minimum price in mQuaList, keyed by article id and seeded
 * with the constructor's quantity. Typed edits and button taps both write into that map. The
 * buttons also rewrite the field, so the field's watcher runs and notifies the listener. Rows are
 * redrawn from the map, never from the views. getTotalAmount and getAdditionalItems read the same
 * map to price and report the chosen extras.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.OptionalArticle;
import com.renvanor.mpos.interfaces.ExhibitionPriceChangeListener;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomEditText;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.InputFilterMinMax;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ExhibitionOptionalItemAdapter extends RecyclerView.Adapter<ExhibitionOptionalItemAdapter.CustomViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private int mDefaultQua = 0;
    /**
     * One entry per article id, holding the quantity and unit price for that article. A repeated
     * article id overwrites the earlier entry, so rows with the same id share one quantity and the
     * last article's minimum price.
     */
    private HashMap<String, OptionalItem> mQuaList = new HashMap<>();
    List<OptionalArticle> mArticles;

    private final ExhibitionPriceChangeListener listener;

    /**
     * Every article starts at the same quantity. Each article's minimum price is unboxed into a
     * double here, so it must not be null.
     */
    public ExhibitionOptionalItemAdapter(Context context, int quantity, List<OptionalArticle> articles,
                                         ExhibitionPriceChangeListener listener) {

        this.mContext = context;
        this.mDefaultQua = quantity;
        this.mArticles = articles;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < articles.size(); i++) {
            mQuaList.put(articles.get(i).getArticleId(),new OptionalItem(articles.get(i).getArticleId(),mDefaultQua, articles.get(i).getMinPrice()));
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public ExhibitionOptionalItemAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exhibition_additional_list, parent, false);
        return new ExhibitionOptionalItemAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExhibitionOptionalItemAdapter.CustomViewHolder holder, int position) {
        final OptionalArticle optionalArticle = mArticles.get(position);
        // The quantity comes from the map, not the recycled holder, because a holder may have
        // shown another article before this bind.
        int quantity = mQuaList.get(optionalArticle.getArticleId()).getQuantity();

        // The old watcher was built for the article this holder showed before. Without removing
        // it, the setText below would write this row's number into that other article's entry and
        // fire the listener.
        if (holder.quantityWatcher != null) {
            holder.edtQuantity.removeTextChangedListener(holder.quantityWatcher);
        }
        holder.edtQuantity.setText(quantity + "");
        holder.edtQuantity.setFilters(new InputFilter[]{new InputFilterMinMax(0, 999, 3)});
        holder.decreaseButton.setEnabled(true);

        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (text.length() > 0) {
                    mQuaList.get(optionalArticle.getArticleId()).setQuantity(Integer.parseInt(text.toString()));
                } else {
                    mQuaList.get(optionalArticle.getArticleId()).setQuantity(0);
                }
                updateOptionalItems();
            }
        };
        holder.edtQuantity.addTextChangedListener(holder.quantityWatcher);

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raises the stored quantity, then shows it. The setText makes the watcher parse
                // the same number back into the map and notify the listener. For example, 2
                // becomes 3, the field shows "3", and the watcher stores 3 again.
                mQuaList.get(optionalArticle.getArticleId()).setQuantity(mQuaList.get(optionalArticle.getArticleId()).getQuantity()+1);
                holder.edtQuantity.setText(String.valueOf(mQuaList.get(optionalArticle.getArticleId()).getQuantity()));
                if (!holder.decreaseButton.isEnabled()) {
                    holder.decreaseButton.setEnabled(true);
                }
                if (!holder.decreaseButton.isEnabled())
                    holder.decreaseButton.setEnabled(true);
            }
        });

        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity never goes below zero. A tap at zero disables the button instead.
                // The next bind or a tap on plus enables it again.
                if (mQuaList.get(optionalArticle.getArticleId()).getQuantity()>0) {
                    mQuaList.get(optionalArticle.getArticleId()).setQuantity(mQuaList.get(optionalArticle.getArticleId()).getQuantity()-1);
                    holder.edtQuantity.setText(String.valueOf(mQuaList.get(optionalArticle.getArticleId()).getQuantity()));
                    holder.decreaseButton.setEnabled(true);
                } else {
                    holder.decreaseButton.setEnabled(false);
                }
            }
        });

        holder.priceGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.priceGroupAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.priceGroupName.setText(optionalArticle.getDescription());
        holder.priceGroupAmount.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(optionalArticle.getMinPrice().doubleValue()));
    }

    @Override
    public int getItemCount() {
        return mArticles != null ? mArticles.size() : 0;
    }

    /**
     * Redraws every row from the stored quantities. The method changes no text itself.
     */
    public void setText() {
        notifyDataSetChanged();
    }

    /**
     * Returns a copy of each article whose quantity is above zero, in list order. The article id
     * moves into a new Article, the id and active periods are cleared on the copy, and the chosen
     * quantity is set. For example, quantities A=2 and B=0 give one item, for A, with quantity 2.
     */
    public ArrayList<OptionalArticle> getAdditionalItems() {
        ArrayList<OptionalArticle> arrayList=new ArrayList<>();
        for (int i = 0; i < mArticles.size(); i++) {
            final OptionalArticle optionalArticle=mArticles.get(i);
            if(mQuaList.get(optionalArticle.getArticleId()).getQuantity()>0)
            {
                OptionalArticle additionalItem=new OptionalArticle(optionalArticle);
                Article article=new Article(optionalArticle.getArticleId());
                additionalItem.setArticle(article);
                additionalItem.setArticleId(null);
                additionalItem.setActivePeriods(null);
                additionalItem.setQuantity(mQuaList.get(optionalArticle.getArticleId()).getQuantity());
                arrayList.add(additionalItem);
            }
        }
        return arrayList;
    }

    private void updateOptionalItems() {
        if (listener != null) {
            listener.onAmountChanged();
        }
    }

    /**
     * Sums quantity times minimum price over all map entries, so list order does not matter. For
     * example, 2 × 5.0 plus 1 × 3.5 gives 13.5. Quantities of zero add nothing.
     */
    public double getTotalAmount() {
        double totalAmount=0;
        Iterator<String> keys2 = mQuaList.keySet().iterator();
        while (keys2.hasNext()) {
            String key = (String) keys2.next();
            totalAmount=totalAmount+(mQuaList.get(key).getQuantity()*mQuaList.get(key).getPrice());
        }
        return totalAmount;
    }

    /**
     * Mutable quantity-and-price pair for one article. The price is fixed from the article's
     * minimum price when the adapter is built.
     */
    public class OptionalItem {
        String articleId;
        int quantity;
        double price;

        public OptionalItem(String articleId, int quantity, double price) {
            this.articleId = articleId;
            this.quantity = quantity;
            this.price = price;
        }

        public String getArticleId() {
            return articleId;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getPrice() {
            return price;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }



    /**
     * Caches the row's views. quantityWatcher keeps the watcher added by the last bind so the next
     * bind can detach it before reusing the row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        CustomTextView priceGroupName,priceGroupAmount;
        CustomEditText edtQuantity;
        ImageView increaseButton,decreaseButton;
        TextWatcher quantityWatcher;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            priceGroupName = itemView.findViewById(R.id.txtPriceGroupName);
            priceGroupAmount = itemView.findViewById(R.id.txtPriceGroupAmount);
            edtQuantity=itemView.findViewById(R.id.ExhibitionAdditionalListitemQuaTV);
            increaseButton=itemView.findViewById(R.id.ExhibitionAdditionalListitemPlusBtn);
            decreaseButton=itemView.findViewById(R.id.ExhibitionAdditionalListitemMinusBtn);
        }
    }
}
