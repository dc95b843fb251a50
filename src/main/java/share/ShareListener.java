package share;

import viewstate.ViewStateCache;

/**
 * Implemented by the reader: keeps per-chapter view state (e.g. the page a pay panel settled on).
 */
public interface ShareListener {
    ViewStateCache getViewStateCache();
}
