/*
 * Generic holder that declares key and value type parameters but no members.
 */
package app.measurement;

public final class KeyValuePair<K, V> {
}
