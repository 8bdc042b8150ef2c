// Stand-in for a Firebase Storage path: a file under storage/ in the local folder (see LocalFirebase).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalFirebase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Without the local folder setting the upload fails, as it does without a connection.
     */
    public Task<Void> putBytes(byte[] bytes) {
        return Tasks.call(LocalFirebase.EXECUTOR, () -> {
            File file = LocalFirebase.getFile("storage/" + path);
            if (file == null) {
                throw new IOException("No storage folder: set " + LocalFirebase.DIR_PROPERTY);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Can't create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return null;
        });
    }
}
