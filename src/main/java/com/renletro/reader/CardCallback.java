package com.renletro.reader;

import com.renletro.icardreader.model.IdentityCardZ;

/**
 * What a card reading hands back to its caller: the card's text block, its photo data, the
 * parsed card, and when the reading is over, the decode server's round trip in milliseconds.
 */
public interface CardCallback {
    void onRawData(byte[] rawInfo);

    void onImage(byte[] picture);

    void onCardInfo(IdentityCardZ card);

    void onReadComplete(long serverDelay);

    // The names the OTG driver calls.
    default void onPhotoData(byte[] photo) {
        onImage(photo);
    }

    default void onReadCompleted(long serverDelay) {
        onReadComplete(serverDelay);
    }

    // The names ReaderDriver calls.
    default void onBaseInfo(byte[] rawInfo) {
        onRawData(rawInfo);
    }

    default void onPicture(byte[] picture) {
        onImage(picture);
    }

    default void onCardRead(IdentityCardZ card) {
        onCardInfo(card);
    }

    default void onSessionTime(long serverDelay) {
        onReadComplete(serverDelay);
    }
}
