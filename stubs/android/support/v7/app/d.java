// Stand-in for the shrunk support library's tab listener (android.support.v7.app.d).
package android.support.v7.app;

public interface d {

	/** The tab was selected. */
	void a(c tab);
}
