package app.autotrade;

/**
 * Result of a purchase: the billing response code (0 = OK) and, for code 0, the validation
 * status of the receipt (0 and 1 failed, 2 valid, 3 entitlement sync pending; -1 none).
 */
public class PurchaseUpdatedEvent extends BaseEvent {
    private final int responseCode;
    private final int validationResult;

    public PurchaseUpdatedEvent(int responseCode, int validationResult) {
        this.responseCode = responseCode;
        this.validationResult = validationResult;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getValidationResult() {
        return validationResult;
    }

    public int getStatus() {
        return validationResult;
    }
}
