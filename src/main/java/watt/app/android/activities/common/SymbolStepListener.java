package watt.app.android.activities.common;

/** The arrows of MarketCommonHeader's symbol title: step to the next or the previous symbol. */
public interface SymbolStepListener {
    void onNext();

    void onPrevious();
}
