/*
 * Adapts a TileSource to the map library's TileProvider: each tile request's x, y and zoom are
 * passed straight through, and the result is returned unchanged with no caching.
 */
package maps;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import mapview.TileSource;

/**
 * Serves a TileSource's tiles to the map library.
 */
class TileSourceWrapper implements TileProvider {
    private final TileSource tileSource;

    TileSourceWrapper(TileSource tileSource) {
        this.tileSource = tileSource;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        return tileSource.getTile(x, y, zoom);
    }
}
