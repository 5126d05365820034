package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method signature;
 * the SDK 35 jar lacks it, so WallpaperManager can't load in tests without this empty stand-in.
 */
public final class WallpaperDescription {
}
