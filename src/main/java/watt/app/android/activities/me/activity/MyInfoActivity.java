/*
 * Shows the logged-in user's nickname, avatar, masked email and masked phone, and runs an avatar
 * change. The user picks a gallery image or takes a photo (asking for camera permission first when
 * needed), crops it square with UCrop into a cache file, uploads that file, and submits the
 * returned URL to update the profile. The busy and uploading flags, the user key captured at the
 * start, and the two temp files are state shared by all result callbacks. Each callback begins
 * with isUploadValid, and every cancel or failure path ends in resetUploadState. Pending state is
 * saved and restored so a result that arrives after recreation can continue the change.
 */
package watt.app.android.activities.me.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrivio.R;
import com.yalantis.ucrop.UCrop;

import observer.ResultObserver;

import app.session.UserLoginHelper;

import api.PasswordApi;

import uploadapi.AvatarApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.ThreadMode;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityMyInfoBinding;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.StringHelper;
import watt.app.android.webapi.account.bean.UserInfo;

public class MyInfoActivity extends MyBaseActivity {

    private ActivityMyInfoBinding binding;

    private ActivityResultLauncher galleryLauncher;
    private ActivityResultLauncher permissionLauncher;
    private ActivityResultLauncher cameraLauncher;
    private ActivityResultLauncher cropLauncher;
    /**
     * Holds the upload and update subscriptions apart from the base set, so a finished or
     * abandoned change can cancel just its own requests.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();
    /**
     * Cache files from createAvatarFile: the camera output and the crop output. deleteTempFiles
     * deletes both and nulls the fields.
     */
    private File cameraFile;
    private File cropFile;
    /**
     * User key captured when a change starts. isUploadValid compares it with the current key, so
     * results that come back for another user are dropped.
     */
    private String userKey;
    /**
     * True from tryBeginUpload until resetUploadState. While true, the chooser dialog will not
     * open and the avatar view is disabled.
     */
    private boolean busy;
    /**
     * True once the cropped file is being uploaded. This state is not saved, so on recreation the
     * temp files are deleted instead of kept.
     */
    private boolean uploading;

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        LinearLayout contentContainer = findViewById(R.id.my_base_content);
        // Binds to the last child of the base content container, which is where this screen's own
        // layout is expected to sit.
        binding = ActivityMyInfoBinding.bind(contentContainer.getChildAt(contentContainer.getChildCount() - 1));

