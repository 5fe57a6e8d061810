/*
 * Starts a path at size times fraction, then draws a line; since sin 90° is 1 and sin 0° is 0,
 * size 10 and fraction 0.5 give lineTo(5, 0).
 */
package ocr.shapes;

import geometry.PathShape;

public final class ArcShape extends PathShape {
    public final float angle = -1.0f;

    @Override
    public final void buildPath(float fraction, float size, PathCanvas pathCanvas) {
        pathCanvas.startAt(size * fraction, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double sizeValue = size;
        double fractionValue = fraction;
        pathCanvas.lineTo((float) (sin * sizeValue * fractionValue),
                (float) (Math.sin(Math.toRadians(0.0f)) * sizeValue * fractionValue));
    }
}
