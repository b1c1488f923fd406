/*
 * Stores an unlock gesture pattern as a SHA-1 hash in gesture.key under the app's files directory
 * and checks drawn patterns against it. Constructing an instance creates the shared file reference
 * and sets the gestureSet flag from whether the file is non-empty. It also starts a single
 * FileObserver that refreshes the flag when that file changes on disk. savePattern and
 * clearPattern write or truncate the file, and checkPattern compares a drawn pattern's hash with
 * the stored bytes. Each cell maps to the byte row*3+column (0 to 8 on a 3x3 grid), which
 * encodePattern and parsePattern also use for a string form.
 */
package app.util;

import android.os.FileObserver;

import com.belnobex.tymy.App;
import com.belnobex.tymy.widget.LockPatternView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GestureLockStore {
    public static File gestureFile = null;
    public static final AtomicBoolean gestureSet = new AtomicBoolean(false);
    private static GestureFileObserver fileObserver = null;

    /**
     * The file and observer are static and set up once, so later instances only re-read the flag;
     * the directory is watched because the file may not exist yet.
     */
    public GestureLockStore() {
        String appDataDir = App.getInstance().getFilesDir().getAbsolutePath();
        if (gestureFile == null) {
            gestureFile = new File(appDataDir, "gesture.key");
        }
        // A missing file has length 0, so the pattern then counts as unset.
        gestureSet.set(gestureFile.length() > 0L);
        if (fileObserver == null) {
            fileObserver = new GestureFileObserver(appDataDir, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.CREATE | FileObserver.DELETE);
            fileObserver.startWatching();
        }
    }

    public static AtomicBoolean getGestureSet() {
        return gestureSet;
    }

    public static byte[] hashPattern(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) return null;

        int size = pattern.size();
        byte[] hash = new byte[size];
        for (int i = 0; i < size; i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            // Row 1, column 2 becomes byte 5; the bytes are hashed in drawing order, so order
            // matters.
            hash[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // The digest is always 20 bytes, whatever the pattern length.
            hash = messageDigest.digest(hash);
        } catch (NoSuchAlgorithmException e) {
            // fall back to the raw cell bytes
        }
        return hash;
    }


    public static List<LockPatternView.PatternCell> parsePattern(String pattern) {
        List<LockPatternView.PatternCell> result = new ArrayList<LockPatternView.PatternCell>();
        byte[] byteArray = pattern.getBytes();
        for (int i = 0; i < byteArray.length; i++) {
            byte b = byteArray[i];
            // Reverses encodePattern: byte 7 gives row 2, column 1.
            result.add(LockPatternView.PatternCell.of(b / 3, b % 3));
        }
        return result;
    }

    public static String encodePattern(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) return "";
        int size = pattern.size();
        byte[] hash = new byte[size];
        for (int i = 0; i < size; i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            hash[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(hash);
    }

    public static File getGestureFile() {
        return gestureFile;
    }

    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        boolean isCorrect = true;
        try {
            RandomAccessFile raf = new RandomAccessFile(gestureFile, "r");

            // Reads the whole file; an empty file makes read return 0 and a missing file throws,
            // and in both cases any pattern is accepted.
            byte[] stored = new byte[(int) raf.length()];
            int got = raf.read(stored, 0, stored.length);
            raf.close();
            if (got <= 0) {
                return isCorrect;
            }// else need to match
            // Bytewise comparison of the stored hash with the hash of the drawn pattern.
            isCorrect = Arrays.equals(stored, hashPattern(pattern));
        } catch (IOException ioe) {
            // no readable pattern file, don't need to match
            return isCorrect;
        }
        return isCorrect;
    }

    public boolean patternsEqual(List<LockPatternView.PatternCell> newPattern, List<LockPatternView.PatternCell> pattern) {
        if (newPattern == null || pattern == null) {
            return false;
        }
        if (newPattern.size() != pattern.size()) {
            return false;
        }
        // Cells are compared in order, so the same cells drawn in a different order are unequal.
        for (int i = 0; i < newPattern.size(); i++) {
            if (!(newPattern.get(i).getColumn() == pattern.get(i).getColumn() &&
                    newPattern.get(i).getRow() == pattern.get(i).getRow())) {
                return false;
            }
        }
        return true;
    }

    public void savePattern(List<LockPatternView.PatternCell> pattern) {
        byte[] hash = hashPattern(pattern);
        try {
            // The "rwd" mode writes file content synchronously; a non-null pattern's hash
            // overwrites the file from offset 0.
            RandomAccessFile raf = new RandomAccessFile(gestureFile, "rwd");
            if (pattern == null) {
                raf.setLength(0);
            } else {
                raf.write(hash, 0, hash.length);
            }
            raf.close();
            // Reached only after a successful write; an IOException leaves the flag unchanged.
            gestureSet.set(pattern != null);
        } catch (IOException ioe) {
        }
    }

    public void clearPattern() {
        // Passing null truncates the file to zero length and clears the flag.
        savePattern(null);
    }

    public boolean isGestureSet() {
        return gestureSet.get();
    }

    public static class GestureFileObserver extends FileObserver {

        public GestureFileObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            //重新加载
            if ("gesture.key".equals(path)) {
                // The path is relative to the watched directory, so only gesture.key events
                // refresh the flag, including changes made outside savePattern; the flag is atomic
                // because onEvent runs on the observer's own thread.
                getGestureSet().set(getGestureFile().length() > 0L);
            }
        }
    }
}
