/*
 * Describes a one-element descriptor whose equals checks the name, the arrays held by j, the
 * element count and each element's a() and b() in order. Its hash is the parent hash times 31.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NullableDescriptorEquality extends IndexedList {

	public final boolean strictCheck;

	public NullableDescriptorEquality(String serialName,
									  Factory factory) {
		super(serialName, factory, 1);
		strictCheck = true;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other instanceof NullableDescriptorEquality) {
			SerialDescriptor descriptor = (SerialDescriptor) other;
			if (a.equals(descriptor.a())) {
				NullableDescriptorEquality that = (NullableDescriptorEquality) other;
				// strictCheck is always true after construction, so this condition rests on the
				// array comparison.
				if (that.strictCheck
					&& Arrays.equals((SerialDescriptor[]) j.getValue(),
					(SerialDescriptor[]) that.j.getValue())) {
					int size = descriptor.c();
					if (c == size) {
						// Elements are compared index by index from 0 to c - 1, and the first
						// mismatch returns false. With c equal to 0 the loop is skipped and the
						// descriptors count as equal.
						int i = 0;
						int until = c;
						if (0 < until) {
							while (Intrinsics.areEqual(g(i).a(),
								descriptor.g(i).a())
								&& Intrinsics.areEqual(g(i).b(),
								descriptor.g(i).b())) {
								// The post-increment tests the old i, so true is returned right
								// after index c - 1 has matched.
								if (i++ != until - 1)
									continue;
								else
									return true;
							}
							return false;
						} else
							return true;
					} else
						return false;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}

	@Override
	public final int hashCode() {
		return super.hashCode() * 31;
	}
}
