package app.camera2;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.A0_2;
import androidx.camera.core.impl.B0_2;
import androidx.camera.core.impl.G0_2;
import androidx.camera.core.impl.P0_2;
import androidx.camera.core.impl.V_2;

import camera2impl.CaptureRequestOptions;

import cameracore.ConfigBuilder;

/**
 * Camera configuration for Camera2 API capture request keys.
 *
 * <p>This class wraps a {@link V_2} and allows access to the wrapped
 * options.
 */
public class CaptureRequestConfig implements P0_2 {
    /**
     * Held by reference; m() hands back this same instance rather than a copy.
     */
    private final V_2 options;

    public CaptureRequestConfig(@NonNull V_2 options) {
        this.options = options;
    }

    @NonNull
    @Override
    public V_2 m() {
        return options;
    }

    /**
     * Builder for a {@link CaptureRequestConfig}.
     */
    public static final class Builder implements ConfigBuilder<CaptureRequestConfig> {
        private final B0_2 mutableOptions = B0_2.b0();

        /**
         * Generates a Builder holding the capture request options of another config.
         *
         * @param config The source of options.
         * @return The new Builder.
         */
        @NonNull
        public static CaptureRequestConfig.Builder fromConfig(@NonNull V_2 config) {
            final CaptureRequestConfig.Builder builder = new Builder();

            // Only ids under the capture request prefix are visited, so the builder gets the
            // capture request options and none of the other options in config.
            config.c("camera2.captureRequest.option.", optionId -> {
                // Both config.h and config.a are read for the same id, so each copied entry keeps
                // both values from its source entry.
                builder.getMutableConfig()
                        .p(
                                optionId,
                                config.h(optionId),
                                config.a(optionId));
                return true;
            });

            return builder;
        }

        @NonNull
        @Override
        public A0_2 getMutableConfig() {
            return mutableOptions;
        }

        /**
         * Builds the configuration from the options set so far.
         *
         * @return The constructed configuration.
         */
        @NonNull
        public CaptureRequestConfig build() {
            // Each call makes a new CaptureRequestConfig from the options present at that moment.
            return new CaptureRequestConfig(G0_2.a0(mutableOptions));
        }

        /**
         * Sets a capture request option value.
         *
         * <p>Calling this will insert the key into the internal list of capture request options so
         * it can be retrieved.
         *
         * @param key   The capture request key to set.
         * @param value The capture request value to set.
         * @param <ValueT> The type of the option value.
         * @return The new Builder.
         */
        @NonNull
        public <ValueT> Builder setCaptureRequestOption(
                @NonNull CaptureRequest.Key<ValueT> key, @NonNull ValueT value) {
            // Returns this builder itself, not a new one, so calls can be chained on the same
            // instance.
            final V_2.a_2 option = CaptureRequestOptions.createOption(key);
            mutableOptions.r(option, value);
            return this;
        }
    }
}
