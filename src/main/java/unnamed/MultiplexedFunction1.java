/*
 * Routes three unrelated one-argument callbacks through a single Function1: the kind byte fixed at
 * construction picks the body and target is that body's captured receiver. Kind 10 looks up one
 * URI in metadata_cache over a SQLite connection and maps the first row to a Metadata. Kind 12
 * reacts to an artwork update on the wallpaper service. Kind 19 starts watching a newly chosen
 * provider and queues a one-time ProviderChangedWorker request. Any other kind throws
 * IllegalArgumentException, and every throwable from a body leaves through sneakyThrow unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import com.google.android.apps.muzei.MuzeiWallpaperService;
import com.google.android.apps.muzei.api.provider.ProviderContract;
import com.google.android.apps.muzei.gallery.Metadata;
import com.google.android.apps.muzei.room.Artwork;
import com.google.android.apps.muzei.room.Provider;
import com.google.android.apps.muzei.sync.ProviderChangedWorker;
import java.util.Date;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One Function1 whose behavior is picked by kind; target and input are cast per case, so a kind
 * paired with the wrong target type fails with ClassCastException.
 */
public final class MultiplexedFunction1 implements Function1<Object, Object> {
	// Selects which of the merged lambda bodies invoke() runs.
	public final byte kind;
	/**
	 * Receiver for the chosen body: a Uri for kind 10, the wallpaper service for 12 and an
	 * ArtworkLoadController for 19.
	 */
	public final Object target;

	public MultiplexedFunction1(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * The middle argument is discarded, so both constructors produce the same object.
	 */
	public MultiplexedFunction1(Object target, Object ignored, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke(Object input) {
		try {
			switch (kind) {
				case 10: {
					Uri uri = (Uri) target;
					SQLiteConnection connection = (SQLiteConnection) input;
					// The URI is bound as a parameter, not concatenated. A null Uri binds SQL
					// NULL, and uri = NULL never matches a row, so the result is null.
					String _sql = "SELECT * FROM metadata_cache WHERE uri = ?";
					SQLiteStatement _stmt = connection.prepare(_sql);
					try {
						String uriString;
						if (uri != null)
							uriString = uri.toString();
						else
							uriString = null;
						if (uriString == null)
							_stmt.bindNull(1);
						else
							_stmt.bindText(1, uriString);
						// Column indexes are resolved by name once, before stepping;
						// getColumnIndexOrThrow throws if the result lacks one of these columns.
						int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
						int _columnIndexOfDateTaken =
							SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "datetime");
						int _columnIndexOfLocation =
							SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
						int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
						// Only the first matching row is read; when there is no row the body
						// returns null.
						if (_stmt.step()) {
							Uri rowUri;
							if (_stmt.isNull(_columnIndexOfUri)) {
								rowUri = null;
							} else {
								final String _tmp = _stmt.getText(_columnIndexOfUri);
								rowUri = _tmp != null ? Uri.parse(_tmp) : null;
							}
							// A row whose uri column is NULL throws rather than producing a
							// Metadata without a Uri.
							if (rowUri == null) {
								throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");
							} else {
								Long _tmpDateTaken;
								if (_stmt.isNull(_columnIndexOfDateTaken)) {
									_tmpDateTaken = null;
								} else {
									_tmpDateTaken =
										_stmt.getLong(_columnIndexOfDateTaken);
								}
								Date dateTaken;
								// A NULL column and a stored 0 both map to no date; any other
								// value is taken as epoch milliseconds, e.g. 86400000 becomes one
								// day after the epoch.
								if (_tmpDateTaken == null || _tmpDateTaken.longValue() == 0L) {
									dateTaken = null;
								} else {
									dateTaken =
										new Date(_tmpDateTaken.longValue());
								}
								String location;
								if (_stmt.isNull(_columnIndexOfLocation)) {
									location = null;
								} else {
									location = _stmt.getText(_columnIndexOfLocation);
								}
								Metadata result = new Metadata(rowUri,
									dateTaken, location);
								// The id is not a constructor argument, so it is assigned after
								// construction from the _id column.
								result.id = _stmt.getLong(_columnIndexOfId);
								return result;
							}
						} else {
							return null;
						}
					} finally {
						// Closing in finally releases the statement on both return paths and on
						// any exception.
						_stmt.close();
					}
				}
				case 12: {
					MuzeiWallpaperService wallpaperService =
						(MuzeiWallpaperService) target;
					Artwork artwork = (Artwork) input;
					// Only a null artwork triggers a reload; a non-null value just returns Unit.
					if (artwork == null) {
						// The ReloadAction coroutine runs in the service's lifecycle scope, so it
						// is cancelled when that lifecycle is destroyed.
						BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(wallpaperService), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
							new ReloadAction(wallpaperService, null,
								(byte) 3));
					}
					return Unit.INSTANCE;
				}
				case 19: {
					ArtworkLoadController controller =
						(ArtworkLoadController) target;
					Provider provider = (Provider) input;
					// The observer is registered with notifyForDescendants set to true, so changes
					// under any child of the provider's content URI also reach it.
					Uri uri = ProviderContract.getProviderClient(controller.context, provider.getAuthority()).getContentUri();
					Context context = controller.context;
					context.getContentResolver()
						.registerContentObserver(uri, true, controller.artworkObserver);
					WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
					// Pending work tagged changed is cancelled before the new request is queued.
					workManager.cancelAllWorkByTag("changed");
					OneTimeWorkRequest.Builder requestBuilder =
						new OneTimeWorkRequest.Builder(ProviderChangedWorker.class);
					// The single pair becomes the worker's input data, mapping ProviderChanged to
					// selected.
					Pair[] entries = {new Pair("ProviderChanged", "selected")};
					Data.Builder dataBuilder = new Data.Builder();
					Pair entry = entries[0];
					String key = (String) entry.getFirst();
					dataBuilder.putString(key, (String) entry.getSecond());
					Data inputData = dataBuilder.build();
					requestBuilder.setInputData(inputData);
					List requests =
						CollectionsKt.listOf(requestBuilder.build());
					if (!requests.isEmpty()) {
						new WorkContinuationImpl(workManager, null,
							ExistingWorkPolicy.KEEP, requests).enqueue();
						return Unit.INSTANCE;
					}
					throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
				}
				default:
					throw new IllegalArgumentException("kind " + kind);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions from the wrapped calls unchanged.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is. The
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
