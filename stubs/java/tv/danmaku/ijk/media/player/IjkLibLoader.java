// Stand-in for ijkplayer's IjkLibLoader (the native library loader hook): not the real library.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
