package app.autotrade;

/**
 * The choice made on one of the alert pickers. A value of 0 means "not chosen here", so the
 * receiver keeps its current alert type, K-line period or quote type.
 */
public class AlertTypeSelectedEvent extends BaseEvent {
    private final int alertType;
    private final int kLinePeriod;
    private final int quoteType;

    public AlertTypeSelectedEvent(int alertType, int kLinePeriod) {
        this(alertType, kLinePeriod, 0);
    }

    public AlertTypeSelectedEvent(int alertType, int kLinePeriod, int quoteType) {
        this.alertType = alertType;
        this.kLinePeriod = kLinePeriod;
        this.quoteType = quoteType;
    }

    public int getAlertType() {
        return alertType;
    }

    public int getKLinePeriod() {
        return kLinePeriod;
    }

    public int getQuoteType() {
        return quoteType;
    }
}
