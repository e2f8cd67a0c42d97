/*
 * Builds four dialog menus (settings, links, language picker and rating prompt) and fills them
 * with their widgets. It loads the current language's alphabet and UI texts from assets into Tile
 * and Strings, then copies those texts into the dialogs and into the menu, statistics, new-game
 * and game screens. The constructor must run loadLocalization before applyLanguage, because
 * applyLanguage reads the Strings fields that loadLocalization fills. applyLanguage also checks
 * the saved-game file for the current language and reads the saved level from it. open picks one
 * static dialog by number, resets its scale to zero, marks it as opening and sets the shared
 * menuActive flag.
 */
package app.menu;

import app.render.AppContext;
import app.render.GameRenderer;
import app.render.Quad;


import font.CenteredText;
import font.TextLabel;

import util.ToStringHelper;

import app.model.LevelInfo;
import app.model.Tile;

import widget.Button;
import widget.Icon;
import widget.ImageButton;
import widget.LetterButton;
import widget.Menu;
import widget.SwitchButton;
import widget.ToggleSwitch;

import graphics.BitmapCache;

import mapping.LineSplitter;

import localization.Strings;

import text.StringConcat;

import layout.Grid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds the four screens whose labels it rewrites. The dialogs and the active flag are static, so
 * every instance shares them and each new instance replaces them.
 */
public final class MainMenu {
   public final MenuScreen menuScreen;
   public final StatisticsScreen statisticsScreen;
   public final NewGameScreen newGameScreen;
   public final WordGame wordGame;
   /**
    * One static Menu per dialog kind; applyLanguage relabels their widgets by list position, so
    * the order of the adds in the constructor must stay as it is.
    */
   public static Menu mainDialog;
   public static Menu shareDialog;
   public static Menu languageDialog;
   public static Menu rateDialog;
   /**
    * The dialog chosen by the last call to open. A number outside 1–4 leaves the previous choice
    * in place.
    */
   public static Menu currentDialog;
   public static boolean menuActive;
   /**
    * Set to null in the constructor; nothing in this class reads or changes it after that.
    */
   public Button pressedButton;
   public final Quad backdrop;

