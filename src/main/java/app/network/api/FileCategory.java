/*
 * Gives the single file category, PersonalFile, its fixed string value.
 */
package app.network.api;

public enum FileCategory {
    PersonalFile("personal_file");

    public final String value;

    FileCategory(String value) {
        this.value = value;
    }
}
