/*
 * Pairs a keyed operator with an optional RxJava scheduler inherited from SchedulerHolder. The
 * one-argument constructor passes null, so the scheduler stays unset.
 */
package Garrivo;

import operators.KeyedOperator;
import io.reactivex.Scheduler;

public class KeyedOperatorHolder<T, K> extends SchedulerHolder {

    public final KeyedOperator<T, K> operator;

    public KeyedOperatorHolder(KeyedOperator<T, K> operator) {
        this(operator, null);
    }

    public KeyedOperatorHolder(KeyedOperator<T, K> operator, Scheduler scheduler) {
        super(scheduler);
        this.operator = operator;
    }
}
