package reactive;

public interface StreamSubscription {
    void cancel();

    /**
     * Asks for up to n more items; the count is a long.
     */
    void request(long n);
}
