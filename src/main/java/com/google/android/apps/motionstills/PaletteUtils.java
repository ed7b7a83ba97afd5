/*
 * Picks a color from a bitmap: Palette yields five candidate swatch colors, and the first one
 * present and not too light by sRGB relative luminance wins. The result goes to ColorCallback,
 * with dark gray when the bitmap is null or no candidate qualifies.
 */
package com.google.android.apps.motionstills;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

public class PaletteUtils {
  private static final String TAG = PaletteUtils.class.getSimpleName();

    public interface ColorCallback {
    public void onColorReady(int color);
  }

  public static void computeDominantColor(Bitmap bitmap, final ColorCallback callback) {
    // A null bitmap is answered at once on the calling thread; otherwise the answer comes from
    // Palette's listener.
    if (null == bitmap) {
      callback.onColorReady(Color.DKGRAY);
    } else {
      Palette.from(bitmap).generate(palette -> {
        // List order sets priority; each missing swatch yields the dark gray default.
        List<Integer> lessFilteredColors = new ArrayList<>();
        lessFilteredColors.add(palette.getDarkVibrantColor(
          Color.DKGRAY));
        lessFilteredColors.add(palette.getLightVibrantColor(
          Color.DKGRAY));
        lessFilteredColors.add(palette.getLightMutedColor(
          Color.DKGRAY));
        lessFilteredColors.add(palette.getDarkMutedColor(
          Color.DKGRAY));
        lessFilteredColors.add(palette.getVibrantColor(
          Color.DKGRAY));

        int dominantColor = Color.DKGRAY;
        for (Integer color : lessFilteredColors) {
          // A swatch that is truly dark gray is skipped too, since it matches the default.
          if (color == Color.DKGRAY) continue;
          // Relative luminance of the sRGB color.
          double red = Color.red(color) / 255.0;
          double rsRGB = red < 0.03928 ? red / 12.92 : Math.pow(((red + 0.055) / 1.055), 2.4);
          double green = Color.green(color) / 255.0;
          double gsRGB = green < 0.03928 ? green / 12.92 : Math.pow(((green + 0.055) / 1.055), 2.4);
          double blue = Color.blue(color) / 255.0;
          double bsRGB = blue < 0.03928 ? blue / 12.92 : Math.pow(((blue + 0.055) / 1.055), 2.4);
          // Above 0.8 counts as too light: pure white gives 1.0 and is skipped, pure red gives
          // 0.2126 and is chosen.
          float luma = (float) ((0.2126 * rsRGB) + (0.7152 * gsRGB) + (0.0722 * bsRGB));
          // Skip colors that are too light.
          if (luma > 0.8f) continue;
          dominantColor = color;
          break;
        }
        callback.onColorReady(dominantColor);
      });
    }
  }
}
