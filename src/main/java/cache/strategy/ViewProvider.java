package cache.strategy;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Provides a view, which may be null.
 */
public interface ViewProvider {
    /**
     * May return null, so callers must check before using the view.
     */
    @Nullable
    View getView();
}
