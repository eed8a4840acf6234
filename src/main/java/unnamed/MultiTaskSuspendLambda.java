/*
 * Implements a Function0 whose invoke runs one of four bodies, chosen by switchIndex (2, 5, 6 or
 * 7), on the receiver and argument given at construction. Case 2 removes a chosen photo's provider
 * rows, then either deletes its local copy or releases a persisted read permission on its uri.
 * Cases 5 and 6 clear a boolean MutableState flag, one when a list is empty and the other when the
 * adapter has items. Case 7 copies the paging snapshot into the activity's adapter. Any throwable,
 * including the one for an index without a case, leaves through rethrow unchanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import com.google.android.apps.muzei.gallery.settings.GallerySettingsActivity;

import java.io.File;
import java.util.List;

import com.google.android.apps.muzei.gallery.ChosenPhoto;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.paging.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Block whose body is selected by switchIndex
public final class MultiTaskSuspendLambda implements Function0<Object>
{

    /**
     * Selects which body invoke runs; a value without a case throws IllegalArgumentException.
     */
    public final byte switchIndex;
    /**
     * Second input, cast per case: the ChosenPhoto in 2, the flag MutableState in 5 and 6, and the
     * GallerySettingsActivity in 7.
     */
    public final Object argument;
    /**
     * First input, cast per case: a Context in 2, a State holding a List in 5, a
     * GallerySettingsActivity in 6 and a ViewModelHolder in 7.
     */
    public Object receiver;



    /**
     * The casts happen only inside invoke, so an argument type that does not match switchIndex
     * fails there with a ClassCastException rather than here.
     */
    public MultiTaskSuspendLambda(final Object receiver, final Object argument, final Object completion, byte switchIndex)
    {
        this.switchIndex = switchIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke()
    {
        try
        {
            switch (switchIndex)
            {
                case 2:
                {
                    // The uri has only a scheme and an authority and no path, so the delete below
                    // relies entirely on its selection to pick rows.
                    final Uri contentUri = new Uri.Builder().scheme("content").authority("com.google.android.apps.muzei.gallery.art").build();
                    final Context context = (Context)receiver;
                    final ChosenPhoto chosenPhoto = (ChosenPhoto)argument;

                    // Rows whose metadata column equals the photo's uri string are deleted before
                    // any file or permission work, so they are removed even if a later step fails.
                    context.getContentResolver().delete(contentUri, "metadata=?", new String[]{chosenPhoto.uri.toString()});

                    final Uri uri = chosenPhoto.uri;
                    // A null result or a file that does not exist sends control to the permission
                    // branch rather than the file delete.
                    final File file = ChosenPhoto.localFile(context, uri);
                    if (file != null && file.exists())
                    {
                        // A failed delete only logs a warning; the case still returns Unit.
                        if (!file.delete())
                        {
                            Log.w("ChosenPhotoDao", "Unable to delete " + file);
                        }
                    }
                    else
                    {
                        // Release a persisted read permission on the photo's uri, if one is held
                        final ContentResolver contentResolver = context.getContentResolver();
                        // The check uses the Binder calling pid and uid; outside a binder call
                        // these are the current process's own ids.
                        if (context.checkUriPermission(uri, Binder.getCallingPid(), Binder.getCallingUid(), Intent.FLAG_GRANT_READ_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED)
                        {
                            final List<UriPermission> persistedUriPermissions = contentResolver.getPersistedUriPermissions();
                            for (final UriPermission permission : persistedUriPermissions)
                            {
                                if (Intrinsics.areEqual(permission.getUri(), uri))
                                {
                                    try
                                    {
                                        // A SecurityException is swallowed, so a permission that
                                        // cannot be released does not stop the case from returning
                                        // Unit.
                                        contentResolver.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    catch (final SecurityException e)
                                    {
                                    }
                                    // Stops at the first matching grant, so release is attempted
                                    // at most once.
                                    break;
                                }
                            }
                        }
                    }

                    return Unit.INSTANCE;
                }
                case 5:
                {
                    final MutableState flag = (MutableState)argument;

                    final State listState = (State)receiver;
                    // The State's value must be a List, or the cast throws.
                    if (((List) listState.getValue()).isEmpty())
                    {
                        // Writing only when the flag is true keeps the state from being set to a
                        // value it already holds.
                        if ((Boolean)flag.getValue())
                        {
                            flag.setValue(Boolean.FALSE);
                        }
                    }

                    return Unit.INSTANCE;
                }

                case 6:
                {
                    final MutableState flag = (MutableState)argument;

                    // The opposite test to case 5: the flag is cleared once the adapter holds at
                    // least one item.
                    if (((GallerySettingsActivity)receiver).photoAdapter.getItemCount() > 0)
                    {
                        if ((Boolean)flag.getValue())
                        {
                            flag.setValue(Boolean.FALSE);
                        }
                    }

                    return Unit.INSTANCE;
                }

                case 7:
                {
                    final GallerySettingsActivity activity = (GallerySettingsActivity)argument;

                    final ViewModelHolder holder = (ViewModelHolder)receiver;
                    // The adapter is updated and the menu invalidated only when loading is idle.
                    if (holder.getLoadState() instanceof LoadState.NotLoading)
                    {
                        activity.photoAdapter.submitList(holder.getItemSnapshotList().getItems());
                        activity.invalidateMenu();
                    }

                    return Unit.INSTANCE;
                }

                default:
                    // The message carries the index; for example switchIndex 3 produces "kind 3".
                    throw new IllegalArgumentException("kind " + switchIndex);
            }
        }
        catch (Throwable error)
        {
            // rethrow never returns; its RuntimeException return type only lets this be written as
            // a throw statement.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        // The generic cast is erased at runtime, so the original throwable, checked or not, is
        // thrown as is.
        throw (T) thrown;
    }
}
