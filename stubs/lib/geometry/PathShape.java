// Stand-in for the corner-shape base class that ocr/shapes/ArcShape extends (a library class that
// R8 renamed; no published artifact has it under this name): buildPath draws into a PathCanvas.
package geometry;

import android.graphics.Path;

public abstract class PathShape {
    public abstract void buildPath(float fraction, float size, PathCanvas pathCanvas);

    /** Collects the outline that buildPath draws. */
    public static class PathCanvas {
        public final Path path = new Path();

        /** Starts a new outline at (0, y); the arc's start and sweep angles come with it. */
        public void startAt(float y, float startAngle, float sweepAngle) {
            path.reset();
            path.moveTo(0f, y);
        }

        public void lineTo(float x, float y) {
            path.lineTo(x, y);
        }
    }
}
