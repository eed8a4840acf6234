/*
 * Exposes an AnimationDelegate's value as Compose State and refreshes it from the transition's
 * current segment on every read. update turns the segment's states into keys with keyLambda and
 * builds a spec with valueLambda. While the transition is seeking, it seeks between the initial
 * and target keys; otherwise it animates to the target key.
 */
package unnamed;

import androidx.compose.runtime.State;

public final class DelegatingState implements State {
	
	public DelegatingState(final TransitionOwner state, final AnimationDelegate delegateState, final ScopeAction valueLambda, final ScopeAction keyLambda) {
		this.state = state;
		this.delegateState = delegateState;
		this.valueLambda = valueLambda;
		this.keyLambda = keyLambda;
	}
	
	public final TransitionOwner state;
	public final AnimationDelegate delegateState;
	public ScopeAction valueLambda;
	public ScopeAction keyLambda;
	
	public final void update(final StateSegment frame, final Object value, final TargetCallback predicate) {
		// The target key is computed before the seeking check because both branches need it.
		final Object targetKey = this.keyLambda.apply(frame.getTargetState());
		
		if (this.state.transition.isSeeking()) {
			final Object initialKey = this.keyLambda.apply(frame.getInitialState());
			this.delegateState.seekTo(initialKey, targetKey, (AnimSpec) this.valueLambda.apply(frame));
			return;
		}
		
		final AnimSpec spec = (AnimSpec) this.valueLambda.apply(frame);
		this.delegateState.animateTo(targetKey, spec, value, predicate);
	}

	@Override
	public final Object getValue() {
		// Reads pass null for value and predicate, so only direct update callers supply them.
		this.update(this.state.transition.getCurrentSegment(), null, null);
		return this.delegateState.valueState.getValue();
	}

}
