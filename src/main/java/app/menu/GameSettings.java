/*
 * Holds the app's global settings in static fields and loads them when a GameSettings is
 * constructed. The constructor picks a supported language from the device locale, then applies the
 * language, sound flag and palette index stored in the settings file. It then reads launch and
 * rating counters from the ratings file into SignInConfig. Last, it builds the palette list and
 * pushes the chosen palette's colours into the four GameRenderer shaders. shiftPalette and
 * saveSettings rely on that constructor having run, since palettes is only filled there;
 * saveSettings writes back the same one-line format the constructor reads.
 */
package app.menu;

import model.PaletteEntry;
import mapping.LineSplitter;

import app.render.GameRenderer;
import app.render.AppContext;

import services.SignInConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public final class GameSettings {
    /**
     * Static, so every reader shares one value; the constructor overwrites it first from the
     * locale and then from the settings file, so its initial value matters only before a
     * GameSettings exists.
     */
    public static String language = "en";
    /**
     * Supported language codes; the constructor uses this list only to check the locale language.
     */
    public Vector languages;

    /**
     * Saved as the text true or false and read back with Boolean.parseBoolean, so any other stored
     * text loads as off.
     */
    public static boolean soundOn = true;

    /**
     * Index into palettes, kept within 0 to palettes.size() - 1 by shiftPalette; the default 5
     * selects the sixth entry when no settings line is applied.
     */
    public static int paletteIndex = 5;
    /**
     * Filled only by the constructor, with 16 entries; until then it is null.
     */
    public static Vector palettes;

    public GameSettings() {
        this.languages = new Vector();
        languages.add("da");
        languages.add("de");
        languages.add("et");
        languages.add("fi");
        languages.add("fr");
        languages.add("en");
        languages.add("es");
        languages.add("it");
        languages.add("lt");
        languages.add("lv");
        languages.add("nl");
        languages.add("no");
        languages.add("pl");
        languages.add("pt");
        languages.add("ru");
        languages.add("sv");
        languages.add("bg");
        languages.add("cs");
        languages.add("hr");
        languages.add("hu");
        languages.add("ro");
        languages.add("sk");
        languages.add("sl");
        languages.add("sr");
        languages.add("tr");
        languages.add("uk");

        language = Locale.getDefault().getLanguage();
        // Norwegian locales report nb or nn, neither of which is in the list, so both are mapped
        // to no before the check.
        if (language.equals("nb") || language.equals("nn"))
            language = "no";

        boolean supported = false;
        // Linear search that stops on the first match or when the iterator runs out, so an
        // unlisted locale language leaves supported false.
        Iterator it = languages.iterator();
        do {
            if (!it.hasNext()) {
                break;
            }
            if (((String) it.next()).equals(language)) {
                supported = true;
                break;
            }
        } while (true);
        if (!supported)
            language = "en";

        // A settings line reads as version, language, sound, palette index, separated by spaces
        // (for example "1 de true 5"), in the order saveSettings writes them. A missing file or a
        // cut-off or malformed line ends up in the catch, and what was not read keeps its default.
        String path = AppContext.context.getFilesDir() + "/settings";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path))))) {
            String line = br.readLine();
            if (line != null) {
                Vector values = LineSplitter.split(line);
                // An empty line or a non-numeric version throws a RuntimeException here, which the
                // catch below handles like a missing file.
                int number = Integer.parseInt((String) values.get(0));
                // Only lines that start with 1 are applied. Any other leading number leaves every
                // default in place. The language is taken last, so a line cut off inside it
                // throws before it is taken.
                if (1 == number) {
                    soundOn = Boolean.parseBoolean((String) values.get(2));
                    paletteIndex = Integer.parseInt((String) values.get(3));
                    language = (String) values.get(1);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }


        // Recorded before the ratings file is read, because the stored time is compared against
        // this start time below.
        SignInConfig.startTime = System.currentTimeMillis();
        String path2 = AppContext.context.getFilesDir() + "/ratings";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path2))))) {
            String line = br.readLine();
            if (line != null) {
                Vector values = LineSplitter.split(line);
                int number = Integer.parseInt((String) values.get(0));
                // The ratings line holds version, launch count, rating count and a time in
                // milliseconds; only version 2 is applied, and any other version leaves
                // SignInConfig's counters untouched.
                if (2 == number) {
                    SignInConfig.launchCount = Integer.parseInt((String) values.get(1));
                    SignInConfig.ratingCount = Integer.parseInt((String) values.get(2));
                    long timeAsked = Long.parseLong((String) values.get(3));
                    // java.sql.Date.toString prints only year, month and day in the default time
                    // zone, so comparing the two strings ignores the time of day; a stored time of
                    // 09:00 and a start at 21:00 on the same day match.
                    Date date1 = new Date(timeAsked);
                    Date date2 = new Date(SignInConfig.startTime);
                    String d1 = String.valueOf(date1);
                    // same calendar day as the stored time
                    if (d1.equals(String.valueOf(date2)))
                        SignInConfig.ratedToday = true;
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }


        // Built after the settings file is read, so the loaded paletteIndex picks from this list;
        // these get calls sit outside any try, so the index must lie in 0 to 15.
        palettes = new Vector();
        palettes.add(new PaletteEntry(LineSplitter.color1, LineSplitter.color2));
        palettes.add(new PaletteEntry(LineSplitter.color2, LineSplitter.color3));
        palettes.add(new PaletteEntry(LineSplitter.color3, LineSplitter.color8));
        palettes.add(new PaletteEntry(LineSplitter.color4, LineSplitter.color5));
        palettes.add(new PaletteEntry(LineSplitter.color6, LineSplitter.color7));
        palettes.add(new PaletteEntry(LineSplitter.color7, LineSplitter.color9));
        palettes.add(new PaletteEntry(LineSplitter.color10, LineSplitter.color9));
        palettes.add(new PaletteEntry(LineSplitter.color13, LineSplitter.color11));
        palettes.add(new PaletteEntry(LineSplitter.color12, LineSplitter.color18));
        palettes.add(new PaletteEntry(LineSplitter.color13, LineSplitter.color19));
        palettes.add(new PaletteEntry(LineSplitter.color14, LineSplitter.color20));
        palettes.add(new PaletteEntry(LineSplitter.color15, LineSplitter.color21));
        palettes.add(new PaletteEntry(LineSplitter.color16, LineSplitter.color22));
        palettes.add(new PaletteEntry(LineSplitter.color17, LineSplitter.color23));
        palettes.add(new PaletteEntry(LineSplitter.color24, LineSplitter.color16));
        palettes.add(new PaletteEntry(LineSplitter.color25, LineSplitter.color26));
        // Primary colours go to gradientShader and scaledGradientShader, secondary colours to the
        // two fill shaders; each call passes the colour both as converted by LineSplitter.toBuffer
        // and as the raw value.
        GameRenderer.gradientShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).primary), ((PaletteEntry) palettes.get(paletteIndex)).primary);
        GameRenderer.gradientFillShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).secondary), ((PaletteEntry) palettes.get(paletteIndex)).secondary);
        GameRenderer.scaledGradientShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).primary), ((PaletteEntry) palettes.get(paletteIndex)).primary);
        GameRenderer.scaledGradientFillShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).secondary), ((PaletteEntry) palettes.get(paletteIndex)).secondary);
    }


    /**
     * Steps paletteIndex one place forward or back with wraparound, then reapplies the colours;
     * with 16 palettes, 15 forward becomes 0 and 0 back becomes 15. The new index is not saved
     * until saveSettings runs.
     */
    public static void shiftPalette(boolean next) {
        if (next) {
            paletteIndex++;
        } else {
            paletteIndex--;
        }
        if (paletteIndex >= palettes.size()) {
            paletteIndex = 0;
        } else if (paletteIndex < 0) {
            paletteIndex = palettes.size() - 1;
        }
        // Same four shader updates as in the constructor, so the new palette takes effect
        // immediately.
        GameRenderer.gradientShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).primary), ((PaletteEntry) palettes.get(paletteIndex)).primary);
        GameRenderer.gradientFillShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).secondary), ((PaletteEntry) palettes.get(paletteIndex)).secondary);
        GameRenderer.scaledGradientShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).primary), ((PaletteEntry) palettes.get(paletteIndex)).primary);
        GameRenderer.scaledGradientFillShader.setColors(LineSplitter.toBuffer(((PaletteEntry) palettes.get(paletteIndex)).secondary), ((PaletteEntry) palettes.get(paletteIndex)).secondary);
    }

    /**
     * Overwrites the settings file with one version-1 line, such as 1 en true 5.
     * SignInConfig.onSettingsSaved runs even when the write fails, because the catch only prints
     * the error.
     */
    public static void saveSettings() {
        String path = AppContext.context.getFilesDir() + "/settings";
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(path)))) {
            bw.write("1 " + language + " " + soundOn + " " + paletteIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SignInConfig.onSettingsSaved();
    }
}
