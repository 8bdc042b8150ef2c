/*
 * Single-choice list of card payment methods drawn as radio buttons. The constructor picks the
 * initial choice, falling back to the order manager's default card method when none is given. A
 * tap on a row's radio button or title moves the choice, and getSelectedItem returns the method at
 * that index.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.PaymentMethod;
import com.renvanor.mpos.managers.OrderManager;

import java.util.ArrayList;

public class CardPaymentSelectionAdapter extends RecyclerView.Adapter<CardPaymentSelectionAdapter.ViewHolder> {

    private ArrayList<PaymentMethod> mPaymentMethods;

    /**
     * Index of the checked row; -1 means nothing is checked and getSelectedItem returns null.
     */
    private int mLastCheckedPosition = -1;

    public CardPaymentSelectionAdapter(PaymentMethod selectedMethod,
                                       ArrayList<PaymentMethod> paymentMethods) {
        mPaymentMethods = paymentMethods;

        if (selectedMethod == null) {
            selectedMethod = OrderManager.getInstance().getDefaultCardPaymentMethod();
        }

        if (selectedMethod != null) {
            int i = 0;
            ForLoop:
            for (PaymentMethod paymentMethod : paymentMethods) {
                // A match needs a non-null id equal to the selected one and the same
                // isMyPayDeskMethod flag, so two methods sharing an id but differing in that flag
                // are told apart.
                if (paymentMethod.getId() != null &&
                        paymentMethod.getId().equals(selectedMethod.getId()) &&
                        paymentMethod.isMyPayDeskMethod() == selectedMethod.isMyPayDeskMethod()) {
                    mLastCheckedPosition = i;
                    break ForLoop;
                }
                // Each non-matching entry before a match sets the index to 0, so if nothing
                // matches in a non-empty list the first method ends up checked, e.g. no match
                // among three methods gives 0; an empty list keeps -1.
                mLastCheckedPosition = 0;
                i++;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_payment_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 int position) {
        PaymentMethod paymentMethod = mPaymentMethods.get(position);
        holder.txtTitle.setText(paymentMethod.getName());
        holder.rbCard.setChecked(position == mLastCheckedPosition);
    }

    @Override
    public int getItemCount() {
        return mPaymentMethods.size();
    }

    public PaymentMethod getSelectedItem() {
        if (mLastCheckedPosition != -1) {
            return mPaymentMethods.get(mLastCheckedPosition);
        }
        return null;
    }

    /**
     * Non-static so a tap can write the adapter's checked index and trigger a rebind directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        RadioButton rbCard;
        LinearLayout llAdyenTerminal;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            rbCard = itemView.findViewById(R.id.rbCard);
            llAdyenTerminal = itemView.findViewById(R.id.llAdyenTerminals);

            rbCard.setOnClickListener(this);
            txtTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Full rebind clears the previously checked radio button, since only onBindViewHolder
            // sets checked states.
            mLastCheckedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }
}
