/*
 * Pairs a source value of any type with an optional Route. of() creates one without a route, and
 * withRoute() returns a new instance with the same source, leaving this one unchanged. Only a
 * LanriNo source yields a trip id; any other source makes getTripId() throw IllegalStateException.
 */
package planning.viewmodel;

import com.syleto.squirrel.common.model.Route;
import com.syleto.squirrel.common.model.LanriNo;

public class LanriNoRef<T> {

    private final T source;

    /**
     * Null unless the instance was built through withRoute(), and getRoute() returns it as it is.
     */
    private Route route;

    private LanriNoRef(T source) {
        this.source = source;
    }

    private LanriNoRef(T source, Route route) {
        this(source);
        this.route = route;
    }

    public static <T> LanriNoRef<T> of(T source) {
        return new LanriNoRef<>(source);
    }

    public Route getRoute() {
        return route;
    }

    public T getSource() {
        return source;
    }

    /**
     * @return the trip id when the source is a LanriNo
     */
    public String getTripId() {
        if (source instanceof LanriNo) {
            return ((LanriNo) source).getId();
        }

        throw new IllegalStateException("Invalid source object");
    }

    public LanriNoRef<T> withRoute(Route route) {
        return new LanriNoRef<>(source, route);
    }
}
