package com.belnobex.tymy.audio.exception;

/**
 * A failure of the audio player, handed to the player's listener.
 */
public class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
