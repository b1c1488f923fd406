// Stand-in for the NetEase IM UIKit sticker catalogue (com.netease.nim.uikit.emoji.StickerManager):
// stickers are PNGs under the app's assets "sticker/<category>/<name>.png" (none shipped means
// no sticker row in the picker).
package com.netease.nim.uikit.emoji;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerManager {
    private static final String ROOT = "sticker";
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public List<String> getCategories() {
        return list(ROOT);
    }

    /** Sticker names of a category (file names without ".png"). */
    public List<String> getStickers(String category) {
        List<String> names = new ArrayList<>();
        for (String file : list(ROOT + "/" + category)) {
            if (file.endsWith(".png")) {
                names.add(file.substring(0, file.length() - 4));
            }
        }
        return names;
    }

    public String getStickerUri(String categoryName, String stickerName) {
        return "file:///android_asset/" + ROOT + "/" + categoryName + "/" + stickerName + ".png";
    }

    private static List<String> list(String path) {
        Context context = NimUIKit.getContext();
        if (context == null) {
            return Collections.emptyList();
        }
        try {
            String[] files = context.getAssets().list(path);
            List<String> result = new ArrayList<>();
            if (files != null) {
                Collections.addAll(result, files);
            }
            Collections.sort(result);
            return result;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
