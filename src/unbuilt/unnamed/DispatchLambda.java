/*
 * Maps one input to one result, with the kind fixed per instance. Each kind casts the input to the
 * type it expects. A wrong type throws ClassCastException, which is rethrown unchanged. Kinds
 * report semantics properties to a listener, look up serializers, run SQLite queries, split link
 * annotations into style ranges and update a state object. Several kinds only cast or unbox the
 * input and return Unit. Kind 16 has no case, so it falls to the default along with any unlisted
 * value, and there the input must be a Float.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString.Range;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.apps.muzei.tasker.TaskerSettingActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.math.MathKt;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlin.sequences.Sequence;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SerializersKt;

public final class DispatchLambda implements ScopeAction {
    public final byte kind;

    public DispatchLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        try {
            byte kind = this.kind;
            // Stays null except when kind 6 assigns it. Kind 7 returns it as its null result.
            KSerializer resolved = null;
            // Never reassigned, so kinds 5 and 12 return true through it.
            boolean matched = true;
            switch (kind) {
                case 0:
                    return ((wy2) input).c.b();
                case 1:
                    {
                        int intValue = (Integer) input;
                        return new fz2(intValue);
                    }
                case 2:
                    {
                        ResultListener listener = (ResultListener) input;
                        KProperty[] properties = j13.a;
                        SemanticsPropertyKey key = SemanticsProperties.e;
                        Unit unit = Unit.INSTANCE;
                        // Reports SemanticsProperties.e with Unit to the listener and returns that
                        // same Unit.
                        listener.onResult(key, unit);
                        return unit;
                    }
                case 3:
                    {
                        Sequence sequence = (Sequence) input;
                        // getClass() throws NullPointerException on a null sequence before
                        // iterator() is called.
                        sequence.getClass();
                        return sequence.iterator();
                    }
                case 4:
                    // Identity: returns the input unchanged, null included.
                    return input;
                case 5:
                    // True only for a null input. Any object gives false.
                    return input != null ? false : matched;
                case 6:
                    {
                        KClass type = (KClass) input;
                        type.getClass();
                        // serializerOrNull is tried first. Only if it finds nothing, and the class
                        // is an interface, is a PolymorphicSerializer built. Otherwise the result
                        // is null.
                        KSerializer found = SerializersKt.serializerOrNull(type);
                        if (found == null) {
                            if (JvmClassMappingKt.getJavaClass(type).isInterface()) {
                                resolved = new PolymorphicSerializer(type);
                            }
                        } else {
                            resolved = found;
                        }
                        return resolved;
                    }
                case 7:
                    {
                        KClass type = (KClass) input;
                        type.getClass();
                        // Same lookup as kind 6. A serializer that is found is passed through
                        // Objects2.w. With none found, the result is null.
                        KSerializer found = SerializersKt.serializerOrNull(type);
                        if (found == null) {
                            if (JvmClassMappingKt.getJavaClass(type).isInterface()) {
                                found = new PolymorphicSerializer(type);
                            } else {
                                found = null;
                            }
                        }
                        return found != null ? Objects2.w(found) : resolved;
                    }
                case 8:
                    {
                        o73 value = (o73) input;
                        // These cast-only kinds return Unit. A null input passes the cast, so null
                        // never fails here.
                        return Unit.INSTANCE;
                    }
                case 9:
                    {
                        ni2 value = (ni2) input;
                        return Unit.INSTANCE;
                    }
                case 10:
                    {
                        ResultListener listener = (ResultListener) input;
                        KProperty[] properties = j13.a;
                        SemanticsPropertyKey key = SemanticsProperties.m;
                        KProperty property = j13.a[5];
                        Boolean value = Boolean.TRUE;
                        key.getClass();
                        // Reports SemanticsProperties.m with Boolean.TRUE. The key's getClass()
                        // throws on a null key first.
                        listener.onResult(key, value);
                        return Unit.INSTANCE;
                    }
                case 11:
                    {
                        pe value = (pe) input;
                        return Unit.INSTANCE;
                    }
                case 12:
                    {
                        Resources resources = (Resources) input;
                        resources.getClass();
                        // True only when the night bits equal UI_MODE_NIGHT_YES. UI_MODE_NIGHT_NO
                        // or undefined gives false.
                        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES ? false : matched;
                    }
                case 13:
                    {
                        SQLiteConnection connection = (SQLiteConnection) input;
                        connection.getClass();
                        // Reads column 0 of every row as text. The finally block closes the
                        // statement even when step or getText throws, while the connection is left
                        // open. With no rows, the list is empty.
                        SQLiteStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                        ArrayList list;
                        try {
                            list = new ArrayList<>();
                            while (statement.step()) {
                                list.add(statement.getText(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
                case 14:
                    {
                        ni2 value = (ni2) input;
                        return Unit.INSTANCE;
                    }
                case 15:
                    {
                        ((Float) input).getClass();
                        // Unboxing via getClass() throws NullPointerException for null. Any Float
                        // returns Unit.
                        return Unit.INSTANCE;
                    }
                case 17:
                    {
                        List list = (List) input;
                        return Unit.INSTANCE;
                    }
                case 18:
                    {
                        r91 value = (r91) input;
                        return Unit.INSTANCE;
                    }
                case 19:
                    {
                        ai3 value = (ai3) input;
                        return Unit.INSTANCE;
                    }
                case 20:
                    {
                        Range span = (Range) input;
                        Object item = span.a;
                        // Only a LinkAnnotation with styles, where at least one of a, b, c or d is
                        // set, gets a second range. For a span over 3..8 with style.a null but
                        // style.b set, the result is [span, Range(3, 8, fallback SpanStyle)]. Any
                        // other span is returned alone in a one-element list.
                        if (item instanceof LinkAnnotation) {
                            TextLinkStyles style = ((LinkAnnotation) item).a();
                            if (style != null && (style.a != null || style.b != null || style.c != null || style.d != null)) {
                                Object current = span.a;
                                current.getClass();
                                TextLinkStyles currentStyle = ((LinkAnnotation) current).a();
                                SpanStyle spanStyle;
                                // Uses the annotation's own style.a when present. Otherwise it
                                // uses the SpanStyle constructed with the literal arguments below.
                                if (currentStyle == null || (spanStyle = currentStyle.a) == null) {
                                    spanStyle = new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                            null, 65535);
                                }
                                Range[] spans = new Range[2];
                                int start = span.b;
                                int end = span.c;
                                spans[0] = span;
                                // The added range covers exactly the original start and end, so
                                // both ranges apply to the same text.
                                spans[1] = new Range(start, end, spanStyle);
                                return CollectionsKt.listOf(spans);
                            }
                        }
                        return CollectionsKt.listOf(new Range[]{span});
                    }
                case 21:
                    {
                        ResultListener listener = (ResultListener) input;
                        SemanticsPropertyKey key = SemanticsProperties.B;
                        Unit unit = Unit.INSTANCE;
                        // Reports SemanticsProperties.B with Unit.
                        listener.onResult(key, unit);
                        return unit;
                    }
                case 22:
                    {
                        List list = (List) input;
                        // Reads the first three elements as floats: [1, 2.5, 3] becomes qk3(1.0,
                        // 2.5, 3.0). A list shorter than three throws IndexOutOfBoundsException,
                        // and extra elements are ignored.
                        return new qk3(((Number) list.get(0)).floatValue(), ((Number) list.get(1)).floatValue(),
                                ((Number) list.get(2)).floatValue());
                    }
                case 23:
                    {
                        SQLiteStatement statement = (SQLiteStatement) input;
                        statement.getClass();
                        // Advances the statement by one step and returns whether it produced a
                        // row.
                        return statement.step();
                    }
                case 24:
                    {
                        l03 state = (l03) input;
                        // f is read before and after observer.d, and the rest runs only if that
                        // call changed f.
                        long before = state.f;
                        b83 observer = state.h;
                        if (observer != null) {
                            observer.d(state, AtomicUpdaterBase.w, state.g);
                        }
                        long after = state.f;
                        if (before != after) {
                            e03 animation = state.o;
                            if (animation != null) {
                                // If animation.a exceeds the new f, state.s() is called. Otherwise
                                // animation.g takes the new f.
                                if (animation.a > after) {
                                    state.s();
                                } else {
                                    animation.g = after;
                                    if (animation.b == null) {
                                        // h = roundToLong((1 - e.a(0)) * f). For example,
                                        // e.a(0) = 0.25 and f = 400 gives 300.
                                        animation.h = MathKt.roundToLong((1.0 - animation.e.a(0)) * state.f);
                                    }
                                }
                            } else if (after != 0L) {
                                // With no animation, state.x() runs only when f changed to a
                                // nonzero value.
                                state.x();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 25:
                    {
                        SQLiteStatement statement = (SQLiteStatement) input;
                        statement.getClass();
                        o23 ids = new o23();
                        while (statement.step()) {
                            // Each long is narrowed to int, so values outside the int range wrap.
                            // All rows are collected before j91.c is applied.
                            ids.add((int) statement.getLong(0));
                        }
                        return j91.c(ids);
                    }
                case 26:
                    {
                        ((Boolean) input).getClass();
                        return Unit.INSTANCE;
                    }
                case 27:
                    // Always throws. The thrown object is whatever za2.g builds from the input.
                    throw za2.g(input);
                case 28:
                    {
                        ni2 value = (ni2) input;
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        float floatValue = (Float) input;
                        // Default, including kind 16: unboxes the Float, throwing on null, and
                        // passes the value to te's constructor.
                        return new te(floatValue);
                    }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
