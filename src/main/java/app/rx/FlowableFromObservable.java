/*
 * Adapts an Observable to the Sink and Link protocol. ObservableSubscriber receives Watcher
 * signals and forwards each one unchanged to the downstream Sink, and cancel is mapped to
 * disposing the Observable's Disposable.
 */
package app.rx;

import app.disposable.Disposable;
import app.reactive.ApiObservable;
import app.reactive.Observable;
import app.reactive.Watcher;
import app.stream.Link;
import app.stream.Sink;

public final class FlowableFromObservable<T> extends ApiObservable<T> {

    public final Observable<T> source;

    public FlowableFromObservable(Observable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Sink<? super T> s) {
        this.source.subscribe(new ObservableSubscriber<T>(s));
    }

    public static final class ObservableSubscriber<T> implements Watcher<T>, Link {

        public final Sink<? super T> downstream;

        public Disposable disposable;

        public ObservableSubscriber(Sink<? super T> downstream){
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stored before the downstream sees this Link, so a cancel from inside
            // downstream.onSubscribe finds the Disposable already set.
            this.disposable = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void cancel() {
            disposable.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        /**
         * Demand is not tracked: n is ignored, and items pass through as the Observable emits
         * them.
         */
        @Override
        public void request(long n) {
        }
    }
}
