/*
 * Builds a NinePatchDrawable from a bitmap. If the bitmap already carries a nine-patch chunk, that
 * chunk is used; otherwise the chunk is built by reading the bitmap's one-pixel border. On the
 * border path, computeChunk reads black stretch marks on the top and left edges, black padding
 * marks on the bottom and right edges, and red layout-bound runs at their corners. It then writes
 * divs, padding and per-region colors into a native-order chunk, and the bitmap is cropped by one
 * pixel on every side to match. Both paths end in createDrawable, which passes layout bounds to
 * the platform constructor when that constructor accepts them.
 */
package com.pelridor.erban.libcommon.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchConverter {
    public static NinePatchDrawable createNinePatch(final Resources resources, final Bitmap bitmap, final String srcName) {
        // A null bitmap yields null. The chunk check chooses between a compiled nine-patch and a
        // raw bitmap with a painted border.
        if (bitmap == null) return null;
        final byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null) {
            return createFromChunk(resources, bitmap, chunk, srcName);
        } else {
            return createFromPixels(resources, bitmap, srcName);
        }
    }

    private static NinePatchDrawable createFromChunk(final Resources resources, final Bitmap bitmap, final byte[] chunk, final String srcName) {
        // Padding is read from the chunk itself, while layout bounds come from the bitmap through
        // reflection.
        final Rect padding = readPadding(chunk);
        final Rect layoutBounds = readLayoutBounds(bitmap);
        return createDrawable(resources, bitmap, chunk, padding, layoutBounds, srcName);
    }

    private static NinePatchDrawable createFromPixels(final Resources resources, final Bitmap bitmap, final String srcName) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Each direction needs at least one inner pixel inside the border, so smaller bitmaps
        // return null.
        if (width < 3 || height < 3) return null;

        final Rect padding = new Rect(0, 0, 0, 0);
        final Rect layoutBounds = new Rect(0, 0, 0, 0);

        final ByteBuffer byteBuffer = computeChunk(bitmap, width, height, padding, layoutBounds);
        // Null here means there were no stretch marks on the top or left edge, or there were more
        // regions than the chunk can describe.
        if (byteBuffer == null) return null;

        // Removes the one-pixel border. The divs and padding were computed to match this crop.
        final Rect cropRect = new Rect(1, 1, width - 1, height - 1);
        final Bitmap cropBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());

        if (cropBitmap == null) return null;

        final byte[] chunk = byteBuffer.array();
        return createDrawable(resources, cropBitmap, chunk, padding, layoutBounds, srcName);
    }

    private static ByteBuffer computeChunk(final Bitmap bitmap, final int width, final int height, final Rect padding, final Rect layoutBounds) {
        // Each array has one slot per inner pixel, the most transitions a scan can record.
        int[] xDivs = new int[width - 2];
        int[] yDivs = new int[height - 2];

        int color;
        boolean transparent = true;

        // Holds one color per region; layouts needing more than this are rejected before the array
        // is filled.
        final int[] colors = new int[0x7f];
        int tempColor = 0;

        int xDivsIts = 0;
        // Records each x where the top edge switches into or out of opaque black, so the divs
        // alternate between the start and end of a stretch run. For example, width 10 with black
        // at x=3..5 gives divs 3 and 6.
        for (int i = 1; i < width - 1; i++) {
            color = bitmap.getPixel(i, 0);
            if (transparent) {
                if (color == 0xff000000) {
                    transparent = false;
                    xDivs[xDivsIts++] = i;
                }
            } else {
                if (color != 0xff000000) {
                    transparent = true;
                    xDivs[xDivsIts++] = i;
                }
            }
        }

        if (xDivsIts == 0) return null;
        // Ensure that the array's size is even
        if (xDivsIts == 1) xDivs[xDivsIts++] = width - 2;

        int yDivsIts = 0;
        transparent = true;
        // Applies the same scan down the left edge to find vertical stretch runs.
        for (int i = 1; i < height - 1; i++) {
            color = bitmap.getPixel(0, i);
            if (transparent) {
                if (color == 0xff000000) {
                    transparent = false;
                    yDivs[yDivsIts++] = i;
                }
            } else {
                if (color != 0xff000000) {
                    transparent = true;
                    yDivs[yDivsIts++] = i;
                }
            }
        }

        if (yDivsIts == 0) return null;
        // Ensure that the array's size is even
        if (yDivsIts == 1) yDivs[yDivsIts++] = height - 2;

        transparent = true;
        // On the bottom edge, left padding is the first black pixel's offset within the crop, and
        // right padding is the number of cropped columns after the run. For example, width 10 with
        // black at x=2..6 gives left 1 and right 10-7-1 = 2. A run that reaches the edge leaves
        // right padding at 0.
        for (int i = 1; i < width - 1; i++) {
            color = bitmap.getPixel(i, height - 1);
            if (transparent) {
                if (color == 0xff000000) {
                    transparent = false;
                    padding.left = i - 1;
                }
            } else {
                if (color != 0xff000000) {
                    transparent = true;
                    padding.right = width - i - 1;
                    break;
                }
            }
        }

        transparent = true;
        // The right edge gives top and bottom padding the same way.
        for (int i = 1; i < height - 1; i++) {
            color = bitmap.getPixel(width - 1, i);
            if (transparent) {
                if (color == 0xff000000) {
                    transparent = false;
                    padding.top = i - 1;
                }
            } else {
                if (color != 0xff000000) {
                    transparent = true;
                    padding.bottom = height - i - 1;
                    break;
                }
            }
        }

        // Layout bounds are read only when the border pixel next to the corner is opaque red, and
        // the length of that red run becomes the bound. For example, red at x=1 and 2 gives left
        // 2.
        color = bitmap.getPixel(1, height - 1);
        if (color == 0xffff0000) {
            for (int i = 2; i < width - 1; i++) {
                color = bitmap.getPixel(i, height - 1);
                if (color != 0xffff0000) {
                    layoutBounds.left = i - 1;
                    break;
                }
            }
        }

        // Scans leftward from the right end. Width 10 with red at x=8 and 7 stops at 6, giving
        // right 10-6-2 = 2.
        color = bitmap.getPixel(width - 2, height - 1);
        if (color == 0xffff0000) {
            for (int i = width - 3; i > 0; i--) {
                color = bitmap.getPixel(i, height - 1);
                if (color != 0xffff0000) {
                    layoutBounds.right = width - i - 2;
                    break;
                }
            }
        }

        // The top and bottom bounds come from the right edge in the same way.
        color = bitmap.getPixel(width - 1, 1);
        if (color == 0xffff0000) {
            for (int i = 2; i < height - 1; i++) {
                color = bitmap.getPixel(width - 1, i);
                if (color != 0xffff0000) {
                    layoutBounds.top = i - 1;
                    break;
                }
            }
        }

        color = bitmap.getPixel(width - 1, height - 2);
        if (color == 0xffff0000) {
            for (int i = height - 3; i > 0; i--) {
                color = bitmap.getPixel(width - 1, i);
                if (color != 0xffff0000) {
                    layoutBounds.bottom = height - i - 2;
                    break;
                }
            }
        }

        // The region count is the div count plus one, less one when the first div is at 1 and less
        // one when the last div sits at the far inner edge. For example, height 10 with divs 3 and
        // 6 gives 3 rows.
        int numRows = yDivsIts + 1 - (yDivs[0] > 1 ? 0 : 1) - (yDivs[yDivsIts - 1] < height - 2 ? 0 : 1);
        int numCols = xDivsIts + 1 - (xDivs[0] > 1 ? 0 : 1) - (xDivs[xDivsIts - 1] < width - 2 ? 0 : 1);
        final int numColors = numRows * numCols;

        // If this drawable cannot fit into the 9-Patch format, return
        if (numColors > 0x7F) return null;

        // Regions start inside the one pixel border
        int top = 1;
        int bottom = 0;
        int left;
        int right;

        // Walks rows between consecutive divs and, inside each row, columns between consecutive
        // divs. It skips empty spans and samples each region over its inclusive pixel range.
        for (int i = 0; i <= yDivsIts; i++) {
            if (i == yDivsIts) {
                bottom = height - 2;
            } else {
                bottom = yDivs[i];
            }
            if (top < bottom) {
                left = 1;
                for (int j = 0; j <= xDivsIts; j++) {
                    if (j == xDivsIts) {
                        right = width - 2;
                    } else {
                        right = xDivs[j];
                    }
                    if (left < right) {
                        colors[tempColor++] = getPatchColor(bitmap, left, top, right - 1, bottom - 1);
                    }
                    left = right;
                }
            }
            top = bottom;
        }

        // Shifts the divs by one so they index the cropped bitmap. This must come after color
        // sampling, which still needs the bordered coordinates.
        for (int i = 0; i < xDivsIts; i++) {
            xDivs[i] -= 1;
        }
        for (int i = 0; i < yDivsIts; i++) {
            yDivs[i] -= 1;
        }

        // 4 header bytes and 7 ints, then the x divs, y divs and colors
        final int chunkSize = xDivsIts * 4 + 32 + yDivsIts * 4 + numColors * 4;

        // Uses native byte order, matching how readPadding decodes chunks. With 2 x divs, 2 y divs
        // and 9 colors, the buffer is 8+32+8+36 = 84 bytes.
        final ByteBuffer buffer = ByteBuffer.allocate(chunkSize).order(ByteOrder.nativeOrder());

        // Writes a leading 1, then the div and color counts, each cast to a byte. Two zero ints
        // follow, then the four padding values, then a final zero int.
        buffer.put((byte) 1);
        buffer.put((byte) xDivsIts);
        buffer.put((byte) yDivsIts);
        buffer.put((byte) numColors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);

        for (int i = 0; i < xDivsIts; i++) {
            buffer.putInt(xDivs[i]);
        }

        for (int i = 0; i < yDivsIts; i++) {
            buffer.putInt(yDivs[i]);
        }

        for (int i = 0; i < numColors; i++) {
            buffer.putInt(colors[i]);
        }

        return buffer;
    }

    /**
     * Returns 1 as soon as a pixel differs from the top-left one while either of the two has
     * non-zero alpha. Otherwise it returns 0 when the top-left pixel has zero alpha, so a region
     * of transparent pixels with mixed RGB still counts as uniform. In all other cases it returns
     * the top-left color. Bounds are inclusive.
     */
    private static int getPatchColor(Bitmap bitmap, int left, int top, int right, int bottom) {
        int color = bitmap.getPixel(left, top);
        for (int i = top; i <= bottom; i++) {
            for (int j = left; j <= right; j++) {
                if (bitmap.getPixel(j, i) != color) {
                    if (((color | bitmap.getPixel(j, i)) & 0xff000000) != 0) return 1;
                }
            }
        }
        if ((color & 0xff000000) == 0) return 0;
        else return color;
    }

    /**
     * On JELLY_BEAN_MR2 and later, asks the bitmap for its layout bounds through reflection. When
     * the method is absent, returns null or fails, the bounds stay zero.
     */
    private static Rect readLayoutBounds(final Bitmap bitmap) {
        final Rect layoutBounds = new Rect(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                final Class<?> base = bitmap.getClass();
                final Method getLayoutBounds = base.getMethod("getLayoutBounds");
                final int[] layoutArray = (int[]) getLayoutBounds.invoke(bitmap);
                if (layoutArray != null) {
                    layoutBounds.set(layoutArray[0], layoutArray[1], layoutArray[2], layoutArray[3]);
                }
            } catch (final NoSuchMethodException ignored) {

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return layoutBounds;
    }

    /**
     * Decodes the layout that computeChunk writes: it skips four header bytes and two ints, then
     * reads the left, right, top and bottom padding.
     */
    private static Rect readPadding(final byte[] chunk) {
        final Rect padding = new Rect(0, 0, 0, 0);
        final ByteBuffer byteBuffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        byteBuffer.get();
        byteBuffer.get();
        byteBuffer.get();
        byteBuffer.get();
        byteBuffer.getInt();
        byteBuffer.getInt();
        padding.left = byteBuffer.getInt();
        padding.right = byteBuffer.getInt();
        padding.top = byteBuffer.getInt();
        padding.bottom = byteBuffer.getInt();
        return padding;
    }

    /**
     * On JELLY_BEAN_MR2 and later, tries the six-argument constructor that takes layout bounds
     * through reflection. Otherwise, or on any failure, it falls back to the five-argument
     * constructor, which drops the layout bounds.
     */
    private static NinePatchDrawable createDrawable(final Resources resources, final Bitmap bitmap, final byte[] chunk, final Rect padding, final Rect layoutBounds, final String srcName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                Constructor constructor = NinePatchDrawable.class.getConstructor(Resources.class, Bitmap.class, byte[].class, Rect.class, Rect.class, String.class);
                return (NinePatchDrawable) constructor.newInstance(resources, bitmap, chunk, padding, layoutBounds, srcName);
            } catch (final NoSuchMethodException e) {

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return new NinePatchDrawable(resources, bitmap, chunk, padding, srcName);
    }
}
