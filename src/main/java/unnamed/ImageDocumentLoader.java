package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.google.android.apps.muzei.gallery.ChosenPhoto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

public final class ImageDocumentLoader implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Context activity;

    public ImageDocumentLoader(Context gallerySettingsActivity, byte kind) {
        this.kind = kind;
        this.activity = gallerySettingsActivity;
    }

    @Override
    public final Object invoke(Object t, Object t2) {
        List images;
        switch (this.kind) {
            // Kind 0 lists up to the requested number of image URIs for a chosen photo. Any other
            // kind composes the settings screen.
            case 0:
                Context context = this.activity;
                ChosenPhoto photo = (ChosenPhoto) t;
                int intValue = ((Integer) t2).intValue();
                // A tree URI is walked breadth-first through its folders. A single document just
                // yields its own content URI.
                if (photo.isTreeUri) {
                    Uri uri = photo.uri;
                    images = new ArrayList();
                    LinkedList linkedList = new LinkedList();
                    linkedList.add(DocumentsContract.getTreeDocumentId(uri));
                    // Stops when the limit is reached or no folders remain. A limit of 0 or less
                    // returns an empty list without any query.
                    while (images.size() < intValue && !linkedList.isEmpty()) {
                        Uri buildChildDocumentsUriUsingTree =
                                DocumentsContract.buildChildDocumentsUriUsingTree(uri, (String) linkedList.poll());
                        try {
                            ContentResolver contentResolver = context.getContentResolver();
                            String[] strArr = new String[]{"document_id", "mime_type"};
                            Cursor query = contentResolver.query(
                                    buildChildDocumentsUriUsingTree, strArr, null, null, null);
                            if (query != null) {
                                try {
                                    while (query.moveToNext()) {
                                        String documentId = DocumentHelper.getString(query, "document_id");
                                        String mimeType = DocumentHelper.getString(query, "mime_type");
                                        // Subfolders are queued for later, and only "image/" MIME
                                        // types are collected. Other documents are ignored.
                                        if ("vnd.android.document/directory".equals(mimeType)) {
                                            linkedList.add(documentId);
                                        } else if (mimeType != null && mimeType.startsWith("image/")) {
                                            images.add(
                                                    DocumentsContract.buildDocumentUriUsingTree(
                                                            uri, documentId));
                                        }
                                        // Leaves the cursor as soon as the limit is met, so the
                                        // outer loop ends without reading further rows.
                                        if (images.size() == intValue) {
                                            break;
                                        }
                                    }
                                } catch (Throwable th) {
                                    // The cursor is closed before the error is rethrown. The
                                    // handlers below then catch it, and the walk goes on with the
                                    // next folder.
                                    CloseableKt.closeFinally(query, th);
                                    throw th;
                                }
                            }
                            Unit unit = Unit.INSTANCE;
                            if (query != null) {
                                query.close();
                            }
                        } catch (SecurityException e) {
                            // Folders that can no longer be read are skipped
                        } catch (Exception e2) {
                            // Other failures are logged and the walk continues, so one unreadable
                            // folder never aborts the listing.
                            Log.i("GallerySettingsActivity", "Unable to load images from " + uri, e2);
                        }
                    }
                } else {
                    images = CollectionsKt.listOf(DocumentHelper.contentUri(photo));
                }
                return images;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
