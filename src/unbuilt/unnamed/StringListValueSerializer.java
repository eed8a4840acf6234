/*
 * Serializes a StringListValue as a structure with one element, value, whose serializer is read
 * lazily from StringListValue.b[0]. Decoding collects the list and a presence flag and passes both
 * to the constructor. Encoding writes the list as element 0 with the same serializer. The
 * descriptor is built once in the static initializer.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class StringListValueSerializer implements GeneratedSerializer {
	public static final StringListValueSerializer INSTANCE =
		new StringListValueSerializer();
	private static final SerialDescriptor descriptor;

	static {
		// INSTANCE is already assigned here because its initializer appears earlier in the class,
		// so the descriptor receives the singleton rather than null.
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
		SerialDecoder composite = decoder.beginStructure(descriptor);
		LazyValue[] serializers = StringListValue.b;
		List value = null;
		boolean reading = true;
		int seen = 0;
		// Element indexes are read until -1 ends the structure; index 0 decodes the list and any
		// other index throws UnknownFieldException.
		while (reading) {
			int index = composite.decodeElementIndex(descriptor);
			if (index != -1) {
				if (index != 0) {
					throw new UnknownFieldException(index);
				} else {
					KSerializer kSerializer = (KSerializer) serializers[0].getValue();
					value = (List) composite.I(kSerializer);
					// seen becomes 1 once value has been decoded. If index 0 never appears, the
					// constructor receives 0 and a null list.
					seen = 1;
				}
			} else {
				reading = false;
			}
		}
		// endStructure must come after the loop so the decoder closes the structure that
		// beginStructure opened.
		composite.endStructure(descriptor);
		return new StringListValue(seen,
			value);
	}

	@Override
	public final KSerializer[] childSerializers() {
		KSerializer[] childSerializers = {(KSerializer) StringListValue.b[0].getValue()};
		return childSerializers;
	}

	@Override
	public final KSerializer[] typeParametersSerializers() {
		// There are no type parameters, so the shared empty array is returned.
		return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
	}

	@Override
	public final void serialize(SerialEncoder encoder, Object value) {
		StringListValue listValue = (StringListValue) value;
		SerialDescriptor descriptor = StringListValueSerializer.descriptor;
		SerialEncoder composite = encoder.beginStructure(descriptor);
		// The list is written as element 0, with the serializer that deserialize uses to read it
		// back.
		composite.encodeSerializableElement(descriptor, 0,
			(KSerializer) StringListValue.b[0].getValue(), listValue.a);
		composite.endStructure(descriptor);
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
