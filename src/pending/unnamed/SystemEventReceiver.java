package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.google.android.apps.muzei.MuzeiWallpaperService;

/**
 * kind 값에 따라 서로 다른 시스템 브로드캐스트를 처리하는 리시버입니다.
 */
public final class SystemEventReceiver extends BroadcastReceiver {
    public SystemEventReceiver(Object obj, byte b) {
        this.kind = b;
        this.source = obj;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // kind decides the runtime type of source. A wrong pairing fails with ClassCastException
        // when a broadcast arrives.
        switch (kind) {

            case 0: {

                ((ReceiverCallback) source).onEvent();
                break;

            }
            case 1: {

                StatusTracker $this$registerReceiver = (StatusTracker) source;
                // The tracker's own kind selects charging, battery level or storage handling.
                switch ($this$registerReceiver.kind) {
                    case 0:
                        String action = intent.getAction();
                        if (action == null) return;

                        WorkLogger.get().debug(ChargingTracker.TAG, "Received " + action);
                        switch (action) {
                            // Both the power-connected and charging actions count as charging. The
                            // two disconnect actions count as not charging.
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                            case "android.os.action.CHARGING":
                                $this$registerReceiver.setState(true);
                                return;
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                            case "android.os.action.DISCHARGING":
                                $this$registerReceiver.setState(false);
                                return ;
                            default:
                                return;
                        }
                    case 1:
                        // A null action is ignored before anything is logged.
                        if (intent.getAction() == null)

                            return;

                        WorkLogger.get().debug(BatteryLevelTracker.TAG, "Received " + intent.getAction());
                        String action1 = intent.getAction();
                        if (action1 != null) {
                            switch (action1) {

                                // Unknown actions fall through and leave the state unchanged.
                                case "android.intent.action.BATTERY_OKAY":
                                    $this$registerReceiver.setState(true);
                                    return;
                                case "android.intent.action.BATTERY_LOW":
                                    $this$registerReceiver.setState(false);
                                    return;


                            }
                        }
                        return;
                    default:
                        if (intent.getAction() == null)

                            return;

                        WorkLogger.get().debug(StorageTracker.TAG, "Received " + intent.getAction());
                        String action2 = intent.getAction();
                        if (action2 != null) {
                            switch (action2) {
                                case "android.intent.action." +
                                        "DEVICE_STORAGE_LOW":
                                    $this$registerReceiver.setState(false);
                                    return;
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    $this$registerReceiver.setState(true);
                                    return;

                            }
                        }
                        return;
                }

            }
            // Case 1 never falls through to here, because every branch of its inner switch
            // returns.
            case 2: {
                CacheState cacheState = (CacheState) source;
                cacheState.entries.clear();
                ValueFlow flow = cacheState.lastCleared;
                // Records System.nanoTime, which is monotonic but not wall-clock time.
                Long time = System.nanoTime();
                flow.getClass();
                flow.update(null, time);
                return;
            }
            case 3: {
                ((Invalidator) source).invalidate();
                return;
            }
            default:
                Intent intent2 = intent;
                ProviderWatcher watcher = (ProviderWatcher) source;
                Object current = watcher.current;
                // The EMPTY sentinel means nothing is loaded yet, so no reload is scheduled.
                ProviderEntry entry = (ProviderEntry) (current == Sentinels.EMPTY ? null : current);
                if (entry != null) {
                    Uri data = intent2 != null ? intent2.getData() : null;
                    String schemeSpecificPart = data != null ? data.getSchemeSpecificPart() : null;
                    // A missing extra is treated as an empty list, so neither listed flag can
                    // become true.
                    String[] stringArrayExtra = intent2 != null ? intent2.getStringArrayExtra("android.intent.extra.changed_component_name_list") : null;
                    if (stringArrayExtra == null) {
                        stringArrayExtra = new String[0];
                    }
                    ProviderInfo resolveContentProvider = context.getPackageManager().resolveContentProvider(entry.authority, 512);
                    String str = resolveContentProvider != null ? resolveContentProvider.name : null;
                    boolean providerListed = false;
                    boolean packageListed = false;
                    // Checks whether the changed package's own name appears in the component list.
                    for (String component : stringArrayExtra) {
                        if (Objects2.areEqual(component, schemeSpecificPart)) {
                            packageListed = true;
                        }
                    }
                    if (resolveContentProvider != null) {
                        String[] strArr = stringArrayExtra;
                        int length = strArr.length;
                        int i2 = 0;
                        while (true) {
                            if (i2 < length) {
                                if (Objects2.areEqual(strArr[i2], str)) {
                                    providerListed = true;
                                    break;
                                }
                                i2++;
                            } else {
                                break;
                            }
                        }
                    }
                    // 제공자를 찾지 못했거나, 바뀐 패키지와 구성 요소가 이 제공자에 해당할 때 다시 불러옵니다.
                    if (resolveContentProvider != null
                            && (!Objects2.areEqual(resolveContentProvider.packageName, schemeSpecificPart)
                            || !packageListed && !providerListed)) {
                        // Skipped when the provider resolves but belongs to another package, or
                        // when neither its package nor its class name is listed.
                        return;
                    }
                    watcher.scheduleLoad();
                    return;
                }
                return;
        }
    }


    public final byte kind;
    public final Object source;
}
