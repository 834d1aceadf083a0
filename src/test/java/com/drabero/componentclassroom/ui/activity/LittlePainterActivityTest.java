/*
 * Follows a work through the upload chapter's screens: little painter, camera, crop, compose,
 * preview and upload success. Each screen is opened by open() from the intent the previous one
 * started, then the wall works table and picture store are checked. Other tests start at a single
 * screen: the camera shutter under CameraHardware shadows, a preview whose store refuses, a submit
 * refused once, a report missing the work id, the video preview, and the CropView driven directly
 * by touches. Static setters on PicturePreviewActivity and VideoPreviewActivity hand those screens
 * their pictures before they open. Every screen opened by open() is destroyed in tearDown in the
 * order it was opened.
 */
package com.drabero.componentclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.FileUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.componentclassroom.widget.crop.CropView;
import com.welravel.shy.AppHarness;
import com.welravel.shy.CameraHardware;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Backend;

/** A work made from the little painter's chapter, cropped, composed, uploaded, on the wall. */
@RunWith(RobolectricTestRunner.class)
public class LittlePainterActivityTest {
    private Backend backend;
    /**
     * Every controller open() creates, kept so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppHarness.start();
        // The id 1005 set here is what the uploaded work's studentId is checked against.
        UserManager.getInstance().setUserEntity(new LoginBean().setId("1005")
                .setUser(new LoginBean.UserBean().setId("1005").setUsername("小星星")));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Checks that the intent targets the class being built. Without a component,
        // String.valueOf(intent) is compared instead, which is not a class name, so such an intent
        // fails here.
        assertEquals(type.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        // setup() runs create, start, resume and the first layout before the screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Same fixed 200 ms pause as a never-true wait, letting the screen's first async work
        // begin.
        AppHarness.waitUntil(() -> false, 200);
        return controller.get();
    }

    /** The chapter that asks for a work, as the course detail hands it on. */
    private static ParagraphListBean uploadChapter() {
        ParagraphListBean bean = new ParagraphListBean();
        bean.setId("p3");
        bean.setName("上传作品");
        bean.setChapterType(CourseDetailActivity.UPLOAD_TYPE);
        // The sound path is relative, and the main test registers it under the course resource
        // folder.
        bean.setOpenSound("/open.mp3");
        return bean;
    }