        // The upload set is nested in the base disposables. The separate handle still lets
        // resetUploadState clear only the upload requests.
        disposables.add(uploadDisposables);
        if (savedInstanceState != null) {
            // Restores the registry state saved under its own key. This must happen before
            // registerLaunchers so that a pending gallery, camera, crop or permission result
            // reaches the newly registered callbacks.
            getActivityResultRegistry().onRestoreInstanceState(savedInstanceState.getBundle("avatar_results"));
            Bundle state = savedInstanceState.getBundle("avatar_state");
            if (state != null) {
                // The state bundle exists only for a change that was waiting on a launcher result.
                // Restoring busy lets that result pass isUploadValid.
                busy = true;
                userKey = state.getString("userKey");
                String cameraPath = state.getString("cameraPath");
                String cropPath = state.getString("cropPath");
                cameraFile = cameraPath == null ? null : new File(cameraPath);
                cropFile = cropPath == null ? null : new File(cropPath);
            }
        }
        // The Activity Result API requires registering on every creation, before the activity is
        // started.
        registerLaunchers();
        setupActionBar();
        setClickListeners();
        // Keeps the avatar unclickable while a restored change is still pending.
        binding.amiIvHeadimg.setEnabled(!busy);
    }

    @Override
    protected void onDestroy() {
        uploadDisposables.dispose();
        // On a configuration change the temp files are kept so the restored flow can still crop or
        // upload them. The exception is an upload in progress: its requests were just disposed and
        // its state is not saved, so its files are deleted.
        if (!isChangingConfigurations() || uploading) {
            deleteTempFiles();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle registryState = new Bundle();
        // Saved alongside the manual restore in onCreate, so results for these launchers survive
        // recreation.
        getActivityResultRegistry().onSaveInstanceState(registryState);
        outState.putBundle("avatar_results", registryState);
        // Only a change waiting on a launcher result is saved. During an upload nothing could
        // resume, so no state is written.
        if (busy && !uploading) {
            Bundle state = new Bundle();
            state.putString("userKey", userKey);
            state.putString("cameraPath", cameraFile == null ? null : cameraFile.getAbsolutePath());
            state.putString("cropPath", cropFile == null ? null : cropFile.getAbsolutePath());
            outState.putBundle("avatar_state", state);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginSuccessEvent(UserLoginSuccessEvent userLoginSuccessEvent) {
        // If a different user is now logged in, the running change is dropped without a message.
        // refreshUserInfo then reloads the views, or finishes the screen when nobody is logged in.
        if (busy && !TextUtils.equals(userKey, UserProfileManager.getInstance().getUserKey())) {
            resetUploadState(null);
        }
        refreshUserInfo();
    }

    private void registerLaunchers() {
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    // Every callback checks validity first, because the result can arrive after a
                    // reset, while finishing, or after the user has changed.
                    if (!isUploadValid()) {
                        return;
                    }
                    // A null uri means the picker was closed without a choice, so the change ends
                    // quietly.
                    if (uri == null) {
                        resetUploadState(null);
                        return;
                    }
                    startCrop(uri);
                }
        );

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (!isUploadValid()) {
                        return;
                    }
                    if (granted) {
                        launchCamera();
                    } else {
                        // A denied permission ends the change and tells the user the camera
                        // permission is needed.
                        resetUploadState(getString(R.string.me_camera_permission));
                    }
                }
        );

        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture() {
                    @Override
                    public Intent createIntent(Context context, Uri uri) {
                        Intent intent = super.createIntent(context, uri);
                        // The output uri is attached as clip data with read and write grants, so
                        // the camera app may write to the FileProvider uri.
                        intent.setClipData(ClipData.newRawUri("avatar", uri));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        return intent;
                    }
                },
                saved -> {
                    if (!isUploadValid()) {
                        return;
                    }
                    if (!saved) {
                        resetUploadState(null);
                        return;
                    }
                    // A success flag alone is not trusted; a missing or zero-length capture file
                    // is also treated as a failure.
                    if (cameraFile == null || cameraFile.length() == 0) {
                        resetUploadState(getString(R.string.me_upload_fail));
                        return;
                    }
                    startCrop(Uri.fromFile(cameraFile));
                }
        );

        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (!isUploadValid()) {
                        return;
                    }
                    Intent data = result.getData();
                    // The crop is accepted only when UCrop reports exactly the output file this
                    // flow created. Any other result, including a stale one, is rejected.
                    if (result.getResultCode() == RESULT_OK
                            && data != null
                            && cropFile != null
                            && Uri.fromFile(cropFile).equals(UCrop.getOutput(data))) {
                        uploadAvatar(cropFile);
                    } else {
                        // A cancelled crop ends quietly, while any other non-OK result shows the
                        // failure message.
                        resetUploadState(result.getResultCode() == RESULT_CANCELED ? null : getString(R.string.me_upload_fail));
                    }
                }
        );
    }

    private void setupActionBar() {
        header.setTitle(getString(R.string.me_person_info));
        refreshUserInfo();
    }

    private void setClickListeners() {
        binding.amiIvHeadimg.setOnClickListener(v -> showChooseDialog());
        binding.amiLlNick.setOnClickListener(v -> startActivity(NickNameActivity.class));
        binding.amiLlPhone.setOnClickListener(v -> {
        });
        binding.amiLlEmail.setOnClickListener(v -> startActivity(EmailActivity.class));
    }

    private void showChooseDialog() {
        if (busy) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_choose_resource_layout);
        TextView gallery = dialog.getDelegate().findViewById(R.id.tv_choose_gallery);
        TextView camera = dialog.getDelegate().findViewById(R.id.tv_choose_camera);
        TextView cancel = dialog.getDelegate().findViewById(R.id.tv_choose_cancel);
        gallery.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed first. If a change cannot begin (already busy, finishing, or
            // no user key), the tap does nothing.
            if (!tryBeginUpload()) {
                return;
            }
            try {
                galleryLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } catch (RuntimeException e) {
                resetUploadState(getString(R.string.me_upload_fail));
            }
        });

        camera.setOnClickListener(v -> {
            dialog.dismiss();
            if (!tryBeginUpload()) {
                return;
            }
            // Permission is only requested when missing. The permission callback then calls
            // launchCamera itself.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void launchCamera() {
        try {
            // Each capture gets a fresh temp file. The camera receives a content uri from a
            // FileProvider whose authority is the package name plus a fixed suffix.
            cameraFile = createAvatarFile();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".avatar.fileprovider", cameraFile);
            cameraLauncher.launch(uri);
        } catch (IOException | RuntimeException e) {
            resetUploadState(getString(R.string.me_upload_fail));
        }
    }

    private void startCrop(Uri sourceUri) {
        try {
            // The crop output is a separate temp file. The camera file, if any, remains until
            // resetUploadState or onDestroy deletes it.
            cropFile = createAvatarFile();
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            options.setMaxBitmapSize(2048);
            options.setHideBottomControls(true);
            options.setToolbarTitle(getString(R.string.me_crop));
            options.setToolbarColor(Color.BLACK);
            options.setToolbarWidgetColor(Color.WHITE);
            options.setRootViewBackgroundColor(Color.BLACK);
            options.setStatusBarLight(false);
            options.setNavigationBarLight(false);

            // Produces a 1:1 square of at most 512 by 512 pixels, saved as JPEG at quality 90,
            // with source bitmaps decoded up to 2048.
            Intent intent = UCrop.of(sourceUri, Uri.fromFile(cropFile))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(512, 512)
                    .withOptions(options)
                    .getIntent(this);
            cropLauncher.launch(intent);
        } catch (IOException | RuntimeException e) {
            resetUploadState(getString(R.string.me_upload_fail));
        }
    }

    private void uploadAvatar(File avatarFile) {
        if (!isUploadValid()) {
            return;
        }
        // The crop result must be a readable, non-empty regular file before anything is sent.
        if (avatarFile == null || !avatarFile.isFile() || !avatarFile.canRead() || avatarFile.length() == 0) {
            resetUploadState(getString(R.string.me_upload_fail));
            return;
        }
        // The limit is 1024 * 1024 = 1048576 bytes. A 1048576-byte file is uploaded; a
        // 1048577-byte file gets the size message instead.
        if (avatarFile.length() > 1024 * 1024) {
            resetUploadState(getString(R.string.me_smaller_then_1_m));
            return;
        }

        // Key and secret are captured now, so the later profile update uses the credentials of the
        // user who started the change.
        String requestUserKey = userKey;
        String userSecret = UserProfileManager.getInstance().getUserSecret();
        // Set before the request so that onSaveInstanceState skips saving and onDestroy deletes
        // the files even on a configuration change.
        uploading = true;
        showLoading();
        AvatarApi.uploadFile(avatarFile, new ResultObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                uploadDisposables.add(d);
            }

            @Override
            public void onSuccess(String avatarUrl) {
                handleUploadUrl(avatarUrl);
            }

            private void handleUploadUrl(String avatarUrl) {
                if (!isUploadValid()) {
                    return;
                }
                // An empty URL from a successful upload is treated as a failure.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    submitAvatarUrl(avatarUrl, requestUserKey, userSecret);
                } else {
                    resetUploadState(getString(R.string.me_upload_fail));
                }
            }

            @Override
            public void onError(String msg) {
                if (isUploadValid()) {
                    // An empty error message falls back to the generic failure text.
                    resetUploadState(TextUtils.isEmpty(msg) ? getString(R.string.me_upload_fail) : msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void submitAvatarUrl(String avatarUrl, String requestUserKey, String userSecret) {
        PasswordApi.updateAvatar(avatarUrl, requestUserKey, userSecret, new ResultObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                uploadDisposables.add(d);
            }

            @Override
            public void onSuccess(Boolean success) {
                handleUpdateResult(success);
            }
            private void handleUpdateResult(Boolean success) {
                if (!isUploadValid()) {
                    return;
                }
                // Boolean.TRUE.equals treats a null response as failure.
                if (Boolean.TRUE.equals(success)) {
                    // Updates the cached user's icon URL and posts an update event. This
                    // activity's own subscriber receives the event too and reloads the views with
                    // the new avatar.
                    UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
                    userInfo.setIconUrl(avatarUrl);
                    UserProfileManager.getInstance().setUserAndRefresh(userInfo);
                    UserLoginSuccessEvent event = new UserLoginSuccessEvent();
                    event.setLoginStatus(UserLoginSuccessEvent.LoginStatus.update);
                    EventBus.getDefault().post(event);
                    // Reset with no message re-enables the avatar and removes the temp files; the
                    // success alert is shown separately after it.
                    resetUploadState(null);
                    showAlert(getString(R.string.setting_modify_success));
                } else {
                    resetUploadState(getString(R.string.me_upload_fail));
                }
            }

            @Override
            public void onError(String msg) {
                if (isUploadValid()) {
                    resetUploadState(TextUtils.isEmpty(msg) ? getString(R.string.me_upload_fail) : msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // Marks an avatar change as started for the current user; false if one is running or no user key exists
    private boolean tryBeginUpload() {
        if (busy || isFinishing() || isDestroyed()) {
            return false;
        }
        userKey = UserProfileManager.getInstance().getUserKey();
        if (TextUtils.isEmpty(userKey)) {
            return false;
        }
        busy = true;
        binding.amiIvHeadimg.setEnabled(false);
        return true;
    }

    // Checks that the running avatar change still belongs to the logged-in user
    private boolean isUploadValid() {
        if (!busy || isFinishing() || isDestroyed()) {
            return false;
        }
        // A key mismatch resets silently, so this result and any later ones for the old change
        // stop here.
        if (!TextUtils.equals(userKey, UserProfileManager.getInstance().getUserKey())) {
            resetUploadState(null);
            return false;
        }
        return true;
    }

    /**
     * Single exit for every end of a change, whether success, cancel or error: it clears the flags
     * and key, cancels requests and deletes temp files. The UI is touched only while the activity
     * is alive, and a null or empty message shows no alert.
     */
    private void resetUploadState(String message) {
        busy = false;
        uploading = false;
        userKey = null;
        // Unlike the dispose in onDestroy, clear cancels the current requests but leaves the set
        // usable for the next change.
        uploadDisposables.clear();
        deleteTempFiles();
        if (!isFinishing() && !isDestroyed()) {
            binding.amiIvHeadimg.setEnabled(true);
            dismissLoadingDialog();
            if (!TextUtils.isEmpty(message)) {
                showAlert(message);
            }
        }
    }

    /**
     * Deletes whichever temp files are set, ignoring the delete result. The fields are then nulled
     * so repeated calls do nothing.
     */
    private void deleteTempFiles() {
        if (cameraFile != null) {
            cameraFile.delete();
        }

        if (cropFile != null) {
            cropFile.delete();
        }
        cameraFile = null;
        cropFile = null;
    }

    /**
     * Creates a uniquely named avatar_*.jpg in an avatars folder of the app cache, making the
     * folder first. A failure throws IOException, which the callers turn into a failure reset.
     */
    private File createAvatarFile() throws IOException {
        File dir = new File(getCacheDir(), "avatars");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create avatar cache directory");
        }
        return File.createTempFile("avatar_", ".jpg", dir);
    }

    private void refreshUserInfo() {
        // With nobody logged in, the screen simply finishes.
        if (UserLoginHelper.isLoggedIn()) {
            UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                binding.amiTvNickname.setText(userInfo.getNickName());
            } else {
                binding.amiTvNickname.setText(getString(R.string.string_global_placeholder));
            }
            // Loads the avatar as a circle. The same default image is used while loading, for a
            // null URL and on error.
            com.bumptech.glide.Glide.with(this)
                    .load(userInfo.getIconUrl())
                    .circleCrop()
                    .placeholder(R.drawable.images_bg)
                    .fallback(R.drawable.images_bg)
                    .error(R.drawable.images_bg)
                    .into(binding.amiIvHeadimg);
            if (!TextUtils.isEmpty(userInfo.getEmail())) {
                binding.amiTvEmail.setText(StringHelper.maskEmail(userInfo.getEmail()));
            } else {
                binding.amiTvEmail.setText(getString(R.string.string_global_placeholder));
            }
            // The phone row is filled from the user name, masked.
            binding.amiTvPhone.setText(StringHelper.maskPhone(userInfo.getUserName()));
        } else {
            finish();
        }
    }
}
