/*
 * Asks an ordered list of image header parsers for an image's type or orientation and takes the
 * first answer that is not the unknown value. Inputs can be a ByteBuffer, an InputStream or a
 * FileDescriptorSource. Each entry point wraps its per-parser call in one of the two callback
 * interfaces and hands it to a shared loop: 〇O for types and 〇O8 for orientations. Stream inputs
 * are marked once and reset after every parser.
 */
package com.bumptech.glide.load;

import android.os.Build;

import app.fetch.FileDescriptorSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.ParserStream;

import options.StreamOptions;

/**
 * A set of static utility methods for {@link com.bumptech.glide.load.ImageHeaderParser}.
 */
public final class O8u3007oO8u300788 {

  /**
   * A null buffer gives UNKNOWN without asking any parser. Otherwise each parser reads the same
   * buffer, in list order.
   */
  @NonNull
  public static ImageHeaderParser.ImageType Oo0(@NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return 〇O(parsers, new u3007O() {
      @Override
      public ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser parser) throws IOException {
        return parser.getType(byteBuffer);
      }
    });
  }

  /**
   * Stops at the first parser that returns a type other than UNKNOWN, so list order sets priority.
   * With parsers A then B, if A gives UNKNOWN and B a known type, B's type is returned and no
   * later parser is called. An empty list, or all-UNKNOWN answers, yields UNKNOWN; an IOException
   * from any parser ends the loop and propagates.
   */
  @NonNull
  public static ImageHeaderParser.ImageType 〇O(
      @NonNull List<ImageHeaderParser> parsers,
      u3007O callback) throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = callback.O8〇oO8〇88(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Runs the same first-hit loop as 〇O, with UNKNOWN_ORIENTATION as both the miss value and the
   * result for an empty list.
   */
  public static int 〇O8(@NonNull List<ImageHeaderParser> parsers,
      Oo0_2 callback)
      throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result = callback.O8〇oO8〇88(parser);
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return result;
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  public static int 〇Ooo(@NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream inputStream, final  @NonNull  StreamOptions options) throws IOException {
    if (inputStream == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    if (!inputStream.markSupported()) {
      inputStream = new ParserStream(inputStream, options);
    }
    // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract, reset
    // may fail if a parser reads past this before returning.
    inputStream.mark(5 * 1024 * 1024);
    final InputStream markedStream = inputStream;
    return 〇O8(parsers, new Oo0_2() {
      @Override
      public int O8〇oO8〇88(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markedStream, options);
        } finally {
          // Runs even when the parser throws, rewinding to the mark so the next parser in the list
          // reads from the same position.
          markedStream.reset();
        }
      }
    });
  }


  @NonNull
  public static ImageHeaderParser.ImageType 〇oO(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream inputStream, final  @NonNull StreamOptions options) throws IOException {
    if (inputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!inputStream.markSupported()) {
      inputStream = new ParserStream(inputStream, options);
    }
    // Uses the same mark limit and per-parser reset as 〇Ooo, but collects a type instead of an
    // orientation.
    inputStream.mark(5 * 1024 * 1024);
    final InputStream markedStream = inputStream;
    return 〇O(parsers, new u3007O() {
      @Override
      public ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markedStream);
        } finally {
          markedStream.reset();
        }
      }
    });
  }

  /**
   * For each parser tried, opens a new FileInputStream over the source's descriptor, wraps it in
   * ParserStream and closes it before the next parser runs. The annotation restricts callers to
   * API 21 or later.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static int O8〇oO8〇88(@NonNull List<ImageHeaderParser> parsers,  final  @NonNull FileDescriptorSource source,
      final @NonNull StreamOptions options) throws IOException {
    return 〇O8(parsers, new Oo0_2() {
      @Override
      public int O8〇oO8〇88(ImageHeaderParser parser) throws IOException {

        InputStream is = null;
        try {
          is = new ParserStream(new FileInputStream(source.getParcelFileDescriptor().getFileDescriptor()), options);
          return parser.getOrientation(is, options);
        } finally {
          if (is != null) {
            try {
              // A failure while closing is swallowed so it cannot replace the parser's result or
              // its exception.
              is.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          source.getParcelFileDescriptor();
        }
      }
    });
  }


  @NonNull
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static ImageHeaderParser.ImageType 〇o0〇o0(
      @NonNull List<ImageHeaderParser> parsers,  final  @NonNull FileDescriptorSource source,
      final @NonNull StreamOptions options) throws IOException {
    return 〇O(parsers, new u3007O() {
      @Override
      public ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser parser) throws IOException {

        InputStream is = null;
        try {
          is = new ParserStream(new FileInputStream(source.getParcelFileDescriptor().getFileDescriptor()), options);
          return parser.getType(is);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          source.getParcelFileDescriptor();
        }
      }
    });
  }


  /**
   * Per-parser orientation query that 〇O8 drives; any IOException it throws passes straight
   * through the loop.
   */
  public interface Oo0_2 {
    int O8〇oO8〇88(ImageHeaderParser parser) throws IOException;
  }


  /**
   * Per-parser type query that 〇O drives, which lets buffer, stream and descriptor inputs share
   * one loop.
   */
  public interface u3007O {
    ImageHeaderParser.ImageType O8〇oO8〇88(ImageHeaderParser parser) throws IOException;
  }

}
