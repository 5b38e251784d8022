// Stand-in for Google Drive's DriveApi: the file picker.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class DriveApi {
    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    public static class OpenFileActivityBuilder {
        String[] mimeTypes;

        public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        /** The picker, which answers with "response_drive_id". */
        public IntentSender build(GoogleApiClient client) {
            // Opens the system document picker (ACTION_OPEN_DOCUMENT), filtered by the mime types,
            // rather than Drive's own file picker.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            return PendingIntent.getActivity(client.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    .getIntentSender();
        }
    }
}