   /**
    * Builds every dialog first, then loads the language texts, then applies them. Moving
    * applyLanguage earlier would leave the placeholder texts and the previous Strings values
    * showing.
    */
   public MainMenu(MenuScreen menuScreen, StatisticsScreen statisticsScreen, NewGameScreen newGameScreen, WordGame wordGame) {
      this.menuScreen = menuScreen;
      this.statisticsScreen = statisticsScreen;
      this.newGameScreen = newGameScreen;
      this.wordGame = wordGame;
      // Backdrop quad with width GameRenderer.aspectRatio and height 1.0.
      this.backdrop = new Quad(0.0F, 0.0F, GameRenderer.aspectRatio, 1.0F);
      // The settings dialog's title "NUSTATYMAI" and label "Fonas" are only initial texts;
      // applyLanguage replaces them with Strings.settings and Strings.background.
      mainDialog = new Menu(0.36F, new Grid(1, 1), BitmapCache.textures.get("dialog3"));
      // Each dialog places this corner switch 0.06 below its first Menu argument: 0.36 gives 0.3
      // here, and 0.7, 0.48 and 0.6 give 0.64, 0.42 and 0.54 below.
      mainDialog.iconButtons.add(new SwitchButton(0.38F, 0.3F, 0.07F, 0.07F, new Grid(2, 4, 4), 4, 5));
      // The toggle's starting state comes from the current GameSettings.soundOn value.
      mainDialog.switches.add(new ToggleSwitch(0.125F, 0.02F, new Grid(4, 1), GameSettings.soundOn));
      mainDialog.icons.add(new Icon(new Grid(1, 1, 0), BitmapCache.textures.get("dialogimages")));
      mainDialog.labels.add(new TextLabel("Fonas", 0.0F, -0.18F, 0.03F, 3));
      mainDialog.choiceButtons.add(new SwitchButton(-0.3F, -0.18F, 0.05F, 0.05F, new Grid(2, 4), 0, 2));
      mainDialog.choiceButtons.add(new SwitchButton(0.3F, -0.18F, 0.05F, 0.05F, new Grid(2, 4), 1, 3));
      mainDialog.titles.add(new CenteredText("NUSTATYMAI", 0.27F, 0.025F));
      // The header bar sits 0.08 below the dialog's first Menu argument (0.36 − 0.08 = 0.28), and
      // the divider 0.088 below the header (0.28 − 0.088 = 0.192). The rate and language dialogs
      // use the same offsets.
      mainDialog.headerBars.add(new Quad(0.0F, 0.28F, 0.44F, 0.08F));
      mainDialog.dividers.add(new Quad(0.0F, 0.192F, 0.44F, 0.008F));
      shareDialog = new Menu(0.7F, new Grid(1, 1), BitmapCache.textures.get("dialog04"));
      shareDialog.iconButtons.add(new SwitchButton(0.38F, 0.64F, 0.07F, 0.07F, new Grid(2, 4, 4), 4, 5));
      // Six buttons run from x = −0.5 to 0.5 in steps of 0.2. applyLanguage relabels indices 0–4
      // only, so "Sign Out" at index 5 keeps its English text.
      shareDialog.buttons.add(new ImageButton(-0.5F, 0.32F, 0.08F, "I\u0161eiti", 0.0275F, BitmapCache.textures.get("lbutton")));
      shareDialog.buttons.add(new ImageButton(-0.3F, 0.32F, 0.08F, "Kiti \u017eaidimai", 0.0275F, BitmapCache.textures.get("lbutton")));
      shareDialog.buttons.add(new ImageButton(-0.1F, 0.32F, 0.08F, "\u012evertinti", 0.0275F, BitmapCache.textures.get("lbutton")));
      shareDialog.buttons.add(new ImageButton(0.1F, 0.32F, 0.08F, "Pasidalinti", 0.0275F, BitmapCache.textures.get("lbutton")));
      shareDialog.buttons.add(new ImageButton(0.3F, 0.32F, 0.08F, "Privatumas", 0.0275F, BitmapCache.textures.get("lbutton")));
      shareDialog.buttons.add(new ImageButton(0.5F, 0.32F, 0.08F, "Sign Out", 0.0275F, BitmapCache.textures.get("lbutton")));
      rateDialog = new Menu(0.48F, new Grid(1, 1), BitmapCache.textures.get("dialog04"));
      rateDialog.iconButtons.add(new SwitchButton(0.38F, 0.42F, 0.07F, 0.07F, new Grid(2, 4, 4), 4, 5));
      rateDialog.headerBars.add(new Quad(0.0F, 0.4F, 0.44F, 0.08F));
      rateDialog.dividers.add(new Quad(0.0F, 0.312F, 0.44F, 0.008F));
      rateDialog.titles.add(new CenteredText("Rate this App", 0.39F, 0.025F));
      // Index 0 is the accept button and index 1 the decline button; applyLanguage relies on this
      // order when it sets the Lithuanian or English wording.
      rateDialog.buttons.add(new ImageButton(-0.16F, 0.28F, 0.07F, "Rate now", 0.025F, BitmapCache.textures.get("lbutton")));
      rateDialog.buttons.add(new ImageButton(-0.335F, 0.28F, 0.07F, "No, thanks", 0.025F, BitmapCache.textures.get("lbutton")));
      rateDialog.labels.add(new TextLabel("If you enjoy playing this game, would", 0.0F, 0.225F, 0.02F, 3));
      rateDialog.labels.add(new TextLabel("you mind taking a moment to rate it?", 0.0F, 0.15F, 0.02F, 3));
      rateDialog.labels.add(new TextLabel("It won't take more than a minute.", 0.0F, 0.075F, 0.02F, 3));
      rateDialog.labels.add(new TextLabel("Thanks for your support!", 0.0F, 0.0F, 0.02F, 3));
      languageDialog = new Menu(0.6F, new Grid(1, 1), BitmapCache.textures.get("dialog04"));
      languageDialog.iconButtons.add(new SwitchButton(0.38F, 0.54F, 0.07F, 0.07F, new Grid(2, 4, 4), 4, 5));
      languageDialog.headerBars.add(new Quad(0.0F, 0.52F, 0.44F, 0.08F));
      languageDialog.dividers.add(new Quad(0.0F, 0.432F, 0.44F, 0.008F));
      languageDialog.titles.add(new CenteredText("LANGUAGE", 0.51F, 0.025F));
      // The language buttons form a grid of five columns at x = −0.32, −0.16, 0, 0.16, 0.32, with
      // rows from y = 0.32 down to −0.32 in steps of 0.16.
      ToStringHelper.addLanguageButton(-0.32F, 0.32F, 1, "bg", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.16F, 0.32F, 3, "cs", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.0F, 0.32F, 4, "da", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.16F, 0.32F, 5, "de", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.32F, 0.32F, 6, "en", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.32F, 0.16F, 7, "es", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.16F, 0.16F, 8, "et", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.0F, 0.16F, 9, "fi", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.16F, 0.16F, 10, "fr", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.32F, 0.16F, 11, "hr", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.32F, 0.0F, 12, "hu", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.16F, 0.0F, 13, "it", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.0F, 0.0F, 14, "lt", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.16F, 0.0F, 15, "lv", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.32F, 0.0F, 17, "nl", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.32F, -0.16F, 18, "no", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.16F, -0.16F, 19, "pl", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.0F, -0.16F, 20, "pt", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.16F, -0.16F, 21, "ro", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.32F, -0.16F, 22, "ru", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.32F, -0.32F, 23, "sk", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(-0.16F, -0.32F, 24, "sl", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.0F, -0.32F, 26, "sr", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.16F, -0.32F, 27, "sv", languageDialog.languageButtons);
      ToStringHelper.addLanguageButton(0.32F, -0.32F, 28, "tr", languageDialog.languageButtons);
      // The last language goes on a sixth row at y = −0.48 and is added as a LetterButton
      // directly, not through the helper.
      languageDialog.languageButtons.add(new LetterButton(-0.32F, -0.48F, 29, "uk"));
      // Fills Tile.alphabet and the Strings fields that applyLanguage then writes into the
      // widgets.
      loadLocalization();
      this.applyLanguage();
      this.pressedButton = null;
      // The menu starts with no dialog open. Only open sets this flag back to true.
      menuActive = false;
   }

   /**
    * Reads two UTF-8 asset files named after GameSettings.language. With language "lt" these are
    * lang/alphabets/lt.txt and lang/UI/lt.txt. If either file fails to open or read, its exception
    * is printed and the fields it would have set keep their earlier values.
    */
   public static void loadLocalization() {
      String alphabetPath = StringConcat.concat("lang/alphabets/", GameSettings.language, ".txt");
      try {
         BufferedReader reader = new BufferedReader(
            new InputStreamReader(AppContext.context.getAssets().open(alphabetPath), "UTF-8")
         );
         String line = reader.readLine();
         if (line != null) {
            // Only the first line is used, and its first character is dropped. For a line "#ABC"
            // the alphabet becomes "ABC".
            Tile.alphabet = line.substring(1);
         }

         reader.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // This file has its own try block, so a failure on the alphabet file does not stop the UI
      // texts from loading.
      String uiPath = StringConcat.concat("lang/UI/", GameSettings.language, ".txt");

      try {
         BufferedReader reader = new BufferedReader(new InputStreamReader(AppContext.context.getAssets().open(uiPath), "UTF-8"));
         // Each line of the UI file holds one text; its index decides which one.
         int lineIndex = 0;

         while (true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            if (lineIndex == 1) {
               Strings.newGame = line;
            } else if (lineIndex == 2) {
               Strings.gameTitle = line;
            } else if (lineIndex == 3) {
               Strings.continueGame = line;
            } else if (lineIndex == 4) {
               Strings.levelPrefix = line;
            } else if (lineIndex == 5) {
               Strings.statistics = line;
            } else if (lineIndex == 6) {
               Strings.rate = line;
            } else if (lineIndex == 7) {
               Strings.privacy = line;
            } else if (lineIndex == 8) {
               Strings.moreGames = line;
            } else if (lineIndex == 9) {
               Strings.exit = line;
            } else if (lineIndex == 10) {
               Strings.settings = line;
            } else if (lineIndex == 11) {
               Strings.background = line;
            } else if (lineIndex != 12 && lineIndex != 13 && lineIndex != 14) {
               if (lineIndex == 15) {
                  Strings.completedPuzzles = line;
               } else if (lineIndex == 16) {
                  Strings.bestTime = line;
               } else if (lineIndex == 17) {
                  Strings.averageTime = line;
               } else if (lineIndex == 18) {
                  Strings.wordsFound = line;
               } else if (lineIndex == 19) {
                  Strings.assistancesUsed = line;
               } else if (lineIndex == 20) {
                  Strings.gamePanelTitle = line;
               } else if (lineIndex == 21) {
                  Strings.uiLine21 = line;
               } else if (lineIndex == 22) {
                  Strings.share = line;
               } else if (lineIndex == 23) {
                  Strings.category = line;
               } else if (lineIndex == 24) {
                  Strings.boardSize = line;
               } else if (lineIndex == 25) {
                  Strings.diagonals = line;
               } else if (lineIndex == 26) {
                  Strings.assistances = line;
               } else if (lineIndex == 27) {
                  Strings.gameButton = line;
               } else if (lineIndex == 28) {
                  Strings.reset = line;
               } else if (lineIndex == 29) {
                  Strings.allSizes = line;
               } else if (lineIndex == 30) {
                  Strings.play = line;
               } else if (lineIndex == 31) {
                  // The language heading is stored in upper case, whatever case the file uses.
                  Strings.language = line.toUpperCase();
               } else if (lineIndex == 32) {
                  Strings.languageChanged = line;
               } else if (lineIndex == 33) {
                  Strings.customGame = line;
               } else if (lineIndex == 34) {
                  Strings.signIn = line;
               } else if (lineIndex == 35) {
                  Strings.signOut = line;
               } else if (lineIndex == 36) {
                  Strings.allCategories = line;
               }
            }

            // Counts every line read, skipped ones included, so each text stays tied to its line
            // position.
            lineIndex++;
         }

         reader.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * Maps 1 to settings, 2 to the links dialog, 3 to the language picker and 4 to the rating
    * prompt. The chosen dialog restarts at scale 0 with opening set, even if it was already
    * showing.
    */
   public static void open(int dialog) {
      if (dialog == 1) {
         currentDialog = mainDialog;
      } else if (dialog == 2) {
         currentDialog = shareDialog;
      } else if (dialog == 3) {
         currentDialog = languageDialog;
      } else if (dialog == 4) {
         currentDialog = rateDialog;
      }

      currentDialog.scale = 0.0F;
      currentDialog.opening = true;
      menuActive = true;
   }

   /**
    * Pushes the current Strings values into every dialog and screen and rebuilds the category
    * lists. It then checks whether a saved game exists for the current language. It can be called
    * again after a language change to relabel everything.
    */
   public final void applyLanguage() {
      ((CenteredText)languageDialog.titles.get(0)).setText(Strings.language);
      ((TextLabel)mainDialog.labels.get(0)).setText(Strings.background);
      ((CenteredText)mainDialog.titles.get(0)).setText(Strings.settings);
      ((ImageButton)shareDialog.getButton(0)).label.setText(Strings.exit);
      ((ImageButton)shareDialog.getButton(1)).label.setText(Strings.moreGames);
      ((ImageButton)shareDialog.getButton(2)).label.setText(Strings.rate);
      ((ImageButton)shareDialog.getButton(3)).label.setText(Strings.share);
      ((ImageButton)shareDialog.getButton(4)).label.setText(Strings.privacy);
      // The rating prompt's texts do not come from the UI file. Only "lt" gets Lithuanian; every
      // other language gets the English wording set in the constructor.
      if (GameSettings.language.equals("lt")) {
         ((CenteredText)rateDialog.titles.get(0)).setText("\u012evertinkite \u017eaidim\u0105");
         ((ImageButton)rateDialog.buttons.get(0)).label.setText("\u012evertinti");
         ((ImageButton)rateDialog.buttons.get(1)).label.setText("Ne, a\u010di\u016b");
         ((TextLabel)rateDialog.labels.get(0)).setText("Jei Jums patinka \u0161is \u017eaidimas,");
         ((TextLabel)rateDialog.labels.get(1)).setText("galb\u016bt nor\u0117tum\u0117te j\u012f \u012fvertinti?");
         ((TextLabel)rateDialog.labels.get(2)).setText("U\u017etruksite vos minut\u0119.");
         ((TextLabel)rateDialog.labels.get(3)).setText("A\u010di\u016b u\u017e palaikym\u0105!");
      } else {
         ((CenteredText)rateDialog.titles.get(0)).setText("Rate this App");
         ((ImageButton)rateDialog.buttons.get(0)).label.setText("Rate now");
         ((ImageButton)rateDialog.buttons.get(1)).label.setText("No, thanks");
         ((TextLabel)rateDialog.labels.get(0)).setText("If you enjoy playing this game, would");
         ((TextLabel)rateDialog.labels.get(1)).setText("you mind taking a moment to rate it?");
         ((TextLabel)rateDialog.labels.get(2)).setText("It won't take more than a minute.");
         ((TextLabel)rateDialog.labels.get(3)).setText("Thanks for your support!");
      }

      // A new flag quad is built on each call, placed 0.07 below Strings.screenTop minus
      // Strings.topMargin. Its frame is looked up in Strings.languageFrames by language code.
      this.menuScreen
         .languageFlag = new Quad(
         0.0F,
         Strings.screenTop - Strings.topMargin - 0.06F - 0.01F,
         0.06F,
         0.06F,
         new Grid(8, 4, Strings.languageFrames.get(GameSettings.language))
      );
      float fontSize;
      // Longer titles get a smaller font: 15 or more characters give 0.04, 12–14 give 0.045, and
      // 11 or fewer give 0.05.
      if (Strings.gameTitle.length() > 14) {
         fontSize = 0.04F;
      } else if (Strings.gameTitle.length() > 11) {
         fontSize = 0.045F;
      } else {
         fontSize = 0.05F;
      }

      // The title label is replaced with a new object rather than updated, so the chosen font size
      // takes effect.
      this.menuScreen
         .titleLabel = new CenteredText(Strings.gameTitle, 0.4125F, fontSize);
      this.menuScreen.customGameButton.label.setText(Strings.customGame);
      this.menuScreen.statisticsButton.label.setText(Strings.statistics);
      // The header shows the raw language code, such as "lt", not a translated name.
      this.menuScreen.headerLabel.setText(GameSettings.language);
      this.statisticsScreen.title.setText(Strings.statistics);
      this.statisticsScreen.resetButton.label.setText(Strings.reset);
      this.statisticsScreen.diagonalLabel.setText(Strings.diagonals);
      this.statisticsScreen.boardSizeLabel.setText(Strings.boardSize);
      this.newGameScreen.title.setText(Strings.customGame);
      this.newGameScreen.startButton.label.setText(Strings.play);
      this.newGameScreen.categoryLabel.setText(Strings.category);
      this.newGameScreen.boardSizeLabel.setText(Strings.boardSize);
      this.newGameScreen.diagonalLabel.setText(Strings.diagonals);
      this.newGameScreen.assistancesLabel.setText(Strings.assistances);
      // The list is cleared first so that repeated calls do not add duplicate categories.
      NewGameScreen.wordLists.clear();
      LevelInfo names = new LevelInfo(0.5625F, "Names");
      LevelInfo animals = new LevelInfo(0.337F, "Animals");
      LevelInfo countries = new LevelInfo(0.1125F, "Countries");
      LevelInfo cities = new LevelInfo(-0.1125F, "Cities");
      LevelInfo food = new LevelInfo(-0.3375F, "Food");
      NewGameScreen.wordLists.add(names);
      NewGameScreen.wordLists.add(animals);
      NewGameScreen.wordLists.add(countries);
      NewGameScreen.wordLists.add(cities);
      NewGameScreen.wordLists.add(food);
      // The combined entry is built from the five categories before it is added, so the list ends
      // with six entries and the combined one at index 5.
      LevelInfo combined = new LevelInfo(NewGameScreen.wordLists);
      NewGameScreen.wordLists.add(combined);
      // wordListIndex must stay within 0–5, the range of the rebuilt list.
      this.newGameScreen.namesLabel.setText(((LevelInfo)NewGameScreen.wordLists.get(this.newGameScreen.wordListIndex)).name);
      GameBar gameBar = this.wordGame.gameBar;
      gameBar.nextButton.label.setText(Strings.gameButton);
      gameBar.doneMarker.label.setText(Strings.gamePanelTitle);
      // Each language has its own save file, named "saved" plus the code, such as "savedlt" inside
      // the app's files directory.
      String savePath = AppContext.context.getFilesDir() + "/saved" + GameSettings.language;
      File saveFile = new File(savePath);
      // The flag is cleared first, so switching to a language with no save file turns it off.
      MenuScreen.hasSavedGame = false;
      // The saved-game flag depends only on whether the file exists. An empty file still turns
      // it on but leaves the level unchanged.
      if (saveFile.exists()) {
         MenuScreen.hasSavedGame = true;

         try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(savePath))));
            String line = reader.readLine();
            if (line != null && !line.equals("")) {
               // The level is the first field of the file's first line, as split by LineSplitter
               // and parsed as an integer.
               WordGame.level = Integer.parseInt((String)LineSplitter.split(line).get(0));
               MenuScreen.hasSavedGame = true;
            }

            reader.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }
}
