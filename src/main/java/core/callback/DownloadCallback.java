package core.callback;

import okhttp3.Request;

/** The end of a DownloadUtil download, on the main thread. */
public abstract class DownloadCallback<T> {

    public abstract void onSuccess(T response);

    /**
     * id is the one passed to DownloadUtil.download, to tell downloads apart.
     */
    public abstract void onError(Request request, Exception e, int id);
}
