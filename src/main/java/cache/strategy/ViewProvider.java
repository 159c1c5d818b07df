package cache.strategy;

import android.view.View;

import annotations.Nullable2;

/**
 * Provides a view, which may be null.
 */
public interface ViewProvider {
    /**
     * May return null, so callers must check before using the view.
     */
    @Nullable2
    View getView();
}
