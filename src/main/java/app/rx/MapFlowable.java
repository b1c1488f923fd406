/*
 * Applies a mapper function to every item from an upstream ApiObservable. subscribeActual picks
 * ConditionalMapSubscriber when the downstream is a ConditionalSink, so tryOnNext results pass
 * through, and MapSubscriber otherwise. Both support queue fusion: once a fusion mode is in
 * effect, onNext only signals and the mapped values are pulled through poll. Guard.notNull turns a
 * null mapper result into an error.
 */
package app.rx;

import app.function.Function;
import app.fusion.ConditionalSink;
import app.guard.Guard;
import app.reactive.ApiObservable;
import app.stream.Sink;
import app.subscriber.FuseableConditionalSink;
import app.subscriber.FuseableSink;

public final class MapFlowable<T, U> extends SourceFlowable<T, U> {

    public final Function<? super T, ? extends U> mapper;

    public MapFlowable(ApiObservable<T> source, Function<? super T, ? extends U> mapper){
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Sink<? super U> s) {
        if(s instanceof ConditionalSink){
            this.source.subscribe(new ConditionalMapSubscriber<>((ConditionalSink<? super U>) s, mapper));
        }else{
            this.source.subscribe(new MapSubscriber<>(s, mapper));
        }
    }

    public static final class MapSubscriber<T, U> extends FuseableSink<T, U>{
        /**
         * The same mapper serves both onNext and poll, so it may be called from either path.
         */
        public final Function<? super T, ? extends U> mapper;

        public MapSubscriber(Sink<? super U> actual,
                      Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            if(done){
                return;
            }

            // In fused mode only the availability of an item is signalled
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                // A throwing mapper or a null result goes to fail instead of downstream, and
                // nothing is emitted for this item.
                v = Guard.notNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable e) {
                fail(e);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public U poll() throws Exception {
            // An empty upstream queue yields null, which is returned as is. Exceptions from the
            // mapper propagate to the caller of poll.
            T t = qs.poll();
            return (t != null ? Guard.notNull(mapper.apply(t), "The mapper function returned a null value.") : null);
        }

        @Override
        public int requestFusion(int mode) {
            return establishFusion(mode);
        }
    }

    public static final class ConditionalMapSubscriber<T, U> extends FuseableConditionalSink<T, U> {
        public final Function<? super T, ? extends U> mapper;

        public ConditionalMapSubscriber(ConditionalSink<? super U> actual, Function<? super T, ? extends U> mapper){
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public int requestFusion(int mode) {
            return establishFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            T t = qs.poll();
            return (t != null ? Guard.notNull(mapper.apply(t), "The mapper function returned a null value.") : null);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In fused mode only the availability of an item is signalled
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                v = Guard.notNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public boolean tryOnNext(T t) {
            // Returns false once done. Otherwise the result is whatever the downstream's tryOnNext
            // returns for the mapped value.
            if (done) {
                return false;
            }

            U v;

            try {
                v = Guard.notNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                // After a failure, the item is reported as handled by returning true.
                return true;
            }

            // Unlike onNext, this path does not check sourceMode and always maps the item itself.
            return downstream.tryOnNext(v);
        }
    }
}
