/*
 * Pairs a reducer operator with an optional scheduler. The one-argument constructor relies on
 * SchedulerHolder's no-argument constructor, which leaves the scheduler null.
 */
package Garrivo;

import operators.ReducerOperator;
import io.reactivex.Scheduler;

public class OperatorHolder extends SchedulerHolder {

    public final ReducerOperator operator;

    public OperatorHolder(ReducerOperator operator) {
        this.operator = operator;
    }

    public OperatorHolder(ReducerOperator operator, Scheduler scheduler) {
        super(scheduler);
        this.operator = operator;
    }
}
