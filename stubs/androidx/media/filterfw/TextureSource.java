/*
 * Replacement for the media filter framework's texture source: a GL texture and its target that a
 * shader can read.
 */
package androidx.media.filterfw;

/** A GL texture to read from. */
public final class TextureSource {
  private final int textureId;
  private final int target;

  private TextureSource(int textureId, int target) {
    this.textureId = textureId;
    this.target = target;
  }

  /** Wraps a texture of the given target, e.g. GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES. */
  public static TextureSource fromTexture(int textureId, int target) {
    return new TextureSource(textureId, target);
  }

  public int getTextureId() {
    return textureId;
  }

  public int getTarget() {
    return target;
  }
}
