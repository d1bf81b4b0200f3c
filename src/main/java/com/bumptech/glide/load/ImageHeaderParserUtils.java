/*
 * Asks a list of image header parsers, in order, for an image's type or orientation and returns
 * the first answer that is not unknown. Each public method adapts one input kind (an InputStream,
 * a ByteBuffer or a rewindable file descriptor) into a callback. runTypeParsers or runParsers then
 * applies that callback to each parser in turn. Stream inputs are returned to their start after
 * every parser, so each parser reads the same header bytes.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {

    private interface ParserOp {
        int apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeParserOp {
        ImageHeaderParser.ImageType apply(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * The stream is wrapped only when it cannot mark, so one mark/reset pair can rewind it for
     * each parser. A null stream returns UNKNOWN without consulting any parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final InputStream wrapped, final ArrayPool byteArrayPool) throws IOException {
        if (wrapped == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream bufferedStream = wrapped.markSupported() ? wrapped : new RecyclableBufferedInputStream(wrapped, byteArrayPool);
        // Marks with a read limit of 5242880 bytes (5 × 1024 × 1024). By the InputStream contract,
        // a parser that reads past this limit may leave reset unable to return to the mark.
        bufferedStream.mark(5242880);
        return runTypeParsers(parsers, new TypeParserOp() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(bufferedStream);
                } finally {
                    // Resetting in finally rewinds the stream even when the parser throws, so the
                    // stream is back at the mark either way.
                    bufferedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runTypeParsers(parsers, new TypeParserOp() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
                // The same buffer object goes to every parser, and this method does not rewind it
                // between parsers.
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Each parser gets a fresh buffered stream over the descriptor, opened after rewindAndGet so
     * it starts at the same position the previous parser saw.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool byteArrayPool) throws IOException {
        return runTypeParsers(parsers, new TypeParserOp() {
            @Override
            public ImageHeaderParser.ImageType apply(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(is);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                // Close failures are ignored so the parsed type is still returned. The second
                // rewindAndGet leaves the descriptor at its start for the next parser or caller.
                try {
                    is.close();
                } catch (IOException ignored) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * Parsers are tried in list order, so earlier ones take priority. An empty list, or one where
     * every parser answers UNKNOWN, yields UNKNOWN, and an exception from any parser stops the
     * loop.
     */
    private static ImageHeaderParser.ImageType runTypeParsers(List<ImageHeaderParser> parsers, TypeParserOp parserOp) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = parserOp.apply(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Uses the same stream handling as the stream-based getType, except that the ArrayPool is also
     * passed to each parser's getOrientation.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream wrapped, final ArrayPool byteArrayPool) throws IOException {
        if (wrapped == null) {
            // The same value runParsers returns when no parser answers.
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        final InputStream bufferedStream = wrapped.markSupported() ? wrapped : new RecyclableBufferedInputStream(wrapped, byteArrayPool);
        bufferedStream.mark(5242880);
        return runParsers(parsers, new ParserOp() {
            @Override
            public int apply(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(bufferedStream, byteArrayPool);
                } finally {
                    bufferedStream.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        return runParsers(parsers, new ParserOp() {
            @Override
            public int apply(ImageHeaderParser parser) throws IOException {
                return parser.getOrientation(buffer, byteArrayPool);
            }
        });
    }

    /**
     * Mirrors the descriptor-based getType: each parser gets a fresh stream, closed with errors
     * ignored, and the descriptor is rewound after success or failure.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool byteArrayPool) throws IOException {
        return runParsers(parsers, new ParserOp() {
            @Override
            public int apply(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                try {
                    is.close();
                } catch (IOException ignored) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * For example, if the first parser answers UNKNOWN_ORIENTATION and the second answers 6, the
     * first is skipped and 6 is returned without asking the rest.
     */
    private static int runParsers(List<ImageHeaderParser> parsers, ParserOp parserOp) throws IOException {
        int orientation;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            orientation = parserOp.apply(parser);
            // Any value other than UNKNOWN_ORIENTATION, including 0, counts as an answer and
            // stops the search.
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
}
