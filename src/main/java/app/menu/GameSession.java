/*
 * Owns the title menu, new game, statistics, game and dialog objects, builds them in dependency
 * order, and draws every frame from static state. layoutMode chooses the screen,
 * MainMenu.menuActive with currentDialog adds the dialog on top, and GameSettings.paletteIndex
 * plus the LineSplitter colors supply the tints. Shader uniforms stay set between draws, so each
 * block sets the program and color it needs before drawing, and a draw moved across a setUniform
 * call changes color.
 */
package app.menu;

import static app.render.GameRenderer.alphaTextShader;
import static app.render.GameRenderer.blankFont;
import static app.render.GameRenderer.boldFont;
import static app.render.GameRenderer.defaultFont;
import static app.render.GameRenderer.gradientFillShader;
import static app.render.GameRenderer.gradientShader;
import static app.render.GameRenderer.renderResources;
import static app.render.GameRenderer.scaledAlphaShader;
import static app.render.GameRenderer.scaledGradientFillShader;
import static app.render.GameRenderer.scaledGradientShader;
import static app.render.GameRenderer.scaledSpriteShader;
import static app.render.GameRenderer.solidColorShader;
import static app.render.GameRenderer.spriteShader;
import static graphics.BitmapCache.textures;

import android.opengl.GLES20;

import app.render.AppContext;
import app.render.Quad;
import app.render.TouchInput;
import app.render.Widget;

import font.TextLabel;

import geometry.QuadBuilder;

import localization.Strings;

import mapping.LineSplitter;

import model.PaletteEntry;
import app.model.Snake;

import scene.SceneUpdater;

import services.PlayServices;
import services.SignInConfig;

import shader.ShaderProgram;

import widget.CheckButton;
import widget.Icon;
import widget.ImageButton;
import widget.TimerDisplay;
import widget.LetterButton;
import widget.Marker;
import widget.SwitchButton;
import widget.ToggleSwitch;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.Vector;

/**
 * Draws one frame in painter's order: backdrops, then the content for layoutMode, then shadows,
 * the check button and, if one is open, the dialog. A later draw covers an earlier one, so moving
 * a block changes what ends up on top.
 */
public final class GameSession {

    // Screen modes: 1 game, 2 new game, 3 statistics, 4 title menu
    public static int layoutMode = 4;
    /**
     * Set to 4 together with layoutMode in the constructor; drawFrame reads only layoutMode, so
     * changing screenMode alone changes nothing drawn here.
     */
    public static int screenMode = 4;
    public static boolean ready = false;
    /**
     * Static, so the most recently built session's assignment is what every reader sees.
     */
    public static Vector<TouchInput> touchInputs;
    public final SceneUpdater updater;
    public final MainMenu mainMenu;
    public final MenuScreen menu;
    public final StatisticsScreen statistics;
    public final NewGameScreen newGame;
    public final WordGame game;
    public double elapsedTime = 0.0;

    /**
     * Strings and GameSettings are created first and their instances discarded. The screens built
     * below read fields of both while laying out.
     */
    public GameSession() {
        new Strings();
        new GameSettings();
        // The updater supplies the backdrops, shadows and check button that drawFrame draws in
        // every mode.
        this.updater = new SceneUpdater(8);
        this.statistics = new StatisticsScreen();
        // The game is built before the screens that take it. Statistics is likewise built before
        // the menu and the main menu.
        this.game = new WordGame();
        this.newGame = new NewGameScreen(this.game);
        this.menu = new MenuScreen(game, statistics);
        this.mainMenu = new MainMenu(menu, statistics, newGame, game);
        SignInConfig.askForRating();
        // The static modes are reset so every new renderer starts on the title menu, whatever an
        // earlier instance left behind.
        layoutMode = 4;
        screenMode = 4;
        // The touchInputs field refers to whatever AppContext.touchInputs held when the renderer was
        // constructed.
        touchInputs = AppContext.touchInputs;
    }

