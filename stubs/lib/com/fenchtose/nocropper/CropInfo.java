// Stand-in for nocropper (com.fenchtose.nocropper), which Maven Central does not serve; written from the app's calls.
package com.fenchtose.nocropper;

/** A crop rectangle in the pixels of the shown bitmap. */
public class CropInfo {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public CropInfo(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Maps the rectangle from a bitmap of imageWidth x imageHeight that was turned 90 degrees clockwise
     * times times back onto the unturned bitmap.
     */
    public CropInfo rotate90XTimes(int imageWidth, int imageHeight, int times) {
        CropInfo info = this;
        int width = imageWidth;
        int height = imageHeight;
        for (int i = 0; i < times % 4; i++) {
            info = new CropInfo(info.y, width - info.x - info.width, info.height, info.width);
            int swap = width;
            width = height;
            height = swap;
        }
        return info;
    }
}
