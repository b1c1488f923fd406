// Stand-in for the NetEase IM UIKit emoji text helper (com.netease.nim.uikit.emoji.MoonUtil). The
// real one draws emoji images over text codes such as "[大笑]"; here the picker inserts Unicode
// emoji, and the few UIKit-style codes below are shown as their Unicode emoji.
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoonUtil {

    static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put("[大笑]", "\uD83D\uDE04");
        CODES.put("[可爱]", "\uD83D\uDE0A");
        CODES.put("[色]", "\uD83D\uDE0D");
        CODES.put("[嘘]", "\uD83E\uDD2B");
        CODES.put("[亲]", "\uD83D\uDE18");
        CODES.put("[呆]", "\uD83D\uDE33");
        CODES.put("[口水]", "\uD83E\uDD24");
        CODES.put("[汗]", "\uD83D\uDE13");
        CODES.put("[哭]", "\uD83D\uDE2D");
        CODES.put("[怒]", "\uD83D\uDE20");
        CODES.put("[微笑]", "\uD83D\uDE42");
        CODES.put("[爱心]", "\u2764\uFE0F");
        CODES.put("[强]", "\uD83D\uDC4D");
        CODES.put("[玫瑰]", "\uD83C\uDF39");
    }

    /** Shows the text in the view with emoji codes turned into emoji (TextView and subclasses). */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replaceCodes(value));
        }
    }

    /** Turns emoji codes typed or pasted into [start, start + count) into emoji. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (editable == null || count <= 0 || editable.toString().indexOf('[') < 0) {
            return;
        }
        int from = Math.max(0, start);
        int to = Math.min(editable.length(), start + count);
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            String text = editable.toString();
            int at = text.indexOf(e.getKey(), Math.max(0, from - e.getKey().length() + 1));
            while (at >= 0 && at < to) {
                editable.replace(at, at + e.getKey().length(), e.getValue());
                to += e.getValue().length() - e.getKey().length();
                text = editable.toString();
                at = text.indexOf(e.getKey(), at + e.getValue().length());
            }
        }
    }

    static String replaceCodes(String value) {
        if (value == null || value.indexOf('[') < 0) {
            return value;
        }
        String result = value;
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            result = result.replace(e.getKey(), e.getValue());
        }
        return result;
    }
}
