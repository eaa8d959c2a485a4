package app.di3;

import android.content.Context;

import com.braze.Braze;

import provision.Preconditions;
import provision.Provider2;

public final class BrazeFactory implements Provider2<Braze> {

  public static Braze provide(Context context) {
    // Uses the BrazeModule singleton with the given context; a null result is rejected.
    return Preconditions.checkNotNull(BrazeModule.INSTANCE.provideBraze(context));
  }

}
