/*
 * Implements a Kotlin three-argument function whose behavior is picked by kind. Kind 0 composes a
 * scrolling about screen from an AboutActivity and a MutableState, kind 3 composes an effects
 * pager from a PagerState and SharedPreferences, and any other kind throws. Both branches take
 * padding, a Composer and a changed-flags int, and fold padding's change state into those flags.
 * Each skips its whole body when nothing changed and the composer allows skipping. Values created
 * during composition are cached with rememberedValue and rebuilt only when their inputs change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.Html_androidKt;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;

import com.google.android.apps.muzei.settings.AboutActivity;
import com.google.android.apps.muzei.settings.AboutActivityKt;
import com.google.android.apps.muzei.settings.AnimatedMuzeiLogoKt;
import com.google.android.apps.muzei.settings.EffectsFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import net.nurik.roman.muzei.R;

public final class ComposeLambdas implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch in invoke; only 0 and 3 are handled.
     */
    public final byte kind;
    /**
     * Cast to AboutActivity for kind 0 and to SharedPreferences for kind 3.
     */
    public final Object target;
    /**
     * Cast to MutableState for kind 0 and to PagerState for kind 3.
     */
    public final Object captured;


    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Sentinel that rememberedValue returns when nothing is stored yet in that slot; each
        // cache check below compares against it.
        Object empty = Composer.Companion.getEmpty();
        // Bit recorded in the changed flags when padding differs from the last composition; 2
        // records that it is unchanged.
        int changedBit = 4;
        int flingDirection = 0;
        switch (kind) {
            case 0:
                {
                    MutableState shown = (MutableState) captured;
                    AboutActivity activity = (AboutActivity) target;

                    PaddingValues padding = (PaddingValues) first;
                    Composer composer = (Composer) second;
                    int changed = (Integer) third;
                    // Throws NullPointerException if padding is null, before anything is composed.
                    padding.getClass();

                    // Zero in the bits masked by 6 means the caller left padding's state
                    // undetermined, so the composer is asked. Example: incoming 16 with unchanged
                    // padding becomes 18, which the next check treats as skippable.
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(padding) ? 2 : changedBit;
                    }

                    // The group is skipped only when the masked bits equal 18 and the composer is
                    // skipping. That is 16 plus 2 (padding unchanged) with bit 1 clear.
                    if ((changed & 0x13) != 18 || !composer.getSkipping()) {
                        // Scroll position starts at 0 and is remembered across recompositions.
                        ScrollState scroll = ScrollKt.rememberScrollState(0, composer, 0, 1);
                        Modifier root = Modifier.Companion;
                        // Scrolling comes before padding in the chain, so the padding lies inside
                        // the scrolled content.
                        Modifier scrolled = PaddingKt.padding(ScrollKt.verticalScroll(root, scroll, true, null, false), padding);
                        MeasurePolicy boxRule = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int boxKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, scrolled);
                        // Opens the box node; it stays open until the second endNode, so the
                        // column becomes its child.
                        composer.startReusableNode();
                        // On first composition a new layout node is created; on later passes the
                        // existing one is reused.
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        } else {
                            composer.useNode();
                        }
                        // Pushes measure policy, locals, key hash and modifier into the node just
                        // opened; this must follow createNode or useNode.
                        NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, boxRule);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, boxLocals);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxKeyHash);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, boxModifier);
                        // Column fills the width up to at most 600, with 32 and 16 passed as its
                        // two padding values.
                        Modifier columnBase = LayoutHelpers.withPaddingXY(
                                SizeModifiers.limitWidth(SizeModifiers.fillWidth(SizeModifiers.BASE), 600.0f), 32.0f, 16.0f);
                        Alignment.Horizontal columnAlign = Alignment.Companion.getCenterHorizontally();
                        MeasurePolicy columnRule = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), columnAlign, composer, 54);
                        int columnKeyHash = composer.getCompoundKeyHash();
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, columnBase);
                        // Opens the column node inside the box.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnRule);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, columnLocals);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, columnKeyHash);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, columnModifier);
                        boolean enabled;
                        // In inspection mode animations count as enabled without reading the
                        // context; the two replace groups have different keys, so switching
                        // branches replaces the group's contents.
                        if ((Boolean) composer.consume(InspectionModeKt.getLocalInspectionMode())) {
                            composer.startReplaceGroup(1135777745);
                            composer.endReplaceGroup();
                            enabled = true;
                        } else {
                            composer.startReplaceGroup(2114848973);
                            enabled = AboutActivityKt.animationsEnabled((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
                            composer.endReplaceGroup();
                        }
                        // No keys are given, so the saved flag is not reset when its inputs
                        // change.
                        Object[] keys = new Object[0];
                        boolean enabledChanged = composer.changed(enabled);
                        Object flagInit = composer.rememberedValue();
                        // The initializer is rebuilt when enabled changes, but rememberSaveable
                        // calls it only when there is no saved value, so the first value sticks
                        // across recomposition and restoration.
                        if (enabledChanged || (flagInit == empty)) {
                            flagInit = new FlagLambda((byte) 0, enabled);
                            composer.updateRememberedValue(flagInit);
                        }
                        MutableState state = RememberSaveableKt.rememberSaveable(keys, (Saver<MutableState, Object>) null, null, (Function0<MutableState>) flagInit, composer, 0, 6);
                        Boolean animate = (Boolean) state.getValue();
                        // Throws NullPointerException if the state holds null.
                        animate.getClass();
                        // The effect lambda is rebuilt when either the state or the shown flag changes.
                        // The effect itself is keyed on the current boolean value.
                        boolean effectChanged = composer.changed(state) | composer.changed(shown);
                        Object effect = composer.rememberedValue();
                        if (effectChanged || (effect == empty)) {
                            effect = new StateEffectLambda(state, shown, null, (byte) 0);
                            composer.updateRememberedValue(effect);
                        }
                        // Restarts the effect coroutine each time the flag flips between true and
                        // false.
                        EffectsKt.LaunchedEffect(animate, (Function2) effect, composer, 0);
                        // The logo gets 4 of padding, then a size of 225, and is passed the
                        // current flag value.
                        AnimatedMuzeiLogoKt.AnimatedMuzeiLogo(SizeModifiers.withSize(LayoutHelpers.withPaddingAll(root, 4.0f), 225.0f),
                                (Boolean) state.getValue(), null, composer, 6, 4);
                        // Formatted into the version template as its single argument.
                        Object[] versionArgs = new Object[]{"3.7.1"};
                        String version = ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getResources()
                                .getString(R.string.about_version_template, versionArgs);
                        long versionSize = TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.settings_text_size_normal, composer, 0));
                        // Passes 16 as the second edge value and 0 for the others; the same
                        // spacing is repeated for the body and the image.
                        Modifier versionModifier = LayoutHelpers.withPaddingEdges(root, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                        FontFamily sansSerif = FontFamily.Companion.getSansSerif();
                        TextViews.text(version, versionModifier, versionSize, sansSerif, composer, 48);
                        String body = StringResources_androidKt.stringResource(R.string.about_body, composer, 0);
                        TextLinkStyles linkStyles = TextViews.linkStyles(composer, 0);
                        // The about_body string is parsed as HTML, and the links in it take the
                        // given link styles.
                        AnnotatedString styled = Html_androidKt.fromHtml(AnnotatedString.Companion, body, linkStyles, null);
                        long textSize = TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.settings_text_size_normal, composer, 0));
                        long lineSpacing = TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.settings_line_spacing_normal, composer, 0));
                        Modifier bodyModifier = LayoutHelpers.withPaddingEdges(root, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                        TextViews.styledText(styled, bodyModifier, textSize, sansSerif, lineSpacing, composer, 48);
                        Painter painter = PainterResources_androidKt.painterResource(R.drawable.about_android_experiment, composer, 0);
                        String caption = StringResources_androidKt.stringResource(R.string.about_an_android_experiment, composer, 0);
                        Modifier imageBase = LayoutHelpers.withPaddingEdges(root, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                        // The click handler is rebuilt only when a different activity instance is
                        // captured; otherwise the remembered one is reused.
                        boolean activityChanged = composer.changedInstance(activity);
                        Object onClick = composer.rememberedValue();
                        if (activityChanged || (onClick == empty)) {
                            onClick = new ActivityLambda(activity, (byte) 0);
                            composer.updateRememberedValue(onClick);
                        }
                        Modifier clickable = ModifierTools.withClick(imageBase, null, (Function0) onClick, 15);
                        // The 24 and 16 padding is added after the click modifier, so it lies
                        // inside the clickable area while the top 16 lies outside.
                        Modifier imageModifier = LayoutHelpers.withPaddingXY(clickable, 24.0f, 16.0f);
                        // The caption is used as the image's content description.
                        ImageKt.Image(painter, caption, imageModifier, null, null, 0.0f, null, composer, 8, 120);
                        // Closes the column node, then the box; dropping or reordering either
                        // would leave the node tree unbalanced.
                        composer.endNode();
                        composer.endNode();
                    } else {
                        // Keeps the previous output for this group unchanged.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    PagerState pagerState = (PagerState) captured;
                    SharedPreferences prefs = (SharedPreferences) target;

                    PaddingValues padding = (PaddingValues) first;
                    Composer composer = (Composer) second;
                    int changed = (Integer) third;
                    padding.getClass();

                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(padding) ? 2 : changedBit;
                    }

                    if ((changed & 0x13) != 18 || !composer.getSkipping()) {
                        // Only padding is applied here; there is no scrolling.
                        Modifier paddedModifier = PaddingKt.padding(Modifier.Companion, padding);
                        // Built on every composition; rememberComposableLambda keeps one lambda
                        // instance under the given key and swaps in this callback.
                        ResourceLoaderCallback callback = new ResourceLoaderCallback(prefs, (byte) 0);
                        EffectsFragmentKt.EffectsPager(pagerState, paddedModifier,
                                (Function4) ComposableLambdaKt.rememberComposableLambda(1261930063, true, callback, composer, 0), composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }

            default:
                // Any kind other than 0 or 3 is a programming error.
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    /**
     * Parameter order differs from field order: captured first, then target, then kind.
     */
    public ComposeLambdas(Object captured, Object target, byte kind) {
        this.kind = kind;
        this.captured = captured;
        this.target = target;
    }
}
