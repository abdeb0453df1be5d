/*
 * Checks two corner finders on a 100 by 100 BitMatrix holding one filled rectangle, comparing the
 * points they find as flat x,y arrays, and checks that both throw NotFoundException on a blank
 * image.
 */
package detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class DetectorTest {
    private static BitMatrix square() {
        BitMatrix image = new BitMatrix(100, 100);
        // setRegion(left 30, top 20, width 40, height 50) sets columns 30 to 69 and rows 20 to 69.
        image.setRegion(30, 20, 40, 50);
        return image;
    }

    private static float[] coordinates(ResultPoint[] points) {
        // Flattens the points into x0, y0, x1, y1 and so on, in the order the detector returned
        // them, so the expected arrays also fix the point order.
        float[] values = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            values[2 * i] = points[i].getX();
            values[2 * i + 1] = points[i].getY();
        }
        return values;
    }

    @Test
    public void boundaryFinderFindsRectangleEdges() throws Exception {
        ResultPoint[] corners = new BoundaryFinder(square()).detect();
        // BoundaryFinder reports the outermost set pixels in the order top-right, top-left,
        // bottom-right, bottom-left.
        assertArrayEquals(new float[]{69, 20, 30, 20, 69, 69, 30, 69}, coordinates(corners), 0f);
    }

    @Test
    public void finderDetectorFindsCorners() throws Exception {
        ResultPoint[] corners = new FinderDetector(square()).detect();
        // FinderDetector's corners sit one pixel inside each edge (x 31 to 68, y 21 to 68), in the
        // order top-left, bottom-left, top-right, bottom-right.
        assertArrayEquals(new float[]{31, 21, 31, 68, 68, 21, 68, 68}, coordinates(corners), 0f);
    }

    @Test
    public void emptyImageHasNoCorners() {
        assertThrows(NotFoundException.class, () -> new BoundaryFinder(new BitMatrix(100, 100)).detect());
        assertThrows(NotFoundException.class, () -> new FinderDetector(new BitMatrix(100, 100)).detect());
    }
}
