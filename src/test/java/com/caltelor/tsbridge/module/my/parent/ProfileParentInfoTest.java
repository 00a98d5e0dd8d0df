/*
 * Walks a parent through changing the avatar with the camera. The first tap only requests the
 * permission, and a denial ends with a toast and no photo sheet. After a grant, the sheet starts a
 * capture, the test answers it with a written file, and the upload is awaited until the server and
 * local user agree on the picture URL.
 */
package com.caltelor.tsbridge.module.my.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.Screens;
import com.caltelor.tsbridge.manager.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15 for a parent: PMyInfoAct asks for the camera, then the photo taken becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileParentInfoTest {

    @Test
    public void cameraIsAskedForThenThePhotoTakenIsUploaded() throws Exception {
        Screens.backend();
        Screens.signIn("3");
        Screens.click(Screens.myTab().get(), R.id.iv_my_avatar);
        PMyInfoAct info = Screens.next(PMyInfoAct.class);
        String[] camera = {Manifest.permission.CAMERA};

        Screens.click(info, R.id.rl_avatar);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // The avatar tap asks for the camera under request code 1111 and opens no photo sheet
        // until that request is answered.
        assertEquals(1111, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_camera));
        info.onRequestPermissionsResult(1111, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已禁止了摄像头的权限，请开启后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_camera));

        // Both the application's permission state and the callback report a grant, and only then
        // does the sheet with the open-camera entry appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        info.onRequestPermissionsResult(1111, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes where the URI points: external_cache in res/xml/file_paths.xml
        assertEquals("external_cache", output.getPathSegments().get(0));
        // The image is written into the external cache under the file name the output URI ends
        // with, so a file exists where the capture intent pointed. The result intent is empty
        // because the output location was already given.
        Screens.photo(new FileOutputStream(new File(info.getExternalCacheDir(), output.getLastPathSegment())));
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // The upload finishes asynchronously, so settling repeats up to 100 times until the local
        // user has a picture URL.
        for (int i = 0; i < 100 && UserManager.getUser().picurl.isEmpty(); i++) {
            Screens.settle();
        }

        String url = Screens.serverUser().picurl;
        assertTrue(url, url.contains("/upload/"));
        assertEquals(url, UserManager.getUser().picurl);
    }
}
