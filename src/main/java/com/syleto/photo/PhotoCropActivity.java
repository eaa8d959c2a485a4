/*
 * Hosts an image crop screen built on the CanHub cropper: callers start it for a result with a
 * source Uri and CropImageOptions in the intent, and it returns a CropImage.ActivityResult.
 * onCreate loads the image asynchronously, and a load that leaves no cropped image cancels and
 * finishes. Tapping done arms a 3-second timeout, picks an output Uri on an io scheduler, then on
 * the main thread asks the view to crop to that Uri. Either onCropImageComplete or the timeout
 * fallback sets the result and finishes, and onStop clears the crop listener and any pending
 * timeout.
 */
package com.syleto.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import imagepicker.BitmapFileSaver;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiConsumer;
import iothread.IoSchedulers;
import logging.Logger2;
import mainthread.MainThreadScheduler;

import java.io.File;
import java.io.IOException;

public class PhotoCropActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

  /**
   * Assigned in onCreate; all callbacks and the timeout use it, so none of them may run before
   * onCreate.
   */
  private CropImageView cropImageView;

  /**
   * Built with the no-argument constructor while the activity is created, so posted runnables run
   * on the main thread.
   */
  private Handler handler = new Handler();

  /**
   * Read from the intent in onCreate; supplies the aspect ratio and every output setting passed to
   * croppedImageAsync.
   */
  private CropImageOptions cropOptions;

  // Runs when cropping takes too long: tries to save the current cropped bitmap directly, otherwise cancels.
  private Runnable timeoutRunnable = new Runnable() {
    @Override public void run() {
      StringBuilder logMessage = new StringBuilder("Timeout trying to crop photo: ");
      // Stays true unless the backup save succeeds, because completeCrop already finishes the
      // activity in that case.
      boolean shouldFinishActivity = true;
      Bitmap bitmap = cropImageView.getCroppedImage();
      if (bitmap != null) {
        try {
          Uri backupUri = BitmapFileSaver.saveToFile(PhotoCropActivity.this, cropImageView.getCroppedImage(), 80, "timeout_crop");
          // No error and sample size 1, so completeCrop reports RESULT_OK with the backup file's
          // Uri.
          completeCrop(backupUri, null, 1);
          shouldFinishActivity = false;
          logMessage.append("Saved using backup method");
        } catch (Exception e) {
          logMessage.append(e.getMessage());
        }
      } else {
        logMessage.append("Bitmap not set");
      }
      Logger2.log(logMessage.toString());
      if (shouldFinishActivity) {
        setResult(RESULT_CANCELED);
        finish();
      }
    }
  };

  /**
   * Defaults for the two start helpers without options: fixed aspect ratio and no auto zoom; every
   * other field keeps the CropImageOptions default.
   */
  private static CropImageOptions defaultCropOptions() {
    CropImageOptions options = new CropImageOptions();
    options.fixAspectRatio = true;
    options.autoZoomEnabled = false;
    return options;
  }

  /**
   * The extra keys must match the ones onCreate reads back.
   */
  private static Intent createCropIntent(Context context, Uri uri, CropImageOptions optionsBundle) {
    Intent intent = new Intent();
    intent.setClass(context, PhotoCropActivity.class);
    intent.putExtra("CROP_IMAGE_EXTRA_SOURCE", uri);
    intent.putExtra("CROP_IMAGE_EXTRA_OPTIONS", optionsBundle);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return intent;
  }

  /**
   * Yields the Uri the crop will be written to: customOutputUri when it is set, otherwise a new
   * temp file in the cache dir. It runs on the io scheduler because createTempFile touches the
   * disk.
   */
  private Single<Uri> createCropResultSingle() {
    return Single.create(new SingleOnSubscribe<Uri>() {
      @Override public void subscribe(SingleEmitter<Uri> emitter) throws Exception {
        Uri outputUri = cropOptions.customOutputUri;
        if (outputUri.equals(Uri.EMPTY)) {
          try {
            // The extension follows the output format: JPEG gives .jpg, PNG gives .png, and any
            // other format gives .webp.
            String fileExtension =
                cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" :
                    cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
            // createTempFile adds a unique middle part, e.g. cropped123.png, so repeated crops
            // write to separate files.
            File outputFile = File.createTempFile("cropped", fileExtension, PhotoCropActivity.this.getCacheDir());
            outputUri = Uri.fromFile(outputFile);
          } catch (IOException e) {
            emitter.onError(e);
          }
        }
        emitter.onSuccess(outputUri);
      }
    }).subscribeOn(IoSchedulers.io());
  }

  private Intent buildResultIntent(Uri uri, Exception error, int sampleSize) {
    // Crop points, rect and rotation are read from the view when the result is built, so they
    // match the crop on screen.
    CropImage.ActivityResult result = new CropImage.ActivityResult(null, uri, error, cropImageView.getCropPoints(), cropImageView.getCropRect(), cropImageView.getRotatedDegrees(), null, sampleSize);
    Intent intent = new Intent();
    intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
    return intent;
  }

  private void completeCrop(Uri url, Exception error, int sampleSize) {
    // 204 marks a failed crop, letting callers tell it apart from both RESULT_OK and
    // RESULT_CANCELED.
    int resultCode = error == null ? RESULT_OK : 204;
    setResult(resultCode, buildResultIntent(url, error, sampleSize));
    finish();
  }

  public static void startCrop(Activity activity, Uri uri) {
    startCropWithOptions(activity, uri, defaultCropOptions());
  }

  /**
   * The caller's onActivityResult receives request code 203; a start failure is only logged, so
   * the caller then gets no result.
   */
  public static void startCropWithOptions(Activity activity, Uri imageSource, CropImageOptions options) {
    try {
      activity.startActivityForResult(createCropIntent(activity, imageSource, options), 203);
    } catch (RuntimeException e) {
      Logger2.logError(e);
    }
  }

  public static void startCropFromFragment(Context context, Fragment fragment, Uri imageSource) {
    startCropFromFragmentWithOptions(context, fragment, imageSource, defaultCropOptions());
  }

  /**
   * Same as the activity variant, but the result goes to the fragment's onActivityResult.
   */
  public static void startCropFromFragmentWithOptions(Context context, Fragment fragment, Uri uri, CropImageOptions options) {
    try {
      fragment.startActivityForResult(createCropIntent(context, uri, options), 203);
    } catch (RuntimeException e) {
      Logger2.logError(e);
    }
  }

  @Override public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
    // A null cropped image after loading counts as a failed load, so the screen cancels and
    // finishes; when an image is present, an error is only logged and the screen stays open.
    if (view.getCroppedImage() == null) {
      setResult(RESULT_CANCELED);
      String errorMessage = "Failed to load photo for uri: " + uri.toString();
      if (error == null) {
        Logger2.log(errorMessage);
      } else {
        Logger2.logError(error, errorMessage);
      }
      finish();
    } else if (error != null) {
      Logger2.logError(error);
    }
  }

  @Override public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
    // The timeout is removed first, so the fallback cannot set a second result after this one.
    handler.removeCallbacks(timeoutRunnable);
    completeCrop(result.getUriContent(), result.getError(), result.getSampleSize());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_crop);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_as_up);
    cropImageView = findViewById(R.id.crop_image_view);
    cropImageView.setOnSetImageUriCompleteListener(this);
    cropImageView.setOnCropImageCompleteListener(this);
    // Without options the view keeps its own aspect ratio.
    cropOptions = getIntent().getParcelableExtra("CROP_IMAGE_EXTRA_OPTIONS");
    if (cropOptions != null) {
      cropImageView.setAspectRatio(cropOptions.aspectRatioX, cropOptions.aspectRatioY);
    }
    // Skipped when restoring from saved state, so the image is not loaded again on recreation.
    if (savedInstanceState == null) {
      Uri imageUri = getIntent().getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE");
      cropImageView.setImageUriAsync(imageUri);
    }
    FloatingActionButton cropDoneButton = findViewById(R.id.crop_done_button);
    cropDoneButton.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("CheckResult") @Override
      public void onClick(View v) {
        // Removing before posting keeps one pending timeout across repeated taps, and each tap
        // restarts it at 3000 ms.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 3000);
        // The Disposable is not kept, hence the CheckResult suppression; the callback runs on the
        // main thread because it touches the view.
        createCropResultSingle().observeOn(MainThreadScheduler.get()).subscribe(new BiConsumer<Uri, Throwable>() {
          @Override public void accept(Uri uri, Throwable throwable) throws Exception {
            // On an error the Uri is null and no crop starts; the timeout armed above then tries
            // the backup save or cancels.
            if (uri != null) {
              cropImageView.croppedImageAsync(
                  cropOptions.outputCompressFormat,
                  cropOptions.outputCompressQuality,
                  cropOptions.outputRequestWidth,
                  cropOptions.outputRequestHeight,
                  cropOptions.outputRequestSizeOptions,
                  uri);
            }
            if (throwable != null) {
              Logger2.logError(throwable);
            }
          }
        });
      }
    });

    FloatingActionButton cropRotateButton = findViewById(R.id.crop_rotate_button);
    cropRotateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap rotates 90 degrees more; buildResultIntent reads the total rotation back into
        // the result.
        cropImageView.rotateImage(90);
      }
    });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes without setting a result, so the caller receives RESULT_CANCELED.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onStart() {
    super.onStart();
    // Registers again the listener that onStop removed, so crops that finish while the activity is
    // stopped are not delivered.
    cropImageView.setOnCropImageCompleteListener(this);
  }

  @Override protected void onStop() {
    cropImageView.setOnCropImageCompleteListener(null);
    // Also drops a pending timeout, so the fallback cannot finish the activity after it has
    // stopped.
    handler.removeCallbacks(timeoutRunnable);
    super.onStop();
  }
}
