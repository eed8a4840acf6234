/*
 * ValueToken holding a name and a text; its string form is the text alone, without the name.
 */
package unnamed;

public final class NamedValue extends ValueToken {
    public final String name;
    public final String text;

    public NamedValue(String name, String text) {
        this.name = name;
        this.text = text;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