    /**
     * Every branch is chosen from static fields read during the call, so a mode or dialog change
     * made between frames shows on the next call. A layoutMode outside 1 to 4 draws only the
     * backdrops, shadows, check button and, if open, the dialog.
     */
    public final void drawFrame() {
        // Draw backdrop (different for game)
        if (layoutMode != 1) {
            // Every mode except the game uses menuBackdrop, and the game uses altBackdrop. The
            // base backdrop is then drawn over either one.
            renderResources.drawQuad(gradientShader, updater.menuBackdrop.vertices, textures.get("quad"));
        } else {
            renderResources.drawQuad(gradientShader, updater.altBackdrop.vertices, textures.get("quad"));
        }

        // Draw Base backdrop (for all)
        renderResources.drawQuad(gradientShader, updater.baseBackdrop.vertices, textures.get("quad"));

        // Colors shared by the screens below
        float[] primaryColor = LineSplitter.selectedColor;
        // Both arrays are fetched once, so the whole frame uses the same ones even if the static
        // fields are reassigned mid-frame.
        float[] secondaryColor = LineSplitter.normalColor;

        // Mode 4 is also what the constructor resets to, so this is the first screen a new session
        // draws.
        if (layoutMode == 4) {
            // Draw Labels
            alphaTextShader.use();
            // The title takes the backdrop color, not the secondary color the header below uses.
            alphaTextShader.setUniform(LineSplitter.backdropColor);
            renderResources.drawColored(alphaTextShader, menu.titleLabel.quads, boldFont.textColor());

            alphaTextShader.setUniform(secondaryColor);
            renderResources.drawColored(alphaTextShader, menu.headerLabel.quads, defaultFont.textColor());

            // The MenuScreen constructor sets hasSavedGame to false, so the level label is drawn
            // only after something sets it back to true.
            if (MenuScreen.hasSavedGame) {
                renderResources.drawColored(alphaTextShader, menu.levelLabel.quads, defaultFont.textColor());
            }

            // Draw corner icon
            renderResources.drawTextured(spriteShader, menu.settingsButton.quad.vertices, textures.get("commons"));

            // Draw service icons
            if (!PlayServices.isSignedIn()) {
                // Exactly one set is drawn: the sign-in button while signed out, or both the
                // leaderboard and achievements buttons once signed in.
                renderResources.drawTextured(spriteShader, menu.signInButton.quad.vertices, textures.get("services"));
            } else {
                renderResources.drawTextured(spriteShader, menu.leaderboardButton.quad.vertices, textures.get("services"));
                renderResources.drawTextured(spriteShader, menu.achievementsButton.quad.vertices, textures.get("services"));
            }

            // Draw buttons
            menu.playButton.refresh();
            menu.customGameButton.refresh();
            menu.statisticsButton.refresh();

            // Draw language stuff
            alphaTextShader.use();
            // The palette entry is picked by paletteIndex, which must be a valid index into
            // GameSettings.palettes.
            alphaTextShader.setUniform(((PaletteEntry) GameSettings.palettes.get(GameSettings.paletteIndex)).primary);
            // The program is bound again after the three refresh calls so this palette tint is set
            // on it, whatever program they left in use.
            renderResources.drawTextured(alphaTextShader, menu.languageBackground.vertices, textures.get("prelang"));
            // Flag and border go through the sprite shader, so only the background behind them
            // takes the palette tint.
            renderResources.drawTextured(spriteShader, menu.languageFlag.vertices, textures.get("flags"));
            renderResources.drawTextured(spriteShader, menu.languageButton.border.vertices, textures.get("langborder"));

        } else if (layoutMode == 1) {
            WordGame game = this.game;

            // Draw found words
            alphaTextShader.use();
            // foundPaths and colorPool are read in parallel: found path i is tinted with colorPool
            // entry i. colorPool must hold at least foundPaths.size() colors.
            int idx = 0;
            // With foundPaths of size 3 the loop tints paths 0, 1 and 2 with colorPool entries 0,
            // 1 and 2; an empty list draws nothing.
            while (idx < game.foundPaths.size()) {
                alphaTextShader.setUniform((float[]) game.colorPool.get(idx));
                // Each found path is a Vector of highlight quads drawn with the hl texture, the
                // same form as a Snake's points.
                renderResources.drawColored(alphaTextShader, (Vector) game.foundPaths.get(idx), textures.get("hl"));
                idx++;
            }

            // Draw current path
            if (!WordGame.levelDone) {
                // The path being dragged uses the color at index pathCount, so colorPool needs
                // pathCount + 1 entries while the level is not done.
                alphaTextShader.setUniform((float[]) game.colorPool.get(game.pathCount));
                Snake currentPath = game.currentPath;
                // A null path means nothing is being traced, and only the highlight draw is
                // skipped.
                if (currentPath != null) {
                    renderResources.drawColored(alphaTextShader, currentPath.points, textures.get("hl"));
                }
            }

            // Draw tiles
            alphaTextShader.setUniform(secondaryColor);
            // Tiles come after the highlights so the letters sit on top of the found and current
            // paths.
            renderResources.drawColored(alphaTextShader, game.tileQuads, blankFont.textColor());

            // Get the game bar
            GameBar gameBar = game.gameBar;

            // Draw top bar
            renderResources.drawQuad(gradientFillShader, gameBar.bar.vertices, textures.get("quad"));
            // The shadow goes over the bar just drawn, and the home button and texts follow so
            // they stay on top of both.
            renderResources.drawTextured(spriteShader, gameBar.barShadow.vertices, textures.get("shadow"));
            renderResources.drawTextured(spriteShader, gameBar.homeButton.quad.vertices, textures.get("commons"));
            alphaTextShader.use();
            // The first text of the pair uses the primary color and the second the accent color.
            // Primary is set again afterwards so the indicator and the labels below use it.
            alphaTextShader.setUniform(primaryColor);
            // levelText is read afresh every frame, so the new pair that GameBar.reset creates
            // shows at once.
            renderResources.drawColored(alphaTextShader, gameBar.levelText.first, defaultFont.textColor());
            alphaTextShader.setUniform(LineSplitter.accentColor);
            renderResources.drawColored(alphaTextShader, gameBar.levelText.second, defaultFont.textColor());
            alphaTextShader.setUniform(primaryColor);

            // Draw indicator
            TimerDisplay timer = gameBar.timer;
            // GameBar.reset sets visible from WordGame.timerEnabled, so with the timer off nothing
            // is drawn here.
            if (timer.visible) {
                renderResources.drawColored(alphaTextShader, timer.label.quads, defaultFont.textColor());
            }

            WordGame wordGame = gameBar.game;
            // Non-empty current text replaces the prompt labels and hint buttons. With empty text
            // and a finished level, the marker and the image button are shown instead.
            if (!wordGame.currentText.equals("")) {
                renderResources.drawColored(alphaTextShader, gameBar.wordLabel.quads, defaultFont.textColor());
            } else if (!WordGame.levelDone) {
                renderResources.drawColored(alphaTextShader, gameBar.foundLabel.quads, defaultFont.textColor());
                renderResources.drawColored(alphaTextShader, gameBar.categoryLabel.quads, defaultFont.textColor());

                // Hint buttons
                if (wordGame.hintAvailable) {
                    // hintAvailable governs the letter hint button and hintReady the reveal hint
                    // button; an unavailable button is still drawn, only in dimColor.
                    alphaTextShader.setUniform(primaryColor);
                    renderResources.drawTextured(alphaTextShader, gameBar.letterHintButton.quad.vertices, textures.get("uistuff"));
                } else {
                    alphaTextShader.setUniform(LineSplitter.dimColor);
                    renderResources.drawTextured(alphaTextShader, gameBar.letterHintButton.quad.vertices, textures.get("uistuff"));
                }

                if (wordGame.hintReady) {
                    alphaTextShader.setUniform(primaryColor);
                    renderResources.drawTextured(alphaTextShader, gameBar.revealHintButton.quad.vertices, textures.get("uistuff"));
                } else {
                    alphaTextShader.setUniform(LineSplitter.dimColor);
                    renderResources.drawTextured(alphaTextShader, gameBar.revealHintButton.quad.vertices, textures.get("uistuff"));
                }
            } else {
                Marker marker = gameBar.doneMarker;
                // GameBar.reset hides the marker at the start of each board, so it appears only
                // after something makes it visible again.
                if (marker.visible) {
                    renderResources.drawColored(alphaTextShader, marker.label.quads, defaultFont.textColor());
                }
                ImageButton nextButton = gameBar.nextButton;
                // The image button is drawn in layers: sprite, gradient fill, shadow, then bold
                // text on top.
                renderResources.drawTextured(spriteShader, nextButton.background.vertices, nextButton.textureId);
                // The same background vertices go through both the sprite and gradient fill
                // shaders, so the fill lands exactly on the sprite layer.
                renderResources.drawQuad(gradientFillShader, nextButton.background.vertices, nextButton.textureId);
                renderResources.drawTextured(spriteShader, nextButton.shadow.vertices, nextButton.textureId);
                renderResources.drawColored(spriteShader, nextButton.label.quads, boldFont.textColor());
            }

        } else if (layoutMode == 2) {
            // Title and corner icon
            renderResources.drawColored(spriteShader, newGame.title.quads, boldFont.textColor());
            renderResources.drawTextured(spriteShader, newGame.backButton.quad.vertices, textures.get("commons"));
            // The start button draws through refresh, and alphaTextShader.use() follows before any
            // tinted draw.
            newGame.startButton.refresh();

            // Set color
            alphaTextShader.use();
            // All six labels below share this normal color; the palette accent set after them
            // changes only the arrow buttons.
            alphaTextShader.setUniform(secondaryColor);

            // Draw texts
            renderResources.drawColored(alphaTextShader, newGame.boardSizeLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, newGame.boardSizeValue.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, newGame.categoryLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, newGame.namesLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, newGame.diagonalLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, newGame.assistancesLabel.quads, defaultFont.textColor());

            // Set accent color
            alphaTextShader.setUniform(((PaletteEntry) GameSettings.palettes.get(GameSettings.paletteIndex)).secondary);

            // Draw buttons
            renderResources.drawTextured(alphaTextShader, newGame.sizeDownButton.quad.vertices, textures.get("buttons"));
            renderResources.drawTextured(alphaTextShader, newGame.sizeUpButton.quad.vertices, textures.get("buttons"));
            renderResources.drawTextured(alphaTextShader, newGame.categoryLeftArrow.quad.vertices, textures.get("buttons"));
            renderResources.drawTextured(alphaTextShader, newGame.categoryRightArrow.quad.vertices, textures.get("buttons"));

            // Switches
            renderResources.drawTextured(spriteShader, newGame.assistancesToggle.quad.vertices, textures.get("switches"));
            renderResources.drawTextured(spriteShader, newGame.diagonalToggle.quad.vertices, textures.get("switches"));

        } else if (layoutMode == 3) {
            StatisticsScreen stats = this.statistics;

            // Top bar
            renderResources.drawTextured(spriteShader, stats.backButton.quad.vertices, textures.get("commons"));
            renderResources.drawColored(spriteShader, stats.title.quads, boldFont.textColor());
            // The diagonal switch sits in the top bar and uses the same switches texture as the
            // new game screen's toggles.
            renderResources.drawTextured(spriteShader, stats.diagonalToggle.quad.vertices, textures.get("switches"));

            // Buttons
            alphaTextShader.use();
            // The arrows take the palette secondary, the same tint the new game screen gives its
            // arrows.
            alphaTextShader.setUniform(((PaletteEntry) GameSettings.palettes.get(GameSettings.paletteIndex)).secondary);
            renderResources.drawTextured(alphaTextShader, stats.boardSizeLeftArrow.quad.vertices, textures.get("buttons"));
            renderResources.drawTextured(alphaTextShader, stats.boardSizeRightArrow.quad.vertices, textures.get("buttons"));
            // resetButton draws through refresh, which is why alphaTextShader.use() is called
            // again before the labels.
            this.statistics.resetButton.refresh();

            // Labels
            alphaTextShader.use();
            // The eight labels share this normal color, so a label that needs another color must
            // be moved behind a new setUniform.
            alphaTextShader.setUniform(secondaryColor);
            renderResources.drawColored(alphaTextShader, stats.boardSizeLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.boardSizeValue.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.diagonalLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.completedLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.bestTimeLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.averageTimeLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.wordsFoundLabel.quads, defaultFont.textColor());
            renderResources.drawColored(alphaTextShader, stats.assistancesLabel.quads, defaultFont.textColor());
        }

        // Draw shadows
        if (layoutMode == 1) {
            // Shadows and then the check button come after the screen content, so they lie over it
            // and only an open dialog covers them. The game swaps in its own pair, with shadow2 on
            // top.
            renderResources.drawTextured(spriteShader, updater.topShadowAlt.vertices, textures.get("shadow2"));
            renderResources.drawTextured(spriteShader, updater.bottomShadowAlt.vertices, textures.get("shadow"));
        } else {
            renderResources.drawTextured(spriteShader, updater.topShadow.vertices, textures.get("shadow"));
            renderResources.drawTextured(spriteShader, updater.bottomShadow.vertices, textures.get("shadow"));
        }

        // Draw check button
        renderResources.drawTextured(spriteShader, updater.menuButton.quad.vertices, textures.get("commons"));

        // Draw dialog
        MainMenu dialogManager = this.mainMenu;
        // The dialog is drawn last so it covers the screen, shadows and check button. Everything
        // inside it reads the static currentDialog, which must be set whenever menuActive is true.
        if (MainMenu.menuActive) {
            // Set shader scales
            scaledSpriteShader.setScale(MainMenu.currentDialog.scale);
            // Every scaled shader gets the dialog's scale before any dialog draw, so frame, bars,
            // dividers, icons and labels grow or shrink together.
            scaledAlphaShader.setScale(MainMenu.currentDialog.scale);
            scaledGradientShader.setScale(MainMenu.currentDialog.scale);
            scaledGradientFillShader.setScale(MainMenu.currentDialog.scale);

            // Draw backdrop
            scaledAlphaShader.use();
            // This primary tint is for the frame drawn later with scaledAlphaShader; the backdrop
            // in between uses its own program.
            scaledAlphaShader.setUniform(primaryColor);
            QuadBuilder builder = renderResources;
            ShaderProgram solidShader = solidColorShader;
            // The backdrop comes from the MainMenu instance, while every other dialog layer comes
            // from the static currentDialog.
            float[] backdrop = dialogManager.backdrop.vertices;
            // A dialog with no backdrop vertices skips the solid fill and goes straight to the
            // frame.
            if (backdrop != null) {
                solidShader.use();
                // The backdrop is drawn with the identity matrix, so the dialog scale set above
                // does not apply to it.
                solidShader.setUniform(LineSplitter.identityMatrix);
                // vertexBuffer and vertexCount are read below only after setVertices and prepare
                // have run for this backdrop.
                builder.setVertices(backdrop);
                builder.prepare();
                // Plain triangles, two floats per vertex
                int position = GLES20.glGetAttribLocation(solidShader.program, "vPosition");
                GLES20.glEnableVertexAttribArray(position);
                // The stride is 8 bytes: two floats of 4 bytes each per vertex, matching the size
                // argument of 2.
                GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, builder.vertexBuffer);
                // GL_TRIANGLES takes each three vertices as one triangle, so a rectangle of two
                // triangles needs 6 vertices, which is 12 floats at two per vertex.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, builder.vertexCount);
                // The attribute array is disabled again so later draws do not inherit an enabled
                // vPosition pointer into this buffer.
                GLES20.glDisableVertexAttribArray(position);
            }

            // Frame
            renderResources.drawTextured(scaledAlphaShader, MainMenu.currentDialog.frame.vertices, textures.get("quad"));

            // Background
            for (Quad q : (Vector<Quad>) MainMenu.currentDialog.headerBars) {
                // Header bars are drawn between the two frame draws, so the tinted frame lies
                // under them, and the frameTexture layer drawn after the dividers lies over them.
                renderResources.drawQuad(scaledGradientShader, q.vertices, textures.get("quad"));
            }

            // Shadows
            for (Quad q : (Vector<Quad>) MainMenu.currentDialog.dividers) {
                renderResources.drawTextured(scaledSpriteShader, q.vertices, textures.get("shadow"));
            }

            // Frame inside
            renderResources.drawTextured(scaledSpriteShader, MainMenu.currentDialog.frame.vertices, MainMenu.currentDialog.frameTexture);

            // Icons
            for (Icon icon : (Vector<Icon>) MainMenu.currentDialog.icons) {
                // Each icon carries its own textureId instead of one texture shared by the loop.
                renderResources.drawTextured(scaledSpriteShader, icon.quad.vertices, icon.textureId);
            }

            // Switches
            Iterator toggles = MainMenu.currentDialog.switches.iterator();
            while (toggles.hasNext()) {
                // Every element of toggles must be a ToggleSwitch, or the cast throws
                // ClassCastException. The same holds for SwitchButton in the two button loops.
                Widget toggle = (ToggleSwitch) toggles.next();
                renderResources.drawTextured(scaledSpriteShader, toggle.quad.vertices, textures.get("switches"));
            }

            // Buttons
            Iterator switchButtons = MainMenu.currentDialog.iconButtons.iterator();
            // iconButtons and choiceButtons both hold SwitchButtons with the buttons texture;
            // these go through the sprite shader, while choiceButtons come last with the palette
            // tint.
            while (switchButtons.hasNext()) {
                Widget btn = (SwitchButton) switchButtons.next();
                renderResources.drawTextured(scaledSpriteShader, btn.quad.vertices, textures.get("buttons"));
            }

            // Big labels
            for (TextLabel label : (Vector<TextLabel>) MainMenu.currentDialog.titles) {
                // Titles use boldFont's color with the sprite shader, while the plain labels
                // further down are tinted secondary through scaledAlphaShader.
                renderResources.drawColored(scaledSpriteShader, label.quads, boldFont.textColor());
            }

            // Image buttons
            for (ImageButton imgBtn : (Vector<ImageButton>) MainMenu.currentDialog.buttons) {
                // Unlike the game's Next button, dialog image buttons skip the plain sprite layer
                // and start from the gradient fill.
                renderResources.drawQuad(scaledGradientFillShader, imgBtn.background.vertices, imgBtn.textureId);
                renderResources.drawTextured(scaledSpriteShader, imgBtn.shadow.vertices, imgBtn.textureId);
                renderResources.drawColored(scaledSpriteShader, imgBtn.label.quads, boldFont.textColor());
            }

            // Letter buttons
            for (LetterButton letterBtn : (Vector<LetterButton>) MainMenu.currentDialog.languageButtons) {
                // Flag first, then border, as on the title menu's language button, so the border
                // frames the flag.
                renderResources.drawTextured(scaledSpriteShader, letterBtn.flag.vertices, textures.get("flags"));
                renderResources.drawTextured(scaledSpriteShader, letterBtn.border.vertices, textures.get("langborder"));
            }

            // Labels
            scaledAlphaShader.use();
            // Labels and dialog icons below both take this secondary tint until the bottom buttons
            // switch to the palette color.
            scaledAlphaShader.setUniform(secondaryColor);

            for (TextLabel label : (Vector<TextLabel>) MainMenu.currentDialog.labels) {
                renderResources.drawColored(scaledAlphaShader, label.quads, defaultFont.textColor());
            }

            // Dialog icons
            for (Icon icon : (Vector<Icon>) MainMenu.currentDialog.dialogIcons) {
                // Dialog icons share the labels' tint, unlike the earlier icons loop, which uses
                // the sprite shader.
                renderResources.drawTextured(scaledAlphaShader, icon.quad.vertices, icon.textureId);
            }

            // Bottom buttons
            scaledAlphaShader.setUniform(((PaletteEntry) GameSettings.palettes.get(GameSettings.paletteIndex)).secondary);
            // The bottom choice buttons take the palette's secondary color and are drawn last, so
            // nothing else in the dialog covers them.
            Iterator bottomButtons = MainMenu.currentDialog.choiceButtons.iterator();
            while (bottomButtons.hasNext()) {
                Widget btn = (SwitchButton) bottomButtons.next();
                renderResources.drawTextured(scaledAlphaShader, btn.quad.vertices, textures.get("buttons"));
            }
        }
    }
}
