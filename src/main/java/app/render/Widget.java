/*
 * Base type whose quad each subclass assigns; Button hit-tests against it.
 */
package app.render;

/**
 * Something drawn from one quad: buttons, switches and icons.
 */
public class Widget {
    public Quad quad;
}
