/*
 * Plain result holder for one card read: the UID bytes, the raw data bytes and a card number
 * string, all stored by reference with no validation.
 */
package com.telvovex.cardreading;

public class CardData {
    private byte[] _uid;
    private byte[] _cardData;
    private String _cardNumber;

    public byte[] getCardData() {
        return _cardData;
    }

    public void setCardData(byte[] cardData) {
        this._cardData = cardData;
    }

    public String getCardNumber() {
        return this._cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this._cardNumber = cardNumber;
    }

    public byte[] getUid() {
        return this._uid;
    }

    public void setUid(byte[] uid) {
        this._uid = uid;
    }
}
