package item;

/**
 * One position of an ItemSource.
 */
public interface Item {
}
