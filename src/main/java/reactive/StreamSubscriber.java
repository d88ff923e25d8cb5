package reactive;

/**
 * Callback interface for a stream: subscription handoff, items, error and completion.
 */
public interface StreamSubscriber {
    void onComplete();

    void onError(Throwable error);

    void onNext(Object item);

    void onSubscribe(StreamSubscription subscription);
}
