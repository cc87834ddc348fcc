package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Utility class to get image orientation or type from an image header.
 */
public final class d_2 {

  /**
   * Returns the orientation of the image from the first header parser that recognizes it.
   * Otherwise returns -1.
   */
  public static int a(
      List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    // A null stream returns -1 without asking any parser.
    if (is == null) {
      return -1;
    }
    // The stream is wrapped when it cannot mark, so each parser can be rewound to the start.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A parser that reads past it may make reset()
    // fail.
    is.mark(5 * 1024 * 1024);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation;
      try {
        orientation = parser.getOrientation(is, byteArrayPool);
      } finally {
        // Reset runs in finally, so the next parser and the caller start at the marked position
        // even when a parser throws.
        is.reset();
      }
      // The first result other than -1 wins, so list order sets priority.
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Returns the type of the image from the header parser.
   */
  public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers,
      InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // Same mark limit and reset rules as the orientation lookup above.
    is.mark(5 * 1024 * 1024);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type;
      try {
        type = parser.getType(is);
      } finally {
        is.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
