/*
 * Builds list rows for the options of one culture event, each row with a name, a quantity and plus
 * and minus buttons. The chosen quantities live in a map keyed by article id, which outlives the
 * row views. The constructor seeds each option's count with the default quantity, the row click
 * handlers change those counts, and getSelectedOptionalItems later reads the same map to turn
 * every positive count into a new option record for the event.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.CultureEventOption;
import com.renvanor.mpos.utils.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CultureEventOptionsAdapter extends ArrayAdapter<CultureEventOption> {
    LayoutInflater inflater;
    private List<CultureEventOption> mActivityOptions;
    /**
     * Quantity per article id, shared by all rows, so options that have the same article id share
     * one count.
     */
    private HashMap<String, Integer> mQuaList;
    /**
     * Starting count for each option, set once in the constructor; with 0 nothing is selected
     * until plus is tapped.
     */
    private int mDefaultQua = 0;
    private String mCultureEventId;
    private Context mContext;


    public CultureEventOptionsAdapter(Context context, int resource, int defaultQuantity,
                                      String cultureEventId, List<CultureEventOption> cultureEventOptionsList) {
        super(context, resource, cultureEventOptionsList);

        this.mContext = context;
        mQuaList = new HashMap<>();
        this.mCultureEventId = cultureEventId;
        this.mDefaultQua = defaultQuantity;
        this.mActivityOptions = cultureEventOptionsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Seeding a key for each option lets the click handlers and getSelectedOptionalItems read
        // a count for any option in the list passed in.
        for (int i = 0; i < mActivityOptions.size(); i++) {
            mQuaList.put(mActivityOptions.get(i).getArticleId(), mDefaultQua);
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on each call without using convertView and ties both buttons to this
     * position; the quantity shown comes from the shared map, so a row rebuilt after scrolling
     * shows the current count.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View customSpinnerView = inflater.inflate(R.layout.item_exhibition_additional_list, parent, false);
        final CustomTextView itemTv = customSpinnerView.findViewById(R.id.ExhibitionAdditionalListitemTV);
        final CustomTextView quantityTv = customSpinnerView.findViewById(R.id.ExhibitionAdditionalListitemQuaTV);
        final ImageView plusBtn = customSpinnerView.findViewById(R.id.ExhibitionAdditionalListitemPlusBtn);
        final ImageView minusBtn = customSpinnerView.findViewById(R.id.ExhibitionAdditionalListitemMinusBtn);

        quantityTv.setText(String.valueOf(mQuaList.get(getItem(position).getArticleId())));

        // Adds one to the shared count and refreshes this row, then re-enables minus in case a
        // press at zero had disabled it.
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuaList.put(getItem(position).getArticleId(), mQuaList.get(getItem(position).getArticleId()) + 1);
                quantityTv.setText(String.valueOf(mQuaList.get(getItem(position).getArticleId())));
                if (!minusBtn.isEnabled()) {
                    minusBtn.setEnabled(true);
                }
            }
        });

        // At a count of 0 a press disables the minus button instead of going below zero. Example:
        // default 0, minus disables it; plus makes the count 1 and enables it; minus makes it 0
        // and it stays enabled until pressed again.
        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuaList.get(getItem(position).getArticleId()) > 0) {
                    mQuaList.put(getItem(position).getArticleId(), mQuaList.get(getItem(position).getArticleId()) - 1);
                    quantityTv.setText(String.valueOf(mQuaList.get(getItem(position).getArticleId())));
                    minusBtn.setEnabled(true);
                } else {
                    minusBtn.setEnabled(false);
                }
            }
        });

        itemTv.setText(getItem(position).getName());
        return customSpinnerView;
    }

    /**
     * Returns new records, not the adapter's items: only options with a count above 0, each
     * carrying the event id, the source option's id as option id and the count, with id, price,
     * max quantity, availability and amount left null. Example: default 0 and plus tapped twice on
     * one option gives one record with quantity 2.
     */
    public ArrayList<CultureEventOption> getSelectedOptionalItems() {
        ArrayList<CultureEventOption> selectedActivitiesList = new ArrayList<>();
        for (CultureEventOption ap : mActivityOptions) {
            if (mQuaList.get(ap.getArticleId()) > 0) {
                CultureEventOption cep = new CultureEventOption();
                cep.setId(null);
                cep.setCultureEventId(mCultureEventId);
                cep.setCultureEventOptionId(ap.getId());
                cep.setQuantity(mQuaList.get(ap.getArticleId()));
                cep.setPrice(null);
                cep.setMaxQuantity(null);
                cep.setAvailable(null);
                cep.setAmount(null);
                selectedActivitiesList.add(cep);
            }
        }

        return selectedActivitiesList;
    }
}
