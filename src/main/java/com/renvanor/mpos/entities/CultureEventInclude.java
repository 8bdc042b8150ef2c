package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All three flags are primitive booleans, so all three are always written. Any flag not set goes
 * out as false rather than being omitted.
 */
public class CultureEventInclude {

    @SerializedName("image")
    @Expose
    private boolean Image;
    @SerializedName("imageUri")
    @Expose
    private boolean ImageUri;
    @SerializedName("options")
    @Expose
    private boolean Options;

    /**
     * @return The Image
     */
    public boolean isImage() {
        return Image;
    }

    /**
     * @param Image The Image
     */
    public void setImage(boolean Image) {
        this.Image = Image;
    }

    /**
     * @return The ImageUri
     */
    public boolean isImageUri() {
        return ImageUri;
    }

    /**
     * @param ImageUri The ImageUri
     */
    public void setImageUri(boolean ImageUri) {
        this.ImageUri = ImageUri;
    }

    /**
     * @return The Options
     */
    public boolean isOptions() {
        return Options;
    }

    /**
     * @param Options The Options
     */
    public void setOptions(boolean Options) {
        this.Options = Options;
    }

}
