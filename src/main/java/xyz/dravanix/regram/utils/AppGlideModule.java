/*
 * Lets Glide load an image file's pixel dimensions instead of a bitmap. A File is first decoded
 * into BitmapFactory.Options that hold only the bounds, and a transcoder then turns those options
 * into an ImageSize value. A request from File to ImageSize therefore runs through both registered
 * components in that order.
 */
package xyz.dravanix.regram.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        FileSizeDecoder decoder = new FileSizeDecoder();
        // Prepend the decoder so it is tried before the default ones
        registry.prepend(File.class, BitmapFactory.Options.class, decoder);
        // Connects the decoder's output type to ImageSize, which completes the File to ImageSize
        // path.
        registry.register(BitmapFactory.Options.class, ImageSize.class, new OptionsSizeTranscoder());
    }

    public static final class OptionsSizeTranscoder implements ResourceTranscoder<BitmapFactory.Options, ImageSize> {

        @Override
        public Resource<ImageSize> transcode(Resource<BitmapFactory.Options> resource, Options options) {
            Intrinsics.checkNotNullParameter(resource, "resource");
            Intrinsics.checkNotNullParameter(options, "options");
            BitmapFactory.Options bitmapOptions = resource.get();
            Intrinsics.checkNotNullExpressionValue(bitmapOptions, "resource.get()");
            // outWidth and outHeight are copied as they are. If decoding failed they hold -1, so
            // an unreadable file yields ImageSize(-1, -1) instead of an error.
            ImageSize size = new ImageSize(bitmapOptions.outWidth, bitmapOptions.outHeight);
            return new SimpleResource<>(size);
        }
    }

    public static final class FileSizeDecoder implements ResourceDecoder {

        // Reads only the image bounds, without decoding the pixels
        @Override
        public Resource decode(Object source, int width, int height, Options options) {
            // The requested width and height are ignored; the bounds are always those of the whole
            // file.
            File file = (File) source;
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(options, "options");
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns null and only fills the size fields
            // of boundsOptions, which is why the options object is wrapped instead of the return
            // value.
            BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
            return new SimpleResource<>(boundsOptions);
        }

        @Override
        public boolean handles(Object source, Options options) {
            Intrinsics.checkNotNullParameter((File) source, "file");
            Intrinsics.checkNotNullParameter(options, "options");
            // Accepts every File, so this prepended decoder is chosen for any File-to-Options
            // request whatever the file contains.
            return true;
        }
    }

    /**
     * A value type that compares by width and height; toString labels it GlideSize.
     */
    public static final class ImageSize {
        public final int width;
        public final int height;

        @Override
        public boolean equals(Object other) {
            if(this != other) {
                if(other instanceof ImageSize) {
                    ImageSize size = (ImageSize)other;
                    if(this.width == size.width && this.height == size.height) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Example: width 3 and height 4 give 3*31+4 = 97; equal sizes always share a hash, as
            // equals requires.
            return this.width * 31 + this.height;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("GlideSize(width=");
            builder.append(this.width);
            builder.append(", height=");
            builder.append(this.height);
            builder.append(")");
            return builder.toString();
        }

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
