/*
 * Traces the outline of the dark region around the image centre in a ZXing BitMatrix by probing
 * lines outward from the middle. detect runs five findCorner calls in a fixed order, and each call
 * is bounded by edges found earlier. findCorner steps one row or column at a time and asks
 * findEdgeRange for the black span there. It returns a point from the last span seen before a line
 * comes back empty.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

@Deprecated
public final class BoundaryFinder {
    private static final int MAX_RUN = 32;
    private final BitMatrix image;


	public BoundaryFinder(BitMatrix image) {
		this.image = image;
	}

    /**
     * Returns the span of black pixels around the middle of [minPos, maxPos) on the given row
     * (horizontal) or column, bridging white gaps up to maxWhiteRun, or null if the span is too short.
     */
    private int[] findEdgeRange(int row, int maxWhiteRun, int minPos, int maxPos, boolean horizontal) {
        // The midpoint itself may be white, since white runs of at most maxWhiteRun pixels are
        // bridged in both directions.
        int center = (minPos + maxPos) / 2;
        int start;
        int last = start = center;

        // The backward scan ends when no black lies before minPos or when the gap last - next
        // exceeds maxWhiteRun, which leaves last on a white pixel. Example: with range [0, 20) and
        // black only at 6..14, last walks from 10 to 5, the gap search passes 0, and last stays at
        // 5.
        while(last >= minPos) {
            int next;
            if(horizontal?this.image.get(last, row):this.image.get(row, last)) {
                --last;
            } else {
                next = last;

                boolean black;
                do {
                    --next;
                    if(next < minPos) {
                        break;
                    }

                    if(horizontal) {
                        black = this.image.get(next, row);
                    } else {
                        black = this.image.get(row, next);
                    }
                } while(!black);

                if(next < minPos || last - next > maxWhiteRun) {
                    break;
                }

                last = next;
            }
        }

        // Step onto the lowest kept black pixel, so 5 becomes 6 in the example.
        last = last + 1;

        // The forward scan mirrors the backward one; in the example start stops on white pixel 15.
        while(start < maxPos) {
            boolean cont;
            if(horizontal) {
                cont = this.image.get(start, row);
            } else {
                cont = this.image.get(row, start);
            }

            int next;
            if(cont) {
                ++start;
            } else {
                next = start;

                do {
                    ++next;
                    if(next >= maxPos) {
                        break;
                    }

                    if(horizontal) {
                        cont = this.image.get(next, row);
                    } else {
                        cont = this.image.get(row, next);
                    }
                } while(!cont);

                if(next >= maxPos || next - start > maxWhiteRun) {
                    break;
                }

                start = next;
            }
        }

        // Spans shorter than two pixels give null; the example returns [6, 14].
        int end = start - 1;
        if(end > last) {
            return new int[]{last, end};
        } else {
            return null;
        }
    }

    /**
     * Steps from the initial point by (xInc, yInc) until a row or column without a black span is hit;
     * the corner is taken from the last span found.
     */
    private ResultPoint findCorner(int initSquareX, int xInc, int minX, int maxX, int initSquareY, int yInc, int minY, int maxY, int maxWhiteRun) throws NotFoundException {
        // With xInc 0 the probe walks rows along y and reads horizontal spans; otherwise it walks
        // columns along x. Running out of bounds throws.
        int currentX = initSquareX;
        int currentY = initSquareY;
        int[] lastRange = null;

        while(currentY < maxY && currentY >= minY && currentX < maxX && currentX >= minX) {
            int[] range;
            if(xInc == 0) {
                range = this.findEdgeRange(currentY, maxWhiteRun, minX, maxX, true);
            } else {
                range = this.findEdgeRange(currentX, maxWhiteRun, minY, maxY, false);
            }

            if(range == null) {
                if(lastRange == null) {
                    throw NotFoundException.getNotFoundInstance();
                }

                byte i;
                if(xInc == 0) {
                    int firstStep = currentY - yInc;
                    // Take the span end facing away from the start column: a span straddling
                    // initSquareX gives its left end when moving down and its right end when
                    // moving up. Example: start (50, 50), yInc -1 and last span [30, 70] on row 20
                    // give (70, 20).
                    if(lastRange[0] < initSquareX) {
                        if(lastRange[1] > initSquareX) {
                            if(yInc > 0) {
                                i = 0;
                            } else {
                                i = 1;
                            }

                            return new ResultPoint(lastRange[i], firstStep);
                        } else {
                            return new ResultPoint(lastRange[0], firstStep);
                        }
                    } else {
                        return new ResultPoint(lastRange[1], firstStep);
                    }
                }

                int lastX = currentX - xInc;
                if(lastRange[0] < initSquareY) {
                    if(lastRange[1] > initSquareY) {
                        if(xInc < 0) {
                            i = 0;
                        } else {
                            i = 1;
                        }

                        return new ResultPoint(lastX, lastRange[i]);
                    } else {
                        return new ResultPoint(lastX, lastRange[0]);
                    }
                } else {
                    return new ResultPoint(lastX, lastRange[1]);
                }
            }

            currentY += yInc;
            currentX += xInc;
            lastRange = range;
        }

        throw NotFoundException.getNotFoundInstance();
    }

    public ResultPoint[] detect() throws NotFoundException {
        int height = this.image.getHeight();
        int width = this.image.getWidth();
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        // Each step is about 1/256 of the image and at least 1, so a width of 1024 gives 4 and a
        // width of 200 gives 1.
        int deltaY = Math.max(1, height / 256);
        int deltaX = Math.max(1, width / 256);
        // Only this scan's y is kept, and one pixel above it bounds every later search.
        int top = (int)this.findCorner(halfWidth, 0, 0, width, halfHeight, -deltaY, 0, height, halfWidth / 2).getY() - 1;
        ResultPoint leftCorner = this.findCorner(halfWidth, -deltaX, 0, width, halfHeight, 0, top, height, halfHeight / 2);
        int left = (int)leftCorner.getX() - 1;
        ResultPoint rightCorner = this.findCorner(halfWidth, deltaX, left, width, halfHeight, 0, top, height, halfHeight / 2);
        int right = (int)rightCorner.getX() + 1;
        ResultPoint bottomCorner = this.findCorner(halfWidth, 0, left, right, halfHeight, deltaY, top, height, halfWidth / 2);
        int bottom = (int)bottomCorner.getY() + 1;
        // This call repeats the top search inside [left, right) and [top, bottom) with a tolerance
        // of a quarter width. Its point, not the first one, is returned.
        ResultPoint topCorner = this.findCorner(halfWidth, 0, left, right, halfHeight, -deltaY, top, bottom, halfWidth / 4);

        return new ResultPoint[]{topCorner, leftCorner, rightCorner, bottomCorner};
    }
}
