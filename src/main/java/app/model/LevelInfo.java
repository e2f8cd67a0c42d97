/*
 * Loads one word category by scanning the current language's word file for lines keyed by it, or
 * merges categories already loaded into one.
 */
package app.model;

import app.menu.GameSettings;
import app.render.AppContext;

import localization.Strings;

import mapping.LineSplitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A word category in the current language, from the line of lang/words/LANGUAGE.txt that starts
 * with its key: the key, the category's title, then its words. Words are split by length for the
 * grid widths: up to 5 letters, 6 or 7, and 8 or more.
 */
public final class LevelInfo {
    public final float y;
    public String name;
    public final Vector shortWords = new Vector();
    public final Vector mediumWords = new Vector();
    public final Vector longWords = new Vector();

    public LevelInfo(float y, String key) {
        this.y = y;
        this.name = key;
        // The language is read at construction, so the category keeps the words of the language
        // set at that moment.
        String path = "lang/words/" + GameSettings.language + ".txt";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppContext.context.getAssets().open(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Vector fields = LineSplitter.split(line);
                // Every matching line with a title is used, so a repeated key adds more words and
                // its last title wins; with no match the name stays the key and the buckets stay
                // empty.
                if (fields.size() > 1 && fields.get(0).equals(key)) {
                    name = (String) fields.get(1);
                    for (int i = 2; i < fields.size(); i++) {
                        // For example "HOUSE" (5) goes to shortWords, "GARDEN" (6) to mediumWords
                        // and "ELEPHANT" (8) to longWords.
                        String word = (String) fields.get(i);
                        (word.length() <= 5 ? shortWords : word.length() <= 7 ? mediumWords : longWords).add(word);
                    }
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, keeping whatever was read before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * All the given categories together.
     */
    public LevelInfo(Vector categories) {
        this.y = 0f;
        this.name = Strings.allCategories;
        // Words found in two categories appear twice in the merged lists.
        for (Object category : categories) {
            shortWords.addAll(((LevelInfo) category).shortWords);
            mediumWords.addAll(((LevelInfo) category).mediumWords);
            longWords.addAll(((LevelInfo) category).longWords);
        }
    }
}
