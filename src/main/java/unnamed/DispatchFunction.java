/*
 * Implements one Function1 whose invoke branches on a byte kind to run one of several unrelated
 * callbacks. These cover opening a provider's settings screen and handling its result, filtering
 * activities by permission, saving the Wi-Fi-only load setting, inserting chosen photos through a
 * SQLite connection, forwarding a photo click, and building the animated logo's draw cache. Kinds
 * 13, 14 and 15 share a MutableState holding a pending authority: 13 stores it before launching
 * settings, and 14 or 15 reads it when the result arrives and then resets it to an empty string.
 * The type of the invoke argument depends on the kind.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.graphics.PathMeasure;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.compose.animation.core.TweenSpec;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.geometry.Offset;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.apps.muzei.gallery.ChosenPhoto;
import com.google.android.apps.muzei.gallery.ChosenPhotoDao;

import com.google.android.apps.muzei.ChooseProviderFragment;
import com.google.android.apps.muzei.ChooseProviderViewModel;
import com.google.android.apps.muzei.ProviderInfo;
import com.google.android.apps.muzei.sync.ArtworkLoadWorker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One function object serves many call sites. kind picks the branch, and first and second hold
 * that branch's captured values, each cast to the type the branch expects. A kind without a branch
 * throws IllegalArgumentException.
 */
public final class DispatchFunction implements Function1<Object, Object> {
  /**
   * Branches exist for kinds 4, 7, 13 to 17, 21 and 23.
   */
  public final byte kind;

  public final Object first;

  public final Object second;

