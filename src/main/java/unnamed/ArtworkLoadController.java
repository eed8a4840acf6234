/*
 * Mirrors a provider record taken from a lazily created LiveData source, and keeps artwork loads
 * scheduled through WorkManager while it has observers. onActive registers a package-change
 * receiver and observes the provider source with itself and a settings source with a separate
 * observer, then schedules a load. onInactive cancels the current job, reverses those
 * registrations and cancels the unique work named "ArtworkLoadPeriodic". Each provider change is
 * republished with setValue. When the new authority resolves and differs from the previous one, a
 * load is scheduled. When it does not resolve, a coroutine is launched on the IO dispatcher with
 * the provider.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.apps.muzei.room.Provider;
import com.google.android.apps.muzei.sync.ArtworkLoadWorker;
import com.google.android.apps.muzei.sync.ProviderChangedWorker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * Follows the current provider record and, while active, schedules artwork loads. onActive
 * registers the package receiver and observers, and onInactive undoes them.
 */
public class ArtworkLoadController extends LiveData<Provider> implements Observer<Provider> {
    public final Context context;
    public final ArtworkObserver artworkObserver;
    public final SystemEventReceiver packageReceiver;
    public final Lazy providerSource;
    public final Lazy settingsSource;
    public final ProviderObserver providerObserver;
    /**
     * May be null, in which case onInactive skips the cancel.
     */
    public Job loadJob;

    /**
     * Both sources are lazy, so their LiveData objects are created on the first getValue, which
     * happens in onActive. The artwork observer's Handler runs on the main looper, so its
     * callbacks arrive on the main thread.
     */
    public ArtworkLoadController(Context context) {
        this.context = context;
        this.packageReceiver = new SystemEventReceiver(this, (byte) 6);
        this.artworkObserver = new ArtworkObserver(this, new Handler(Looper.getMainLooper()), (byte) 1);
        this.providerSource = LazyKt.lazy(new SourceInitializer(this, (byte) 0));
        this.settingsSource = LazyKt.lazy(new SourceInitializer(this, (byte) 1));
        this.providerObserver = new ProviderObserver(this);
    }

    @Override
    public final void onChanged(Provider provider) {
        // No value stored yet means there is no previous provider.
        Provider previous = getValue();
        setValue(provider);
        if (provider != null) {
            // With flags 0, this returns null when no installed package exposes the authority.
            if (this.context.getPackageManager().resolveContentProvider(provider.getAuthority(), 0) != null) {
                // Re-emitting the same authority does not reschedule. For example, previous "x"
                // and new "x" gives no load, while a null previous always gives one.
                if (previous == null || !Intrinsics.areEqual(provider.getAuthority(), previous.getAuthority())) {
                    this.scheduleLoad();
                }
            } else {
                // The returned Job is discarded, so this coroutine is not stored in loadJob and is
                // not cancelled by onInactive.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProviderResolveCoroutine(provider, this, null, (byte) 24));
            }
        }
    }

    @Override
    protected void onActive() {
        IntentFilter filter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        ContextCompat.registerReceiver(context, this.packageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ((LiveData) this.providerSource.getValue()).observeForever(this);
        ((LiveData) this.settingsSource.getValue()).observeForever(this.providerObserver);
        // hasActiveObservers is true during onActive, so scheduleLoad goes past its guard here.
        this.scheduleLoad();
    }

    @Override
    protected void onInactive() {
        // Copied to a local so the null check and the cancel act on the same reference.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        ((LiveData) this.settingsSource.getValue()).removeObserver(this.providerObserver);
        ((LiveData) this.providerSource.getValue()).removeObserver(this);
        context.getContentResolver().unregisterContentObserver(this.artworkObserver);
        WorkManager.getInstance(context).cancelUniqueWork("ArtworkLoadPeriodic");
        // unregisterReceiver throws if the receiver is not registered, so this relies on LiveData
        // pairing each onInactive with an earlier onActive.
        context.unregisterReceiver(this.packageReceiver);
    }

    public final long getLoadFrequencySeconds() {
        // Falls back to 3600 seconds (one hour) when the preference has never been written.
        return PreferenceManager.getDefaultSharedPreferences(this.context).getLong("loadFrequencySeconds", 3600L);
    }

    public final void nextArtwork() {
        // Empty input carries no flags, so the worker gets no REPLACE_MISSING setting.
        enqueueLoad(Data.EMPTY);
    }

    /** Queued behind any other load, it takes an artwork only if none of the source's stands. */
    public final void replaceMissingArtwork() {
        enqueueLoad(new Data.Builder().putBoolean(ArtworkLoadWorker.REPLACE_MISSING, true).build());
    }

    private void enqueueLoad(Data input) {
        // APPEND_OR_REPLACE chains the new request after any pending "ArtworkLoad" work, and
        // replaces that chain if it has failed or been cancelled, so loads run one at a time.
        WorkManager.getInstance(this.context).enqueueUniqueWork("ArtworkLoad", ExistingWorkPolicy.APPEND_OR_REPLACE, new OneTimeWorkRequest.Builder(ArtworkLoadWorker.class).setInputData(input).build());
    }

    /** Asks the source's changes to be read again (after the content observer settled). */
    public final void reload() {
        // This is plain enqueue rather than unique work, so repeated calls can queue several
        // workers.
        WorkManager.getInstance(this.context).enqueue(new OneTimeWorkRequest.Builder(ProviderChangedWorker.class)
                .addTag("changed").setInputData(ProviderChangedWorker.input("changed")).build());
    }

    public final void scheduleLoad() {
        // Does nothing while inactive; onActive calls it again once observers attach.
        if (hasActiveObservers()) {
            Provider provider = getValue();
            MultiplexedFunction1 action = new MultiplexedFunction1(this, (byte) 19);
            if (provider != null) {
                if (this.context.getPackageManager().resolveContentProvider(provider.getAuthority(), 0) != null) {
                    action.invoke(provider);
                } else {
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProviderResolveCoroutine(provider, this, null, (byte) 24));
                }
            }
        }
    }
}
