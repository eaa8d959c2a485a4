/*
 * Gets the Braze instance for a Context from BrazeModule; Dagger's checkNotNull rejects null.
 */
package app.di3;

import android.content.Context;

import com.braze.Braze;

import dagger.internal.Preconditions;

public final class BrazeFactory {

  public static Braze provide(Context context) {
    return Preconditions.checkNotNull(BrazeModule.INSTANCE.provideBraze(context));
  }

}
