/*
 * Value type for one page of a post: a media URL and whether that URL is a video.
 * PostContentAdapter builds one per post item and uses isVideo to pick the page layout. equals(),
 * hashCode() and toString() all depend on both fields.
 */
package app.launch.dialog;

import kotlin.jvm.internal.Intrinsics;

public final class PostContent {
    public final boolean isVideo;
    public final String url;

    public PostContent(String url, boolean isVideo) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.isVideo = isVideo;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when both the URL strings match and isVideo matches.
        if (this != obj) {
            if (obj instanceof PostContent) {
                PostContent other = (PostContent) obj;
                if (Intrinsics.areEqual(url, other.url)) {
                    if (isVideo == other.isVideo) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = url;
        // The URL hash is multiplied by 31 and the video flag adds 1. A URL with hash h gives 31*h
        // + 1 as a video and 31*h as an image, so two equal objects always hash the same.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean video = isVideo;
        int i = video ? 1 : 0;
        return hashCode + (i != 0 ? 1 : i);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PostContent(url=");
        builder.append(url);
        builder.append(", isVideo=");
        builder.append(isVideo);
        builder.append(")");
        return builder.toString();
    }
}
