package unnamed;

import java.util.List;

public final class StringListValueSerializer implements GeneratedSerializer {
	public static final StringListValueSerializer INSTANCE =
		new StringListValueSerializer();
	private static final SerialDescriptor descriptor;

	static {
		// One element, "value", at index 0, matching StringListValue.b[0] used for decoding and
		// encoding.
		IndexedList generated =
			new IndexedList("androidx.savedstate.serialization.serializers.StringListValue",
				INSTANCE,
				1);
		generated.addElement("value");
		descriptor = generated;
	}

	@Override
	public final Object deserialize(SerialDecoder decoder) {
		SerialDescriptor descriptor = StringListValueSerializer.descriptor;
		SerialDecoder composite = decoder.p(descriptor);
		LazyValue[] typeParametersSerializers = StringListValue.b;
		List value = null;
		boolean flag = true;
		int numberConsumed = 0;
		while (flag) {
			// Reads indices until -1. Only index 0 is known; any other index throws
			// UnknownFieldException.
			int index = composite.B(descriptor);
			if (index != -1) {
				if (index != 0) {
					throw new UnknownFieldException(index);
				} else {
					KSerializer kSerializer = (KSerializer) typeParametersSerializers[0].getValue();
					value = (List) composite.I(kSerializer);
					// Bit 0 marks the field as seen. If it never appears, the result gets 0 and a
					// null list.
					numberConsumed = 1;
				}
			} else {
				flag = false;
			}
		}
		composite.endStructure(descriptor);
		return new StringListValue(numberConsumed,
			value);
	}

	@Override
	public final KSerializer[] b() {
		KSerializer[] childSerializers = {(KSerializer) StringListValue.b[0].getValue()};
		return childSerializers;
	}

	@Override
	public final KSerializer[] c() {
		return Launcher.o;
	}

	@Override
	public final void d(SerialEncoder encoder, Object obj) {
		StringListValue listValue = (StringListValue) obj;
		SerialDescriptor descriptor = StringListValueSerializer.descriptor;
		// Writes only element 0 with the list serializer.
		SerialEncoder composite = encoder.a(descriptor);
		composite.l(descriptor, 0,
			(KSerializer) StringListValue.b[0].getValue(), listValue.a);
		composite.endStructure(descriptor);
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
