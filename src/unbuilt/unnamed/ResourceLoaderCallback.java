/*
 * Groups several four-argument callbacks into one class; kind selects which one runs, and the
 * captured object and arguments are cast to that kind's types. Kind 1 resolves a typeface through
 * the captured resolver state. Kinds 2 and 3 emit composer groups that show an aspect-ratio image
 * for a URI or an accent-tinted image for a component name. Any other kind binds a captured query
 * and returns a new SQLite cursor. Arguments of the wrong types fail with ClassCastException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.Objects;

import kotlin.Unit;

/**
 * kind selects one of five callbacks; the second constructor fixes kind 2 for content.
 */
public final class ResourceLoaderCallback implements FourArgFunction {

	/**
	 * Any value other than 1, 2 or 3 selects the SQLite cursor branch.
	 */
	public final byte kind;
	/**
	 * Depending on kind, this holds the resolver state, the content, the action callback or the
	 * query.
	 */
	public final Object captured;

	public ResourceLoaderCallback(final Object captured, final byte kind) {
		this.kind = kind;
		this.captured = captured;
	}
	
	public ResourceLoaderCallback(final ComposableContent content) {
		this.kind = 2;
		this.captured = content;
	}

	@Override
	public final Object invoke(final Object scope, final Object param1, final Object param2, final Object param3) {
		final Object captured = this.captured;
		
		switch (this.kind) {

		case 1: {
			FontResolverState resolverState = (FontResolverState) captured;
			final TypefaceQuery typefaceRequest = (TypefaceQuery) scope;
			final PlatformLoader platformFontLoader = (PlatformLoader) param1;
			WeightValue fontWeight = (WeightValue) param2;
			StyleValue fontStyle = (StyleValue) param3;
		
			// Weight and style are unwrapped to ints before being passed to the caching resolver.
			final FamilyResolver fontFamilyResolver = resolverState.resolver;
			final int weight = fontWeight.value;
			final int style = fontStyle.value;
			final ImmutableResult result = ((CachingFamilyResolver) fontFamilyResolver).resolve(typefaceRequest, platformFontLoader, weight, style);
		
			// Because result's static type is ImmutableResult, this branch is taken only when
			// resolve returns null.
			if (!(result instanceof ImmutableResult)) {
				final AsyncResultRef asyncResult = new AsyncResultRef(result, resolverState.lastResult);
				final Typeface typeface = (Typeface) asyncResult.value;
				// The new reference replaces lastResult, so the next call chains from it.
				resolverState.lastResult = asyncResult;
				// getClass() throws NullPointerException on a null typeface before it is returned.
				typeface.getClass();
				return typeface;
			}

			Object font = result.value;
			font.getClass();
			return (Typeface) font;
		}

		case 2: {
			ComposableContent content = (ComposableContent) captured;
			ContentScope contentScope = (ContentScope) scope;
			Uri uri = (Uri) param1;
			ComposeContext composer = (ComposeContext) param2;
			final int changed = ((Integer) param3).intValue();
		
			// This throws NullPointerException for a null scope before any group is opened.
			contentScope.getClass();
			
			// Both branches open and close a group with distinct keys so the group structure stays
			// balanced.
			if (uri != null) {
				// The call below receives as flags the changed value shifted right by 3, masked
				// with 0xe and combined with 0x1030; for example, changed 0x10 gives 0x1032.
				composer.beginGroup(1294098229);
				// 1.7777778 is the 16:9 aspect ratio.
				ResultUtils.uriImage(uri, UiHelpers.aspectRatio(ModifierRoot.EMPTY, 1.7777778F), content, composer, (changed >> 3 & 0xe) | 0x1030);
				composer.endGroup(false);
			} else {
				composer.beginGroup(1294428813);
				composer.endGroup(false);
			}

			return Unit.INSTANCE;
		}
		
		case 3: {
			ActionCallback consumer = (ActionCallback) captured;
			ContentScope contentScope = (ContentScope) scope;
			final ComponentName componentName = (ComponentName) param1;
			ComposeContext composer = (ComposeContext) param2;
			
			((Integer) param3).intValue();
			contentScope.getClass();
		
			// A missing component name emits only an empty group.
			if (componentName == null) {
				composer.beginGroup(-687781889);
				composer.endGroup(false);
			} else {
				composer.beginGroup(-688266233);

				// The tint comes from the accent color of the current palette.
				int tint = ((ColorPalette) composer.getLocal(ThemeLocals.LocalColors)).accent;
				
				// The accent color is resolved through the composer and wrapped in a tint color
				// filter for the image.
				ImageComposables.image(consumer, null, false, null, ColorFilters.tint(ThemeLocals.resolveColor(tint, composer), composer), null, ImageComposables.DEFAULT_SCALE, composer, 0x30000000, 0x1EE);
				composer.endGroup(false);
			}

			return Unit.INSTANCE;
		}

		default: {
			SupportQuery query = (SupportQuery) captured;
			// The argument order follows SQLiteDatabase.CursorFactory.newCursor: database, driver,
			// edit table, query.
			SQLiteDatabase db = (SQLiteDatabase) scope;
			SQLiteCursorDriver driver = (SQLiteCursorDriver) param1;
			String editTable = (String) param2;
			SQLiteQuery sqliteQuery = (SQLiteQuery) param3;
		
			// The query's arguments are bound before the cursor is built; a null query fails at
			// requireNonNull.
			query.bindTo(new SqliteProgramBinder(Objects.requireNonNull(sqliteQuery)));
			return new SQLiteCursor(driver, editTable, sqliteQuery);
		}
		}
	}

}