    /** A drawing of the child's as the album holds it: a white sheet with a red sun. */
    private static File drawing() throws Exception {
        // 400 x 300 gives the 4:3 drawing. The red circle is centred at (200, 150) with radius 50.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 300);
        g.setColor(Color.RED);
        g.fillOval(150, 100, 100, 100);
        g.dispose();
        // Written to the cache directory so it can be handed on as a plain file URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "drawing.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The picture the store keeps at an address it handed out. */
    private BufferedImage stored(String url) throws Exception {
        return ImageIO.read(new java.io.ByteArrayInputStream(backend.files.get(url.substring(url.indexOf("/oss/")))));
    }

    @Test
    public void aWorkIsPhotographedCroppedComposedAndUploadedToTheWall() throws Exception {
        // the user granted what the course asks for before the little painter opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the chapter's opening sound is among the course's downloaded resources
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.getCourseResourcePath(RuntimeEnvironment.getApplication()) + "/open.mp3"),
                new ShadowMediaPlayer.MediaInfo(800, 0));
        // the course's screen opens the chapter as the course detail and the player do
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the little painter from a plain activity, and nextStarted then picks up the
        // intent this produced.
        RoomRouterUtil.skipLittlePainterActivity(course, "106", "", uploadChapter());
        LittlePainterActivity painter = open(LittlePainterActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        assertEquals(View.VISIBLE, painter.findViewById(R.id.view_class_start).getVisibility());
        // the opening sound ends and the camera opens; the album holds the drawing
        assertTrue(AppHarness.waitUntil(() -> painter.isFinishing(), AppHarness.PATIENCE));
        CameraActivity camera = open(CameraActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        camera.findViewById(R.id.tv_open_album).performClick();
        Intent pick = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the album pick with the drawing's file URI, as a gallery would.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(drawing())));

        DistingActivity disting = open(DistingActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        // the picture, scaled, is in the corner-crop view over the crop view
        android.view.ViewGroup pictureArea = disting.findViewById(R.id.fl_dis_container);
        // Two children means both the corner-crop view and the crop view were added.
        assertTrue(AppHarness.waitUntil(() -> pictureArea.getChildCount() == 2, AppHarness.PATIENCE));
        disting.findViewById(R.id.iv_corroect).performClick();
        PhotoComposeActivity compose = open(PhotoComposeActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        // the work on its scene
        android.view.ViewGroup scene = compose.findViewById(R.id.fl_crop_con);
        // One child means the composed work has been placed on its scene.
        assertTrue(AppHarness.waitUntil(() -> scene.getChildCount() == 1, AppHarness.PATIENCE));
        compose.findViewById(R.id.tv_toolbar_right2).performClick();

        PicturePreviewActivity preview = open(PicturePreviewActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        preview.findViewById(R.id.tv_skip_record).performClick();
        // the upload asks for the location: the system's permission screen refuses it
        Intent ask = AppHarness.nextStarted(AppHarness.PATIENCE);
        // Answers the permission screen with both location permissions denied. The upload still
        // goes on to the success page.
        shadowOf(preview).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        UploadSuccessActivity success = open(UploadSuccessActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        assertTrue(AppHarness.shows(success.getWindow().getDecorView(), "上传成功"));
        // the user sends another work: the little painter opens again and, after its opening, the camera
        View again = success.findViewById(R.id.rl_classend_reset);
        assertTrue(AppHarness.shows(again, "再传一次"));
        // Taps the view through the helper in CoursePlayerActivityTest.
        CoursePlayerActivityTest.tapShown(again);
        LittlePainterActivity painterAgain = open(LittlePainterActivity.class, AppHarness.nextStarted(AppHarness.PATIENCE));
        assertTrue(AppHarness.waitUntil(() -> painterAgain.isFinishing(), AppHarness.PATIENCE));
        assertEquals(CameraActivity.class.getName(), AppHarness.nextStarted(AppHarness.PATIENCE).getComponent().getClassName());

        // the work joined the course's wall: the cropped drawing (scaled to 1500 px, its 4:3 kept)
        // and the composed picture are in the picture store
        JsonObject work = backend.table("wallWorks").get(backend.table("wallWorks").size() - 1).getAsJsonObject();
        assertEquals("1005", work.get("studentId").getAsString());
        assertEquals("106", work.get("courseId").getAsString());
        BufferedImage original = stored(work.get("taskImage").getAsString());
        // The 400 x 300 drawing scaled to width 1500 keeps 4:3, so 1500 * 300 / 400 = 1125.
        assertEquals(1500, original.getWidth());
        assertEquals(1125, original.getHeight());
        assertTrue(stored(work.get("taskImageBox").getAsString()).getWidth() > 0);
        assertTrue(work.get("reportImage").getAsString().contains("/oss/"));

        WorkWallActivity wall = open(WorkWallActivity.class,
                WorkWallActivity.buildIntent(RuntimeEnvironment.getApplication()).putExtra("courseId", "106"));
        // The wall lists three works for course 106, and item 0 must be the one just uploaded.
        assertTrue(AppHarness.waitUntil(() -> wall.mAdapter.getItemCount() == 3, AppHarness.PATIENCE));
        assertEquals(work.get("id").getAsString(), wall.mAdapter.getDatas().get(0).getStudentCourseTask().getId());

        // on the page an upload leads to, the report button opens the learning report at the tap
        UploadSuccessActivity next = open(UploadSuccessActivity.class, UploadSuccessActivity.buildIntent(RuntimeEnvironment.getApplication(), "106", uploadChapter()));
        View report = next.findViewById(R.id.rl_classend_goon);
        assertTrue(AppHarness.shows(report, "查看学习报告"));
        // Drains intents the earlier screens started, so the next one read after the tap comes
        // from the report button.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screens before it started
        }
        CoursePlayerActivityTest.tapShown(report);
        assertEquals(LearningReportActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = {CameraHardware.Lens.class, CameraHardware.Surface.class, CameraHardware.Gpu.class})
    public void theShutterHandsWhatTheCameraSeesToTheCropScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Makes the 400 x 300 drawing what the lens sees.
        CameraHardware.install(drawing());
        CameraActivity camera = open(CameraActivity.class,
                CameraActivity.buildIntent(RuntimeEnvironment.getApplication(), "106", "", uploadChapter()));
        com.otaliastudios.cameraview.CameraView view = camera.findViewById(R.id.camera);
        assertTrue(AppHarness.waitUntil(view::isOpened, AppHarness.PATIENCE));
        camera.findViewById(R.id.iv_take_photo).performClick();
        Intent crop = AppHarness.nextStarted(AppHarness.PATIENCE);
        assertEquals(DistingActivity.class.getName(), crop.getComponent().getClassName());
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Decodes only the bounds. A 400 x 300 result means the photo reaches the crop screen at
        // full size.
        android.graphics.BitmapFactory.decodeFile(crop.getStringExtra("DISING_IMG_PATH"), size);
        assertEquals(400, size.outWidth);
        assertEquals(300, size.outHeight);
    }

    @Test
    public void aWorkTheStoreRefusesIsNotSubmittedAndCanBeSentAgain() throws Exception {
        File work = drawing();
        PicturePreviewActivity.setImage(work);
        PicturePreviewActivity.setOriginalImage(drawing());
        // With the picture store closed, uploads are refused. The work must not be submitted, and
        // the send button must stay usable.
        backend.state.getAsJsonObject("pictureStore").addProperty("open", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int works = backend.table("wallWorks").size();
        PicturePreviewActivity preview = open(PicturePreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra("courseId", "106").putExtra("bean", uploadChapter()).putExtra("imageWidth", 400).putExtra("imageHeight", 300));
        preview.findViewById(R.id.tv_skip_record).performClick();
        assertTrue(AppHarness.waitUntil(() -> preview.getString(R.string.room_upload_ali_failed).equals(AppHarness.toast()), AppHarness.PATIENCE));
        assertEquals(works, backend.table("wallWorks").size());
        assertTrue(preview.findViewById(R.id.tv_skip_record).isClickable());
    }

    @Test
    public void aWorkSentAgainAfterARefusedSubmitKeepsItsOriginalPicture() throws Exception {
        // the composed picture (300 x 300) is shown; the cropped drawing (400 x 300) is its original
        File composed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "composed.png");
        // A blank 300 x 300 image; its width later tells it apart from the 400-wide original.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", composed);
        PicturePreviewActivity.setImage(composed);
        PicturePreviewActivity.setOriginalImage(drawing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the first submit is refused after both pictures are in the store
        String submit = "ts/v2/teaching/subject/course/task";
        // The normal submit handler is saved so it can be put back after the first submit is
        // refused.
        java.util.function.Function<Backend.Request, Object> submitWork = backend.handler(submit);
        backend.route(submit, r -> {
            // Refusal throws with code 500 and a message, so the first submit fails after both
            // pictures are already stored.
            throw new Backend.Refusal("500", "服务繁忙");
        });
        int works = backend.table("wallWorks").size();
        PicturePreviewActivity preview = open(PicturePreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra("courseId", "106").putExtra("bean", uploadChapter()).putExtra("imageWidth", 300).putExtra("imageHeight", 300));
        preview.findViewById(R.id.tv_skip_record).performClick();
        assertTrue(AppHarness.waitUntil(() -> preview.getString(R.string.room_upload_failed).equals(AppHarness.toast()), AppHarness.PATIENCE));
        // a moment later the user sends it again, and the server takes it
        backend.route(submit, submitWork);
        // Advances the main looper's clock one second, the moment between the two taps.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        preview.findViewById(R.id.tv_skip_record).performClick();
        assertTrue(AppHarness.waitUntil(() -> backend.table("wallWorks").size() == works + 1, AppHarness.PATIENCE));
        JsonObject work = backend.table("wallWorks").get(works).getAsJsonObject();
        // The original is still the 400-wide drawing and the box image the 300-wide composed
        // picture, so the second send reused the right files.
        assertEquals(400, stored(work.get("taskImage").getAsString()).getWidth());
        assertEquals(300, stored(work.get("taskImageBox").getAsString()).getWidth());
    }

    private static final String LAST_REPORT = "ts/v2/teaching/student/course/last/report";

    /** The latest report of a work, as the server sends it without the work's id; returns the usual answer. */
    private java.util.function.Function<Backend.Request, Object> reportsWithoutTheWorkId() {
        // Wraps the current handler and blanks task.id in its answer. The unwrapped handler is
        // returned so callers can restore the route, because routes persist on the backend.
        java.util.function.Function<Backend.Request, Object> report = backend.handler(LAST_REPORT);
        backend.route(LAST_REPORT, r -> {
            JsonObject data = (JsonObject) report.apply(r);
            data.getAsJsonObject("task").addProperty("id", "");
            return data;
        });
        return report;
    }

    @Test
    public void aWorkWhoseReportLacksItsIdSaysTheReportFailedAndCanBeSentAgain() throws Exception {
        File work = drawing();
        PicturePreviewActivity.setImage(work);
        PicturePreviewActivity.setOriginalImage(drawing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        java.util.function.Function<Backend.Request, Object> report = reportsWithoutTheWorkId();
        try {
            PicturePreviewActivity preview = open(PicturePreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                    .putExtra("courseId", "106").putExtra("bean", uploadChapter()).putExtra("imageWidth", 400).putExtra("imageHeight", 300));
            preview.findViewById(R.id.tv_skip_record).performClick();
            assertTrue(AppHarness.waitUntil(() -> preview.getString(R.string.room_upload_report_failed).equals(AppHarness.toast()), AppHarness.PATIENCE));
            assertTrue(preview.findViewById(R.id.tv_skip_record).isClickable());
        } finally {
            backend.route(LAST_REPORT, report);
        }
    }

    @Test
    public void aVideoWorkWhoseReportLacksItsIdSaysTheReportFailedAndCanBeSentAgain() throws Exception {
        // the camera recorded a video whose first frame is the drawing
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.mp4");
        // A few bytes are enough: only the file's existence matters, and its frame at time 1 is
        // registered with ShadowMediaMetadataRetriever below.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                android.graphics.BitmapFactory.decodeFile(drawing().getPath()));
        // VideoResult and its Stub have no public constructors, so both are built by reflection.
        java.lang.reflect.Constructor<com.otaliastudios.cameraview.VideoResult.Stub> stub =
                com.otaliastudios.cameraview.VideoResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        com.otaliastudios.cameraview.VideoResult.Stub recorded = stub.newInstance();
        recorded.file = video;
        recorded.size = new com.otaliastudios.cameraview.size.Size(400, 300);
        java.lang.reflect.Constructor<com.otaliastudios.cameraview.VideoResult> result =
                com.otaliastudios.cameraview.VideoResult.class.getDeclaredConstructor(com.otaliastudios.cameraview.VideoResult.Stub.class);
        result.setAccessible(true);
        VideoPreviewActivity.setVideoResult(result.newInstance(recorded));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.util.function.Function<Backend.Request, Object> report = reportsWithoutTheWorkId();
        int works = backend.table("wallWorks").size();
        try {
            VideoPreviewActivity preview = open(VideoPreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                    .putExtra("courseId", "106").putExtra("bean", uploadChapter()));
            preview.findViewById(R.id.tv_next_page).performClick();
            assertTrue(AppHarness.waitUntil(() -> preview.getString(R.string.room_upload_report_failed).equals(AppHarness.toast()), AppHarness.PATIENCE));
            // The work row is still added: only the report step fails, and the next button stays
            // usable.
            assertEquals(works + 1, backend.table("wallWorks").size());
            assertTrue(preview.findViewById(R.id.tv_next_page).isClickable());
        } finally {
            backend.route(LAST_REPORT, report);
            // Clears the static video result so later tests do not see it.
            VideoPreviewActivity.setVideoResult(null);
        }
    }

    @Test
    public void draggingTheCropBoxCropsThatPartOfThePicture() throws Exception {
        CropView crop = new CropView(RuntimeEnvironment.getApplication(), null);
        // Measures and lays out the view at 200 x 200 so the picture can be fitted into a known
        // size.
        crop.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 200, 200);
        // the 400x300 drawing is shown at half size, 25 px from the top
        crop.setImgPath(drawing().getPath());
        // mSourceRt is in picture pixels, so the starting crop covers the whole 400 x 300.
        assertEquals(new android.graphics.RectF(0, 0, 400, 300), crop.getCropAreaData().mSourceRt);
        // the left edge is dragged a quarter in, the bottom edge up by a third
        drag(crop, 2, 100, 100, 100);
        drag(crop, 150, 174, 150, 125);
        // The left edge dragged to view x 100 becomes 100 / 0.5 = 200. The bottom edge dragged to
        // view y 125 becomes (125 - 25) / 0.5 = 200.
        assertEquals(new android.graphics.RectF(200, 0, 400, 200), crop.getCropAreaData().mSourceRt);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png");
        // The crop rectangle 200 to 400 by 0 to 200 gives a 200 x 200 file.
        assertTrue(crop.CropBmp(clip.getPath()));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(clip.getPath(), size);
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        // no picture, no crop
        crop.setImgPath(null);
        assertEquals(null, crop.getCropAreaData());
        assertEquals(false, crop.CropBmp(clip.getPath()));
    }

    /**
     * Sends down, move and up events 10 ms apart, all with no meta state. The up event is at the
     * end point.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
