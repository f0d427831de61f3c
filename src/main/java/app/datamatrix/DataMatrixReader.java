/*
 * Finds a Data Matrix symbol in an image, samples it into a module grid and turns the decoder's
 * output into a DecodeResult with corner points and optional metadata. When the PURE_BARCODE hint
 * is present it assumes an upright, unskewed symbol, measures the module size from the first black
 * run and reads module centres directly. Otherwise a QuadDetector supplies four corners, which are
 * reordered and corrected by counting colour transitions along lines between them, then used for a
 * perspective-mapped sample. Both paths share the reader's single AdsManager instance, and
 * failures throw shared exception instances.
 */
package app.datamatrix;

import decoding.AdsManager;

import com.google.android.gms.internal.measurement.S1_2;

import deferred.DecodedData;

import sampling.Check;

import barcode.Analytics;
import barcode.BottomSheetCallback;
import barcode.CodeFormat;
import barcode.CodeReader;
import barcode.DecodeException;
import barcode.DecodeResult;
import barcode.DetectedPoint;
import barcode.ExcelBackupReader;
import barcode.ResultMetadataKey;

import imaging.BitGrid;
import imaging.TransformMath;

import corners.CornerFinder;

import detection.QuadDetector;

import java.util.EnumMap;
import java.util.List;

public final class DataMatrixReader implements CodeReader {

    /**
     * Empty corner array reported by the pure path, which locates no corners.
     */
    public static final DetectedPoint[] NO_POINTS = new DetectedPoint[0];

    /**
     * One decoder instance, created with argument 2, reused by every decode call on this reader.
     */
    public final AdsManager decoder = new AdsManager(2);

    @Override
    public DecodeResult decode(S1_2 image)
            throws DecodeException, BottomSheetCallback, ExcelBackupReader {
        // Passing no hints means the corner-detection path is always taken.
        return decode(image, null);
    }

    @Override
    public DecodeResult decode(S1_2 image, EnumMap hints)
            throws DecodeException, BottomSheetCallback, ExcelBackupReader {
        DecodedData decoderResult;
        DetectedPoint[] points;
        AdsManager decoder = this.decoder;

        // Pure mode is chosen only by the presence of the key; its mapped value is never read.
        if (hints != null && hints.containsKey(Analytics.PURE_BARCODE)) {
            BitGrid bits = image.D();
            int[] leftTopBlack = bits.getTopLeftOnBit();
            int[] rightBottomBlack = bits.getBottomRightOnBit();
            // Without both extreme black pixels the bounds of the symbol can't be computed.
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw ExcelBackupReader.INSTANCE;
            }

            // Walk along the first black run to measure the module size
            int width = bits.width;
            int left = leftTopBlack[0];
            int top = leftTopBlack[1];
            // Scans right from the top-left black pixel along its row; a black run covering
            // x=10..13 stops with left at 14.
            while (left < width && bits.get(left, top) ) {
                left++;
            }
            // A run that reaches the image edge has no visible end, so the module size can't be
            // measured.
            if (left == width) {
                throw ExcelBackupReader.INSTANCE;
            }
            // Continuing the example, left=14 minus start 10 gives moduleSize 4.
            int moduleSize = left - leftTopBlack[0];
            // Guards the divisions below against zero.
            if (moduleSize == 0) {
                throw ExcelBackupReader.INSTANCE;
            }
            // Bounding box size in modules, truncated by integer division; black from x=10 to 49
            // with moduleSize 4 gives (49-10+1)/4 = 10 columns.
            int matrixWidth = (rightBottomBlack[0] - leftTopBlack[0] + 1) / moduleSize;
            int matrixHeight = (rightBottomBlack[1] - leftTopBlack[1] + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw ExcelBackupReader.INSTANCE;
            }

            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module. Just in case the image is a
            // little off, this will help recover.
            int nudge = moduleSize / 2;
            // With moduleSize 4 the nudge is 2, so columns are sampled at x=12, 16, 20 and so on,
            // inside the modules starting at 10, 14 and 18.
            top += nudge;
            left = leftTopBlack[0] + nudge;

            // Sample the middle of each module
            BitGrid matrixBits = new BitGrid(matrixWidth, matrixHeight);
            // Row y reads image row top + y*moduleSize, and cell (x, y) is set when the pixel at
            // that module centre is black.
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = top + y * moduleSize;
                for (int x = 0; x < matrixWidth; x++) {
                    if (bits.get(left + x * moduleSize, iOffset)) {
                        matrixBits.set(x, y);
                    }
                }
            }

