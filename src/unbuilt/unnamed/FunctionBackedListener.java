/*
 * Forwards each draw callback to a replaceable function, passing the draw target through.
 */
package unnamed;

public final class FunctionBackedListener extends ModifierNode implements NodeListener {
	public ScopeAction function;

	@Override
	public final void onDraw(DrawTarget target) {
		function.apply(target);
	}
}
