/*
 * Callbacks for a card read: started, data fetched, read failed, or unknown card.
 */
package com.renvanor.mpos.interfaces;

import com.telvovex.cardreading.CardData;

public interface CardReadingListener {
    void onCardReadingStarted();

    void onCardDataFetched(CardData data);

    void onCardReadingFailed();

    void unknownCardError();


}
