/*
 * Wraps one shared MIDP Graphics context in static drawing calls and adds a fixed-point bilinear
 * image scaler. A caller stores the context with setGraphics, and the fill, clip and image methods
 * then draw through it; refreshDisplay asks the engine to repaint. scaleImage reads the source
 * pixels, blends each target pixel from nearby source pixels in 12-bit fixed point, and builds a
 * new alpha-enabled image.
 */
package dormerix.graphics;

import dormerix.core.Game;
import dormerix.system.Application;
import dormerix.system.GameEngine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {

    /**
     * Set by setGraphics and read by every drawing method here, so it must hold a non-null
     * Graphics before any of them runs.
     */
    private static Graphics graphics = null;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    /**
     * Throws ClassCastException if Application.instance is not a GameEngine.
     */
    public static void refreshDisplay() {
        ((GameEngine)Application.instance).repaint();
    }

    public static void clearScreen(int color) {
        // The fill uses a fixed colour value and leaves it as the context's current colour for
        // later fills.
        graphics.setColor(-1593835521);
        graphics.fillRect(0, 0, Game.width, Game.height);
    }

    public static void setColor(int color) {
        graphics.setColor(color);
    }

    public static void fillArea(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public static void setClipRect(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public static void drawImage(GameImage image, int x, int y, int anchor) {
        graphics.drawImage(image.image, x, y, anchor);
    }

    public static void drawImageRegion(GameImage image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        graphics.drawRegion(image.image, srcX, srcY, width, height, 0, x, y, 0);
    }

    public static Image scaleImage(Image source, int width, int height) {
        return scaleImageBilinear(source, width, height, true);
    }

    public static void drawImageRegionScaled(GameImage image, float x, float y, float cropX, float cropY, float scaleX, float scaleY, float rotation) {
        if(image == null) {
            return;
        } else {
            // The crop factors are zero, so the region is the whole image; a 32x16 image gives
            // left 0, width 32, top 0 and height 16, drawn at the truncated x, y.
            float left = (float)image.getWidth() * 0.0F;
            float regionWidth = (float)image.getWidth() - left;
            float top = (float)image.getHeight() * 0.0F;
            float regionHeight = (float)image.getHeight() - top;
            graphics.drawRegion(image.image, (int)left, (int)top, (int)regionWidth, (int)regionHeight, 0, (int)x, (int)y, 0);
        }
    }

    private static Image scaleImageBilinear(Image source, int targetWidth, int targetHeight, boolean keepAlpha) {
        int[] destPixels = new int[targetWidth * targetHeight];
        int[] srcPixels = new int[source.getWidth() * source.getHeight()];

        // If already same size, just return the image
        if (source.getWidth() == targetWidth && source.getHeight() == targetHeight) {
            return source;
        }

        try {
            // If the pixels cannot be read, the scaler returns null instead of an image, so
            // callers of scaleImage must handle null.
            source.getRGB(srcPixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        } catch (Exception ex) {
            return null;
        }

        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        // Source step per target pixel in 12-bit fixed point
        long stepX = srcWidth * 4096 / targetWidth;
        long stepY = srcHeight * 4096 / targetHeight;

        // Target pixels are written at x + y * targetWidth, the row-major layout createRGBImage
        // expects.
        for(int x = 0; x < targetWidth; ++x) {
            for(int y = 0; y < targetHeight; ++y) {
                long srcX = x * stepX;
                long srcY = y * stepY;
                // Keeps the integer source coordinate in fixed point; with srcWidth 10 and
                // targetWidth 4, stepX is 10240 (2.5), so x 1 gives x0 8192 and fracX 2048, a
                // half-pixel weight.
                long x0 = srcX / 4096L << 12;
                long y0 = srcY / 4096L << 12;
                long fracX = srcX - x0;
                long fracY = srcY - y0;
                long invFracX = 4096L - fracX;
                long invFracY = 4096L - fracY;
                long x1;
                if (x0 + 4096L >= srcWidth * 4096) {
                    x1 = x0;
                } else {
                    x1 = x0 + 1L;
                }
                long y1;
                if (y0 + 4096L >= srcHeight * 4096) {
                    y1 = y0;
                } else {
                    y1 = y0 + 1L;
                }
                // Channels are unpacked from ARGB ints: blue is the low byte, green bits 8-15, red
                // bits 16-23; alpha comes only from the top-left sample and is put back unblended.
                long b00 = srcPixels[(int)((x0 + y0 * srcWidth) / 4096L)] & 0xff;
                long g00 = srcPixels[(int)((x0 + y0 * srcWidth) / 4096L)] >> 8 & 0xff;
                long r00 = srcPixels[(int)((x0 + y0 * srcWidth) / 4096L)] >> 16 & 0xff;
                long a00 = srcPixels[(int)((x0 + y0 * srcWidth) / 4096L)] >> 24;
                long b10 = srcPixels[(int)(x1 + y0 * srcWidth) / 4096] & 0xff;
                long g10 = srcPixels[(int)(x1 + y0 * srcWidth) / 4096] >> 8 & 0xff;
                long r10 = srcPixels[(int)(x1 + y0 * srcWidth) / 4096] >> 16 & 0xff;
                long b11 = srcPixels[(int)(x1 + y1 * srcWidth) / 4096] & 0xff;
                long g11 = srcPixels[(int)(x1 + y1 * srcWidth) / 4096] >> 8 & 0xff;
                long r11 = srcPixels[(int)(x1 + y1 * srcWidth) / 4096] >> 16 & 0xff;
                long b01 = srcPixels[(int)(x0 + y1 * srcWidth) / 4096] & 0xff;
                long g01 = srcPixels[(int)(x0 + y1 * srcWidth) / 4096] >> 8 & 0xff;
                long r01 = srcPixels[(int)(x0 + y1 * srcWidth) / 4096] >> 16 & 0xff;
                // Each channel is blended along x, then along y, and scaled back by 4096; blue 100
                // and 200 with fracX 2048 give 150 on that row.
                destPixels[x + y * targetWidth] = (int)(((b00 * invFracX + b10 * fracX) / 4096L * invFracY + (b01 * invFracX + b11 * fracX) / 4096L * fracY) / 4096L)
                        + ((int)(((g00 * invFracX + g10 * fracX) / 4096L * invFracY + (g01 * invFracX + g11 * fracX) / 4096L * fracY) / 4096L) << 8)
                        + ((int)(((r00 * invFracX + r10 * fracX) / 4096L * invFracY + (r01 * invFracX + r11 * fracX) / 4096L * fracY) / 4096L) << 16)
                        + ((int)a00 << 24);
            }
        }

        // Passing true makes the copied alpha byte take effect in the new image.
        return Image.createRGBImage(destPixels, targetWidth, targetHeight, true);
    }
}
