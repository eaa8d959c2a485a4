package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.z_2;

import g5.InputTextUiModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a list of {@link ImageHeaderParser}s over different image sources and returns the first
 * known result.
 */
public final class a_2 {

  /**
   * Runs the parsers over the rewinder's file descriptor and returns the first result other than
   * -1, or -1 if none gives one.
   */
  public static int a(@NonNull List<ImageHeaderParser> parsers,
                      @NonNull final ParcelFileDescriptorRewinder rewinder,
                      @NonNull final InputTextUiModel options) throws IOException {
    return d(parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            z_2 is = null;
            try {
              is = new z_2(new FileInputStream(rewinder.a().getFileDescriptor()), options);
              return parser.d(is, options);
            } finally {
              // The stream is null only if its constructor threw, so there is nothing to close.
              if (is != null) {
                is.c();
              }
              // This sits in finally so it runs after every parser, whether the parser returned or
              // threw, and before the next parser opens its stream.
              rewinder.a();
            }
          }
        });
  }

  /**
   * Runs the parsers on the given InputStream and returns the first result other than -1.
   *
   * <p> Streams without mark support are wrapped. After each parser, the method will attempt to
   * reset the stream to the position it had when this method was called. </p>
   *
   * @param parsers The ordered list of {@link ImageHeaderParser} instances to process the
   *                InputStream with.
   * @param is      The InputStream representing the image.
   * @param options Passed on to the stream wrapper and the parsers.
   */
  public static int b(@NonNull List<ImageHeaderParser> parsers,
                      InputStream is, @NonNull final InputTextUiModel options) throws IOException {
    if (is == null) {
      return -1;
    }

    // The reset after each parser needs mark support, so streams without it are wrapped first.
    if (!is.markSupported()) {
      is = new z_2(is, options);
    }

    // Mark the current position in the stream so it's possible to reset the stream to the beginning
    // of the image data.
    is.mark(5242880);
    // The parameter is reassigned above, so a final copy is needed for the anonymous class to
    // capture it.
    final InputStream finalIs = is;
    return d(parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.d(finalIs, options);
            } finally {
              // Make a best effort to reset to the beginning of the image data.
              finalIs.reset();
            }
          }
        });
  }

  /**
   * Runs the parsers on the given {@link java.nio.ByteBuffer} and returns the first result other
   * than -1.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser} instances to process the
   *                ByteBuffer with.
   * @param buffer  The ByteBuffer representing the image; -1 is returned if it is null.
   */
  public static int c(@NonNull List<ImageHeaderParser> parsers,
                      final ByteBuffer buffer, @NonNull final InputTextUiModel options) throws IOException {
    // A null buffer returns -1 without any parser being called.
    if (buffer == null) {
      return -1;
    }

    return d(parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.a(buffer, options);
            } finally {
              // This runs in finally, after every parser, whatever the parser's outcome.
              y5.AlerterHandler.d(buffer);
            }
          }
        });
  }

  /**
   * Tries the parsers in list order and stops at the first result other than -1. An empty list
   * gives -1. An exception from a parser ends the loop, and the remaining parsers are not tried.
   */
  private static int d(@NonNull List<ImageHeaderParser> parsers,
                       g_2 operation) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int result = operation.a(parser);

      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Same flow as the int variant above, but for the image type: a fresh stream per parser, and the
   * rewinder is called after each one.
   */
  @NonNull
  public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers,
                                              @NonNull final ParcelFileDescriptorRewinder rewinder,
                                              @NonNull final InputTextUiModel options) throws IOException {
    return h(parsers,
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            z_2 is = null;
            try {
              is = new z_2(new FileInputStream(rewinder.a().getFileDescriptor()), options);
              return parser.c(is);
            } finally {
              if (is != null) {
                is.c();
              }
              rewinder.a();
            }
          }
        });
  }

  /**
   * Returns the type of resource contained in the image header from the given InputStream.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser} instances to process the
   *                InputStream with.
   * @param is      The InputStream representing the image.
   */
  @NonNull
  public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers,
                                              InputStream is, @NonNull final InputTextUiModel options)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new z_2(is, options);
    }

    // The read limit is 5242880 = 5 * 1024 * 1024 bytes. By the InputStream contract, reset may
    // fail once a parser reads past it.
    is.mark(5242880);
    final InputStream finalIs = is;
    return h(parsers,
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.c(finalIs);
            } finally {
              // Make a best effort to reset to the beginning of the image data.
              finalIs.reset();
            }
          }
        });
  }

  /**
   * Returns the type of resource contained in the image header from the given ByteBuffer.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser} instances to process the
   *                ByteBuffer with.
   * @param buffer The ByteBuffer representing the image; UNKNOWN is returned if it is null.
   */
  @NonNull
  public static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers,
                                              final ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    return h(parsers,
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.b(buffer);
            } finally {
              y5.AlerterHandler.d(buffer);
            }
          }
        });
  }

  /**
   * Same loop as d, with UNKNOWN as the "no answer" value. An empty list or all-UNKNOWN results
   * give UNKNOWN.
   */
  @NonNull
  private static ImageHeaderParser.ImageType h(@NonNull List<ImageHeaderParser> parsers,
                                               h_2 operation) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType result = operation.a(parser);

      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * One parser run for the int lookups. -1 means the parser had no answer.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * One parser run for the type lookups. UNKNOWN means the parser had no answer.
   */
  private interface h_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
