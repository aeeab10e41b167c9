/*
 * Document kinds, each carrying the lowercase string kept in value.
 */
package app.network.api;

public enum DocumentType {
    TIMESHEETS("timesheet"),
    PASSPORT("passport");

    public final String value;

    DocumentType(String value) {
        this.value = value;
    }
}
