/*
 * Handles a system broadcast according to kind. Kind 0 notifies a callback. Kind 1 turns charging,
 * battery-level or storage broadcasts into a StatusTracker's boolean state, chosen by the
 * tracker's own kind. Kind 2 empties a cache and publishes the time it was cleared. Kind 3
 * invalidates its source. Any other kind does nothing.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.google.android.apps.muzei.MuzeiWallpaperService;

/**
 * A receiver that handles a different system broadcast for each kind.
 */
public final class SystemEventReceiver extends BroadcastReceiver {
    public SystemEventReceiver(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        switch (kind) {

            case 0: {

                ((ReceiverCallback) source).onEvent();
                break;

            }
            case 1: {

                StatusTracker tracker = (StatusTracker) source;
                // The tracker's own kind picks the family of broadcasts: 0 for charging, 1 for
                // battery level, anything else for storage. The log tags follow the same split.
                switch (tracker.kind) {
                    case 0:
                        String action = intent.getAction();
                        if (action == null) return;

                        WorkLogger.get().debug(ChargingTracker.TAG, "Received " + action);
                        switch (action) {
                            // The power and charging actions both mean charging, and both set the
                            // state to true.
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                            case "android.os.action.CHARGING":
                                tracker.setState(true);
                                return;
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                            case "android.os.action.DISCHARGING":
                                tracker.setState(false);
                                return ;
                            default:
                                return;
                        }
                    // Each branch of the inner switch returns, so control never falls through into
                    // case 2.
                    case 1:
                        if (intent.getAction() == null)

                            return;

                        WorkLogger.get().debug(BatteryLevelTracker.TAG, "Received " + intent.getAction());
                        String batteryAction = intent.getAction();
                        if (batteryAction != null) {
                            switch (batteryAction) {

                                // BATTERY_OKAY sets the state to true and BATTERY_LOW sets it to
                                // false. Any other action leaves it unchanged.
                                case "android.intent.action.BATTERY_OKAY":
                                    tracker.setState(true);
                                    return;
                                case "android.intent.action.BATTERY_LOW":
                                    tracker.setState(false);
                                    return;


                            }
                        }
                        return;
                    default:
                        if (intent.getAction() == null)

                            return;

                        WorkLogger.get().debug(StorageTracker.TAG, "Received " + intent.getAction());
                        String storageAction = intent.getAction();
                        if (storageAction != null) {
                            switch (storageAction) {
                                // Low storage sets the state to false, and storage becoming OK
                                // sets it back to true.
                                case "android.intent.action." +
                                        "DEVICE_STORAGE_LOW":
                                    tracker.setState(false);
                                    return;
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    tracker.setState(true);
                                    return;

                            }
                        }
                        return;
                }

            }
            case 2: {
                CacheState cacheState = (CacheState) source;
                // The entries are removed before the time is published, so the update follows the
                // clear.
                cacheState.entries.clear();
                ValueFlow flow = cacheState.lastCleared;
                // System.nanoTime is a monotonic clock, good for elapsed time but not for a
                // calendar time.
                Long time = System.nanoTime();
                flow.update(null, time);
                return;
            }
            case 3: {
                ((Invalidator) source).invalidate();
                return;
            }
        }
    }


    /**
     * Selects the branch in onReceive. Values other than 0 to 3 do nothing.
     */
    public final byte kind;
    /**
     * Cast in onReceive to ReceiverCallback, StatusTracker, CacheState or Invalidator, depending
     * on kind.
     */
    public final Object source;
}
