package com.google.android.libraries.motionstills.playback;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.support.annotation.IntDef;
import android.util.Log;
import android.view.TextureView;

import androidx.media.filterfw.Filter;
import androidx.media.filterfw.Frame;
import androidx.media.filterfw.FrameImage2D;
import androidx.media.filterfw.FrameType;
import androidx.media.filterfw.GraphRunner;
import androidx.media.filterfw.ImageShader;
import androidx.media.filterfw.MffContext;
import androidx.media.filterfw.Signature;
import androidx.media.filterfw.TextureSource;
import androidx.media.filterfw.ViewFilter;
import androidx.media.filterfw.decoder.AudioSample;

import com.google.android.flexbox.GlTexture;
import com.google.android.libraries.media.muxer.AudioWriter;
import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Plays a clip in a TextureView, or exports it to a GIF or into an MP4 writer, by running a filter
 * graph: the clip's frames, decoded in the order its settings ask for, pass a VideoPlaybackFilter
 * (stabilised with the clip's warp grids when it has them) and go to a TextureViewFilter, a
 * GifEncodingFilter or a VideoEncoder; its audio goes to the speaker or into the writer.
 */
public final class VideoPlayer {
  private static final String TAG = VideoPlayer.class.getSimpleName();
  static final long FRAME_INTERVAL_US = 33333;
  /** A warp grid this close to a frame belongs to it, as in VideoPlaybackFilter. */
  private static final long WARPGRID_TOLERANCE_US = 1000000L / 60;
  /** Where no sample sizes are known, read samples of up to this many bytes. */
  private static final int MAX_SAMPLE_SIZE = 1 << 20;

  /** What a player is for; all but EXPORT show the clip in a TextureView. */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({PlaybackMode.PREVIEW, PlaybackMode.PLAYBACK, PlaybackMode.EXPORT,
      PlaybackMode.PLAY_ONCE, PlaybackMode.WITH_AUDIO, PlaybackMode.WITHOUT_AUDIO})
  public @interface PlaybackMode {
    /** A silent preview, e.g. of a gallery item. */
    int PREVIEW = 0;
    /** An album item; with its sound when the album is simple. */
    int PLAYBACK = 1;
    /** An export to the output path (GIF) or the encoder (MP4), as fast as frames come. */
    int EXPORT = 2;
    /** Silent playback. */
    int PLAY_ONCE = 3;
    /** Playback with the clip's sound. */
    int WITH_AUDIO = 4;
    /** Playback without sound. */
    int WITHOUT_AUDIO = 5;
  }

  /** Told on the player's thread when playback has ended, was stopped or failed. */
  public interface PlaybackListener {
    void onPlaybackCompleted();

    void onPlaybackError();
  }

  /** Collects what a player plays, how and where to. */
  public static final class Builder {
    private final MffContext context;
    private PlaybackSettings settings;
    private int mode = PlaybackMode.PLAYBACK;
    private TextureView textureView;
    private boolean simple = true;
    private AudioWriter encoder;
    private long startTimeUs;
    private int outputWidth = -1;
    private int outputHeight = -1;
    private Bitmap overlay;
    private String outputPath;
    private boolean looping;
    private boolean muted;

    public Builder(MffContext context) {
      this.context = context;
    }

    public Builder setPlaybackSettings(PlaybackSettings settings) {
      this.settings = settings;
      return this;
    }

    public Builder setPlaybackMode(@PlaybackMode int mode) {
      this.mode = mode;
      return this;
    }

    public Builder setTextureView(TextureView textureView) {
      this.textureView = textureView;
      return this;
    }

    /** Whether the album plays every clip at normal speed, forward and from its own file. */
    public Builder setSimpleAlbum(boolean simple) {
      this.simple = simple;
      return this;
    }

    /** The MP4 writer an EXPORT goes into; it is left open for the clips after this one. */
    public Builder setEncoder(AudioWriter encoder) {
      this.encoder = encoder;
      return this;
    }

    /** Where an export starts on the writer's timeline. */
    public Builder setStartTimeUs(long startTimeUs) {
      this.startTimeUs = startTimeUs;
      return this;
    }

    /** Like setSimpleAlbum, for the album an export belongs to; only simple exports get sound. */
    public Builder setSimpleExport(boolean simple) {
      this.simple = simple;
      return this;
    }

    public Builder setOutputSize(int width, int height) {
      this.outputWidth = width;
      this.outputHeight = height;
      return this;
    }

    /** A bitmap drawn over every exported frame, or null for none. */
    public Builder setOverlay(Bitmap overlay) {
      this.overlay = overlay;
      return this;
    }

    /** The GIF file an EXPORT writes. */
    public Builder setOutputPath(String outputPath) {
      this.outputPath = outputPath;
      return this;
    }

    /** Whether playback starts again at the end until the player is stopped. */
    public Builder setLooping(boolean looping) {
      this.looping = looping;
      return this;
    }

    public Builder setMuted(boolean muted) {
      this.muted = muted;
      return this;
    }

    /** Returns the player, or null without a clip to play. */
    public VideoPlayer build() {
      return settings == null || settings.getUriString() == null ? null : new VideoPlayer(this);
    }
  }

  private final Builder options;
  /** The clip timestamps shown, in order, and the timestamps they are shown at. */
  private final long[] sourceUs;
  private final long[] outputUs;
  private final TreeMap<Long, CompactWarpGrid> warpGrids;
  private VideoPlaybackFilter.StabilizationMode stabilizationMode;
  private volatile PlaybackListener listener;
  /** The listener last told that playback ended. */
  private PlaybackListener toldListener;
  private VideoEncoder.Listener encodingListener;
  private GifEncodingFilter.EncodingListener gifListener;
  private BitmapCallback thumbnailListener;
  private TextureViewFilter.FirstFrameListener surfaceListener;
  private GraphRunner runner;
  private VideoPlaybackFilter playbackFilter;
  private TextureViewFilter viewFilter;
  private boolean running;
  private boolean released;

  private VideoPlayer(Builder options) {
    this.options = options;
    PlaybackSettings clip = options.settings;
    List<Long> frames = clip.getVideoTimestamps();
    if (frames == null) {
      frames = readFrameTimestamps(clip);
    }
    // Speed N shows every Nth frame; hobbit mode then plays the frames back again.
    int speed = Math.max(1, clip.getPlaybackSpeed());
    List<Long> shown = new ArrayList<>();
    for (int i = 0; i < frames.size(); i += speed) {
      shown.add(frames.get(i));
    }
    if (clip.isHobbitMode()) {
      for (int i = shown.size() - 2; i >= 0; i--) {
        shown.add(shown.get(i));
      }
    }
    // The clip keeps the frames it plays; an export takes its length and frame count from them.
    clip.setPlaybackTimestamps(shown);
    // Each frame follows the one before after their gap in the clip, divided by the speed.
    sourceUs = new long[shown.size()];
    outputUs = new long[shown.size()];
    for (int k = 0; k < sourceUs.length; k++) {
      sourceUs[k] = shown.get(k);
      outputUs[k] = k == 0 ? sourceUs[0]
          : outputUs[k - 1] + Math.abs(sourceUs[k] - sourceUs[k - 1]) / speed;
    }
    // The warp grids move to the times their frames are shown at.
    TreeMap<Long, CompactWarpGrid> grids = clip.getCompactWarpGrids();
    warpGrids = grids == null ? null : new TreeMap<>();
    for (int k = 0; grids != null && k < sourceUs.length; k++) {
      Long key = grids.ceilingKey(sourceUs[k] - WARPGRID_TOLERANCE_US);
      if (key != null && key <= sourceUs[k] + WARPGRID_TOLERANCE_US) {
        warpGrids.put(outputUs[k], grids.get(key));
      }
    }
    stabilizationMode = clip.getStabilizationMode();
  }

  public void setPlaybackListener(PlaybackListener listener) {
    this.listener = listener;
  }

  /** Told of each frame and the end of an MP4 export. */
  public void setEncodingListener(VideoEncoder.Listener listener) {
    this.encodingListener = listener;
  }

  /** Told of each frame and the end of a GIF export. */
  public void setEncodingListener(GifEncodingFilter.EncodingListener listener) {
    this.gifListener = listener;
  }

  /** Gets a bitmap of the first frame shown. */
  public void setThumbnailListener(BitmapCallback listener) {
    this.thumbnailListener = listener;
  }

  /** Told when the first frame has been drawn into the TextureView. */
  public void setSurfaceListener(TextureViewFilter.FirstFrameListener listener) {
    this.surfaceListener = listener;
  }

  /** Switches stabilization, also while playing; clips without warp grids stay unstabilized. */
  public synchronized void setStabilizationMode(VideoPlaybackFilter.StabilizationMode mode) {
    stabilizationMode = mode;
    if (playbackFilter != null) {
      playbackFilter.setStabilizationMode(effectiveStabilizationMode());
    }
  }

  /** The number of frames one pass shows, which is the number an export writes. */
  public int getFrameCount() {
    return sourceUs.length;
  }

  /** Builds the graph and starts it on its own thread; a player starts once. */
  public synchronized void start() {
    if (runner != null || released) {
      return;
    }
    MffContext context = options.context;
    PlaybackSettings clip = options.settings;
    boolean export = options.mode == PlaybackMode.EXPORT;
    runner = new GraphRunner();
    VideoSourceFilter source = new VideoSourceFilter(context, "source", clip, sourceUs, outputUs,
        options.looping, clip.isHobbitMode());
    playbackFilter = new VideoPlaybackFilter(context, "playback", clip.getWidth(),
        clip.getHeight(), warpGrids, options.textureView);
    playbackFilter.setStabilizationMode(effectiveStabilizationMode());
    playbackFilter.setDisplayMode(clip.displayMode);
    playbackFilter.setThrottle(!export);
    playbackFilter.setFrameCallback(thumbnailListener);
    if (sourceUs.length > 0) {
      List<Long> shownUs = new ArrayList<>();
      for (long timeUs : outputUs) {
        shownUs.add(timeUs);
      }
      playbackFilter.setFrameTimestamps(shownUs);
    }
    if (options.outputWidth > 0 && options.outputHeight > 0) {
      playbackFilter.setOutputSize(options.outputWidth, options.outputHeight);
    }
    runner.connect(source, "image", playbackFilter, "image");
    Filter last = playbackFilter;
    if (options.overlay != null) {
      Filter overlay = new OverlayFilter(context, "overlay", options.overlay);
      runner.connect(last, "image", overlay, "image");
      last = overlay;
    }
    if (export && options.outputPath != null) {
      GifEncodingFilter gif = new GifEncodingFilter(context, "gif", frameDelaysMs());
      gif.setOutputPath(options.outputPath);
      gif.setListener(gifListener);
      runner.connect(last, "image", gif, "image");
    } else if (export) {
      VideoEncoder encoder =
          new VideoEncoder(context, "encoder", options.encoder, options.startTimeUs);
      encoder.setListener(encodingListener);
      runner.connect(last, "image", encoder, "image");
    } else {
      TextureViewFilter view =
          new TextureViewFilter(context, "view", options.textureView, ViewFilter.SCALE_FILL);
      view.setFirstFrameListener(surfaceListener);
      viewFilter = view;
      runner.connect(last, "image", view, "image");
    }
    boolean audio = !options.muted && options.simple && clip.isAudioEnabled()
        && sourceUs.length > 0 && (export ? options.encoder != null && options.outputPath == null
            : options.mode == PlaybackMode.WITH_AUDIO || options.mode == PlaybackMode.PLAYBACK);
    if (audio) {
      long durationUs = outputUs[outputUs.length - 1] - outputUs[0] + FRAME_INTERVAL_US;
      runner.connect(source, "audio", export
          ? new AudioSampleFilter(context, "audio", options.encoder, options.startTimeUs, durationUs)
          : new AudioTrackFilter(context, "audio"), "audio");
    }
    running = true;
    runner.start(this::onGraphStopped);
  }

  /** Holds or resumes the frames shown on the texture view. */
  public synchronized void setPaused(boolean paused) {
    if (viewFilter != null) {
      viewFilter.setPaused(paused);
    }
  }

  /** Ends playback; the listener is told when it has ended. */
  public synchronized void stop() {
    if (runner != null) {
      runner.stop();
    }
  }

  /**
   * Stops the player for good. The listener is told that playback completed: when the graph has
   * ended, or at once if it is not running and has not told this listener yet.
   */
  public void release() {
    synchronized (this) {
      released = true;
      if (running) {
        runner.stop();
        return;
      }
      if (listener == toldListener) {
        return;
      }
    }
    notifyListener(false);
  }

  private void onGraphStopped(boolean error) {
    synchronized (this) {
      running = false;
    }
    notifyListener(error);
  }

  private void notifyListener(boolean error) {
    PlaybackListener listener = this.listener;
    synchronized (this) {
      toldListener = listener;
    }
    if (listener == null) {
      return;
    }
    if (error) {
      listener.onPlaybackError();
    } else {
      listener.onPlaybackCompleted();
    }
  }

  private VideoPlaybackFilter.StabilizationMode effectiveStabilizationMode() {
    return warpGrids == null ? VideoPlaybackFilter.StabilizationMode.OFF : stabilizationMode;
  }

  /** How long each frame of a GIF shows, in milliseconds: until the next frame is due. */
  private ArrayList<Integer> frameDelaysMs() {
    ArrayList<Integer> delays = new ArrayList<>();
    int speed = Math.max(1, options.settings.getPlaybackSpeed());
    for (int k = 0; k < outputUs.length; k++) {
      long gapUs = k + 1 < outputUs.length ? outputUs[k + 1] - outputUs[k] : FRAME_INTERVAL_US / speed;
      delays.add((int) (gapUs / 1000));
    }
    return delays;
  }

  /** The timestamps of the clip's video samples, for clips whose settings list none. */
  private static List<Long> readFrameTimestamps(PlaybackSettings clip) {
    List<Long> timestamps = new ArrayList<>();
    try {
      MediaExtractor extractor = VideoSourceFilter.openTrack(clip, "video/");
      if (extractor == null) {
        return timestamps;
      }
      MediaFormat format = extractor.getTrackFormat(extractor.getSampleTrackIndex());
      ByteBuffer sample = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
          ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : MAX_SAMPLE_SIZE);
      while (extractor.readSampleData(sample, 0) >= 0) {
        timestamps.add(extractor.getSampleTime());
        sample.clear();
        extractor.advance();
      }
      extractor.release();
    } catch (IOException e) {
      Log.e(TAG, "Unable to read " + clip.getUriString(), e);
    }
    return timestamps;
  }

  /** Filter that draws a bitmap over each frame. */
  private static final class OverlayFilter extends Filter {
    private final Bitmap overlay;
    private GlTexture texture;
    private ImageShader shader;

    OverlayFilter(MffContext context, String name, Bitmap overlay) {
      super(context, name);
      this.overlay = overlay;
    }

    @Override
    public Signature getSignature() {
      FrameType imageType = FrameType.image2D(FrameType.ELEMENT_RGBA8888, FrameType.READ_GPU);
      return new Signature()
          .addInputPort("image", Signature.PORT_REQUIRED, imageType)
          .addOutputPort("image", Signature.PORT_REQUIRED, imageType)
          .disallowOtherPorts();
    }

    @Override
    protected void onProcess() {
      Frame frame = getConnectedInputPort("image").pullFrame();
      FrameImage2D image = frame.asFrameImage2D();
      if (texture == null) {
        texture = new GlTexture(overlay.getWidth(), overlay.getHeight(), GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, overlay, 0);
        shader = ImageShader.createIdentity();
        shader.setClearsOutput(false);
        // Bitmap rows run from the top, frame rows from the bottom.
        float[] flip = new float[16];
        Matrix.setIdentityM(flip, 0);
        Matrix.translateM(flip, 0, 0, 1, 0);
        Matrix.scaleM(flip, 0, 1, -1, 1);
        shader.setSourceTransform(flip);
      }
      shader.process(TextureSource.fromTexture(texture.getTextureId(), texture.getTarget()),
          image.lockRenderTarget(), image.getWidth(), image.getHeight());
      image.unlock();
      getConnectedOutputPort("image").pushFrame(frame);
    }

    @Override
    protected void onTearDown() {
      if (texture != null) {
        texture.release();
      }
    }
  }

  /** Filter that plays the clip's audio on the speaker. */
  private static final class AudioTrackFilter extends Filter {
    private AudioTrack track;

    AudioTrackFilter(MffContext context, String name) {
      super(context, name);
    }

    @Override
    public Signature getSignature() {
      return new Signature()
          .addInputPort("audio", Signature.PORT_REQUIRED, FrameType.single(AudioSample.class))
          .disallowOtherPorts();
    }

    @Override
    protected void onProcess() {
      AudioSample sample =
          (AudioSample) getConnectedInputPort("audio").pullFrame().asFrameValue().getValue();
      if (track == null) {
        int bufferSize = AudioTrack.getMinBufferSize(PlaybackConstants.AUDIO_SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, PlaybackConstants.AUDIO_SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4 * bufferSize,
            AudioTrack.MODE_STREAM);
        track.play();
      }
      // Not blocking: the same thread paces the frames.
      track.write(sample.bytes, 0, sample.bytes.length, AudioTrack.WRITE_NON_BLOCKING);
    }

    @Override
    protected void onTearDown() {
      if (track != null) {
        track.stop();
        track.release();
      }
    }
  }
}
