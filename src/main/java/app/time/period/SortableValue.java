/*
 * Marker for values comparable only with other SortableValue instances.
 */
package app.time.period;

public interface SortableValue extends Comparable<SortableValue>
{

}
