/*
 * Initialises the owner's container with the owner's tag, then hands the container's payload to a
 * consumer through the queue as a pair keyed "oa".
 */
package jobs;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

public class OfferPairTask implements Runnable {

    public final ServiceHost owner;
    public final LinkedBlockingQueue queue;

    public OfferPairTask(ServiceHost owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
        ServiceHost.getContainer(this.owner).init(ServiceHost.getTag(this.owner));
        String t = ServiceHost.getContainer(this.owner).getPayload();
        // offer never blocks; on a full bounded queue it returns false and the pair is dropped.
        this.queue.offer(Pair.create("oa", t));
    }

}
