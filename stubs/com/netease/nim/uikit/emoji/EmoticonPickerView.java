// Stand-in for the NetEase IM UIKit emoticon panel (com.netease.nim.uikit.emoji.EmoticonPickerView):
// a simple view with rows of Unicode emoji and a backspace key ("/DEL"), plus, when stickers are
// enabled and shipped, one button per sticker; picks go to the listener given to show().
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPickerView extends LinearLayout {

    static final String DELETE_KEY = "/DEL";
    private static final int COLUMNS = 8;

    private IEmoticonSelectedListener listener;
    private boolean withSticker;
    private boolean built;

    public EmoticonPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setWithSticker(boolean withSticker) {
        if (this.withSticker != withSticker) {
            this.withSticker = withSticker;
            built = false;
        }
    }

    /** Fills the panel (once) and sends later picks to the listener. */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (!built) {
            build();
            built = true;
        }
    }

    private void build() {
        removeAllViews();
        // The keys sent to onEmojiSelected are the Unicode emoji in MoonUtil.CODES' values, in its
        // insertion order, not the bracketed text codes the UIKit picker sends; only "/DEL" is the
        // same as in UIKit.
        List<String> keys = new ArrayList<>(MoonUtil.CODES.values());
        keys.add(DELETE_KEY);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final String key = keys.get(i);
            TextView cell = cell(DELETE_KEY.equals(key) ? "\u232B" : key);
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiSelected(key);
                }
            });
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (withSticker) {
            StickerManager stickers = StickerManager.getInstance();
            LinearLayout stickerRow = new LinearLayout(getContext());
            stickerRow.setOrientation(HORIZONTAL);
            for (String category : stickers.getCategories()) {
                for (String name : stickers.getStickers(category)) {
                    // Each sticker is shown only as its name in text, all in one scrolling row,
                    // where the UIKit picker shows the sticker images.
                    TextView cell = cell(name);
                    cell.setContentDescription(category + "/" + name);
                    cell.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onStickerSelected(category, name);
                        }
                    });
                    stickerRow.addView(cell);
                }
            }
            if (stickerRow.getChildCount() > 0) {
                HorizontalScrollView scroll = new HorizontalScrollView(getContext());
                scroll.addView(stickerRow);
                addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }
}
