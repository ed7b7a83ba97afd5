/*
 * Shows one clip full-screen as a page of the gallery pager. It builds the views, sets per-clip
 * playback options (stabilization, speed, audio, hobbit mode), and builds or releases a
 * VideoPlayer as page selection, the share menu and the lifecycle change. It also exports the clip
 * as a video or GIF to fixed temp paths and hands the result to sharing. Each option change is
 * written through saveVideoData to the disk cache and the gallery state. Temp exports are deleted
 * on every option change, page selection, create and destroy, so an existing temp file can be
 * reused as the current clip's export. setVideoPath must run before onViewCreated, which reads
 * videoData directly.
 */
package com.google.android.apps.motionstills;

import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.CHANGE_SPEED;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.DELETE;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.HOBBIT_OFF;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.HOBBIT_ON;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.SEND_GIF_AR;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.SEND_GIF_FAST_FORWARD;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.SEND_GIF_MOTION_STILL;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.SEND_VIDEO_AR;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.SEND_VIDEO_FAST_FORWARD;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.SEND_VIDEO_MOTION_STILL;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.STABILIZER_OFF;
import static com.google.android.apps.motionstills.AnalyticsHelper.OneUpAnalyticsEvent.STABILIZER_ON;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.filterfw.MffContext;

import com.google.android.libraries.motionstills.playback.AlbumExporter;
import com.google.android.libraries.motionstills.playback.ClipList;
import com.google.android.libraries.motionstills.playback.ExportPaths;
import com.google.android.libraries.motionstills.playback.GifEncodingFilter;
import com.google.android.libraries.motionstills.playback.GifExporter;
import com.google.android.libraries.motionstills.playback.VideoPlaybackFilter;
import com.google.android.libraries.motionstills.playback.VideoPlayer;
import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;
import com.google.android.libraries.motionstills.ui.FileUtils;

import java.io.File;

/**
 * Acts as its own listener for pager changes, clicks, the delete confirmation, the dominant-color
 * result, album export progress and GIF encoding completion, so all of these callbacks run against
 * the same videoData and player fields.
 */
