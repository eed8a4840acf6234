/*
 * Adapts a ScopeAction, and kind picks how it is applied: to wrap a view state, to query a gesture
 * node's handler, to wrap a cursor, to register a new snapshot's id, or to pass a Long key
 * through.
 */
package unnamed;

import kotlin.Unit;

public final class MappingCallback implements ScopeAction {

	public final byte kind;
	public final ScopeAction delegate;

	public MappingCallback(final ScopeAction action, final byte kind) {
		this.kind = kind;
		this.delegate = action;
	}

	@Override
	public final Object apply(final Object value) {
		final ScopeAction action = this.delegate;
		
		switch (this.kind) {
		case 0: {
			final ViewStateInput viewState = (ViewStateInput) value;
			return new ViewState(viewState, action);
		}

		case 4: {
			final KeyedNode node = (KeyedNode) value;
			final Boolean hasCandidateSurface;

			if (node instanceof GestureNode) {
				final GestureNode gestureNode = (GestureNode) node;
				hasCandidateSurface = (Boolean) action.apply(gestureNode.handler);
			} else {
				// For a node that isn't a GestureNode, illegalState is called; if it returns, the
				// result is null.
				ContinuationChecks.illegalState("Node is not a GestureNode instance");
				hasCandidateSurface = null;
			}
			return hasCandidateSurface;
		}

		case 5: {
			final Cursor2 statement = (Cursor2) value;
			// getClass throws NullPointerException on a null statement before the wrapper is
			// built.
			statement.getClass();
			
			final CursorAction wrapper = new CursorAction(statement, (byte) 0);
			action.apply(wrapper);
			return Unit.INSTANCE;
		}

		case 6: {
			final SnapshotHandle mutableSnapshot = (SnapshotHandle) action.apply((SnapshotRequest) value);
			
			// The id is added under the global lock so that concurrent snapshot creation can't
			// lose an update to openIds.
			synchronized (SnapshotGlobals.lock) {
				SnapshotGlobals.openIds = SnapshotGlobals.openIds.plus(mutableSnapshot.getId());
			}
			return mutableSnapshot;
		}

		// Kinds 1 to 3 and every other unlisted kind land here, so value must be a Long.
		default: {
			final Long key = (Long) value;
			// A null key throws NullPointerException here and never reaches the action.
			key.getClass();
			return action.apply(key);
		}
		}
	}

}
