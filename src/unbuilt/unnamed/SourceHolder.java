/*
 * Wraps one Source as a SourceState in a final field.
 */
package unnamed;

public final class SourceHolder extends SourceState {
  public final Source source;

  public SourceHolder(Source source) {
    this.source = source;
  }
}
