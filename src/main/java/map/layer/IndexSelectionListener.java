/*
 * Callback carrying one integer index; the layers forward it to their factory.
 */
package map.layer;

public interface IndexSelectionListener {
    void selectIndex(final int i);
}
