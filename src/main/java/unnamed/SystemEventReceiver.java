package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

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

            case 4: {
                GestureState state = (GestureState) source;
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // The hash code only pre-filters. The following equals check decides the
                    // match.
                    int hashCode = action.hashCode();
                    if (hashCode != -2128145023) {
                        if (hashCode != -1454123155) {
                            if (hashCode == 823795052 && action.equals("android.intent.action.USER_PRESENT")) {
                                state.setLocked(false);
                                return;
                            }
                            return;
                        } else if (!action.equals("android.intent.action.SCREEN_ON")) {
                            return;
                        } else {
                            // 화면이 켜져도 잠금 화면이 떠 있으면 잠긴 상태로 둡니다.
                            Object systemService = context.getSystemService("keyguard");
                            systemService.getClass();
                            if (!((KeyguardManager) systemService).isKeyguardLocked()) {
                                state.setLocked(false);
                                return;
                            }
                            return;
                        }
                    } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                        // SCREEN_OFF always locks. Only USER_PRESENT, or SCREEN_ON without a
                        // keyguard lock, unlocks.
                        state.setLocked(true);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                MuzeiWallpaperService muzeiWallpaperService = (MuzeiWallpaperService) source;
                muzeiWallpaperService.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
                // The receiver unregisters itself so ON_START is sent only once, then the pending
                // reference is cleared.
                muzeiWallpaperService.unregisterReceiver(this);
                muzeiWallpaperService.pendingReceiver = null;
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }


    public final byte kind;
    public final Object source;
}
