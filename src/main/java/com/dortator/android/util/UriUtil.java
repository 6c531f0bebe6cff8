/*
 * Static helpers for picking images. One decodes a content Uri into a Bitmap, one opens the system
 * picker for images, and one opens the camera, with the result going back to the activity under
 * the given request code.
 */
package com.dortator.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

public class UriUtil {

    public static Bitmap getBitmapFromUri(Uri uri, Context context){
        ContentResolver resolver = context.getContentResolver();
        Bitmap bmp = null;
        try {
            // Returns null if the stream cannot be opened (the exception is caught) or if
            // BitmapFactory cannot decode it.
            bmp = BitmapFactory.decodeStream(resolver.openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmp;
    }


    /**
     * The context must be an Activity or the cast throws; the chosen image's Uri arrives in its
     * onActivityResult under code.
     */
    public static void startLocalPhotos(Context context, int code){
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        ((Activity)context).startActivityForResult(i, code);
    }

    /**
     * No output Uri is set, so the camera app returns only a small thumbnail in the result
     * intent's extras.
     */
    public static void startCamera(Context context, int code){
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity)context).startActivityForResult(i, code);
    }
}
