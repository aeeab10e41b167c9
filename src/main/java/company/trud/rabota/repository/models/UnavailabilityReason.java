/*
 * Enum of reasons an order cannot be joined, each holding an exact English message that getReason
 * returns. Several reasons appear in two wordings, such as "not filled" and "is not filled", each
 * as its own constant. OTHER carries the text "other".
 */
package company.trud.rabota.repository.models;

public enum UnavailabilityReason {
    ATTRACTION_WORKERS("Attraction workers"),
    WORKER_DATA_NOT_FILLED("Worker data not filled"),
    /**
     * This differs from WORKER_DATA_NOT_FILLED only by the word "is"; the two texts are not
     * interchangeable.
     */
    WORKER_DATA_IS_NOT_FILLED("Worker data is not filled"),
    WORKER_DATA_NOT_CONFIRMED("Worker data not confirmed"),
    WORKER_DATA_IS_NOT_CONFIRMED("Worker data is not confirmed"),
    STATUS_FORMED("Order status is 'Formed'"),
    STATUS_BID("Order status is 'Bid'"),
    PRELIMINARY_LIST("You not in preliminary list"),
    NEW_PRELIMINARY_LIST("You're not in prepared list"),
    NO_VACANT("Order hasn't vacant positions"),
    PROHIBITED_CITIZENSHIP("Work on this order is prohibited due to citizenship"),
    PROHIBITED_SEX("Work on this order is prohibited due to sex"),
    PROHIBITED_RECORD("Record to orders is prohibited"),
    PROHIBITED_ACCESS("Access to orders is prohibited"),
    BLACK_LIST("You in black list for this customer"),
    NEW_BLACK_LIST("You're in black list for this customer"),
    ORDER_CANCEL("You can not sign up in order after cancel"),
    ORDER_STATUS_CANCEL("Order status is 'Cancelled'"),
    WORKER_BANNED("Worker is banned"),
    YOU_CAN_NOT_SIGN_UP_IN_ORDER_AFTER_REFUSE("You can not sign up in order after refuse"),
    OTHER("other");

    private final String reason;

    UnavailabilityReason(String reason) {
        this.reason = reason;
    }

    public final String getReason() {
        return this.reason;
    }
}
