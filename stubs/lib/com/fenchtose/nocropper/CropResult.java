// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

/** The crop rectangle the cropper shows, or null when it has no image. */
public class CropResult {
    private final CropInfo cropInfo;

    public CropResult(CropInfo cropInfo) {
        this.cropInfo = cropInfo;
    }

    public CropInfo getCropInfo() {
        return cropInfo;
    }
}
