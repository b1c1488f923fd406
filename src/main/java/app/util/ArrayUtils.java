/*
 * Returns the largest int by linear scan; an empty array throws ArrayIndexOutOfBoundsException.
 */
package app.util;

public class ArrayUtils {

    public static int getMax(int[] arr) {
        int maxNum = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > maxNum) {
                maxNum = arr[i];
            }
        }
        return maxNum;
    }
}
