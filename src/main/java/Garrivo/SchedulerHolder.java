/*
 * Holds one RxJava scheduler, possibly null, that subclasses fix once at construction.
 */
package Garrivo;

import io.reactivex.Scheduler;

public class SchedulerHolder {

    public final Scheduler scheduler;

    public SchedulerHolder() {
        this.scheduler = null;
    }

    public SchedulerHolder(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
