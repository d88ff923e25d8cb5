package market;

/**
 * One price update of a symbol, as WtQuote copies it: MT4 rate pushes (app.model.Metric) and MT5
 * ticks both give one.
 */
public interface QuoteMessage {

    double getAsk();

    double getBid();

    int getSymbolId();

    long getTimestamp();
}
