/*
 * Returns a chosen file to a web page's file chooser callback, from either the platform WebView or
 * the X5 one; both setters funnel into choose(), which stores the callback and the first accept
 * type. A button tap dismisses the dialog and registers a one-off activity result callback. Its
 * output becomes a Uri or null, which answer() passes on before dropping the callback. Cancelling
 * the dialog answers null through the cancel listener.
 */
package com.evnonex.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evnonex.forum.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A web page's file chooser: take a photo with the camera or pick a file of the accepted type from
 * the album. The page gets the chosen file, or null when the dialog is cancelled or nothing is chosen.
 */
public class PhotoDialog extends Dialog {

    /**
     * Counter that gives each registration its own key in the activity's result registry, where
     * keys must be distinct.
     */
    private static int nextKey;
    private final ComponentActivity activity;
    private Consumer<Uri[]> result;
    private String acceptType = "image/*";

    public PhotoDialog(Context context) {
        super(context);
        // The context must be a ComponentActivity, since its result registry launches both the
        // camera and the picker.
        activity = (ComponentActivity) context;
        setContentView(R.layout.dialog_photo);
        findViewById(R.id.tv_camera).setOnClickListener(v -> pick(new ActivityResultContracts.TakePicturePreview(), null, this::save));
        findViewById(R.id.tv_album).setOnClickListener(v -> pick(new ActivityResultContracts.GetContent(), acceptType, uri -> uri));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        setOnCancelListener(d -> answer(null));
    }

    public void setX5FileChooser(com.tencent.smtt.sdk.ValueCallback<Uri[]> callback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams params) {
        choose(callback::onReceiveValue, params.getAcceptTypes());
    }

    public void setFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        choose(callback::onReceiveValue, params.getAcceptTypes());
    }

    private void choose(Consumer<Uri[]> result, String[] acceptTypes) {
        this.result = result;
        acceptType = acceptTypes != null && acceptTypes.length > 0 && !acceptTypes[0].isEmpty() ? acceptTypes[0] : "image/*";
    }

    private <I, O> void pick(ActivityResultContract<I, O> contract, I input, Function<O, Uri> toUri) {
        // dismiss, unlike cancel, does not fire the cancel listener, so the callback stays pending
        // until the result arrives.
        dismiss();
        // One-element holder so the result lambda can unregister the launcher, which register only
        // returns afterwards; registering on the registry directly means unregister has to be
        // called by hand.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<I> pick = activity.getActivityResultRegistry().register("photo_dialog_" + nextKey++, contract, output -> {
            launcher[0].unregister();
            // A null output, as from a cancelled camera or picker, answers null.
            Uri uri = output == null ? null : toUri.apply(output);
            answer(uri == null ? null : new Uri[]{uri});
        });
        launcher[0] = pick;
        pick.launch(input);
    }

    /** The camera's photo as a file in the cache, which the page can read. */
    private Uri save(Bitmap photo) {
        // The file is named by the current time in milliseconds and written as JPEG at quality 90;
        // an IOException yields null, which answer() turns into a null result.
        File file = new File(getContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    /** Tells the page once what was chosen. */
    private void answer(Uri[] uris) {
        if (result != null) {
            result.accept(uris);
            result = null;
        }
    }
}