public class OneUpFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ConfirmDialogFragment.ConfirmListener, PaletteUtils.ColorCallback, AlbumExporter.ExportListener,
        GifEncodingFilter.EncodingListener {
    /**
     * Used as the log tag and as the analytics screen name in onResume.
     */
    static final String TAG = OneUpFragment.class.getSimpleName();

    static final int SHARE_ICON = R.drawable.quantum_ic_share_black_48;
    static final int CLOSE_ICON = R.drawable.quantum_ic_close_black_48;
    private static final int STABILIZER_ON_ICON = R.drawable.ic_stabilizer_on;
    private static final int STABILIZER_OFF_ICON = R.drawable.ic_stabilizer_off;
    private static final int VOLUME_ON_ICON = R.drawable.ic_volume_on_white;
    private static final int VOLUME_OFF_ICON = R.drawable.ic_volume_off_white;
    private static final int HOBBIT_ON_ICON = R.drawable.ic_hobbit_on;
    private static final int HOBBIT_OFF_ICON = R.drawable.ic_hobbit_off;

    /**
     * Maps a playback speed to its button icon. The keys 1, 2, 4 and 8 are exactly the speeds the
     * fast-forward cycle in onClick can reach. SparseIntArray.get returns 0 for a missing key, so
     * any other stored speed would yield resource id 0.
     */
    private static final SparseIntArray SPEED_ICONS = new SparseIntArray();
    static {
        SPEED_ICONS.put(1, R.drawable.ic_speed_1);
        SPEED_ICONS.put(2, R.drawable.ic_speed_2);
        SPEED_ICONS.put(4, R.drawable.ic_speed_4);
        SPEED_ICONS.put(8, R.drawable.ic_speed_8);
    }

    /**
     * Kept so onResult can still finish the activity when getActivity() returns null.
     */
    private Activity attachedActivity;
    /**
     * Gates startPlayback. It is set true in onViewCreated and onResume, and false in onPause and
     * onDestroy.
     */
    boolean resumed;
    /**
     * Recomputed from galleryState in onPageSelected and onResume; setPosition can also set it
     * from outside.
     */
    private int currentPosition;
    /**
     * Kept so startPlayback can rebuild videoData through setVideoPath if it is null.
     */
    private String videoPath;
    /**
     * Count of export items reported through onItemDone. It is reset to 0 before each album export
     * and pushed into the progress dialog.
     */
    private int exportProgress = 0;
    /**
     * Created once per view in onViewCreated and shared by the GIF exporter, each AlbumExporter
     * and every VideoPlayer built for this fragment.
     */
    private MffContext mffContext;
    private GifExporter gifExporter;
    /**
     * Non-null only while a save is showing progress. onAlbumDone and onEncodingFinished dismiss
     * it and null it out.
     */
    private ProgressDialog progressDialog;

    RelativeLayout oneUpLayout;
    private DiskCache diskCache = DiskCache.getInstance();
    private FrameLayout motionStillLayout;
    private ImageView thumbnailView;
    private TextureView textureView;

    VideoPlayer videoPlayer;
    private VideoData videoData;

    LinearLayout menuLayout;
    private LinearLayout shareVideoLayout;
    private LinearLayout shareGifLayout;
    private LinearLayout fabPlusMenuLayout;
    private LinearLayout buttonLayout;
    /**
     * While true, startPlayback returns at once, so no player runs behind the open share menu.
     */
    private boolean menuOpen = false;
    FloatingActionButton fab;
    FrameLayout shareTint;

    ImageButton stabilizerButton;
    private ImageButton volumeButton;
    private ImageButton fastForwardButton;
    private ImageButton hobbitButton;
    private ImageButton deleteButton;
    private RelativeLayout stabilizerBubble;
    private TextView stabilizerBubbleText;
    private RelativeLayout hobbitBubble;
    private TextView hobbitBubbleText;

    private GalleryState galleryState = GalleryState.getInstance();

    ///////////////////////////////////////////////////////////////////////////
    // Setup and State
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every fragment in the pager registers this listener, so each one sees every selection.
        // The clip's index is looked up from the gallery state, not taken from the field. Only the
        // fragment whose clip is selected starts playing; all others release their players.
        currentPosition = galleryState.getPageIndex(videoData);
        Log.d(TAG, "onPageSelected: " + position + ", cur: " + currentPosition);
        if (currentPosition == position) {
            // The temp exports may hold another page's clip.
            deleteTempFiles();
            startPlayback();
        } else {
            stopPlayback();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void setPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_one_up, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        resumed = true;
        // A retained instance keeps its fields, including videoData and videoPath, across
        // configuration changes such as rotation.
        setRetainInstance(true);

        // Playback and export here only decode files, so the filter context is created without
        // camera access.
        MffContext.Config config = new MffContext.Config();
        config.requireCamera = false;
        mffContext = new MffContext(getActivity(), config);
        gifExporter = new GifExporter(mffContext);

        oneUpLayout = (RelativeLayout) v.findViewById(R.id.one_up_layout);
        DeviceInfoLogger.enterImmersiveMode(oneUpLayout);
        motionStillLayout = (FrameLayout) v.findViewById(R.id.motion_still_layout);
        thumbnailView = (ImageView) v.findViewById(R.id.thumbnail_view);
        textureView = (TextureView) v.findViewById(R.id.one_up_texture_view);
        fabPlusMenuLayout = (LinearLayout) v.findViewById(R.id.fab_plus_menu_layout);
        menuLayout = (LinearLayout) v.findViewById(R.id.menu_layout);
        menuLayout.setVisibility(View.GONE);
        shareVideoLayout = (LinearLayout) v.findViewById(R.id.share_video_layout);
        shareGifLayout = (LinearLayout) v.findViewById(R.id.share_gif_layout);
        shareTint = (FrameLayout) v.findViewById(R.id.share_tint);
        buttonLayout = (LinearLayout) v.findViewById(R.id.button_layout);

        // Each bubble gets its own BubbleDrawable with a bottom-start pointer. In landscape,
        // layoutOneUp replaces both with right-pointing ones.
        BubbleDrawable bubble = new BubbleDrawable(getActivity(),
                BubbleDrawable.PointerAlignment.BOTTOM_START,
                getActivity().getResources().getColor(R.color.ms_blue));
        bubble.setPadding(getResources().getDimensionPixelSize(R.dimen.bubble_padding));
        stabilizerBubble = (RelativeLayout) v.findViewById(R.id.stabilizer_bubble);
        stabilizerBubble.setBackground(bubble);
        stabilizerBubble.setVisibility(View.INVISIBLE);
        stabilizerBubbleText = (TextView) v.findViewById(R.id.stabilizer_bubble_text);

        bubble = new BubbleDrawable(getActivity(),
                BubbleDrawable.PointerAlignment.BOTTOM_START,
                getActivity().getResources().getColor(R.color.ms_blue));
        bubble.setPadding(getResources().getDimensionPixelSize(R.dimen.bubble_padding));
        hobbitBubble = (RelativeLayout) v.findViewById(R.id.hobbit_bubble);
        hobbitBubble.setBackground(bubble);
        hobbitBubble.setVisibility(View.INVISIBLE);
        hobbitBubbleText = (TextView) v.findViewById(R.id.hobbit_bubble_text);

        // Set up initial state of the actual OneUp view
        shareVideoLayout.setAlpha(0);
        // The share entries start fully transparent and the tint starts hidden; opening the FAB
        // menu fades them in.
        shareGifLayout.setAlpha(0);
        shareTint.setVisibility(View.GONE);

        // The Z order puts the tint above the video and the FAB menu above the tint. The tint dims
        // the screen while the share entries stay on top and clickable.
        shareTint.setZ(1.0f);
        fabPlusMenuLayout.setZ(2.0f);
        fab = (FloatingActionButton) v.findViewById(R.id.one_up_fab);

        // layoutOneUp reads oneUpLayout's width and height, which are zero until a layout pass has
        // run, so layout-dependent work is tied to a global layout listener.
        oneUpLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        stabilizerButton = (ImageButton) v.findViewById(R.id.stabilizer_button);
        volumeButton = (ImageButton) v.findViewById(R.id.volume_button);
        fastForwardButton = (ImageButton) v.findViewById(R.id.fast_forward_button);
        hobbitButton = (ImageButton) v.findViewById(R.id.hobbit_button);
        // videoData is read here without a null check, so setVideoPath or the restore in onCreate
        // must have run first.
        if (videoData.isHobbitMode()) {
            hobbitButton.setImageResource(HOBBIT_ON_ICON);
        } else {
            hobbitButton.setImageResource(HOBBIT_OFF_ICON);
        }
        // The speed control appears only for timelapse clips.
        if (!videoData.isTimelapse()) {
            fastForwardButton.setVisibility(View.GONE);
        } else {
            // A clip's speed starts at 0, which plays as 1.
            fastForwardButton.setImageResource(SPEED_ICONS.get(Math.max(1, videoData.getPlaybackSpeed())));
        }
        // AR clips have no stabilizer control. The hobbit bubble's left margin is changed so it
        // lines up without the stabilizer button beside it.
        if (videoData.isArEnabled()) {
            stabilizerButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams hobbitBubbleParams =
                    (RelativeLayout.LayoutParams) hobbitBubble.getLayoutParams();
            hobbitBubbleParams.setMargins(
                    getResources().getDimensionPixelSize(
                            R.dimen.hobbit_bubble_horizontal_margin_without_stabilizer),
                    0, 0, 0);
            hobbitBubble.setLayoutParams(hobbitBubbleParams);
        }
        // When hobbit mode is unavailable, the button is hidden and a stored hobbit flag is
        // cleared. The change is persisted only when the flag was actually set.
        if (videoData.isHobbitUnavailable()) {
            hobbitButton.setVisibility(View.GONE);
            if (videoData.isHobbitMode()) {
                videoData.setHobbitMode(false);
                saveVideoData();
            }
        }
        deleteButton = (ImageButton) v.findViewById(R.id.delete_button);

        fab.setOnClickListener(this);
        shareVideoLayout.setOnClickListener(this);
        shareGifLayout.setOnClickListener(this);
        shareTint.setOnClickListener(this);
        stabilizerButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        hobbitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Any stabilization mode other than AUTO is shown as off.
        if (videoData.getStabilizationMode() == VideoPlaybackFilter.StabilizationMode.AUTO) {
            stabilizerButton.setImageResource(STABILIZER_ON_ICON);
            stabilizerButton.setContentDescription(getString(R.string.stabilizer_on));
        } else {
            stabilizerButton.setImageResource(STABILIZER_OFF_ICON);
            stabilizerButton.setContentDescription(getString(R.string.stabilizer_off));
        }
        // updateVolumeButton also deletes the temp exports. stopPlayback releases any player left
        // from before, and registering with the pager makes onPageSelected fire; onDestroy removes
        // that registration.
        updateVolumeButton();
        stopPlayback();
        galleryState.getPager().addOnPageChangeListener(this);
    }

    /**
     * In portrait, the video box is the full layout width by 4:3 of that width. On a 1080x1920
     * layout, boxHeight = 1440 and videoMargin = 480, so the box fills the top 1440 pixels. A
     * portrait clip fills the box; a landscape clip gets about 1080 / 1.3333334 ≈ 810 pixels of
     * height, kept against the box bottom by the same 480 bottom margin. The FAB menu's bottom
     * margin is 480 minus half the FAB height, so the menu's bottom sits half a FAB below the box
     * edge. Landscape mirrors this with widths and right margins.
     */
    final void layoutOneUp() {
        try {
            // Fit the video frame into a 4:3 box along the shorter side of the layout, aligned to
            // the bottom right, and place the FAB menu next to it.
            int layoutWidth = oneUpLayout.getWidth();
            int layoutHeight = oneUpLayout.getHeight();
            boolean isPortrait;
            int marginSize, videoMargin, frameWidth, frameHeight;

            if (layoutWidth < layoutHeight) {
                isPortrait = true;
                frameWidth = layoutWidth;
                int boxHeight = (int) (layoutWidth * 1.3333334f);
                if (videoData.getWidth() < videoData.getHeight()) {
                    // Portrait video
                    frameHeight = boxHeight;
                } else {
                    frameHeight = (int) (layoutWidth / 1.3333334f);
                }
                videoMargin = layoutHeight - boxHeight;
                marginSize = videoMargin - fab.getHeight() / 2;
            } else {
                isPortrait = false;
                frameHeight = layoutHeight;
                int boxWidth = (int) (layoutHeight * 1.3333334f);
                if (videoData.getWidth() > videoData.getHeight()) {
                    // Landscape video
                    frameWidth = boxWidth;
                } else {
                    frameWidth = (int) (layoutHeight / 1.3333334f);
                }
                videoMargin = layoutWidth - boxWidth;
                marginSize = videoMargin - fab.getWidth() / 2;
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, 0, 0, 0);
                // In landscape, the FAB is right-aligned with a bottom margin, and the control
                // buttons move to a vertical column in the top-right corner.
                LinearLayout.LayoutParams fabLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fabLayoutParams.setMargins(0, 0, 0,
                        getResources().getDimensionPixelSize(R.dimen.menu_layout_margin_bottom));
                fabLayoutParams.gravity = Gravity.RIGHT;
                fab.setLayoutParams(fabLayoutParams);
                RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                buttonLayout.setLayoutParams(btnLayoutParams);
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                // The stabilizer bubble is moved only when a stabilizer button exists, which is
                // only for non-AR clips.
                if (!videoData.isArEnabled()) {
                    // Layout stabilizerBubble button to the left of buttonLayout;
                    // bubble pointer direction is "right".
                    RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams)
                            stabilizerBubble.getLayoutParams();
                    bubbleParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
                    bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Clearing the ABOVE rule leaves top alignment as the only vertical rule on
                    // the bubble.
                    bubbleParams.removeRule(RelativeLayout.ABOVE);
                    bubbleParams.setMargins(0,
                            getResources().getDimensionPixelSize(R.dimen.playback_icon_padding), 0, 0);
                    stabilizerBubble.setLayoutParams(bubbleParams);
                    BubbleDrawable background = new BubbleDrawable(getActivity(),
                            BubbleDrawable.PointerAlignment.RIGHT,
                            getActivity().getResources().getColor(R.color.ms_blue));
                    background.setPadding(getResources().getDimensionPixelSize(R.dimen.bubble_padding));
                    stabilizerBubble.setBackground(background);
                }
                // Lay out hobbitBubble button to the left of buttonLayout;
                // bubble pointer direction is "right".
                RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams)
                        hobbitBubble.getLayoutParams();
                bubbleParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
                bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                bubbleParams.removeRule(RelativeLayout.ABOVE);
                // The top margin depends on whether stabilizerButton is present.
                int verticalMargin = getResources().getDimensionPixelSize(
                        R.dimen.hobbit_bubble_vertical_margin);
                bubbleParams.setMargins(0, videoData.isArEnabled()
                        ? getResources().getDimensionPixelSize(
                                R.dimen.hobbit_bubble_vertical_margin_without_stabilizer)
                        : verticalMargin,
                        0, 0);
                hobbitBubble.setLayoutParams(bubbleParams);
                BubbleDrawable background = new BubbleDrawable(getActivity(),
                        BubbleDrawable.PointerAlignment.RIGHT,
                        getActivity().getResources().getColor(R.color.ms_blue));
                background.setPadding(getResources().getDimensionPixelSize(R.dimen.bubble_padding));
                hobbitBubble.setBackground(background);
            }
            // The margins apply on the bottom in portrait and on the right in landscape, matching
            // the side where the box leaves free space.
            RelativeLayout.LayoutParams fabMenuParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fabMenuParams.setMargins(0, 0, isPortrait ? 0 : marginSize,
                    isPortrait ? marginSize : 0);
            fabMenuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fabMenuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fabPlusMenuLayout.setLayoutParams(fabMenuParams);
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                    frameWidth, frameHeight);
            videoParams.setMargins(0, 0, isPortrait ? 0 : videoMargin, isPortrait ? videoMargin : 0);
            videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            motionStillLayout.setLayoutParams(videoParams);
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception while setting up oneUp layout.\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stabilizer_button) {
            // Temp exports would carry the old stabilization mode, so they are dropped before the
            // mode changes.
            deleteTempFiles();
            if (videoData.getStabilizationMode() == VideoPlaybackFilter.StabilizationMode.AUTO) {
                AnalyticsHelper.sendEvent(STABILIZER_OFF);
                videoData.setStabilizationMode(VideoPlaybackFilter.StabilizationMode.OFF);
                animateStabilizerIcon(false);
                stabilizerButton.setContentDescription(getString(R.string.stabilizer_off));
                stabilizerBubbleText.setText(getString(R.string.stabilizer_off));
            } else {
                AnalyticsHelper.sendEvent(STABILIZER_ON);
                videoData.setStabilizationMode(VideoPlaybackFilter.StabilizationMode.AUTO);
                animateStabilizerIcon(true);
                stabilizerButton.setContentDescription(getString(R.string.stabilizer_on));
                stabilizerBubbleText.setText(getString(R.string.stabilizer_on));
            }
            Utils.fadeInViewDefault(stabilizerBubble);
            // Stabilization is applied to the running player in place, unlike speed, audio and
            // hobbit, which rebuild the player. A clip without warp grids has no player.
            if (videoPlayer != null) {
                videoPlayer.setStabilizationMode(videoData.getStabilizationMode());
            }
            // The new mode is persisted after the live player has been updated.
            saveVideoData();
        } else if (v.getId() == R.id.fast_forward_button) {
            deleteTempFiles();
            AnalyticsHelper.sendEvent(CHANGE_SPEED);
            // Speed cycles by doubling through 1, 2, 4, 8 and wraps back to 1 (8 << 1 = 16 > 8);
            // the starting speed 0 counts as 1. Each value reached must have a key in SPEED_ICONS.
            int newSpeed = Math.max(1, videoData.getPlaybackSpeed()) << 1;
            if (newSpeed > 8) {
                newSpeed = 1;
            }
            videoData.setPlaybackSpeed(newSpeed);
            saveVideoData();
            Log.d(TAG, "New playback speed is: " + videoData.getPlaybackSpeed());
            fastForwardButton.setImageResource(SPEED_ICONS.get(newSpeed));
            // updateVolumeButton runs after the speed change because the volume control is only
            // enabled at speed 0 or 1. The player is then released and rebuilt so it picks up the
            // new speed.
            updateVolumeButton();
            stopPlayback();
            startPlayback();
        } else if (v.getId() == R.id.volume_button) {
            // The volume button is disabled whenever audio is not allowed, so this toggle is only
            // reachable at normal speed with hobbit mode off. The player is rebuilt to switch
            // between audio and silent playback modes.
            videoData.setAudioEnabled(!videoData.isAudioEnabled());
            saveVideoData();
            updateVolumeButton();
            stopPlayback();
            startPlayback();
        } else if (v.getId() == R.id.share_video_layout) {
            Log.d(TAG, "Saving video");
            // The analytics category is chosen with timelapse checked first, then AR, then motion
            // still. The hobbit flag is sent as 1 or 0.
            if (videoData.isTimelapse()) {
                AnalyticsHelper.sendTimedEvent(SEND_VIDEO_FAST_FORWARD, videoData.isHobbitMode() ? 1 : 0);
            } else if (videoData.isArEnabled()) {
                AnalyticsHelper.sendTimedEvent(SEND_VIDEO_AR, videoData.isHobbitMode() ? 1 : 0);
            } else {
                AnalyticsHelper.sendTimedEvent(SEND_VIDEO_MOTION_STILL, videoData.isHobbitMode() ? 1 : 0);
            }
            // An existing temp video is shared at once, with no export and no progress dialog.
            // This is correct only because every settings change and page selection deletes the
            // temp files.
            if (new File(ExportPaths.TEMP_VIDEO_PATH).exists()) {
                onAlbumDone();
            } else {
                exportProgress = 0;
                // The progress dialog's maximum is the export's timestamp count, which onItemDone
                // counts up to. The dialog is shown only after start(). Items finished before it
                // exists still raise exportProgress, so the next onItemDone puts the dialog at the
                // right value.
                ClipList clips = ClipList.createForExport(videoData, Config.getSharedClipDurationUs());
                AlbumExporter albumExporter = new AlbumExporter(clips, getActivity(), mffContext);
                albumExporter.setListener(this);
                albumExporter.start();
                showSaveProgress(clips.countPlaybackTimestamps());
            }
        } else if (v.getId() == R.id.share_gif_layout) {
            if (videoData.isTimelapse()) {
                AnalyticsHelper.sendTimedEvent(SEND_GIF_FAST_FORWARD, videoData.isHobbitMode() ? 1 : 0);
            } else if (videoData.isArEnabled()) {
                AnalyticsHelper.sendTimedEvent(SEND_GIF_AR, videoData.isHobbitMode() ? 1 : 0);
            } else {
                AnalyticsHelper.sendTimedEvent(SEND_GIF_MOTION_STILL, videoData.isHobbitMode() ? 1 : 0);
            }
            Log.d(TAG, "Saving gif");
            // As with the video, an existing temp GIF is shared at once without encoding again.
            String outputPath = ExportPaths.TEMP_GIF_PATH;
            if (new File(outputPath).exists()) {
                onEncodingFinished();
            } else {
                // The single gifExporter is reused for every GIF share, so it is reset before
                // being configured. The progress dialog opens from the start callback, once the
                // frame count is known.
                gifExporter.reset()
                        .setVideo(videoData)
                        .setOutputPath(outputPath)
                        .setMaxSize(Config.getGifSize().getValue())
                        .setStartCallback(() -> showSaveProgress(gifExporter.getFrameCount()))
                        .setListener(this);
                // The watermark size follows the GIF size: LARGE uses the 64 variant, MEDIUM the
                // 48 variant, and any other size the 32 variant.
                if (Config.isWatermarkEnabled()) {
                    int watermarkResId = R.drawable.watermark_32;
                    if (Config.getGifSize() == Config.GifSize.LARGE) {
                        watermarkResId = R.drawable.watermark_64;
                    } else if (Config.getGifSize() == Config.GifSize.MEDIUM) {
                        watermarkResId = R.drawable.watermark_48;
                    }
                    Bitmap watermark = Utils.decodeBitmapUnscaled(getResources(), watermarkResId);
                    gifExporter.setOverlay(watermark);
                }
                gifExporter.start();
            }
        } else if (v.getId() == R.id.one_up_fab) {
            if (menuLayout.getVisibility() == View.VISIBLE) {
                closeMenu();
            } else {
                // The player is released before menuOpen is set, because startPlayback will not
                // run while the menu is open.
                if (videoPlayer != null) {
                    stopPlayback();
                }
                menuOpen = true;
                // The fab is disabled while it rotates. ImageSwapStartListener swaps its icon as the
                // rotation begins.
                fab.setEnabled(false);
                fab.animate()
                        .rotation(90)
                        .setDuration(100)
                        .setListener(new ImageSwapStartListener(this))
                        .start();
                menuLayout.setVisibility(View.VISIBLE);
                // The video entry fades in first and the GIF entry 50 ms later, while the tint
                // fades to 60% opacity over 300 ms.
                shareVideoLayout.animate()
                        .alpha(1)
                        .setDuration(100)
                        .start();
                shareGifLayout.animate()
                        .alpha(1)
                        .setDuration(100)
                        .setStartDelay(50)
                        .setListener(new OneUpEnableOnEndListener(this))
                        .start();
                shareTint.animate()
                        .alpha(0.6f)
                        .setDuration(300)
                        .setListener(new ShowOnStartListener(this))
                        .start();
            }
        } else if (v.getId() == R.id.share_tint) {
            // Tapping the dimmed area outside the share entries closes the menu.
            closeMenu();
        } else if (v.getId() == R.id.hobbit_button) {
            if (videoData.isHobbitMode()) {
                hobbitButton.setImageResource(HOBBIT_OFF_ICON);
                videoData.setHobbitMode(false);
                AnalyticsHelper.sendEvent(HOBBIT_OFF);
                hobbitButton.setContentDescription(getString(R.string.hobbit_off));
                hobbitBubbleText.setText(getString(R.string.hobbit_off));
            } else {
                hobbitButton.setImageResource(HOBBIT_ON_ICON);
                videoData.setHobbitMode(true);
                AnalyticsHelper.sendEvent(HOBBIT_ON);
                hobbitButton.setContentDescription(getString(R.string.hobbit_on));
                hobbitBubbleText.setText(getString(R.string.hobbit_on));
            }
            // Hobbit mode disables audio, so the volume button is refreshed before the player is
            // rebuilt with the new mode.
            updateVolumeButton();
            Utils.fadeInViewDefault(hobbitBubble);
            saveVideoData();
            stopPlayback();
            startPlayback();
        } else if (v.getId() == R.id.delete_button) {
            // The confirmation has a null title. The answer comes back through onResult, and
            // onResume re-attaches this fragment as listener if the dialog survives a restart.
            String title = null;
            String message = getString(R.string.delete_dialog_message);
            String positiveLabel = getString(R.string.dialog_yes);
            String negativeLabel = getString(R.string.dialog_no);
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putString("positive_label", positiveLabel);
            args.putString("negative_label", negativeLabel);
            dialog.setArguments(args);
            dialog.setListener(this);
            dialog.show(getFragmentManager(), ConfirmDialogFragment.TAG);
        }
    }

    // Spin the stabilizer icon by 180 degrees; the listener swaps in the new icon.
    private void animateStabilizerIcon(boolean stabilizerOn) {
        // Turning the stabilizer on spins from 180 to 360 degrees and turning it off spins from 0
        // to 180. Each turn continues the previous one: off leaves the icon at 180, and on starts
        // from there. Fill-after keeps the end angle on the view. The listener receives the final
        // rotation (0 for on, 180 for off) and the new icon.
        float spinFrom = 0;
        float spinTo = 180;
        final int icon;
        final float finalRotation;
        if (stabilizerOn) {
            icon = STABILIZER_ON_ICON;
            finalRotation = 0;
            spinFrom += 180;
            spinTo += 180;
        } else {
            icon = STABILIZER_OFF_ICON;
            finalRotation = 180;
        }

        RotateAnimation rotate = new RotateAnimation(spinFrom, spinTo, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        rotate.setFillEnabled(true);
        rotate.setAnimationListener(new RotateAndImageListener(this, finalRotation, icon));
        stabilizerButton.startAnimation(rotate);
    }

    private void updateVolumeButton() {
        // Every call drops the temp exports, because the speed, audio and hobbit changes that lead
        // here all change what an export would contain.
        deleteTempFiles();
        if (videoData.isAudioEnabled()) {
            volumeButton.setImageResource(VOLUME_ON_ICON);
        } else {
            volumeButton.setImageResource(VOLUME_OFF_ICON);
        }
        // Audio is only available at normal playback speed with hobbit mode off
        if ((videoData.getPlaybackSpeed() == 0 || videoData.getPlaybackSpeed() == 1)
                && !videoData.isHobbitMode()) {
            volumeButton.setEnabled(true);
            volumeButton.setAlpha(1.0f);
        } else {
            volumeButton.setEnabled(false);
            volumeButton.setImageResource(VOLUME_OFF_ICON);
            volumeButton.setAlpha(0.2f);
        }
    }

    private void showSaveProgress(int total) {
        // A new dialog is created for each save. It cannot be closed by touching outside it, and
        // its maximum is the item or frame count given by the caller.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setMax(total);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
    }

    private void closeMenu() {
        // menuOpen is cleared before startPlayback, because startPlayback returns early while it
        // is set. The FAB stays disabled while it rotates back to 0.
        menuOpen = false;
        startPlayback();
        fab.setEnabled(false);
        fab.animate()
                .rotation(0)
                .setDuration(100)
                .setListener(new ImageSwapEndListener(this))
                .start();
        shareVideoLayout.animate()
                .alpha(0)
                .setDuration(100)
                .start();
        shareGifLayout.animate()
                .alpha(0)
                .setDuration(100)
                .setListener(new OneUpHideAndEnableListener(this))
                .start();
        shareTint.animate()
                .alpha(0)
                .setDuration(300)
                .setListener(new HideOnEndListener(this))
                .start();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Stop/start/destroy.
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // The player is released and the pager registration removed. The pager may already be
        // gone, hence the null check.
        stopPlayback();
        if (galleryState.getPager() != null) {
            galleryState.getPager().removeOnPageChangeListener(this);
        }
        // Temp exports are shared by all pages, so they are cleared when this page goes away.
        deleteTempFiles();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        stopPlayback();
        // Settings are persisted on every pause, so changes survive even if the process is stopped
        // afterwards.
        saveVideoData();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Analytics
        AnalyticsHelper.setScreenName(getActivity(), TAG);
        AnalyticsHelper.sendDefaultEvent();
        DeviceInfoLogger.enterImmersiveMode(oneUpLayout);
        // The thumbnail is requested on each resume. Through showThumbnail, this also drives the
        // background color.
        thumbnailCache.requestThumbnail(videoData, new BitmapCallbackAdapter(this, this));
        currentPosition = galleryState.getPageIndex(videoData);
        // Neighboring pages' fragments can be resumed too. Only the fragment whose clip is the
        // pager's current item starts playing.
        if (galleryState.getPager() != null
                && galleryState.getPager().getCurrentItem() == currentPosition) {
            startPlayback();
        }
        // Re-attach the listener to a dialog that is still shown, e.g. after rotation.
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) getFragmentManager()
                .findFragmentByTag(ConfirmDialogFragment.TAG);
        if (dialog != null) {
            dialog.setListener(this);
        }
    }

    /**
     * Shared thumbnail cache singleton. The field is initialized with the instance, so onResume
     * can use it.
     */
    private ThumbnailLruCache thumbnailCache = ThumbnailLruCache.getInstance();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the clip's URI string is saved under VideoData.TAG; onCreate rebuilds the rest
        // through setVideoPath.
        outState.putSerializable(VideoData.TAG, videoData.getUriString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + currentPosition);
        // A retained instance still has videoData, so the saved state is used only when the
        // fragment was actually recreated.
        if (videoData == null && savedInstanceState != null) {
            Log.d(TAG, "onCreate videoData is null, load from savedInstance");
            setVideoPath((String) savedInstanceState.getSerializable(VideoData.TAG));
        }
        deleteTempFiles();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Saving.
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onItemDone() {
        // Counts completed items even when no dialog exists yet, so the dialog shows the right
        // progress once it appears.
        exportProgress++;
        if (progressDialog != null) {
            progressDialog.setProgress(exportProgress);
        }
    }

    private final void exportFile(final String sourceFilePath, final String extension) {
        // The gallery copy is named from the clip's date string plus the given extension; the temp
        // file itself stays in place for sharing.
        String destinationPath = Utils.getFilePath("", videoData.getDateString(), extension);
        FileUtils.prepareDestination(destinationPath);
        FileUtils.copy(new File(sourceFilePath), new File(destinationPath), false);
    }

    @Override
    public final void onAlbumDone() {
        // Called both when an export finishes and directly when a temp video already exists. In
        // the second case no dialog exists and the null check skips it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The copy to the gallery is optional, but the temp file is shared in every case.
        if (Config.isSaveSharedClipsToGallery()) {
            exportFile(ExportPaths.TEMP_VIDEO_PATH, ".mp4");
        }
        new ShareHelper(this).shareVideo(ExportPaths.TEMP_VIDEO_PATH);
    }

    @Override
    public final void onEncodingFinished() {
        // As in onAlbumDone, this is reached either after encoding or directly for an existing
        // temp GIF.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (Config.isSaveSharedClipsToGallery()) {
            exportFile(ExportPaths.TEMP_GIF_PATH, ".gif");
        }
        new ShareHelper(this).shareGif(ExportPaths.TEMP_GIF_PATH);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Playback.
    ///////////////////////////////////////////////////////////////////////////

    public final void setVideoPath(String path) {
        // Builds a fresh VideoData for the path, fills it from the disk cache, then resets its
        // warp grid lookup.
        videoPath = path;
        videoData = new VideoData(path);
        diskCache.getVideoData(videoData);
        videoData.resetWarpGridLookup();
    }

    final void startPlayback() {
        // Returns early while the menu is open or the fragment is not resumed. Calling it while a
        // player exists does nothing, so applying new settings needs stopPlayback first.
        if (menuOpen || !resumed) {
            return;
        }
        if (videoPlayer == null) {
            if (videoData == null) {
                setVideoPath(videoPath);
            }
            if (videoData != null) {
                // Display mode is forced to FIT before every build.
                videoData.setDisplayMode(VideoPlaybackFilter.DisplayMode.FIT);
                @VideoPlayer.PlaybackMode int playbackMode = videoData.isAudioEnabled()
                        ? VideoPlayer.PlaybackMode.WITH_AUDIO
                        : VideoPlayer.PlaybackMode.WITHOUT_AUDIO;
                // A looping player is built for AR clips and for clips with warp grids. Any other
                // clip gets no player, and the thumbnail remains the only image.
                if (videoData.isArEnabled()) {
                    videoPlayer = new VideoPlayer.Builder(mffContext).setPlaybackSettings(videoData)
                            .setPlaybackMode(playbackMode)
                            .setTextureView(textureView)
                            .setLooping(true)
                            .build();
                    videoPlayer.setSurfaceListener(new PlaybackFinishedAdapter(this));
                } else if (videoData.hasWarpGrids()) {
                    videoPlayer = new VideoPlayer.Builder(mffContext).setPlaybackSettings(videoData)
                            .setPlaybackMode(playbackMode)
                            .setTextureView(textureView)
                            .setLooping(true)
                            .build();
                    videoPlayer.setSurfaceListener(new PlaybackFinishedAdapter(this));
                } else {
                    return;
                }
                if (Config.isPlaySingleClip()) {
                    // The worker thread blocks until the gallery reports ready, then posts the
                    // start back to the UI thread.
                    // The activity is taken now, as the fragment may be detached by then.
                    Activity activity = getActivity();
                    new Thread(() -> {
                        galleryState.getActionListener().refresh();
                        activity.runOnUiThread(new PlaybackRunnable(this));
                    }).start();
                } else {
                    // Without single-clip mode, the player starts at once.
                    if (resumed) {
                        videoPlayer.start();
                    }
                }
            }
        }
    }

    /**
     * The temp paths are fixed and shared by every fragment instance, which is why each page
     * selection clears them.
     */
    private static void deleteTempFiles() {
        FileUtils.delete(ExportPaths.TEMP_VIDEO_PATH);
        FileUtils.delete(ExportPaths.TEMP_GIF_PATH);
    }

    private void stopPlayback() {
        // The player is released and nulled, so the next startPlayback builds a new one with the
        // current settings.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    private void saveVideoData() {
        // Settings go to the disk cache and the gallery state together, so a new fragment for the
        // same clip and the gallery view see the same values.
        diskCache.putVideoData(videoData);
        galleryState.updateVideoData(videoData);
    }

    @Override
    public final void onColorReady(int color) {
        // The computed color is persisted. Unless it equals DKGRAY, the next showThumbnail reuses
        // it and does not compute it again.
        videoData.setBackgroundColor(color);
        animateBackground(color);
        saveVideoData();
    }

    private final void animateBackground(int color) {
        // The background animates linearly from dark gray, the placeholder color, to the clip's
        // color over 350 ms.
        ValueAnimator animator = ValueAnimator.ofArgb(Color.DKGRAY, color);
        animator.setDuration(350);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new BackgroundColorListener(this));
        animator.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as a fallback for finishing the activity in onResult.
        attachedActivity = activity;
    }

    @Override
    public final void onResult(boolean yesConfirmed) {
        if (!yesConfirmed) {
            return;
        }
        AnalyticsHelper.sendEvent(DELETE);
        // Whether this is the last page is decided before the clip is hidden, since hiding can
        // change the adapter count. With 5 items and current item 4, 4 >= 4, so the activity
        // finishes.
        boolean isInLast = (galleryState.getPager().getCurrentItem() >=
                galleryState.getPagerAdapter().getCount() - 1);
        videoData.setPosition(galleryState.indexOf(videoData));
        GestureAdapter.HideListener listener = galleryState.getHideListener();
        if (listener != null) listener.onHide(videoData, false);
        if (isInLast) {
            if (getActivity() != null) {
                getActivity().finish();
            } else if (attachedActivity != null) {
                attachedActivity.finish();
            }
        }
    }

    final void fadeInVideo() {
        // Fades the texture view to fully opaque over one second.
        textureView.animate().alpha(1).setDuration(1000).start();
    }

    final void showThumbnail(Bitmap thumbnail, OneUpFragment fragment) {
        thumbnailView.setImageDrawable(new BitmapDrawable(thumbnail));
        // (Re)calculate dominant color if it's missing
        if (videoData.getBackgroundColor() == Color.DKGRAY) {
            PaletteUtils.computeDominantColor(thumbnail, fragment);
        } else {
            animateBackground(videoData.getBackgroundColor());
        }
    }
}
