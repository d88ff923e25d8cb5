package scope;

import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Marker type: adds no members to InstallStateUpdatedListener.
 */
public interface AppUpdateListener extends InstallStateUpdatedListener {}
