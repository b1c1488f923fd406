/*
 * Base for single-upstream operators; the constructor rejects a null source through Guard.notNull.
 */
package app.rx;

import app.guard.Guard;
import app.reactive.ApiObservable;

public abstract class SourceFlowable<T, R> extends ApiObservable<R> {

    public final ApiObservable<T> source;

    public SourceFlowable(ApiObservable<T> source){
        this.source = Guard.notNull(source, "source is null");
    }
}
