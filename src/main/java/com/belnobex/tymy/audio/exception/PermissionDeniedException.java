package com.belnobex.tymy.audio.exception;

/**
 * The audio source could not be opened because a permission is missing.
 */
public class PermissionDeniedException extends AppException {

    public PermissionDeniedException() {
        super("Permission denied");
    }
}
