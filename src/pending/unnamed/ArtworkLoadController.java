package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.muzei.sync.ArtworkLoadWorker;

/**
 * Follows the current provider record and, while active, schedules artwork loads. onStart
 * registers the package receiver, sync and observers, and onStop undoes them.
 */
public final class ArtworkLoadController extends ControllerBase implements Observer {
    public static final ProviderManager SETTINGS_DEFAULT;
    public static final LoadOrder LOAD_ORDER;
    public static volatile ArtworkLoadController instance;
    public final Context context;
    public final ArtworkObserver artworkObserver;
    public final SystemEventReceiver packageReceiver;
    public final SynchronizedLazy providerSource;
    public final SynchronizedLazy settingsSource;
    public final ProviderObserver providerObserver;
    public Job loadJob;

    static {
        SETTINGS_DEFAULT = new ProviderManager((byte) 1);
        LOAD_ORDER = LoadOrder.NEW_IN_ORDER;
    }

    public ArtworkLoadController(Context context) {
        this.context = context;
        this.packageReceiver = new SystemEventReceiver(this, (byte) 6);
        ArtworkObserver observer = new ArtworkObserver(this, new Handler(Looper.getMainLooper()), (byte) 1);
        this.artworkObserver = observer;
        SourceInitializer providerInit = new SourceInitializer(this, (byte) 0);
        this.providerSource = new SynchronizedLazy(providerInit);
        SourceInitializer settingsInit = new SourceInitializer(this, (byte) 1);
        this.settingsSource = new SynchronizedLazy(settingsInit);
        this.providerObserver = new ProviderObserver(this);
    }

    @Override
    public final void onChanged(Object t) {
        ProviderRecord provider = (ProviderRecord) t;
        Object current = this.data;
        // NOT_SET means no value has been stored yet, so there is treated as being no previous
        // provider.
        ProviderRecord previous = (ProviderRecord) (current == LiveData.NOT_SET ? null : current);
        this.scheduleLoadIfNeeded(provider);
        if (provider != null) {
            if (this.context.getPackageManager().resolveContentProvider(provider.authority, 0) != null) {
                // Only a changed authority triggers a new load. Repeat emissions of the same
                // provider do not.
                if (previous == null || !Objects2.areEqual(provider.authority, previous.authority)) {
                    this.scheduleLoad();
                }
            } else {
                // The provider does not resolve on this device, so the coroutine is launched on
                // the IO dispatcher instead of loading.
                Launcher.launch(CoroutineDispatchers.IO, null, null, new ProviderResolveCoroutine(provider, this, null, (byte) 24), 3);
            }
        }
    }

    @Override
    public final void onStart() {
        IntentFilter filter = new IntentFilter();
        // Package broadcasts carry a "package" data URI. A filter without this scheme would match
        // none of these actions.
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        Context context = this.context;
        ContextCompatUtil.registerReceiver(context, this.packageReceiver, filter, 4);
        ArtworkSyncToggle.setEnabled(context, true);
        ((LiveData) this.providerSource.getValue()).observeForever(this);
        ((LiveData) this.settingsSource.getValue()).observeForever(this.providerObserver);
        this.scheduleLoad();
    }

    @Override
    public final void onStop() {
        // Any running load is cancelled before the observers and receivers are detached.
        Cancellable job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        ((LiveData) this.settingsSource.getValue()).removeObserver(this.providerObserver);
        ((LiveData) this.providerSource.getValue()).removeObserver(this);
        Context context = this.context;
        context.getContentResolver().unregisterContentObserver(this.artworkObserver);
        // Cancels the periodic work enqueued under this unique name.
        WorkScheduler.getInstance(context).cancelUniqueWork("ArtworkLoadPeriodic");
        ArtworkSyncToggle.setEnabled(context, false);
        context.unregisterReceiver(this.packageReceiver);
    }

    public final long getLoadFrequencySeconds() {
        // Falls back to 3600 seconds (one hour) when the preference has not been set.
        return CursorUtil.getPreferences(this.context).getLong("loadFrequencySeconds", 3600L);
    }

    public final void enqueueArtworkLoad() {
        WorkScheduler.getInstance(this.context).enqueueUniqueWork("ArtworkLoad", (LoadWorkRequest) new LoadWorkRequestBuilder(ArtworkLoadWorker.class, (byte) 0).build());
    }

    public final void scheduleLoad() {
        // With no active observers, nothing is scheduled.
        if (this.activeCount > 0) {
            Object current = this.data;
            ProviderRecord provider = (ProviderRecord) (current == LiveData.NOT_SET ? null : current);
            ScopeAction action = new ControllerCallback(this, (byte) 19);
            if (provider != null) {
                // Same resolve check as onChanged: a resolvable provider is acted on at once, and
                // any other goes to the IO coroutine.
                if (this.context.getPackageManager().resolveContentProvider(provider.authority, 0) != null) {
                    action.apply(provider);
                } else {
                    Launcher.launch(CoroutineDispatchers.IO, null, null, new ProviderResolveCoroutine(provider, this, null, (byte) 24), 3);
                }
            }
        }
    }
}