  public DispatchFunction(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke(final Object arg) {
    byte kind = this.kind;
    // Kind 13 receives the ProviderInfo chosen for configuration. First is the launcher for its
    // settings activity, and second is the authority state that kinds 14 and 15 read back.
    if (kind == 13) {
      final ActivityResultLauncher<ComponentName> settingsLauncher = (ActivityResultLauncher<ComponentName>) this.first;
      final MutableState<String> pendingAuthority = (MutableState<String>) this.second;
      final ProviderInfo provider = (ProviderInfo) arg;
      // The pending authority is recorded before the launch, so it stays set even if the launch
      // fails. Both failures are only logged.
      try {
        pendingAuthority.setValue(provider.authority);

        final ComponentName settingsActivity = provider.settingsActivity;
        settingsLauncher.launch(settingsActivity);
      } catch (ActivityNotFoundException e) {
        Log.e(
            "ChooseProviderFragment",
            "Can't launch provider settings.",
            e);
      } catch (SecurityException e) {
        Log.e(
            "ChooseProviderFragment",
            "Can't launch provider settings.",
            e);
      }
      return Unit.INSTANCE;
    } else if (kind == 14) {
      // Kind 14 is the fragment-side result handler. It starts an ArtworkTask in the fragment's
      // lifecycle scope, so the coroutine is cancelled when that lifecycle is destroyed.
      final Fragment fragment = (ChooseProviderFragment) this.first;
      final MutableState<String> pendingAuthority = (MutableState<String>) this.second;
      // Unboxing the result throws NullPointerException if the argument is null.
      final boolean resultOk = (Boolean) arg;

      final String authority =
          pendingAuthority.getValue();

      // Only a successful setup of a stashed authority selects it. The authority is cleared in
      // every case, including a cancel.
      if (resultOk && !StringsKt.isBlank(authority)) {
        // requireContext throws IllegalStateException if the fragment is not attached. It is read
        // before the launch, so the task keeps that context.
        final Context context = fragment.requireContext();

        BuildersKt.launch(
            LifecycleOwnerKt.getLifecycleScope(fragment),
            EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT,
            new ArtworkTask(context, authority, null, (byte) 1));
      }

      pendingAuthority.setValue("");

      return Unit.INSTANCE;
    } else if (kind == 15) {
      // Kind 15 is the view-model counterpart of kind 14. It refreshes descriptions instead of
      // selecting the source.
      final ChooseProviderViewModel viewModel = (ChooseProviderViewModel) this.first;
      final MutableState<String> pendingAuthority = (MutableState<String>) this.second;
      final boolean resultOk = (Boolean) arg;

      final String authority =
          pendingAuthority.getValue();

      // A successful return from the settings forgets the source's description and bumps the
      // refresh signal with System.nanoTime, so each return yields a new value.
      if (resultOk && !StringsKt.isBlank(authority)) {
        viewModel.descriptions.remove(authority);

        viewModel.refreshDescriptions.setValue(System.nanoTime());
      }

      pendingAuthority.setValue("");

      return Unit.INSTANCE;
    } else if (kind == 23) {
      final PackageManager packageManager = (PackageManager) this.first;
      final String packageName = (String) this.second;
      final ActivityInfo info = (ActivityInfo) arg;

      final String permission = info.permission;

      // Returns a boxed Boolean. A null or empty permission yields true without querying the
      // PackageManager; otherwise the result is whether packageName holds that permission.
      return permission == null || permission.length() == 0 || packageManager.checkPermission(info.permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }
    if (kind == 7) {

      // Kind 7 handles a change to the Wi-Fi-only switch. First supplies the context and load
      // frequency, and second is the UI state, which is updated last after the preference and
      // schedule.
      final ArtworkLoadController controller = (ArtworkLoadController) this.first;
      final MutableState<Boolean> loadOnWifiState = (MutableState<Boolean>) this.second;
      final Boolean value = (Boolean) arg;
      final boolean loadOnWifi = value;

      final Context applicationContext =
          controller.context;

      final SharedPreferences preferences =
          PreferenceManager.getDefaultSharedPreferences(applicationContext);

      final SharedPreferences.Editor editor =
          preferences.edit();

      // apply writes the preference asynchronously. The periodic load is rescheduled only when
      // there is one (a load frequency above zero).
      editor.putBoolean("loadOnWifi", loadOnWifi);
      editor.apply();

      if (controller.getLoadFrequencySeconds() > 0) {
        final long loadFrequencySeconds =
            controller.getLoadFrequencySeconds();

        ArtworkLoadWorker.enqueuePeriodic(applicationContext, loadFrequencySeconds, loadOnWifi);
      }

      loadOnWifiState.setValue(value);

      return Unit.INSTANCE;
    }
    if (kind == 16) {
      // Kind 16 inserts one photo through the DAO's adapter and returns the id that the adapter
      // reports.
      final ChosenPhotoDao dao = (ChosenPhotoDao) this.first;
      final ChosenPhoto photo = (ChosenPhoto) this.second;
      final SQLiteConnection connection = (SQLiteConnection) arg;

      return dao.adapter.insertAndReturnId(connection, photo);
    } else if (kind == 17) {
      // Kind 17 inserts a list of photos and returns ids in input order, with -1 for each null
      // entry. For example, [p1, null, p2] gives [id1, -1, id2].
      final ChosenPhotoDao dao = (ChosenPhotoDao) this.first;
      final ArrayList photos = (ArrayList) this.second;
      final SQLiteConnection connection = (SQLiteConnection) arg;

      final ChosenPhotoDao.InsertAdapter entityAdapter =
          dao.adapter;

      final List<Long> result =
          CollectionsKt.createListBuilder();

      // A bound id of 0 becomes NULL through nullif. OR REPLACE replaces any existing row that
      // conflicts on a unique key.
      final SQLiteStatement statement =
          connection.prepare("INSERT OR REPLACE INTO `chosen_photos` (`uri`,`is_tree_uri`,`_id`) VALUES (?,?,nullif(?, 0))");

      try {
        for (final Object photo : photos) {
          if (photo != null) {
            entityAdapter.bind(statement, (ChosenPhoto) photo);
            statement.step();
            // reset returns the statement to its start, so the next bind and step run it again on
            // the same prepared SQL.
            statement.reset();
            // The row id is read immediately after each step, before the next insert changes it.
            result.add(
                SQLiteConnectionUtil.getLastInsertedRowId(connection));

            continue;
          }
          result.add(-1L);
        }
      } catch (final Throwable throwable) {
        // On any failure the statement is closed with the throwable as cause, so a close error is
        // added to it as suppressed, and the original is rethrown.
        try {
          throw throwable;
        } finally {
          AutoCloseableKt.closeFinally(
              statement, throwable);
        }
      }
      // On success the statement is closed with no cause, so a close error propagates.
      AutoCloseableKt.closeFinally(statement, null);

      return CollectionsKt.build(result);
    } else if (kind == 21) {
      // Kind 21 ignores the tap offset, calls the captured action with the photo, and discards
      // what the action returns.
      final Function1<Object, Object> action = (Function1<Object, Object>) this.first;
      final ChosenPhoto photo = (ChosenPhoto) this.second;
      final Offset offset = (Offset) arg;

      action.invoke(photo);
      return Unit.INSTANCE;
    }
    if (kind != 4) {
      throw new IllegalArgumentException("kind " + kind);
    }

      // Kind 4 parses the logo's path strings through a PathParser built from two ScopeMetric
      // views of the draw scope. It measures each path, derives density-scaled sizes and colors,
      // and hands everything to a LogoDrawer.
      final LogoState logo = (LogoState) this.first;
      final TweenSpec<Float> tween = (TweenSpec<Float>) this.second;
      final CacheDrawScope scope = (CacheDrawScope) arg;

      final ScopeMetric width = new ScopeMetric(scope, (byte) 1);
      final ScopeMetric height = new ScopeMetric(scope, (byte) 0);
      final PathParser parser = new PathParser(width, height);

      final String[] pathDataStrings = LogoPathData.paths;

      final ArrayList<AndroidPath> svgPaths =
          new ArrayList<AndroidPath>(5);

      // Exactly five entries are read, so LogoPathData.paths needs at least five or indexing
      // throws. A parse failure logs the error and adds an empty path, keeping the list at five
      // entries aligned with phaseLengths.
      for (int index = 0; index < 5; index++) {
        final String pathDataString = pathDataStrings[index];
        AndroidPath svgPath;
        try {
          // Lets the checked ParseException be caught; the parser throws it undeclared.
          if (false) {
            throw (ParseException) null;
          }
          final Path parsedPath = parser.parse(pathDataString);
          svgPath = new AndroidPath(parsedPath);
        } catch (ParseException e) {
          Log.e("AnimatedMuzeiLogo", "Couldn't parse path", e);
          svgPath = (AndroidPath) AndroidPath_androidKt.Path();
        }
        svgPaths.add(svgPath);
      }

      final ArrayList<Float> phaseLengths =
          new ArrayList<Float>(
              svgPaths.size());

      for (final AndroidPath svgPath : svgPaths) {
        final float phaseLength;

        if (svgPath instanceof AndroidPath) {
          final Path androidPath =
              svgPath.getInternalPath();

          final PathMeasure pathMeasure =
              new PathMeasure(androidPath, true);

          float maxLength =
              pathMeasure.getLength();

          // getLength reports the current contour, and nextContour advances until none remain,
          // keeping the maximum. For example, contours of 40, 120 and 75 give 120. An empty path
          // gives 0.
          while (true) {
            maxLength = Math.max(
                maxLength,
                pathMeasure.getLength());

            if (!pathMeasure.nextContour()) {
              break;
            }
          }

          phaseLength = maxLength;
        } else {
          throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }

        phaseLengths.add(phaseLength);
      }

      // Converts dp to pixels: at density 2.0 the gutter is 2 px, and the corner radius below is
      // 32 px.
      final float gutterSize =
          scope.getDensity() * 1.0f;

      final long color =
          ColorUtil.primary;

      // withAlpha takes the alpha first, then the color to apply it to.
      final long voiceColor =
          ColorUtil.withAlpha(0.5f, color);

      final float cornerRadius =
          scope.getDensity() * 16.0f;

      // The border path starts empty and is handed to the drawer along with the parsed paths.
      final AndroidPath borderPath =
          (AndroidPath) AndroidPath_androidKt.Path();

      final LogoDrawer drawer =
          new LogoDrawer(logo, svgPaths, borderPath, tween, phaseLengths, gutterSize, voiceColor, cornerRadius, color);

      // The paths, lengths and sizes built above are held by the drawer, which runs behind the
      // content on each draw until the cache is rebuilt.
      return scope.onDrawBehind(drawer);
  }
}
