// Host setup for the start and the tests (named in robolectric.properties): Robolectric's image decoder lacks the
// file-descriptor entry that SDK 35's ImageDecoder calls, so MediaStore.Images.Media.insertImage (saving a picture to
// the gallery) fails on the host. This shadow reads the file as a stream, through the decoder's stream entry.
package com.garmetro.ccbd;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(ImageDecoder.class)
public class FileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
    }
}
