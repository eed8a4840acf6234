/*
 * Turns strings into constants of a given enum class, matching names without regard to case. The
 * constructor rejects a class that is not an enum through ThrowHelper.fail, and getName reports
 * the enum class's name.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class EnumConverter extends Converter {

    public final Class enumClass;

    public EnumConverter(Class enumClass) {
        super(0, enumClass);
        if (enumClass.isEnum()) {
            this.enumClass = enumClass;
            return;
        }
        ThrowHelper.fail(enumClass, " is not an Enum type.");
        throw null;
    }

    @Override
    public final String getName()
    {
        return enumClass.getName();
    }

    /**
     * Returns the first constant whose name matches value, ignoring case. An unmatched value reports
     * an error naming the value and the type.
     */
    @Override
    public final Enum fromString(String value)
    {
        Enum result = null;
        Object[] constants = enumClass.getEnumConstants();
        for (Object constant : constants) {
            // Case is ignored, so "red" matches RED. The loop stops at the first match, so when
            // two constants differ only in case, the one declared first wins.
            if (StringsKt.equals(((Enum) constant).name(), value, true)) {
                result = (Enum) constant;
                break;
            }
        }
        if (result != null) {
            return result;
        }
        ContinuationChecks.error(
                Messages.build("Enum value ", value, " not found for type ", enumClass.getName(), ".")
                );
        return null;
    }
}
