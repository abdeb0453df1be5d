package app.maxicode;

import com.google.zxing.maxicode.decoder.Decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Map;

/**
 * This implementation can detect and decode MaxiCodes in an image.
 *
 */
public final class MaxiCodeReader implements Reader {

	private static final ResultPoint[] EMPTY_POINTS = {};
	private static final int MATRIX_WIDTH = 30;
	private static final int MATRIX_HEIGHT = 33;

	private final Decoder decoder = new Decoder();

	/**
	 * Locates and decodes a MaxiCode in an image.
	 *
	 * @return the decoded result
	 * @throws com.google.zxing.NotFoundException if a MaxiCode cannot be found
	 * @throws FormatException if a MaxiCode cannot be decoded
	 * @throws com.google.zxing.ChecksumException if error correction fails
	 */
	@Override
	public Result decode(final BinaryBitmap image)
			throws NotFoundException, ChecksumException, FormatException {
		return decode(image, null);
	}

	@Override
	public Result decode(final BinaryBitmap image, final Map<DecodeHintType, ?> hints)
			throws NotFoundException, ChecksumException, FormatException {

		if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			throw NotFoundException.getNotFoundInstance();
		}

		final BitMatrix bits = extractPureBits(image.getBlackMatrix());
		final DecoderResult decoderResult = decoder.decode(bits, hints);

		final Result result = new Result(
				decoderResult.getText(), decoderResult.getRawBytes(), EMPTY_POINTS, BarcodeFormat.MAXICODE);
		final String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}

	@Override
	public void reset() {
		// do nothing
	}

	/**
	 * Reads the bits of a barcode from a "pure" image -- that is, an image which
	 * contains only an unrotated, unskewed barcode.
	 */
	private static BitMatrix extractPureBits(final BitMatrix image) throws NotFoundException {

		final int[] enclosingRectangle = image.getEnclosingRectangle();
		if (enclosingRectangle == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		final int left = enclosingRectangle[0];
		final int top = enclosingRectangle[1];
		final int width = enclosingRectangle[2];
		final int height = enclosingRectangle[3];

		// Now just read off the bits
		final BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
		for (int y = 0; y < MATRIX_HEIGHT; y++) {
			final int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
			for (int x = 0; x < MATRIX_WIDTH; x++) {
				// odd rows are shifted by half a module
				final int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) /
				MATRIX_WIDTH;
				if (image.get(ix, iy)) {
					bits.set(x, y);
				}
			}
		}
		return bits;
	}

}
