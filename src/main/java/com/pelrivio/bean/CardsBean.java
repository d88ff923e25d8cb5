/*
 * Parcelable answer listing the user's bound bank cards. The parcel order is the base code and
 * message, then the card list as a typed list, and each Card writes cardId, bankCode and bankName.
 * The constructors must read in exactly the order that writeToParcel wrote.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The user's bound bank cards: id, bank code and bank name of each. */
public class CardsBean extends BaseParcelableBean {

    /**
     * The list starts empty, but the Parcel constructor replaces it, and createTypedArrayList
     * gives null if a null list was written.
     */
    private List<Card> result = new ArrayList<>();

    public CardsBean() {
    }

    protected CardsBean(Parcel in) {
        // super(in) has to run first, because BaseParcelableBean reads code and message, which
        // writeToParcel writes before the list.
        super(in);
        result = in.createTypedArrayList(Card.CREATOR);
    }

    public List<Card> getResult() {
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(result);
    }

    public static final Creator<CardsBean> CREATOR = new Creator<CardsBean>() {
        @Override
        public CardsBean createFromParcel(Parcel source) {
            return new CardsBean(source);
        }

        @Override
        public CardsBean[] newArray(int size) {
            return new CardsBean[size];
        }
    };

    /** One bound card. */
    public static class Card implements Parcelable {
        private String cardId;
        private String bankCode;
        private String bankName;

        public Card() {
        }

        /**
         * This reads the three strings in the same order that writeToParcel writes them. Swapping
         * either order would put the bank code into cardId, and so on.
         */
        protected Card(Parcel in) {
            cardId = in.readString();
            bankCode = in.readString();
            bankName = in.readString();
        }

        public String getCardId() {
            return cardId;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardId);
            dest.writeString(bankCode);
            dest.writeString(bankName);
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel source) {
                return new Card(source);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }
}
