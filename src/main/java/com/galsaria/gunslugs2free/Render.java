/*
 * Static 2D drawing helpers that share one camera, SpriteBatch and ShapeRenderer; initRender must
 * run before any other call. globalTexture records the texture the open batch started with, so a
 * non-null value means batch.begin is active. Shape methods end that batch and clear globalTexture
 * before drawing, and the bitmap methods start a new batch only when the texture changes. The
 * colour and alpha set by setARGB and setAlpha stay in static fields and apply to later draws.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.galsaria.utils.Rect;

public class Render {

    /**
     * width and height size the full-screen fill in drawPaint.
     */
    public static OrthographicCamera camera;
    public static int width, height;

    public static Rect dest = new Rect();
    public static Rect src = new Rect();

    public static SpriteBatch batch;
    /**
     * Null whenever the SpriteBatch is not between begin and end.
     */
    public static Texture globalTexture = null;
    public static ShapeRenderer shapeRenderer;


    /**
     * Components run 0 to 255 and are divided by 255f before reaching GL.
     */
    public static int globalAlpha, globalRed, globalGreen, globalBlue;

    public static final void initRender() {

        camera = new OrthographicCamera();

        batch = new SpriteBatch();
        // Standard alpha blending: the source is weighted by its alpha and the destination by one
        // minus that alpha.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(camera.combined);

    }


    /**
     * Also sets the GL clear colour. For example, setARGB(255, 255, 0, 0) gives red 1, green 0,
     * blue 0 and alpha 1.
     */
    public final static void setARGB(int alpha, int red, int green, int blue) {
        globalAlpha = alpha;
        globalRed = red;
        globalGreen = green;
        globalBlue = blue;
        Gdx.gl.glClearColor(globalRed /255f, globalGreen /255f, globalBlue /255f, globalAlpha/255f);
        shapeRenderer.setColor(globalRed /255f, globalGreen /255f, globalBlue /255f, globalAlpha/255f);
    }

    /**
     * Keeps the stored RGB for shapes but clears to white with the new alpha.
     */
    public final static void setAlpha(int alpha) {
        globalAlpha = alpha;
        Gdx.gl.glClearColor(1,1,1,globalAlpha/255f);
        shapeRenderer.setColor(globalRed /255f, globalGreen /255f, globalBlue /255f, globalAlpha/255f);
    }

    /**
     * Uses its own colour arguments rather than the stored colour, and leaves the stored fields
     * unchanged.
     */
    public static final void drawPaint(int alpha, int red, int green, int blue) {


        // The batch has to end before the ShapeRenderer begins, and clearing globalTexture makes
        // the next bitmap draw call begin again.
        if (globalTexture!=null) {
            batch.end();
            globalTexture=null;
        }

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(red/255f, green/255f, blue/255f, alpha/255f);

        shapeRenderer.rect(0,0, width, height);

        shapeRenderer.end();

    }

    public final static void drawRect(int left, int top, int _width, int _height) {

        if (globalTexture!=null) {
            batch.end();
            globalTexture=null;
        }

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // RGB uses normal alpha blending, while the alpha channel adds source and destination.
        Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setColor(globalRed/255f, globalGreen/255f, globalBlue/255f, globalAlpha/255f);

        shapeRenderer.rect(left, top, _width, _height);

        shapeRenderer.end();

    }

    public final static void fillRect(int left, int top, int _width, int _height) {

        if (globalTexture!=null) {
            batch.end();
            globalTexture=null;
        }

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE);
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(globalRed/255f, globalGreen/255f, globalBlue/255f, globalAlpha/255f);

        shapeRenderer.rect(left, top, _width, _height);

        shapeRenderer.end();

    }


    /**
     * Consecutive draws with the same texture share one begin/end pair. The tint is white with the
     * stored alpha, and the final true flips the source region vertically.
     */
    public static final void drawBitmap(Texture asset, Rect src, Rect dest) {

        if (asset != globalTexture) {

            if (globalTexture != null) {
                batch.end();
            }
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            globalTexture = asset;
        }
        // Set on every call because the stored alpha may have changed since the batch began.
        batch.setColor(1, 1, 1, (float)globalAlpha/255);
        batch.draw(asset, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);

    }

    public static final void drawBitmapRotated(Texture asset, Rect src, Rect dest, float rotation) {

        if (asset != globalTexture) {

            if (globalTexture != null) {
                batch.end();
            }
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            globalTexture = asset;
        }
        batch.setColor(1, 1, 1, (float)globalAlpha/255);
        // The origin is half the destination size (>>1 halves it, so a width of 33 gives 16),
        // which rotates the sprite about its centre at scale 1.
        batch.draw(asset, dest.left, dest.top, dest.width>>1, dest.height>>1, dest.width, dest.height, 1, 1, rotation, src.left, src.top, src.width, src.height, false, true);


    }

    /**
     * Turns the rectangle into screen-space scissors using the camera and the batch transform,
     * then pushes them. Each call must be paired with endClip.
     */
    public final void clipRect(int x, int y, int width, int height) {
        Rectangle scissors = new Rectangle();
        Rectangle clipRect = new Rectangle(x, y, width, height);
        ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), clipRect, scissors);
        ScissorStack.pushScissors(scissors);
    }

    /**
     * Removes the most recently pushed clip and restores the one below it.
     */
    public static final void endClip() {

        ScissorStack.popScissors();

    }
}
