/*
 * Enum of two app states, each carrying the lowercase string that getStatus returns.
 */
package company.trud.rabota.repository.models;

public enum AppStatus {
    LOGIN("login"),
    INSTALL("install");

    private final String status;

    AppStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
