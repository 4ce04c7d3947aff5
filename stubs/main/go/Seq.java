// gomobile runtime stand-in: go.Seq with only the members backend/ and bindings/ call; there is no Go library here.
package go;

public class Seq {
	// The real runtime loads the gojni library here; the engine's stand-in needs none.
	public static void touch() {}

	/**
	 * A Java view of a Go-side object, identified by refnum.
	 */
	public interface Proxy {
		int incRefnum();
	}

	// Go-side objects never exist here, so there is no Go reference to count or release.
	public static void incGoRef(int refnum, Proxy p) {}

	public static void trackGoRef(int refnum, Proxy p) {}
}
