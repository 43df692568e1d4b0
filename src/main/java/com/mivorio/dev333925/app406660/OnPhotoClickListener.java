/*
 * Tap callback carrying the adapter position of the photo to open.
 */
package com.mivorio.dev333925.app406660;

public interface OnPhotoClickListener {
    void openPhotoDetail(int position);
}
