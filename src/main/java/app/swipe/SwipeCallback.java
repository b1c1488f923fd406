/*
 * Callback contract for list items that are dragged between positions or swiped, with progress and
 * direction reported during a swipe.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallback<T> {

    void onItemMoved(RecyclerView.ViewHolder viewHolder, int from, int to);

    void onSwipeProgress(RecyclerView.ViewHolder viewHolder, float profress, int direction);
}
