/*
 * A value key for a navigation destination: an ID plus optional NavOptions and Bundle arguments,
 * whose equality and hashing compare bundles by their contents. Both optional fields start null
 * and can be changed, and changing them after the key is stored in a hash-based collection changes
 * its hash.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavOptions;

public final class NavDestinationKey {

    /**
     * The destination's ID.
     */
    public final int destinationId;

    public NavOptions navOptions;

    public Bundle arguments;

    public NavDestinationKey(int destinationId) {
        this.destinationId = destinationId;
        navOptions = null;
        this.arguments = null;
    }

    @Override
    public final boolean equals(Object other) {
        boolean eq;
        // Object.equals is identity, so the same instance returns true at once.
        if (super.equals(other)) {
            eq = true;
        }
        else if (!(other instanceof NavDestinationKey)) {
            eq = false;
        }
        else {
            NavDestinationKey that = (NavDestinationKey)other;
            if (destinationId != that.destinationId) {
                eq = false;
            }
            else if (!Objects2.equal(navOptions, that.navOptions)) {
                eq = false;
            }
            else {
                // If Objects2.equal rejects the arguments, two non-null bundles can still match by
                // content through BundleHelper.equalsBundle; if only one side is null, the keys
                // differ.
                if (Objects2.equal(arguments, that.arguments)) {
                    eq = true;
                } else {
                    eq = false;
                    if (arguments != null && that.arguments != null) {
                        if (BundleHelper.equalsBundle(arguments, that.arguments)) {
                            eq = true;
                        }
                    }
                }
            }
        }
        return eq;
    }

    @Override
    public final int hashCode()
    {
        // Example: ID 5 with no options or arguments hashes to 5*31+0 = 155. When arguments are
        // present, their bundle hash is added after one more multiply by 31.
        int hashCode = Integer.hashCode(destinationId) * 31
            + ((navOptions != null) ? navOptions.hashCode() : 0);
        if (arguments != null) {
            hashCode = hashCode * 31 + BundleHelper.hashBundle(arguments);
        }
        return hashCode;
    }

    @Override
    public final String toString()
    {
        // The ID is printed in hex, so ID 255 gives "NavDestinationKey(0xff)"; arguments are never
        // printed.
        StringBuilder sb = new StringBuilder(NavDestinationKey.class.getSimpleName());
        sb.append("(0x");
        sb.append(Integer.toHexString(destinationId));
        sb.append(")");
        if (navOptions != null) {
            sb.append(" navOptions=");
            sb.append(navOptions);
        }
        return sb.toString();
    }
}
