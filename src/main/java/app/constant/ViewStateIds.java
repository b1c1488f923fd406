/*
 * Two boxed Integer mode identifiers, with values 1 and 2.
 */
package app.constant;

public interface ViewStateIds {
    Integer MODE_FIRST = 1;
    Integer MODE_SECOND = 2;
}
