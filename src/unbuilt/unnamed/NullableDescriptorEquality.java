package unnamed;

import java.util.Arrays;

public final class NullableDescriptorEquality extends IndexedList {

	public final boolean strictCheck;

	public NullableDescriptorEquality(String serialName,
									  Factory factory) {
		super(serialName, factory, 1);
		strictCheck = true;
	}

	/**
	 * Equal only to the same class with equal a(), a set strictCheck on the other, equal
	 * type-parameter arrays, the same element count, and matching a() and b() at every index.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other instanceof NullableDescriptorEquality) {
			SerialDescriptor other0 = (SerialDescriptor) other;
			if (a.equals(other0.a())) {
				NullableDescriptorEquality set = (NullableDescriptorEquality) other;
				if (set.strictCheck
					&& Arrays.equals((SerialDescriptor[]) j.getValue(),
					(SerialDescriptor[]) set.j.getValue())) {
					int size = other0.c();
					if (c == size) {
						int i = 0;
						int until = c;
						if (0 < until) {
							while (Objects2.i(g(i).a(),
								other0.g(i).a())
								&& Objects2.i(g(i).b(),
								other0.g(i).b())) {
								// The loop ends at the last index. With zero elements, equality
								// rests on the earlier checks.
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
		// Scaled by 31 so the hash differs from the plain IndexedList one.
		return super.hashCode() * 31;
	}
}
