/*
 * Receives the web view's new scroll position and its previous one.
 */
package lib.web.view;

public interface ScrollListener {
    void onScrollChanged(int x, int y, int oldx, int oldy);
}
