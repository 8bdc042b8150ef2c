/*
 * Backs a spinner of articles: the closed spinner shows one fixed label, and each dropdown row
 * shows an article's description, price and quantity. Quantities live in mQuaList and prices in
 * mPriceList, both keyed by id. The constructor seeds both maps, notifyDataChanged replaces the
 * quantities from a caller's map, and getTotalAmount sums quantity times price over the quantity
 * keys.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class ExhibitionFixedItemAdapter extends ArrayAdapter<Article> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Quantity given to articles that get no specific value from the constructor.
     */
    private int mDefaultQua = 0;

    public ExhibitionFixedItemAdapter(Context context, int spinnerItem, int size, List<Article> articles, String subscriptionTypeId) {
        super(context, spinnerItem, articles);
        this.mContext = context;
        this.mDefaultQua = size;
        this.articles = articles;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i=0;i< articles.size(); i++){

            // With a non-empty subscriptionTypeId, each linked price writes one entry. A price
            // whose id matches puts 1 under that price's item id, and any other price puts the
            // default under the article id. An article with no linked prices gets no quantity
            // entry in this branch.
            if(!subscriptionTypeId.equalsIgnoreCase("")) {
                int mPricesSize = articles.get(i).getLinkedPrices().size();
                for (int j = 0; j < mPricesSize;j++){
                    if(articles.get(i).getLinkedPrices().get(j).getId().equalsIgnoreCase(subscriptionTypeId)){

                        mQuaList.put(articles.get(i).getLinkedPrices().get(j).getItemId(), 1);
                    }  else{

                        mQuaList.put(articles.get(i).getArticleId(), mDefaultQua);
                    }

                }
            } else{

                mQuaList.put(articles.get(i).getArticleId(), mDefaultQua);
            }
            // The price is always stored under the article id, whichever branch ran.
            mPriceList.put(articles.get(i).getArticleId(),articles.get(i).getAmount());

        }


    }
    private List<Article> articles;

    /**
     * Field initializers run after super() and before the rest of the constructor body, so the
     * constructor can fill this map even though it is declared below.
     */
    private HashMap<String,Integer> mQuaList = new HashMap<String,Integer>();
    private HashMap<String,Double> mPriceList = new HashMap<String,Double>();

    /**
     * Example: for articles A and B and a map holding only A=2, the quantities become A=2 and B=0.
     * Keys that are not article ids stay as they were.
     */
    public void notifyDataChanged(HashMap<String, Integer> itemHashMap) {


        for (int i=0;i< articles.size(); i++){

            // An article missing from itemHashMap gets quantity 0.
            Integer qua = itemHashMap.get(articles.get(i).getArticleId());
            mQuaList.put(articles.get(i).getArticleId(), qua == null ? 0 : qua);

        }
        notifyDataSetChanged();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    private CustomTextView textView;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new label is inflated on each call. The field keeps only
        // the latest one.
        textView = (CustomTextView) inflater.inflate(R.layout.spinner_item,
                null);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.edit_txt_grey));
        textView.setText(LanguageManager.getInstance().getArticles());
        return textView;

    }

    /**
     * Only asks the spinner to redraw. No text is changed here.
     */
    public void setText(){

        notifyDataSetChanged();

    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {

        View customView = inflater.inflate(R.layout.item_exhibition_fixed_list, parent, false);
        CustomTextView lblITemName = (CustomTextView)customView.findViewById(R.id.txtPriceGroupName);
        CustomTextView txtPriceGroupAmount = (CustomTextView) customView.findViewById(R.id.txtPriceGroupAmount);
        CustomTextView lblQua      = (CustomTextView)customView.findViewById(R.id.ExhibitionAdditionalListitemQuaTV);


        // An article with no quantity entry shows 0.
        if(mQuaList.get(getItem(position).getArticleId())==null){
            lblQua.setText("0");
        } else{

            lblQua.setText(""+String.valueOf(mQuaList.get(getItem(position).getArticleId())));
        }



        lblITemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        lblITemName.setText(getItem(position).getDescription());

        txtPriceGroupAmount.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(getItem(position).getAmount()));


        return customView;
    }

    /**
     * Every quantity key is also looked up in mPriceList. Example: quantities A=2 and B=1 with
     * prices A=5.0 and B=3.5 give 2*5.0 + 1*3.5 = 13.5.
     */
    public double getTotalAmount()
    {
        double total = 0;
        for(String id:mQuaList.keySet() )
        {
            total = total + (mQuaList.get(id)*mPriceList.get(id));
        }
        return total;
    }







}
