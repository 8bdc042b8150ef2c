/*
 * Lists customers for selection in one of two modes fixed by the constructor. Card mode shows each
 * PersonCard's holder name and card code with number; person mode shows each Person's name and
 * address. onBindViewHolder builds the display name, stores it in personNameList at the row's
 * position, and sets a click listener. That listener reads the stored name back and reports it,
 * with ids, card data and email, to the CustomerSelectionListener. Card mode applies whenever
 * cards is non-null, both in binding and in getItemCount.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.Person;
import com.renvanor.mpos.entities.PersonCard;
import com.renvanor.mpos.interfaces.CustomerSelectionListener;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class CustomerSelectionAdapter extends RecyclerView.Adapter<CustomerSelectionAdapter.ViewHolder> {

    private List<Person> persons;
    private List<PersonCard> cards;
    private CustomerSelectionListener listener;
    /**
     * Display names by adapter position, filled during binding; click handlers read from it, so a
     * row reports the name from its latest bind.
     */
    private ArrayList<String> personNameList = new ArrayList<>();

    /**
     * Person-mode constructor; cards stays null.
     */
    public CustomerSelectionAdapter(CustomerSelectionListener listener, List<Person> persons) {
        this.persons = persons;
        this.listener = listener;
    }

    /**
     * Card-mode constructor; persons stays null. Both lists erase to List, so the swapped argument
     * order is what keeps the two constructors distinct.
     */
    public CustomerSelectionAdapter(List<PersonCard> data, CustomerSelectionListener listener) {
        this.cards = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String name = "";
        String numberOrAddress = "";

        if (cards != null) {
            // The name is the first name, then a space and the last name; if both are missing or
            // the card has no person, the localized anonymous label from LanguageManager is used.
            if (cards.get(position).getPerson() != null && cards.get(position).getPerson().getName().getFirst() != null)
                name += cards.get(position).getPerson().getName().getFirst();
            if (cards.get(position).getPerson() != null && cards.get(position).getPerson().getName().getLast() != null)
                name += " " + cards.get(position).getPerson().getName().getLast();
            if (name.equals("")) name = LanguageManager.getInstance().getAnonymous();

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cards whose peripheral code equals Global.CARD_KLANT_MF are reported with
                    // Global.MIFARE_CARD_PREFIX put before the card number; other cards pass the
                    // number unchanged. The email is null when the card has no person.
                    if (cards.get(position).getCard().getPeripheralString().getCode().equals(Global.CARD_KLANT_MF)) {
                        listener.onCustomerSelected(personNameList.get(position), cards.get(position).getPersonId(),
                                Global.MIFARE_CARD_PREFIX + cards.get(position).getCard().getCardNumber(),
                                cards.get(position).getCard().getId(),
                                cards.get(position).getPerson() != null ? cards.get(position).getPerson().getEmail() : null);
                    } else {
                        listener.onCustomerSelected(personNameList.get(position), cards.get(position).getPersonId(),
                                cards.get(position).getCard().getCardNumber(),
                                cards.get(position).getCard().getId(),
                                cards.get(position).getPerson() != null ? cards.get(position).getPerson().getEmail() : null);
                    }
                }
            });

            // Rebinding a position replaces its name instead of shifting the later ones
            if (position < personNameList.size())
                personNameList.set(position, name);
            else {
                while (personNameList.size() < position) personNameList.add(null);
                // The loop above pads with nulls up to position so this insert lands exactly at
                // that index; for example, size 2 and position 5 leave indices 2 to 4 null and put
                // the name at 5.
                personNameList.add(position, name);
            }
            holder.tvName.setText(name);
            holder.tvNumber.setText(cards.get(position).getCard().getPeripheralString().getCode() + " : " + cards.get(position).getCard().getCardNumber());
        } else {
            if (persons.get(position).getName() != null && persons.get(position).getName().getFirst() != null)
                name += persons.get(position).getName().getFirst();
            if (persons.get(position).getName() != null && persons.get(position).getName().getLast() != null)
                name += " " + persons.get(position).getName().getLast();
            if (name.equals("")) name = LanguageManager.getInstance().getAnonymous();

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Person mode has no card, so empty values are passed for the card number and
                    // card id.
                    listener.onCustomerSelected(personNameList.get(position), persons.get(position).getId(), "", "", persons.get(position).getEmail());
                }
            });

            holder.tvName.setText(name);
            // Builds the second line from zip code and street, joined by a newline only when both
            // exist; zip 1000 and street Main show 1000 with Main on the next line, and a street
            // alone shows just the street.
            if (persons.get(position).getAddress() != null) {
                if (persons.get(position).getAddress().getZipCode() != null)
                    numberOrAddress += persons.get(position).getAddress().getZipCode();

                if (persons.get(position).getAddress().getStreet() != null)
                    if (numberOrAddress.equalsIgnoreCase("")) {
                        numberOrAddress += persons.get(position).getAddress().getStreet();
                    } else {
                        numberOrAddress += "\n" + persons.get(position).getAddress().getStreet();
                    }
            }

            // Same replace-or-append rule as card mode.
            if (position < personNameList.size())
                personNameList.set(position, name);
            else {
                while (personNameList.size() < position) personNameList.add(null);
                personNameList.add(position, name);
            }
            // Multi-line is turned on so the newline between zip code and street is displayed.
            holder.tvNumber.setSingleLine(false);
            holder.tvNumber.setText(numberOrAddress);
        }
    }

    @Override
    public int getItemCount() {
        if (cards != null)
            return cards.size();
        else
            return persons.size();
    }

    /**
     * Looks up the card container and both text views once per inflated row so binding needs no
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected CardView cardView;
        protected CustomTextView tvName;
        protected CustomTextView tvNumber;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            tvName = (CustomTextView) view.findViewById(R.id.tvName);
            tvNumber = (CustomTextView) view.findViewById(R.id.tvNumber);
        }
    }

}
