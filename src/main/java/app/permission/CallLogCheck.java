/*
 * Probes call-log write access by inserting a dummy incoming-call row through the content resolver
 * and passing only if the returned URI carries a positive row id. The finally block runs the
 * delete whether the insert succeeds or throws. Any exception from insert or parseId reaches the
 * caller, since test declares Throwable.
 */
package app.permission;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

@SuppressWarnings("WeakerAccess")
public class CallLogCheck implements Check
{
    public ContentResolver resolver;

    public CallLogCheck(Context context)
    {
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
            values.put(CallLog.Calls.NUMBER, "1");
            values.put(CallLog.Calls.DATE, 20080808);
            values.put(CallLog.Calls.NEW, "0");
            Uri uri = this.resolver.insert(CallLog.Calls.CONTENT_URI, values);
            return ContentUris.parseId(uri) > 0;
        }
        finally
        {
            // Runs even after a failed insert and removes every call-log row whose number is "1",
            // not only the row inserted above.
            this.resolver.delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{"1"});
        }
    }
}
