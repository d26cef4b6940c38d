// Stand-in for the listener of a colour picker library kept under its shrunk name (c.g.a.g.a_2; the
// library cannot be told). Called by the picker view c.g.a.a_2.
package c.g.a.g;

public interface a_2 {
    /** The colour under the finger while it touches the picker (down and move). */
    void a(int color);

    /** The colour under the finger when it is lifted. */
    void b(int color);

    /** The picked colour: reported once the finger is lifted, after b. */
    void c(int color);
}
