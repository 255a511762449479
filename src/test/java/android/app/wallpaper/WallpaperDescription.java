// Stand-in for the host: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which
// android-all 15 lacks, so WallpaperManager.getInstance fails without it. Nothing uses its members.
package android.app.wallpaper;

/**
 * The empty body is enough, since only the class's presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
