/*
 * Four boolean flag queries; each implementation decides its own answers.
 */
package app.measurement;

public interface FeatureFlags {

  boolean isAllowed();

  boolean isRequired();

  boolean isEnabled();

  boolean isPending();
}
