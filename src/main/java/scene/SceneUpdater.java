/*
 * Builds the fixed scenery quads once from the aspect ratio, so each quad spans the full width. It
 * also advances the screen transition. advance must be called once per frame with the elapsed
 * seconds. While layoutMode and screenMode differ it adds dt × speed, and once the total reaches 1
 * the drawn screen switches. Equal modes reset the counter to 0.
 */
package scene;

import app.menu.GameSession;
import app.render.GameRenderer;
import app.render.Quad;

import layout.Grid;

import localization.Strings;

import widget.Button;
import widget.CheckButton;

/**
 * The scenery around the screens: backdrops, shadows and the corner menu button that opens the
 * settings dialog. It also moves what is drawn (layoutMode) to the screen that takes input
 * (screenMode) once 1/speed seconds have passed since they parted.
 */
public final class SceneUpdater {
    public final Quad menuBackdrop;
    public final Quad altBackdrop;
    public final Quad baseBackdrop;
    public final Quad topShadow;
    public final Quad bottomShadow;
    public final Quad topShadowAlt;
    public final Quad bottomShadowAlt;
    public final CheckButton menuButton;
    public Button pressedButton;
    private final int speed;
    private double change;

    public SceneUpdater(int speed) {
        this.speed = speed;
        float aspect = GameRenderer.aspectRatio;
        menuBackdrop = new Quad(0, 0, aspect, 1);
        altBackdrop = new Quad(0, -0.2f, aspect, 0.8f);
        baseBackdrop = new Quad(0, -0.96f, aspect, 0.04f);
        topShadow = new Quad(0, 0.98f, aspect, 0.02f);
        bottomShadow = new Quad(0, -0.93f, aspect, 0.01f);
        topShadowAlt = new Quad(0, -0.9f, aspect, 0.02f);
        bottomShadowAlt = new Quad(0, 0.575f, aspect, 0.025f);
        // The menu button sits 0.1 in from the right edge at the content top and uses cell 1, the
        // top-right cell, of a 2×2 atlas.
        menuButton = new CheckButton(aspect - 0.1f, Strings.screenTop, 0.05f, 0.05f, new Grid(2, 2, 1));
    }

    public void advance(double dt) {
        // Example: with speed 4 and 0.1 s frames, change goes 0.4, 0.8, 1.2, so the switch happens
        // on the third frame, and the next call resets change to 0.
        change = GameSession.layoutMode == GameSession.screenMode ? 0 : change + dt * speed;
        if (change >= 1) {
            GameSession.layoutMode = GameSession.screenMode;
        }
    }
}
