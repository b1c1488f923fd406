package com.belnobex.tymy.bean;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A queue that keeps at most limit elements: offering one more drops the oldest.
 */
public class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    /**
     * Adds e at the tail, removing elements from the head while the queue is over its limit.
     */
    public boolean offer(E e) {
        queue.offer(e);
        while (queue.size() > limit) {
            queue.poll();
        }
        return true;
    }

    public E poll() {
        return queue.poll();
    }

    public int size() {
        return queue.size();
    }

    public int getLimit() {
        return limit;
    }

    /**
     * A copy of the elements, oldest first, so callers may iterate while others offer.
     */
    public ArrayList<E> getArrayList() {
        return new ArrayList<>(queue);
    }
}
