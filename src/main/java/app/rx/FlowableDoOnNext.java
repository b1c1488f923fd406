/*
 * Passes upstream items downstream only while the downstream has outstanding demand, and hands
 * every other item to a consumer instead. The flowable itself is that consumer, and its accept
 * does nothing, so those items are discarded. DoOnNextSubscriber requests an unbounded amount from
 * upstream and keeps the downstream's requested count in its own AtomicLong value.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicLong;

import app.demand.DemandHelper;
import app.error.ErrorHelper;
import app.function.Consumer;
import app.plugin.PluginHooks;
import app.reactive.ApiObservable;
import app.reactive.Tracker;
import app.stream.Link;
import app.stream.Sink;
import app.subscription.SubscriptionUtil;

public final class FlowableDoOnNext<T> extends SourceFlowable<T, T> implements Consumer<T> {

    public final Consumer<? super T> selfConsumer = this;

    public FlowableDoOnNext(ApiObservable<T> source) {
        super(source);
    }

    @Override
    public void accept(T t) {

    }

    @Override
    public void subscribeActual(Sink<? super T> s) {
        this.source.subscribe(new DoOnNextSubscriber<>(s, selfConsumer));
    }

    public static final class DoOnNextSubscriber<T> extends AtomicLong implements Tracker<T>, Link {

        private static final long serialVersionUID = -6246093802440953054L;

        public final Sink<? super T> downstream;
        public final Consumer<? super T> onNextConsumer;
        public Link upstream;

        public boolean done;

        public DoOnNextSubscriber(Sink<? super T> actual,
                           Consumer<? super T> onNextConsumer) {
            this.downstream = actual;
            this.onNextConsumer = onNextConsumer;
        }

        @Override
        public void onSubscribe(Link s) {
            // setOnce admits a single upstream. The downstream gets this subscriber as its Link
            // before the unbounded request starts the flow.
            if(SubscriptionUtil.setOnce(this.upstream, s)){
                 this.upstream = s;
                 this.downstream.onSubscribe(this);
                 s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // After a terminal signal, a further error goes to PluginHooks instead of downstream,
            // and a further completion is ignored.
            if (done) {
                PluginHooks.onError(t);
                return;
            }

            done = true;
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {

            if (done) {
                return;
            }

            // Forward while there is outstanding demand, otherwise hand the item to the consumer
            if(get() != 0L){
                downstream.onNext(t);
                // For example, after request(2), three items move the count from 2 to 1 to 0, and
                // the third item goes to the consumer.
                DemandHelper.produced(this, 1L);
            }else{
                try {
                    this.onNextConsumer.accept(t);
                } catch (Throwable e) {
                    ErrorHelper.throwIfFatal(e);
                    // A failing consumer cancels the upstream and ends the stream with that error.
                    cancel();
                    onError(e);
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionUtil.validate(n)) {
                // Amounts rejected by validate are not added to the count.
                DemandHelper.addRequested(this, n);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
