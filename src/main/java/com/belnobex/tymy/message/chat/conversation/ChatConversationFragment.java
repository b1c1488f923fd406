package com.belnobex.tymy.message.chat.conversation;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab (recent chats). Chat bubbles read its avatar settings: an avatar whose URL is
 * one of the server's placeholder avatars (defaultAvatarList) is shown as avatarBaseUrl instead.
 */
public class ChatConversationFragment extends Fragment {

    /** Placeholder avatar URLs; filled when the conversation list is loaded. */
    public static List<String> defaultAvatarList = new ArrayList<>();

    /** The avatar shown in place of a placeholder one; empty shows the default avatar. */
    public static String avatarBaseUrl = "";
}
