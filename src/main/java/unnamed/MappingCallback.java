/*
 * Adapts a Function1 so that, for kinds 1 to 3, a Float argument is cut to an int before the
 * delegate gets it, and Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MappingCallback implements Function1<Object, Object> {

	public final byte kind;
	public final Function1<Object, Object> delegate;

	public MappingCallback(final Function1<Object, Object> action, final byte kind) {
		this.kind = kind;
		this.delegate = action;
	}

	@Override
	public final Object invoke(final Object value) {
		final Function1<Object, Object> action = this.delegate;
		
		switch (this.kind) {
		case 1: {
			// The cast truncates toward zero, so 2.9F becomes 2 and -2.9F becomes -2. A null value
			// throws NullPointerException on unboxing.
			action.invoke((int) ((Float) value).floatValue());
			return Unit.INSTANCE;
		}

		case 2: {
			action.invoke((int) ((Float) value).floatValue());
			return Unit.INSTANCE;
		}

		case 3: {
			action.invoke((int) ((Float) value).floatValue());
			return Unit.INSTANCE;
		}

		// Any other kind, including 0, throws an exception naming the kind.
		default:
			throw new IllegalArgumentException("kind " + kind);
		}
	}

}
