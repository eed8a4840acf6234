/*
 * Exposes an AccessibilityHost through Android's AccessibilityNodeProvider API. Node creation and
 * focus lookup ask the host for a wrapper and return its info, or null when the host returns none.
 * Actions are forwarded to the host, and its boolean result is returned. Text search is not
 * delegated.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderAdapter extends AccessibilityNodeProvider
{
    public final AccessibilityHost host;
    
    public NodeProviderAdapter(final AccessibilityHost host) {
        this.host = host;
    }
    
    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(final int virtualViewId) {
        final NodeInfoWrapper wrapper = this.host.createNodeInfo(virtualViewId);
        if (wrapper == null) {
            return null;
        }
        return wrapper.info;
    }
    
    @Override
    public final List findAccessibilityNodeInfosByText(final String text, final int virtualViewId) {
        // Returns null for every text and id, so no node is ever found by text through this
        // provider.
        return null;
    }
    
    @Override
    public final AccessibilityNodeInfo findFocus(final int focus) {
        final NodeInfoWrapper wrapper = this.host.findFocusedNode(focus);
        if (wrapper == null) {
            return null;
        }
        return wrapper.info;
    }
    
    @Override
    public final boolean performAction(final int virtualViewId, final int action, final Bundle arguments) {
        return this.host.performNodeAction(virtualViewId, action, arguments);
    }
}
