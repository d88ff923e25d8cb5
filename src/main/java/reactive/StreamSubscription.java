package reactive;

public interface StreamSubscription {
    void cancel();

    /**
     * Asks for up to j more items; the count is a long.
     */
    void request(long j);
}
