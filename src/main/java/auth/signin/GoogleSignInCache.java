/*
 * Looks up a previously saved sign-in account in a private SharedPreferences file. getInstance
 * hands out one shared instance built from the application context. getSavedAccount makes two
 * reads through readString: first the key of the default account, then that account's stored
 * string, which it turns into a GoogleSignInAccount. Each read is taken under the instance lock.
 */
package auth.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class GoogleSignInCache {
    private static GoogleSignInCache sInstance;

    private static final Lock sInstanceLock;
    private final Lock lock;
    private final SharedPreferences prefs;

    static {
        sInstanceLock = new ReentrantLock();
    }

    GoogleSignInCache(Context context) {
        this.lock = new ReentrantLock();
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @NonNull
    public static GoogleSignInCache getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        sInstanceLock.lock();
        try {
            if (sInstance == null) {
                // The application context is stored so that the shared instance does not keep a
                // reference to whatever Activity or Service was passed in.
                sInstance = new GoogleSignInCache(context.getApplicationContext());
            }
            return sInstance;
        } finally {
            sInstanceLock.unlock();
        }
    }

    private static final String buildKey(String prefix, String key) {
        // For example, prefix "googleSignInAccount" and key "abc" give "googleSignInAccount:abc".
        return prefix + ":" + key;
    }

    public GoogleSignInAccount getSavedAccount() {
        String defaultAccountKey = readString("defaultGoogleSignInAccount");
        // A null or empty default key means no account has been saved, so there is nothing to look
        // up.
        if (TextUtils.isEmpty(defaultAccountKey)) {
            return null;
        }
        String defaultAccountString = readString(buildKey("googleSignInAccount", defaultAccountKey));
        if (defaultAccountString != null) {
            try {
                // A stored string that throws JSONException is handled the same way as a missing
                // one, and the method returns null.
                return GoogleSignInAccount.zab(defaultAccountString);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    protected final String readString(@NonNull String key) {
        this.lock.lock();
        try {
            // Returns null when the key is absent.
            return this.prefs.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }
}
