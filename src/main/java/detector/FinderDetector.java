/*
 * Finds four corner points of a black shape by growing a box from a small square, by default 10
 * pixels wide at the image centre. detect pushes each side outward until it has crossed black and
 * reached an all-white line, and repeats passes while any side moved. It then searches diagonals
 * inward from each box corner for the nearest black pixel and hands the four hits to orderCorners,
 * which shifts each one by a pixel. Any side reaching the image edge throws NotFoundException.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class FinderDetector {
	private static final int STEP = 1;
	private static final int INITIAL_SIZE = 10;

	private final BitMatrix image;
	private final int height;
	private final int width;
	private final int left;
	private final int right;
	private final int top;
	private final int bottom;


	public FinderDetector(BitMatrix image) throws NotFoundException {
		this(image, INITIAL_SIZE, image.getWidth()/2, image.getHeight()/2);
	}


	public FinderDetector(BitMatrix image, int size, int x, int y)
			throws NotFoundException {
		this.image = image;
		this.height = image.getHeight();
		this.width = image.getWidth();
		int halfSize = size / 2;
		this.left = x - halfSize;
		this.right = x + halfSize;
		this.top = y - halfSize;
		this.bottom = y + halfSize;

		// The starting square must lie fully inside the image; otherwise construction throws.
		if (top < 0 || left < 0 || bottom >= height || right >= width) {
			throw NotFoundException.getNotFoundInstance();
		}
	}


	private ResultPoint[] orderCorners(ResultPoint q1, ResultPoint q2, ResultPoint q3, ResultPoint q4) {

		float q1x = q1.getX();
		float q1y = q1.getY();
		float q2x = q2.getX();
		float q2y = q2.getY();
		float q3x = q3.getX();
		float q3y = q3.getY();
		float q4x = q4.getX();
		float q4y = q4.getY();

		// detect passes the arguments as bottom-right, bottom-left, top-right, top-left, and the
		// output order is top-left, bottom-left, top-right, bottom-right. In the lower branch each
		// point moves one pixel toward the box centre, so top-left (10, 10) becomes (11, 11). The
		// offsets differ when q1 lies in the left half.
		if (q1x < width / 2.0f) {
			return new ResultPoint[]{new ResultPoint(q4x - 1, q4y + 1), new ResultPoint(q2x + 1, q2y + 1),
				new ResultPoint(q3x - 1, q3y - 1), new ResultPoint(q1x + 1, q1y - 1)};
		}

		return new ResultPoint[]{new ResultPoint(q4x + 1, q4y + 1), new ResultPoint(q2x + 1, q2y - 1),
			new ResultPoint(q3x - 1, q3y + 1), new ResultPoint(q1x - 1, q1y - 1)};
	}


	/**
	 * Scans start..end inclusive; horizontal fixes y at secondCoordinate, and otherwise x is
	 * fixed.
	 */
	private boolean hasBlackAlong(int start, int end, int secondCoordinate, boolean horizontal) {
		if (horizontal) {
			for (/**/ ; start <= end; start += STEP) {
				if (image.get(start, secondCoordinate)) {
					return true;
				}
			}
		} else {
			for (/**/ ; start <= end; start += STEP) {
				if (image.get(secondCoordinate, start)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Samples dist points from (x1, y1) toward (x2, y2), excluding the end point. Example: (0, 7)
	 * to (3, 10) has length 4.24, which gives dist 4 and steps of 0.75. A zero dist leaves the
	 * loop empty and returns null.
	 */
	private ResultPoint findBlackPoint(float x1, float y1, float x2, float y2) {
		int dist = GeometryUtils.round(GeometryUtils.distance(x1, y1, x2, y2));
		float xstep = (x2 - x1) / dist;
		float ystep = (y2 - y1) / dist;

		for (int i = 0; i < dist; i++) {
			int x = GeometryUtils.round(x1 + i * xstep);
			int y = GeometryUtils.round(y1 + i * ystep);
			if (image.get(x, y)) {
				return new ResultPoint(x, y);
			}
		}
		return null;
	}


	public ResultPoint[] detect() throws NotFoundException {
		int downOffset = bottom;
		int rightOffset = right;
		int upOffset = top;
		int leftOffset = left;

		boolean change = true;
		boolean stuckRight = false;
		boolean stuckDown = false;
		boolean stuckLeft = false;
		boolean stuckUp = false;
		boolean failed = false;
		boolean foundBlackBorder = false;

		while (change) {
			change = false;

			// zkusim projit radek doprava
			boolean rightBorderBlack = true;
			// Until a black line is met, the side moves out across white columns. Once black is
			// seen, it keeps moving while the border stays black and stops at the first white
			// column. In later passes stuckRight is already set, so a white border exits at once
			// without change.
			while ((rightOffset < width) && (rightBorderBlack || !stuckRight)) {
				rightBorderBlack = hasBlackAlong(upOffset, downOffset, rightOffset, false);
				if (rightBorderBlack) {
					rightOffset++;
					change = true;
					stuckRight = true;
				} else if (!stuckRight) {
					rightOffset++;
				}
			}
			if (rightOffset >= width) {
				// nepovedlo se, konec
				failed = true;
				break;
			}


			boolean bottomBorderBlack = true;
			while ((downOffset < height) && (bottomBorderBlack || !stuckDown)) {
				bottomBorderBlack = hasBlackAlong(leftOffset, rightOffset, downOffset, true);
				if (bottomBorderBlack) {
					downOffset++;
					change = true;
					stuckDown = true;
				} else if (!stuckDown) {
					downOffset++;
				}
			}
			if (downOffset >= height) {
				failed = true;
				break;
			}


			boolean leftBorderBlack = true;
			while ((leftOffset >= 0) && (leftBorderBlack || !stuckLeft)) {
				leftBorderBlack = hasBlackAlong(upOffset, downOffset, leftOffset, false);
				if (leftBorderBlack) {
					leftOffset--;
					change = true;
					stuckLeft = true;
				} else if (!stuckLeft) {
					leftOffset--;
				}
			}
			if (leftOffset < 0) {
				failed = true;
				break;
			}



			boolean topBorderBlack = true;
			while ((upOffset >= 0) && (topBorderBlack || !stuckUp)) {
				topBorderBlack = hasBlackAlong(leftOffset, rightOffset, upOffset, true);
				if (topBorderBlack) {
					upOffset--;
					change = true;
					stuckUp = true;
				} else if (!stuckUp) {
					upOffset--;
				}
			}
			if (upOffset < 0) {
				failed = true;
				break;
			}

			if (change) {
				foundBlackBorder = true;
			}
		}

		// This also fails when no pass ever moved a side across black.
		if (failed || !foundBlackBorder) {
			throw NotFoundException.getNotFoundInstance();
		}

		int boxWidth = rightOffset - leftOffset;

		ResultPoint blAngle = null;
		ResultPoint tlAngle = null;
		ResultPoint trAngle = null;
		ResultPoint brAngle = null;

		int offset = 1;
		// Diagonals nearer the corner are tried first, with offset 1, 2, ... up to boxWidth - 1,
		// each running from (left, bottom - offset) to (left + offset, bottom); the other three
		// corners mirror this. boxWidth also bounds the vertical reach.
		while ((blAngle == null) && (offset < boxWidth)) {
			blAngle = findBlackPoint(leftOffset, downOffset - offset, leftOffset + offset, downOffset);
			offset++;
		}
		if (blAngle == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		offset = 1;
		while ((tlAngle == null) && (offset < boxWidth)) {
			tlAngle = findBlackPoint(leftOffset, upOffset + offset, leftOffset + offset, upOffset);
			offset++;
		}
		if (tlAngle == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		offset = 1;
		while ((trAngle == null) && (offset < boxWidth)) {
			trAngle = findBlackPoint(rightOffset, upOffset + offset, rightOffset - offset, upOffset);
			offset++;
		}
		if (trAngle == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		offset = 1;
		while ((brAngle == null) && (offset < boxWidth)) {
			brAngle = findBlackPoint(rightOffset, downOffset - offset, rightOffset - offset, downOffset);
			offset++;
		}
		if (brAngle == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		return orderCorners(brAngle, blAngle, trAngle, tlAngle);
	}
}
