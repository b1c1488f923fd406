package com.belnobex.tymy.audio.exception;

/**
 * The audio source could not be opened or prepared (bad url, unreadable file ...).
 */
public class PlayerDataSourceException extends AppException {

    public PlayerDataSourceException() {
        super("Unable to play the audio source");
    }
}
