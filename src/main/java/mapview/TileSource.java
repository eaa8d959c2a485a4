package mapview;

import com.google.android.gms.maps.model.Tile;

/**
 * Source of the images of a tile overlay.
 */
public interface TileSource {
    Tile getTile(int x, int y, int zoom);
}
