/*
 * Two page kinds; PostContentAdapter relies on image being ordinal 0 and video ordinal 1.
 */
package app.launch.dialog;

public enum PostType {
    TYPE_IMAGE,
    TYPE_VIDEO;

    PostType() {}
}
