package app.ui;

import kotlin.text.Regex;

public final class AppConstants {

    // The pattern is compiled once when the class loads; the result is not kept.
    static {
        new Regex("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]");
    }

    public static final String getImageDirectoryName() {
        return "avatars_images";
    }

    public static final String getStoragePermission() {
        return "android.permission.READ_EXTERNAL_STORAGE";
    }

    /**
     * The four request codes are distinct, so a result can be matched to its request by code
     * alone.
     */
    public static final int REQ_CODE_CAMERA_FROM_DIALOG = 1985;

    public static final int REQ_CODE_PICK_FROM_GALLERY_FROM_DIALOG = 1964;

    public static final int REQ_CODE_CROP_FROM_DIALOG = 1962;

    public static final int REQ_READ_STORAGE_PERMISSION = 1955;

}
