/*
 * Immutable outcome of deleting one alert, pairing the alert id with whether the delete succeeded;
 * two results are equal only when both fields match.
 */
package watt.app.android.cloudalert;

public final class AlertDeleteResult {
    private final int id;

    private final boolean deleted;

    public AlertDeleteResult(int id, boolean deleted) {
        this.id = id;
        this.deleted = deleted;
    }

    /**
     * Only the flag has a getter; the id is reached only through equals, hashCode and toString.
     */
    public final boolean getDeleted() {
        return this.deleted;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlertDeleteResult)) return false;
        AlertDeleteResult alertDeleteResult = (AlertDeleteResult)other;
        if (this.id != alertDeleteResult.id) return false;
        if (this.deleted != alertDeleteResult.deleted) return false;
        return true;
    }

    public int hashCode() {
        // Example: id 7 with deleted true gives 7 * 31 + 1231 = 1448.
        return Integer.hashCode(this.id) * 31 + Boolean.hashCode(this.deleted);
    }

    public String toString() {
        return "AlertDeleteResult(id=" + this.id + ", deleted=" + this.deleted + ")";
    }
}
