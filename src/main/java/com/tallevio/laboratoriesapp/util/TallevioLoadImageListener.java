/*
 * Lets a clicked view offer a choice between the device's image library and the camera, then turns
 * the chosen or captured image into an upright bitmap. onClick stores the view's context in a
 * static field. The library and camera launchers start activities from that context cast to
 * Activity. The hosting activity must forward its results to the static onActivityResult here.
 * That method fills realImage, profileImageFileUri and currentFilePath, rotates the bitmap by its
 * EXIF orientation tag, and appends the URI and path to shared lists. All state is static, so
 * every instance and caller shares one current image.
 */
package com.tallevio.laboratoriesapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.tallevio.laboratoriesapp.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TallevioLoadImageListener implements View.OnClickListener {
    /**
     * These request codes go to startActivityForResult and are matched in onActivityResult; with
     * FROM_CAMERA_ONLY the photo is decoded without the extra addToImageView call.
     */
    public static final int FROM_CAMERA_ADD_IMAGEVIEW=1;
    public static final int FROM_PICTURE_LIBRARY_ADD_IMAGEVIEW=2;
    public static final int FROM_CAMERA_ONLY=3;

    /**
     * Created on the first successful result; each successful result then adds one URI and one
     * path, so index i of one list matches index i of the other.
     */
    public static List<Uri> profileImageFileUriList =null;
    public static List<String> currentFilePathList =null;

    /**
     * For camera requests this is set before launch to the file the camera writes; for library
     * requests it is replaced by the returned content URI.
     */
    public static Uri profileImageFileUri=null;
    public static String currentFilePath=null;
    /**
     * Holds the last clicked view's context or the context passed to getPictureFromCamera; the
     * launchers and onActivityResult cast it to Activity.
     */
    private static Context context =null;

    public static Bitmap realImage=null;
    @Override
    public void onClick(View v) {
        // Saved before the dialog is built because the button callbacks and the later
        // onActivityResult read this field rather than the view.
        context=v.getContext();
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.Options))
                .setMessage(context.getString(R.string.choose_picture_source))
                .setView(null)
                .setPositiveButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setNeutralButton(context.getString(R.string.use_lib_picture), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getPictureFromLibrary();
                    }
                })
                .setNegativeButton(context.getString(R.string.use_camera), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getPictureFromCamera(context,FROM_CAMERA_ADD_IMAGEVIEW);
                    }
                })
                .show();
    }

    /**
     * Sends ACTION_GET_CONTENT for any image type through a chooser, with the result returning
     * under FROM_PICTURE_LIBRARY_ADD_IMAGEVIEW; it relies on context having been set by onClick.
     */
    public static void getPictureFromLibrary(){
        Intent i=new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.putExtra(MediaStore.EXTRA_OUTPUT, profileImageFileUri);
        ((Activity)context).startActivityForResult(Intent.createChooser(i,"Select Picture"), FROM_PICTURE_LIBRARY_ADD_IMAGEVIEW);
    }
    /**
     * The passed context replaces the stored one, so the result is expected back in this activity.
     */
    public static void getPictureFromCamera(Context currentContext,int typeResultActivity){
        context=currentContext;
        boolean hasCamera = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
        if(hasCamera){
            try{
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to this URI, so saveImageFromCam later reads
                // the photo from here instead of from the result intent.
                profileImageFileUri = ImageServices.getOutputImageFileUri(context);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageFileUri);
                ((Activity)context).startActivityForResult(cameraIntent, typeResultActivity);
            }catch(Exception e){
                // Any exception while creating the file or launching capture shows the same
                // message as a device without a camera.
                Toast.makeText(context, context.getString(R.string.error_device_without_cam), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(context, context.getString(R.string.error_device_without_cam), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Only RESULT_OK is handled; a cancelled result leaves every field and list unchanged. Any
     * request code other than the library one is treated as a camera result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        Activity context=(Activity)TallevioLoadImageListener.context;
        if (resultCode == Activity.RESULT_OK) {
            if(profileImageFileUriList ==null){
                profileImageFileUriList =new ArrayList<Uri>();
            }
            if(currentFilePathList ==null){
                currentFilePathList =new ArrayList<String>();
            }
            if(requestCode == FROM_PICTURE_LIBRARY_ADD_IMAGEVIEW){
                profileImageFileUri = data.getData();
                // Asks the content resolver for the MediaStore DATA column to get a file-system
                // path for the picked image.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor =
                        TallevioLoadImageListener.context.getContentResolver().query(profileImageFileUri,
                                filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();
                currentFilePath=filePath;
                // Decodes from the path first; when the path is null, the stream branch below
                // supplies the bitmap instead.
                realImage = BitmapFactory.decodeFile(filePath);
                ExifInterface ei = null;
                try {
                    if (filePath == null) {
                        // A provider with no file path still serves the image itself through the URI.
                        InputStream input = context.getContentResolver().openInputStream(profileImageFileUri);
                        realImage = BitmapFactory.decodeStream(input);
                        input.close();
                    } else {
                        // ExifInterface is built from a file path here, so only images with a path
                        // get their orientation read.
                        ei = new ExifInterface(filePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Without readable metadata the bitmap is kept as decoded.
                int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                //Rotate the bitmap according to its EXIF orientation
                switch(orientation) {

                    // Only the 90, 180 and 270 degree tags rotate the bitmap; any other value keeps
                    // it as decoded.
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        realImage = ImageServices.rotate(realImage,90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        realImage = ImageServices.rotate(realImage,180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        realImage = ImageServices.rotate(realImage,270);
                        break;
                }
                addToImageView();
            }else{
                // For a camera result the path, bitmap and rotation come from the URI set at
                // launch; addToImageView runs inside saveImageFromCam and, for
                // FROM_CAMERA_ADD_IMAGEVIEW, once more here.
                saveImageFromCam();
                if(requestCode == FROM_CAMERA_ADD_IMAGEVIEW){
                    addToImageView();
                }
            }
            // Appended after every successful result, library or camera, so the lists keep each
            // picked image in arrival order.
            profileImageFileUriList.add(profileImageFileUri);
            currentFilePathList.add(currentFilePath);
        }
    }
    private static void addToImageView() {
    }

    private static void saveImageFromCam() {
        // Without a capture URI nothing is decoded, and realImage and currentFilePath keep their
        // earlier values.
        if(profileImageFileUri != null){
            // getPath gives the file-system path of the file URI made at launch.
            currentFilePath=profileImageFileUri.getPath();
            File imgFile = new  File(profileImageFileUri.getPath());
            realImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(profileImageFileUri.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For example, a tag of ORIENTATION_ROTATE_90 leads to rotate(realImage, 90). A
            // missing tag or unreadable metadata counts as normal, so the bitmap stays as decoded.
            int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch(orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    realImage = ImageServices.rotate(realImage,90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    realImage = ImageServices.rotate(realImage,180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    realImage = ImageServices.rotate(realImage,270);
                    break;
            }
            addToImageView();
        }

    }
}
