/*
 * Robolectric tests of a child's basic photo flow. The detail screen's photo row starts the camera
 * screen, the camera hands a file to a preview screen, and the preview uploads and submits the
 * file to the in-test backend, whose store the tests both read and edit. Robolectric records
 * started activities instead of launching them, so each Intent a screen starts is taken and used
 * to build the next screen by hand. The main looper is idled after each step so work posted to the
 * main thread has run before the assertions.
 */
package cn.telbevo.ps.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.ChildDetailActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicPhotoTest {
    /**
     * A JUnit rule, so a new Backend wraps each test; its store holds the records the assertions
     * check and the tests edit.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs the tasks queued on the main looper; without it, UI updates and results posted back to
     * the main thread would not yet have run when a test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the children record by stuId and returns its nested basicPicInfo object, which
     * holds picFlag.
     */
    private JsonObject photo(String stuId) {
        return backend.store.find("children", "stuId", stuId).getAsJsonObject("basicPicInfo");
    }

    /** CAM1: 基础照片 from the child detail; the shutter without a camera (Robolectric) fails with a message; the photo
     * it would hand on is previewed, uploaded (msgType 22) and submitted; the detail then shows 已上传 */
    @Test
    public void cam1_basicPhotoTakenAndUploaded() throws Exception {
        backend.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // setup() takes the detail through create, start and resume; the controller is kept so the
        // detail can be paused and resumed later.
        ActivityController<ChildDetailActivity> detailController = Robolectric.buildActivity(ChildDetailActivity.class,
                new Intent().putExtra("stuId", "s2001")).setup();
        ChildDetailActivity detail = detailController.get();
        idle();
        detail.findViewById(R.id.basic_photo_layout).performClick();
        idle();
        // The Intent the detail sent is used to build the camera screen, so the extras the detail
        // put on it reach the camera unchanged.
        Intent cameraIntent = shadowOf(detail).getNextStartedActivity();
        CameraVideoActivity camera = Robolectric.buildActivity(CameraVideoActivity.class, cameraIntent).setup().get();
        idle();
        camera.findViewById(R.id.video_record).performClick();
        assertEquals("相机未就绪, 请稍后再试", ShadowToast.getTextOfLatestToast());

        // Writes fixed base64-decoded bytes to basic.png in the cache dir, then calls the camera's
        // finish callback directly with that file.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "basic.png");
        Files.write(jpg.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        camera.onTakePhotoFinish(jpg, 0, 1, 1);
        idle();
        // The camera starts the preview, and the stuId extra must still be on that Intent so the
        // upload is tied to the child.
        Intent previewIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals("s2001", previewIntent.getStringExtra("stuId"));
        BasicPhotoPreviewActivity preview = Robolectric.buildActivity(BasicPhotoPreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.upload_btn).performClick();
        // The upload finishes asynchronously, so this loop idles the looper and sleeps 50 ms, up
        // to 100 rounds (about 5 s), until the preview finishes; if it never does, the toast and
        // store checks below fail.
        for (int i = 0; i < 100 && !preview.isFinishing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // picFlag 3 is the uploaded state, and the first upload record must carry msgType 22.
        assertEquals(3, photo("s2001").get("picFlag").getAsInt());
        assertEquals(22, backend.store.objects("uploads").get(0).get("msgType").getAsInt());
        // Pausing and resuming the kept controller runs the detail's onResume again, which is when
        // the photo row text must change to 已上传.
        detailController.pause().resume();
        idle();
        assertEquals("已上传", ((TextView) detail.findViewById(R.id.basic_photo_tv)).getText().toString());
    }

    /** The photo row: blocked while the school syncs (picFlag 1); uploaded (picFlag 3) opens BasicPhotoActivity,
     * whose retake goes to the camera; submitting an unknown file id is refused with code 2 */
    @Test
    public void basicPhotoStates_unknownFile() {
        backend.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // picFlag is set on the stored record before the detail is built, so the detail reads the
        // syncing state at setup.
        photo("s2001").addProperty("picFlag", 1);
        ChildDetailActivity detail = Robolectric.buildActivity(ChildDetailActivity.class,
                new Intent().putExtra("stuId", "s2001")).setup().get();
        idle();
        assertEquals("学生未同步", ((TextView) detail.findViewById(R.id.basic_photo_tv)).getText().toString());
        detail.findViewById(R.id.basic_photo_layout).performClick();
        assertEquals("学生数据同步中，暂不能上传", ShadowToast.getTextOfLatestToast());

        photo("s2001").addProperty("picFlag", 3);
        // A new detail is built so that its setup reads picFlag 3; the first detail read picFlag
        // 1.
        detail = Robolectric.buildActivity(ChildDetailActivity.class, new Intent().putExtra("stuId", "s2001")).setup().get();
        idle();
        detail.findViewById(R.id.basic_photo_layout).performClick();
        Intent uploaded = shadowOf(detail).getNextStartedActivity();
        Activity basic = Robolectric.buildActivity(BasicPhotoActivity.class, uploaded).setup().get();
        assertEquals("林小雨 的基础照片已上传", ((TextView) basic.findViewById(R.id.state_tv)).getText().toString());
        basic.findViewById(R.id.retake_btn).performClick();
        // Retake only has to start the camera screen; the check compares the component class name
        // of the started Intent.
        assertEquals(CameraVideoActivity.class.getName(), shadowOf(basic).getNextStartedActivity().getComponent().getClassName());

        // picFlag is reset to 0 so the last check can show that the refused submit left it
        // unchanged.
        photo("s2001").addProperty("picFlag", 0);
        BasicPhotoPreviewActivity preview = Robolectric.buildActivity(BasicPhotoPreviewActivity.class, new Intent()
                .putExtra("stuId", "s2001").putExtra("stuName", "林小雨").putExtra("image", "/nope.jpg")).setup().get();
        // fileUploadDone is called directly with file id f404, which the backend has no record of,
        // so the submit is refused and the backend's message becomes the toast.
        preview.fileUploadDone("t1", "f404", "/nope.jpg");
        idle();
        assertEquals("文件f404不存在", ShadowToast.getTextOfLatestToast());
        // On refusal the preview must stay open.
        assertTrue(!preview.isFinishing());
        assertEquals(0, photo("s2001").get("picFlag").getAsInt());
    }
}
