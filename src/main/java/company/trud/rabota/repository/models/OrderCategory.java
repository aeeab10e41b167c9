/*
 * Enum of six order categories, each holding the lowercase string returned by getCategory; OTHER
 * maps to "other".
 */
package company.trud.rabota.repository.models;

public enum OrderCategory {
    NEW("new"),
    CURRENT("current"),
    COMPLETED("completed"),
    CANCELLED("cancelled"),
    DENIED("denied"),
    OTHER("other");

    private final String category;

    OrderCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return this.category;
    }
}
