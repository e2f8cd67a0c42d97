/*
 * Two unrelated helpers: one finishes a StringBuilder text, the other appends a new LetterButton
 * for a language to a list.
 */
package util;

import widget.LetterButton;

import java.util.Vector;

public final class ToStringHelper {

    /**
     * Appends the last field's value and the closing text, and returns the whole text.
     */
    public static String build(StringBuilder builder, String value, String end) {
        // The builder itself is changed, so a second call appends to it again.
        return builder.append(value).append(end).toString();
    }

    public static void addLanguageButton(float x, float y, int flagCell, String language, Vector list) {
        list.add(new LetterButton(x, y, flagCell, language));
    }
}
