/*
 * Parses a semicolon-separated command string, read from a JSON "name" field, into ActionEntry
 * objects. Each entry holds the raw item, its ActionType and the quoted arguments inside its
 * parentheses. parseEntries drives splitEntries, ActionType.fromEntry and parseArgs. applyTidEntry
 * then acts only on an entry with exactly three arguments that starts with "tid", passing the
 * other two to a ReportType taken from the session context.
 */
package app.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.report.ReportType;
import app.session.UserSession;

public class ActionEntry {

    public ActionType type;

    public String name;
    public String[] args;

    public static List<ActionEntry> parseEntries(JSONObject data) {
        List<ActionEntry> entries = new ArrayList<>();
        if (data == null) {
            return entries;
        }
        // A missing name becomes an empty string, splitEntries returns null for it, and an empty
        // list comes back.
        String name = data.optString("name", "");
        String[] items = splitEntries(name);
        if (items == null) {
            return entries;
        }
        for (int i = 0; i < items.length; i ++) {
            ActionType type = ActionType.fromEntry(items[i]);
            // Items that resolve to ActionType.None are dropped.
            if (type != ActionType.None) {
                ActionEntry entry = new ActionEntry(items[i], type);
                entry.args = parseArgs(items[i]);
                entries.add(entry);
            }
        }
        return entries;
    }

    public static void applyTidEntry(ActionEntry entry) {
        String[] args = entry.getArgs();
        // args is null when the item had no parentheses.
        if (args == null || args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", args[0])) {
            ReportType rType = ReportType.from(UserSession.getInstance().getContext());
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                rType.report(args[1], args[2]);
            }
        }
    }

    public static String[] splitEntries(String string) {
        String[] entries = null;
        if (!TextUtils.isEmpty(string)) {
            entries = string.split(";");
        }
        return entries;
    }

    public static String[] parseArgs(String entry) {
        List<String> args = new ArrayList<>();
        int stPos = entry.indexOf('(');
        int edPos = entry.lastIndexOf(')');
        // lastIndexOf keeps nested parentheses inside the group; if there are no parentheses, the
        // result is null, and "x()" gives one empty argument.
        if (stPos != -1 && edPos != -1 && edPos > stPos) {
            String group = entry.substring(stPos + 1, edPos);
            // For example, "do('tid', 'a','b')" has the group "'tid', 'a','b'", which splits into
            // "'tid", "a" and "b'"; the limit of -1 keeps trailing empty pieces.
            String[] items = group.split("' *, *'", -1);
            for (int i = 0; i < items.length; i ++) {
                // Every single and double quote is removed, including any inside a value, so the
                // example becomes tid, a and b.
                String item = items[i].trim().replaceAll("'", "").replaceAll("\"", "");
                args.add(item);
            }
            return args.toArray(new String[0]);
        }
        return null;
    }

    public ActionEntry(String name, ActionType type) {
        this.name = name;
        this.type = type;
    }

    public String[] getArgs() {
        return args;
    }

    public ActionType getType() {
        return type;
    }
}
