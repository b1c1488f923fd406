package com.belnobex.tymy.message.chat.audio;

/**
 * An audio clip the chat can play: the file and its length in milliseconds.
 */
public interface Playable {

    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable audio);
}
