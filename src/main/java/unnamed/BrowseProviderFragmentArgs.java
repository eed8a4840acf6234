/*
 * Holds two navigation arguments, a content Uri and a status-bar flag, with value-based equals,
 * hashCode and toString. fromBundle builds an instance from a Bundle, requires a non-null
 * contentUri and uses true for useDarkStatusBar when that key is absent.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class BrowseProviderFragmentArgs implements NavArgs {
    public final Uri contentUri;
    public final boolean useDarkStatusBar;

    /**
     * Takes the flag first and the Uri second. The Uri is not checked here, but equals and
     * hashCode dereference it, so it must be non-null.
     */
    public BrowseProviderFragmentArgs(boolean useDarkStatusBar, Uri uri) {
        this.contentUri = uri;
        this.useDarkStatusBar = useDarkStatusBar;
    }

    public static final BrowseProviderFragmentArgs fromBundle(Bundle bundle) {
        boolean useDarkStatusBar;
        // The class loader is set before any read so that the Parcelable Uri can be rebuilt from
        // the bundle.
        bundle.setClassLoader(BrowseProviderFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("contentUri")) {
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri uri = (Uri) bundle.get("contentUri");
                // contentUri is required and non-null. A missing or null value throws
                // IllegalArgumentException.
                if (uri == null) {
                    throw new IllegalArgumentException("Argument \"contentUri\" is marked as non-null but was passed a null value.");
                } else if (bundle.containsKey("useDarkStatusBar")) {
                    useDarkStatusBar = bundle.getBoolean("useDarkStatusBar");
                } else {
                    // An absent key gives true. A present key is read with getBoolean, which also
                    // returns false when the stored value is not a boolean.
                    useDarkStatusBar = true;
                }
                return new BrowseProviderFragmentArgs(useDarkStatusBar, uri);
            } else {
                throw new UnsupportedOperationException(Uri.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            throw new IllegalArgumentException("Required argument \"contentUri\" is missing and does not have an android:defaultValue");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BrowseProviderFragmentArgs) {
                BrowseProviderFragmentArgs other = (BrowseProviderFragmentArgs) obj;
                // The Uri is compared with equals and the flag by value; both must match.
                if (this.contentUri.equals(other.contentUri) && this.useDarkStatusBar == other.useDarkStatusBar) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with useDarkStatusBar true, Boolean.hashCode gives 1231, so the hash is
        // contentUri.hashCode() * 31 + 1231; with false it is 1237.
        return Boolean.hashCode(this.useDarkStatusBar) + (this.contentUri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BrowseProviderFragmentArgs(contentUri=" + this.contentUri + ", useDarkStatusBar=" + this.useDarkStatusBar + ")";
    }
}
