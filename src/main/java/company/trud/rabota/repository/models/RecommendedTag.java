/*
 * Single-constant enum pairing SAME_WORKSITE with "same_worksite", which getTag returns.
 */
package company.trud.rabota.repository.models;

public enum RecommendedTag {
    SAME_WORKSITE("same_worksite");

    private final String tag;

    RecommendedTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
