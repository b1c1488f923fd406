package app.download;

import com.google.android.exoplayer2.offline.DownloadCursor;

/**
 * Utility methods for working with {@link DownloadCursor}s.
 */
public final class DownloadCursorUtils {

  /**
   * Returns whether the cursor is pointing to the position before the first row.
   */
  public static boolean isBeforeFirst(DownloadCursor cursor) {
    // An empty cursor counts as both before the first row and after the last.
    return (cursor.getCount() == 0) || (cursor.getPosition() == -1);
  }

  /**
   * Returns whether the cursor is pointing to the position after the last row.
   */
  public static boolean isAfterLast(DownloadCursor cursor) {
    return (cursor.getCount() == 0) || (cursor.getPosition() == cursor.getCount());
  }

  /**
   * Returns whether the cursor is pointing to the first row.
   */
  public static boolean isFirst(DownloadCursor cursor) {
    // The count check matters because an empty cursor cannot have a first row even if the position
    // reads 0.
    return (cursor.getPosition() == 0) && (cursor.getCount() != 0);
  }

  /**
   * Returns whether the cursor is pointing to the last row.
   */
  public static boolean isLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    // Without the count check, an empty cursor at -1 would match count - 1 and report a last row.
    return (cursor.getPosition() == count - 1) && (count != 0);
  }

  /**
   * Moves the cursor to the first row.
   *
   * @return whether the move succeeded.
   */
  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }

  /**
   * Moves the cursor to the last row.
   *
   * @return whether the move succeeded.
   */
  public static boolean moveToLast(DownloadCursor cursor) {
    // On an empty cursor this requests position -1.
    return cursor.moveToPosition(cursor.getCount() - 1);
  }

  /**
   * Moves the cursor to the next row.
   *
   * @return whether the move succeeded.
   */
  public static boolean moveToNext(DownloadCursor cursor) {
    // Moves are relative to the current position, so from before the first row (-1) this goes to
    // row 0.
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  /**
   * Moves the cursor to the previous row.
   *
   * @return whether the move succeeded.
   */
  public static boolean moveToPrevious(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }
}
