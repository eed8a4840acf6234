/*
 * A one-argument function with two uses. For kind 0 it sets a reflected field on the receiver to
 * the input. For any other kind it places the target item at offset 0,0 with the layer's depth,
 * using the Placer given as input. Every throwable, including checked reflection exceptions,
 * leaves apply unwrapped.
 */
package unnamed;

import java.lang.reflect.Field;

import kotlin.Unit;

/**
 * Kind 0 writes the value into the field; any other kind places the item at the origin.
 */
public final class SetterLambda extends ArityLambda implements ScopeAction {

    @Override
    public final Object apply(Object input) {
        try {
            switch (kind) {
                case 0: {
                    Field field = (Field) target;
                    Object instance = receiver;
                    // Allows writes to private fields. It is repeated on every call.
                    field.setAccessible(true);
                    // A value of the wrong type or an inaccessible field throws here, and the
                    // exception is rethrown as it is.
                    field.set(instance, input);

                    return Unit.INSTANCE;
                }

                default: {
                    Placer placer = (Placer) input;
                    LayerSpec layer = (LayerSpec) receiver;
                    // The depth comes from the receiver, cast to LayerSpec; the position is always
                    // the origin.
                    placer.place((PlaceableItem) target, 0, 0, layer.depth);

                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable error) {
            // Lets checked exceptions such as IllegalAccessException pass without a wrapper.
            throw rethrow(error);
        }
    }
    public final byte kind;
    public final Object target;
    public final Object receiver;

    public SetterLambda(Object target, Object receiver, byte kind) {
        // Arity 1 matches apply's single argument.
        super(1);
        this.kind = kind;
        this.target = target;
        this.receiver = receiver;
    }

    // Rethrows checked exceptions as they are, unwrapped.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