            decoderResult = decoder.decode(matrixBits);
            // The pure path reports no result points.
            points = NO_POINTS;
        } else {
            BitGrid bits = image.D();
            QuadDetector detector = new QuadDetector(bits);
            // Takes the four detected corners, reading index 3 as pointC and index 2 as pointD.
            DetectedPoint[] cornerPoints = ((CornerFinder)detector.rectangleDetector).detect();
            DetectedPoint pointA = cornerPoints[0];
            DetectedPoint pointB = cornerPoints[1];
            DetectedPoint pointC = cornerPoints[3];
            DetectedPoint pointD = cornerPoints[2];

            // Scores each side of the quadrilateral A-B-C-D by the transitions counted along it.
            int scoreAB = detector.transitionsBetween(pointA, pointB);
            int scoreBC = detector.transitionsBetween(pointB, pointC);
            int scoreCD = detector.transitionsBetween(pointC, pointD);
            int scoreDA = detector.transitionsBetween(pointD, pointA);
            // Start the ordering at the side with the fewest transitions
            int minDist = scoreAB;
            // Default order starts at D for side AB; each later side scoring strictly lower
            // rotates the order, so the lowest side always lies between ordered[1] and ordered[2]
            // and ties keep the earlier side. With AB=5, BC=3, CD=9, DA=3 the order ends as A, B,
            // C, D because DA is not below 3.
            DetectedPoint[] ordered = { pointD, pointA, pointB, pointC };
            if (minDist > scoreBC) {
                ordered[0] = pointA;
                ordered[1] = pointB;
                ordered[2] = pointC;
                ordered[3] = pointD;
                minDist = scoreBC;
            }
            if (minDist > scoreCD) {
                minDist = scoreCD;
                ordered[0] = pointB;
                ordered[1] = pointC;
                ordered[2] = pointD;
                ordered[3] = pointA;
            }
            if (minDist > scoreDA) {
                ordered[0] = pointC;
                ordered[1] = pointD;
                ordered[2] = pointA;
                ordered[3] = pointB;
            }

            pointA = ordered[0];
            pointB = ordered[1];
            pointC = ordered[2];
            pointD = ordered[3];

            // Decide which of the two solid sides comes first
            int shift = (detector.transitionsBetween(pointA, pointD) + 1) << 2;
            DetectedPoint shiftedB = QuadDetector.shiftPoint(pointB, pointC, shift);
            DetectedPoint shiftedC = QuadDetector.shiftPoint(pointC, pointB, shift);
            // If the point near B crosses fewer transitions to A than the point near C does to D,
            // the order is kept; otherwise it rotates to start at B.
            if (detector.transitionsBetween(shiftedB, pointA) < detector.transitionsBetween(shiftedC, pointD)) {
                ordered[0] = pointA;
                ordered[1] = pointB;
                ordered[2] = pointC;
                ordered[3] = pointD;
            } else {
                ordered[0] = pointB;
                ordered[1] = pointC;
                ordered[2] = pointD;
                ordered[3] = pointA;
            }

            pointA = ordered[0];
            pointB = ordered[1];
            pointC = ordered[2];
            pointD = ordered[3];

            // Counts along A-D and B-D set how far E steps from A toward B and F steps from C
            // toward B.
            int test = detector.transitionsBetween(pointA, pointD);
            DetectedPoint pointE = QuadDetector.shiftPoint(pointA, pointB, (detector.transitionsBetween(pointB, pointD) + 1) << 2);
            DetectedPoint pointF = QuadDetector.shiftPoint(pointC, pointB, (test + 1) << 2);
            int eDist = detector.transitionsBetween(pointE, pointD);
            int fDist = detector.transitionsBetween(pointF, pointD);
            // Two candidates for a corrected fourth corner: D offset by the vector B to C divided
            // by (eDist + 1), and by B to A divided by (fDist + 1); with C - B = (40, 0) and eDist
            // 3 the first gets D.x + 10.
            float transitions = (pointC.x - pointB.x) / (eDist + 1) + pointD.x;
            float transitions2 = (pointC.y - pointB.y) / (eDist + 1) + pointD.y;
            DetectedPoint tempPointE = new DetectedPoint(transitions, transitions2);
            transitions = (pointA.x - pointB.x) / (fDist + 1) + pointD.x;
            transitions2 = (pointA.y - pointB.y) / (fDist + 1) + pointD.y;
            DetectedPoint tempPointF = new DetectedPoint(transitions, transitions2);
            // Keeps whichever candidate passes isValid; when both pass, the one with the larger
            // transition sum from E and F wins, ties going to the B-to-A candidate, and when
            // neither passes the decode fails.
            if (!detector.isValid(tempPointE)) {
                if (detector.isValid(tempPointF)) {
                    pointD = tempPointF;
                } else {
                    pointD = null;
                }
            } else if (detector.isValid(tempPointF)) {
                int transDiff2 = detector.transitionsBetween(pointE, tempPointE) + detector.transitionsBetween(pointF, tempPointE);
                int transDiff3 = detector.transitionsBetween(pointE, tempPointF) + detector.transitionsBetween(pointF, tempPointF);
                if (transDiff2 > transDiff3) {
                    pointD = tempPointE;
                } else {
                    pointD = tempPointF;
                }
            } else {
                pointD = tempPointE;
            }
            ordered[3] = pointD;
            if (pointD == null) {
                throw ExcelBackupReader.INSTANCE;
            }
            pointA = ordered[0];
            pointB = ordered[1];
            pointC = ordered[2];
            pointD = ordered[3];
            // Recounts with the corrected D: E and F again step from A toward B and from C toward
            // B, and their transitions to D plus one give the two dimensions.
            int phaseTransitionCount = detector.transitionsBetween(pointA, pointD) + 1;
            pointE = QuadDetector.shiftPoint(pointA, pointB, (detector.transitionsBetween(pointC, pointD) + 1) << 2);
            pointF = QuadDetector.shiftPoint(pointC, pointB, phaseTransitionCount << 2);
            int dimensionTop = detector.transitionsBetween(pointE, pointD) + 1;
            int dimensionRight = detector.transitionsBetween(pointF, pointD) + 1;
            // Odd dimensions are bumped to the next even number, so 13 becomes 14.
            if ((dimensionTop & 1) == 1) {
                dimensionTop++;
            }
            if ((dimensionRight & 1) == 1) {
                dimensionRight++;
            }

            // Centroid of the four corners, passed to moveAway with each corner in turn.
            float centerX = (pointA.x + pointB.x + pointC.x + pointD.x) / 4.0f;
            float centerY = (pointA.y + pointB.y + pointC.y + pointD.y) / 4.0f;

            pointA = QuadDetector.moveAway(pointA, centerX, centerY);
            pointB = QuadDetector.moveAway(pointB, centerX, centerY);
            pointC = QuadDetector.moveAway(pointC, centerX, centerY);
            pointD = QuadDetector.moveAway(pointD, centerX, centerY);

            // Each final corner starts at one adjusted corner, steps along one side by
            // dimensionRight*4 and then toward another corner by dimensionTop*4; p4 starts at A,
            // steps toward B, then toward D.
            pointE = QuadDetector.shiftPoint(pointA, pointB, dimensionRight << 2);
            DetectedPoint p4 = QuadDetector.shiftPoint(pointE, pointD, dimensionTop << 2);
            pointF = QuadDetector.shiftPoint(pointB, pointA, dimensionRight << 2);
            DetectedPoint p2 = QuadDetector.shiftPoint(pointF, pointC, dimensionTop << 2);
            pointE = QuadDetector.shiftPoint(pointC, pointD, dimensionRight << 2);
            DetectedPoint p3 = QuadDetector.shiftPoint(pointE, pointB, dimensionTop << 2);
            pointF = QuadDetector.shiftPoint(pointD, pointC, dimensionRight << 2);
            DetectedPoint p1 = QuadDetector.shiftPoint(pointF, pointA, dimensionTop << 2);

            DetectedPoint[] orientedCorners = {p4, p2, p3, p1};

            // Spans are the transitions from corner 0 to 3 and from corner 2 to 3, each plus one.
            int horizontalSpan = detector.transitionsBetween(orientedCorners[0], orientedCorners[3]) + 1;
            int verticalSpan = detector.transitionsBetween(orientedCorners[2], orientedCorners[3]) + 1;

            // Round the dimensions up to even numbers
            if ((horizontalSpan & 1) == 1) {
                horizontalSpan++;
            }
            if ((verticalSpan & 1) == 1) {
                verticalSpan++;
            }

            // Treat a nearly square symbol as square
            if (horizontalSpan * 4 < verticalSpan * 7 && verticalSpan * 4 < horizontalSpan * 7) {
                horizontalSpan = Math.max(horizontalSpan, verticalSpan);
                verticalSpan = horizontalSpan;
            }

            // Sample the symbol grid
            BitGrid squareBits = Check.sampleGrid(
                bits,
                horizontalSpan,
                verticalSpan,
                TransformMath.quadrilateralToQuadrilateral(
                    0.5f, 0.5f,
                    horizontalSpan - 0.5f, 0.5f,
                    horizontalSpan - 0.5f, verticalSpan - 0.5f,
                    0.5f, verticalSpan - 0.5f,
                    orientedCorners[0].x, orientedCorners[0].y,
                    orientedCorners[3].x, orientedCorners[3].y,
                    orientedCorners[2].x, orientedCorners[2].y,
                    orientedCorners[1].x, orientedCorners[1].y
                )
            );

            // The grid above maps module centres, 0.5 to span - 0.5, onto corners 0, 3, 2 and 1 in
            // that order, and the same corners are returned as the result points.
            points = orientedCorners;
            decoderResult = decoder.decode(squareBits);
        }

        // Both paths converge here; text and bytes come from the decoder result and the format is
        // always DATA_MATRIX.
        DecodeResult result = new DecodeResult(
            decoderResult.text,
            (byte[])decoderResult.bytes,
            points,
            CodeFormat.DATA_MATRIX
        );
        // Each metadata entry is attached only when the decoder supplied a value for it.
        List byteSegments = (List)decoderResult.byteSegments;
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataKey.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = (String)decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * Empty: the reader keeps only the shared decoder, which reset leaves as it is.
     */
    @Override
    public void reset() {
    }
}
