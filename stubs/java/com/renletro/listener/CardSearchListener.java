/* Stand-in for com.renletro.listener.CardSearchListener (the POS device SDK's card-search listener): not available here. */
package com.renletro.listener;

public interface CardSearchListener {
    void onSearchSuccess(int cardType);

    void onSearchFailure(int code, String message);
}
